/*
 * Checks that PushActivity shows the username of the user whose user_id matches the "qid" extra,
 * and shows an empty name for an id that no saved row has. The extra is the String "7" while the
 * saved user_id is the int 7, so the test expects that conversion to happen. The second test saves
 * no rows at all, since each test starts with empty tables.
 */
package com.ixvoro.parttimejobapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
    @Test
    public void showsTheNameOfTheUserThatThePushNames() {
        Rows.save(Rows.user(7, "xiaohong", "pw", "ch7"), Rows.user(8, "xiaoli", "pw", "ch8"));
        PushActivity activity = Robolectric.buildActivity(PushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra("qid", "7")).setup().get();
        // The lookup answers through a callback posted to the main looper, so the looper must run
        // before the name is read.
        Rows.idle();
        assertEquals("xiaohong", Rows.text(activity, R.id.name));
    }

    @Test
    public void unknownUserLeavesTheNameEmpty() {
        PushActivity activity = Robolectric.buildActivity(PushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra("qid", "99")).setup().get();
        Rows.idle();
        assertEquals("", Rows.text(activity, R.id.name));
    }
}
