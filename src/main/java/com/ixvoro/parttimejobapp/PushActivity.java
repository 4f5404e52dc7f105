/*
 * Reads the "qid" string extra, queries the Bmob _User table for records whose user_id equals that
 * value as an integer, and puts the first match's username into the name view. The query runs
 * asynchronously, so the name appears only after onCreate has returned. The sex, experience,
 * salary, contact and note views are looked up but are left as the layout sets them.
 */
package com.ixvoro.parttimejobapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.ixvoro.bean.Myuser;
import com.ixvoro.bean._User;

import java.util.List;

public class PushActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        names= (TextView) findViewById(R.id.name);
        xingbie= (TextView) findViewById(R.id.sex);
        jingyans= (TextView) findViewById(R.id.jingyan);
        xinzi= (TextView) findViewById(R.id.detailsmoney);
        lianxi= (TextView) findViewById(R.id.detailsphone);
        beizhu= (TextView) findViewById(R.id.detailsbeizhu);

        Myuser mu=new Myuser();
        mu.getUser_image();

        String user_id = this.getIntent().getStringExtra("qid");
        Log.i("chenggong",user_id);
        id=user_id;
        BmobQuery<_User> query = new BmobQuery<_User>();
        // The extra is parsed with Integer.valueOf, so a non-numeric "qid" throws
        // NumberFormatException before any query is sent; "12" matches rows whose user_id is 12.
        query.addWhereEqualTo("user_id",Integer.valueOf(user_id));

        query.findObjects(getApplication(), new FindListener<_User>() {
            @Override
            public void onSuccess(List<_User> list) {
                // No such user leaves the name empty.
                if (list.isEmpty()) return;
                // When several users share the id, only the first returned record is shown.
                Log.i("mysuer",list.get(0).getUsername());
                String xingming=list.get(0).getUsername();
                names.setText(xingming);
            }

            @Override
            public void onError(int i, String s) {
                Log.i("shibai",s);
            }
        });

    }
    /**
     * Holds the raw "qid" string as received.
     */
    String id;
    TextView names;
    TextView xingbie;
    TextView jingyans;
    TextView xinzi;
    TextView lianxi;
    TextView beizhu;
}
