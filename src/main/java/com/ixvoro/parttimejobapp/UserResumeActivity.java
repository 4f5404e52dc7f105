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
    TextView detailstitle;
    TextView detailssex;
    TextView detailsnum;
    TextView detailsmoney;
    TextView detailsdate;
    TextView detailsphone;
    TextView detailscompyaddress;
    TextView detailsbeizhu;
    TextView detailsaddress;
    Button detailsbut;
    ImageView detailsicon;
    ImageView touxiangs;
    private String mFilePath = null;
    private static final int REQUEST_IMAGE = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_resume);
        detailstitle =findViewById(R.id.username);
        detailssex=findViewById(R.id.usersex);
        detailsnum=findViewById(R.id.userage);
        detailsmoney=findViewById(R.id.userqq);
        detailsdate=findViewById(R.id.useremail);
        detailsphone=findViewById(R.id.userphome);
        detailscompyaddress=findViewById(R.id.useraddress);
        detailsbeizhu=findViewById(R.id.userbeizhu);
        detailsbut=findViewById(R.id.detailsbut);
        detailsbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = detailsphone.getText().toString();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                startActivity(intent);
            }
        });
        detailsicon = findViewById(R.id.detailsicon);
        BmobQuery<_User> u = new BmobQuery<>();
        u.addWhereEqualTo("user_id", getIntent().getIntExtra("user_id",-1));
        u.findObjects(getApplicationContext(), new FindListener<_User>() {
            @Override
            public void onSuccess(List<_User> list) {
                // No such user leaves the profile empty.
                if (list.isEmpty()) return;
                _User user = list.get(0);
                System.out.println(user.toString());
                Picasso.with(getApplication()).load(user.getUser_image()).into(detailsicon);
                detailstitle.setText(user.getUsername());
                detailssex.setText(user.getUser_sex());
                detailsnum.setText(user.getUser_age()+"");
                detailsmoney.setText(user.getUser_qq()+"");
                detailsdate.setText(user.getEmail()+"");
                detailsphone.setText(user.getMobilePhoneNumber()+"");
                detailscompyaddress.setText(user.getUser_address());
                detailsbeizhu.setText(user.getUser_jieshao()+"");
                System.out.println(user.toString());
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

    public void backmenu(View v) {
        finish();
    }
}
