/*
 * Test helpers that seed and query the in-process tables through the beans' own save and
 * BmobQuery, and drive Robolectric's main looper so that posted callbacks run. Every save and
 * query answers by a callback posted to the main looper, so save() and find() end with idle()
 * before returning. A failure callback throws AssertionError to fail the test at once. run() moves
 * the fake clock task by task so that delayed tasks come due, and text() reads a TextView's text
 * by id.
 */
package com.ixvoro.parttimejobapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.ixvoro.bean.Invite;
import com.ixvoro.bean._User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Puts rows into the back end's replacement, as the app's own beans save them, and reads views. */
public class Rows {
    /**
     * All values are fixed except the arguments; notes, phone and company address are built from
     * the id, so id 21 gives notes "备注21" and phone "1380000" + 21 = "138000021". The classify is
     * set after construction.
     */
    public static Invite invite(int id, int userId, String title, String address, int days, String classify) {
        Invite invite = new Invite(id, 1, userId, title, "9:00-17:00", address, "100", "天", 3, "3人",
                "备注" + id, "1", "0", "不限", days, "1", "2026-12-20", "1380000" + id, "公司地址" + id);
        invite.setInvite_classify(classify);
        return invite;
    }

    public static _User user(int userId, String name, String password, String channelId) {
        _User user = new _User();
        user.setUser_id(userId);
        user.setUsername(name);
        user.setPassword(password);
        user.setChannelId(channelId);
        return user;
    }

    /**
     * Saves every row first and runs the looper once at the end, so by return every posted
     * onSuccess has run.
     */
    public static void save(BmobObject... rows) {
        for (BmobObject row : rows) {
            row.save(RuntimeEnvironment.getApplication(), new SaveListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(int code, String msg) {
                    throw new AssertionError(msg);
                }
            });
        }
        idle();
    }

    /**
     * Runs the main looper for this many milliseconds, a millisecond passing with each task, as on
     * a device: the pull-to-refresh scroller re-posts itself until its time is up, so a looper
     * whose clock stands still (idle()) never ends.
     */
    public static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        while (true) {
            // Zero means nothing is scheduled, so the loop stops once the looper is idle and
            // either nothing is queued or the next task lies past end.
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (looper.isIdle() && (next == 0 || next > end)) {
                break;
            }
            // A delayed task is reached by moving the clock up to its time before running it, so
            // it sees the uptime it was posted for.
            if (next > SystemClock.uptimeMillis()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()));
            }
            looper.runOneTask();
            // Each task costs one millisecond, so a runnable that keeps re-posting itself with a
            // delay still moves the clock toward end and the loop finishes.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // Tops the clock up to end, so callers always see the whole span pass: with run(5000) and
        // the last task run at +300 ms, the clock is moved on to +5000.
        if (end > SystemClock.uptimeMillis()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /**
     * With end equal to now, runs the tasks that are due and those they post at once, then
     * returns; tasks posted for later stay queued.
     */
    public static void idle() {
        run(0);
    }

    /** Collects what a query finds; made as new Found<Save>() {} so that the query knows its table. */
    public abstract static class Found<T> extends FindListener<T> {
        /**
         * Filled only when the posted onSuccess runs, so the list is complete only after idle();
         * reusing one Found would add to its earlier rows.
         */
        final List<T> rows = new ArrayList<>();

        @Override
        public void onSuccess(List<T> list) {
            rows.addAll(list);
        }

        @Override
        public void onError(int code, String msg) {
            throw new AssertionError(msg);
        }
    }

    /** The rows whose field key equals value. */
    public static <T> List<T> find(String key, Object value, Found<T> found) {
        BmobQuery<T> query = new BmobQuery<>();
        query.addWhereEqualTo(key, value);
        query.findObjects(RuntimeEnvironment.getApplication(), found);
        idle();
        return found.rows;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A cast failure or a NullPointerException follows when the id names a view that is no
     * TextView or is not found under parent.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
