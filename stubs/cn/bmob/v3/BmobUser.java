/*
 * login compares username and password with rows saved in process, while the real SDK signs in
 * against the server.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the cloud back end's user row. login is a plain sign-in stand-in: it succeeds when
 * a saved row of the same class has this username and password, and fills this object from it.
 */
public class BmobUser extends BmobObject {
    private String username;
    private String password;
    private String email;
    private String mobilePhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void login(Context context, final SaveListener listener) {
        for (BmobObject row : table(context, getClass())) {
            BmobUser user = (BmobUser) row;
            if (username != null && username.equals(user.username) && password != null
                    && password.equals(user.password)) {
                fillFrom(user);
                post(listener::onSuccess);
                return;
            }
        }
        post(() -> listener.onFailure(101, "username or password incorrect."));
    }

    private void fillFrom(BmobUser user) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, field.get(user));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
