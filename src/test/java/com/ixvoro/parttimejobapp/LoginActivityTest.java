/*
 * Tests LoginActivity against a saved user with user_id 7. The right password sets the statics and
 * finishes; a wrong one toasts and leaves them at -1 and false.
 */
package com.ixvoro.parttimejobapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginActivity activity;

    @Before
    public void start() {
        // The statics keep their values between tests, so they are reset before each.
        MainActivity.User_id = -1;
        MainActivity.main_denglu_switch = false;
        Rows.save(Rows.user(7, "xiaoming", "secret", "ch7"));
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields, clicks the login button, and idles so the Bmob callback runs before the
     * asserts.
     */
    void login(String username, String password) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        Rows.idle();
    }

    @Test
    public void rightPasswordLogsInAndCloses() {
        login("xiaoming", "secret");
        assertEquals(7, MainActivity.User_id);
        assertTrue(MainActivity.main_denglu_switch);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordToastsAndStaysLoggedOut() {
        login("xiaoming", "wrong");
        assertEquals(-1, MainActivity.User_id);
        assertFalse(MainActivity.main_denglu_switch);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login must leave the screen open for another try.
        assertFalse(activity.isFinishing());
    }
}
