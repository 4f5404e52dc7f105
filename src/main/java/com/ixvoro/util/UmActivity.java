package com.ixvoro.util;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the app's screens that extend it.
 */
public class UmActivity extends AppCompatActivity {
}
