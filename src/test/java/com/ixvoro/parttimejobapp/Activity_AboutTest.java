/*
 * Checks that the about screen shows the disclaimer title and text resource, and that the back key
 * finishes it.
 */
package com.ixvoro.parttimejobapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_AboutTest {
    @Test
    public void showsTheDisclaimerAndBackCloses() {
        Activity_About activity = Robolectric.buildActivity(Activity_About.class).setup().get();
        assertEquals("免责声明", Rows.text(activity, R.id.toolbartitle));
        assertEquals(activity.getString(R.string.disclaimer), Rows.text(activity, R.id.abouttext));
        // onKeyDown is called directly with a back key-down event, so the test covers the
        // activity's own key handling.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
