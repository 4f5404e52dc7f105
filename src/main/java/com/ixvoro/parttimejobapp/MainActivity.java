/*
 * Entry screen whose layout hosts the job list. Its two statics are the app-wide login state:
 * LoginActivity writes them, and the tests reset them to fake a logged-in or logged-out user.
 */
package com.ixvoro.parttimejobapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The start: shows the job list (DiscoverFragment) and holds who is logged in.
 */
public class MainActivity extends AppCompatActivity {
    // user_id of the logged-in user, -1 until a login sets it
    public static int User_id = -1;
    /**
     * False until a login succeeds. Nothing shown here sets it back.
     */
    public static boolean main_denglu_switch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
