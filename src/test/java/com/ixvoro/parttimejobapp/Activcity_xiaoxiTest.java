/*
 * Robolectric tests of the screen listing the logged-in user's applications. The login state is
 * faked through MainActivity's statics, and Rows saves the jobs and applications before the screen
 * starts.
 */
package com.ixvoro.parttimejobapp;

import static com.ixvoro.parttimejobapp.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activcity_xiaoxiTest {
    /**
     * Builds a Myapply with text ids, as that class stores them.
     */
    static Myapply apply(String userid, String inviteId) {
        Myapply myapply = new Myapply();
        myapply.setUserid(userid);
        myapply.setInvite_id(inviteId);
        return myapply;
    }

    @Test
    public void listsEachApplicationOfTheUserWithTheJobAppliedFor() {
        // User 5 applied for jobs 33 and 31. User 6's application for job 32 must not appear.
        MainActivity.User_id = 5;
        MainActivity.main_denglu_switch = true;
        Rows.save(Rows.invite(31, 3, "保姆", "兰山区", 2, "保姆"), Rows.invite(32, 3, "模特", "罗庄区", 1, "模特"),
                Rows.invite(33, 3, "月嫂", "河东区", 9, "月嫂"), apply("5", "33"), apply("6", "32"), apply("5", "31"));
        Activcity_xiaoxi activity = Robolectric.buildActivity(Activcity_xiaoxi.class).setup().get();
        // The first idle lets the application query finish. The rows are then read only after a
        // second idle, which they need before they show their jobs.
        Rows.idle();
        ListView list = (ListView) activity.findViewById(R.id.xiaoxilist);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        Rows.idle();
        // Rows follow the order the applications were saved: 33 (月嫂, 9 days) first, then 31 (保姆).
        assertEquals("月嫂", text(first, R.id.discoverlisttitle));
        assertEquals("9天", text(first, R.id.discoverlistdays));
        assertEquals("保姆", text(second, R.id.discoverlisttitle));
    }

    @Test
    public void loggedOutToastsAndOpensLogin() {
        // Logged out: the screen toasts 未登录 and starts LoginActivity.
        MainActivity.User_id = -1;
        MainActivity.main_denglu_switch = false;
        Activcity_xiaoxi activity = Robolectric.buildActivity(Activcity_xiaoxi.class).setup().get();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
