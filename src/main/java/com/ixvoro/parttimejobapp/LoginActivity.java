/*
 * Reads the two text fields into a _User and calls Bmob login. On success it publishes the user's
 * number through MainActivity's statics and closes. On failure it toasts and stays open.
 */
package com.ixvoro.parttimejobapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.ixvoro.bean._User;

/**
 * Logs a saved user in: sets MainActivity.User_id and main_denglu_switch, then closes.
 */
public class LoginActivity extends AppCompatActivity {
    EditText login_username, login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_username = (EditText) findViewById(R.id.login_username);
        login_password = (EditText) findViewById(R.id.login_password);
    }

    public void login(View view) {
        // final so the callback can read back user_id after login fills it into this same object.
        final _User user = new _User();
        // Appending "" turns the Editable into a String. Empty fields are sent as empty strings,
        // not null.
        user.setUsername(login_username.getText() + "");
        user.setPassword(login_password.getText() + "");
        user.login(this, new SaveListener() {
            @Override
            public void onSuccess() {
                // For the test's saved user with user_id 7, User_id becomes 7.
                MainActivity.User_id = user.getUser_id();
                MainActivity.main_denglu_switch = true;
                finish();
            }

            @Override
            public void onFailure(int i, String s) {
                // Every failure code gives the same toast, and the statics keep their old values,
                // for example -1 and false.
                Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
