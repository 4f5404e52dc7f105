/*
 * Shows another user's profile and lets the viewer phone them. The user id comes from the Intent
 * extra "user_id". A query for that _User fills the text views, loads the avatar URL through
 * Picasso and words the call button by the user's sex. The call button reads the number from the
 * phone view at click time, so it dials whatever that view shows.
 */
package com.ixvoro.parttimejobapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.ixvoro.bean._User;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserResumeActivity extends AppCompatActivity{
    TextView username;
    TextView usersex;
    TextView userage;
    TextView userqq;
    TextView useremail;
    TextView userphone;
    TextView useraddress;
    TextView userbeizhu;
    TextView detailsaddress;
    Button detailsbut;
    ImageView detailsicon;
    ImageView touxiangs;
    private String mFilePath = null;
    private static final int REQUEST_IMAGE = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_resume);
        username =findViewById(R.id.username);
        usersex=findViewById(R.id.usersex);
        userage=findViewById(R.id.userage);
        userqq=findViewById(R.id.userqq);
        useremail=findViewById(R.id.useremail);
        userphone=findViewById(R.id.userphome);
        useraddress=findViewById(R.id.useraddress);
        userbeizhu=findViewById(R.id.userbeizhu);
        detailsbut=findViewById(R.id.detailsbut);
        // ACTION_CALL dials at once instead of opening the dialer; before the query returns, the
        // number is the layout's initial text.
        detailsbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = userphone.getText().toString();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                startActivity(intent);
            }
        });
        detailsicon = findViewById(R.id.detailsicon);
        BmobQuery<_User> u = new BmobQuery<>();
        // A missing extra yields -1, which the query then uses as the user id.
        u.addWhereEqualTo("user_id", getIntent().getIntExtra("user_id",-1));
        u.findObjects(getApplicationContext(), new FindListener<_User>() {
            @Override
            public void onSuccess(List<_User> list) {
                // No such user leaves the profile empty.
                if (list.isEmpty()) return;
                // Only the first matching user is shown.
                _User user = list.get(0);
                System.out.println(user.toString());
                Picasso.with(getApplication()).load(user.getUser_image()).into(detailsicon);
                username.setText(user.getUsername());
                usersex.setText(user.getUser_sex());
                // Numeric and possibly null fields are concatenated with "" so setText gets a
                // String; a null object shows as the text "null".
                userage.setText(user.getUser_age()+"");
                userqq.setText(user.getUser_qq()+"");
                useremail.setText(user.getEmail()+"");
                userphone.setText(user.getMobilePhoneNumber()+"");
                useraddress.setText(user.getUser_address());
                userbeizhu.setText(user.getUser_jieshao()+"");
                System.out.println(user.toString());
                // A sex value containing "女" makes the button read "联系她"; anything else gives
                // "联系他".
                if (user.getUser_sex().contains("女")) {
                    detailsbut.setText("联系她");
                }else{
                    detailsbut.setText("联系他");
                }
                System.out.println(user.toString());
            }

            @Override
            public void onError(int i, String s) {
                Log.i("","网络错误");
                Toast.makeText(getApplicationContext(),"网络错误",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Toolbar back handler bound from the layout; closes the screen.
     */
    public void backmenu(View v) {
        finish();
    }
}
