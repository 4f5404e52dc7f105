/*
 * Rows live in process memory and are cleared when the application context changes, while the real
 * SDK saves them to the cloud service over the network.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.SaveListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud back end's row type. The replacement keeps one table per bean class in
 * the app's process (a new application starts with empty tables) and stores copies, so a later
 * change to an object does not change its row. Listeners are called on the main thread after the
 * call has returned, as with the network SDK.
 */
public class BmobObject implements Serializable {
    private static Context app;
    private static final Map<Class<?>, List<BmobObject>> tables = new HashMap<>();
    private static int lastId;

    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void save(Context context, final SaveListener listener) {
        List<BmobObject> table = table(context, getClass());
        // Ids here come from a static counter as text, starting at "1" and never reset with the
        // tables; the real service assigns ids on its server.
        objectId = "" + (++lastId);
        table.add(copy(this));
        post(listener::onSuccess);
    }

    public void delete(Context context, final DeleteListener listener) {
        List<BmobObject> table = table(context, getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i).objectId.equals(objectId)) {
                table.remove(i);
                post(listener::onSuccess);
                return;
            }
        }
        post(() -> listener.onFailure(101, "object not found for " + objectId));
    }

    static synchronized List<BmobObject> table(Context context, Class<?> type) {
        if (context.getApplicationContext() != app) {
            app = context.getApplicationContext();
            tables.clear();
        }
        List<BmobObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    /** The value of the named field, searched up the class chain; null where no field has it. */
    static Object field(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
