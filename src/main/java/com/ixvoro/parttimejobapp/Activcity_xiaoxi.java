/*
 * Shows the logged-in user's application records as a list. onCreate checks MainActivity.User_id.
 * If it is positive, it queries Bmob for the Myapply rows whose userid matches and hands them to
 * the inner Xiaoxi adapter. Otherwise it shows a toast and starts LoginActivity. For each row,
 * getView starts a second Bmob query for the matching Invite, so rows first appear blank and fill
 * in with title, address, pay and days when their own query returns.
 */
package com.ixvoro.parttimejobapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.ixvoro.bean.Invite;
import com.ixvoro.util.UmActivity;

import java.util.List;

public class Activcity_xiaoxi extends UmActivity {

    ListView listView;
    Xiaoxi xiaoxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        //获取组建
        listView = (ListView) findViewById(R.id.xiaoxilist);
        // 如果登录
        if (MainActivity.User_id > 0) {
            Bmob.initialize(this, "YOUR_BMOB_APP_ID");//bmob初始化
            BmobQuery<Myapply> query = new BmobQuery<>();
            // The userid column is matched as a string: the int id is concatenated onto an empty
            // string, so an id of 42 becomes "42".
            query.addWhereEqualTo("userid", "" + MainActivity.User_id);
            // findObjects runs asynchronously. The adapter is set only in onSuccess, so the list
            // stays empty until the query returns and stays empty, with a toast, if onError fires.
            query.findObjects(this, new FindListener<Myapply>() {
                @Override
                public void onSuccess(List<Myapply> list) {
                    xiaoxi = new Xiaoxi(Activcity_xiaoxi.this, list);
                    listView.setAdapter(xiaoxi);
                }

                @Override
                public void onError(int i, String s) {
                    Toast.makeText(Activcity_xiaoxi.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // This activity is not finished here, so it stays beneath LoginActivity in the back
            // stack with an empty list.
            Toast.makeText(Activcity_xiaoxi.this, "未登录", Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(Activcity_xiaoxi.this, LoginActivity.class);
            startActivity(intent1);
        }

    }

    /**
     * Each row's displayed content is not taken from its Myapply record but from the Invite looked
     * up by that record's invite id.
     */
    class Xiaoxi extends BaseAdapter {

        private List<Myapply> list;
        private Context context;

        public Xiaoxi(Context context, List<Myapply> list) {
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the row position.
            return position;
        }

        /**
         * Holds the Invite from whichever row's query returned most recently; it is shared by all
         * rows.
         */
        Invite invite;
        Integer[] images = {
                R.drawable.yuesao, R.drawable.zhongdiangongs,
                R.drawable.baomu, R.drawable.qiubaoyang,
                R.drawable.it, R.drawable.liyi,
                R.drawable.lvyou, R.drawable.motes,
                R.drawable.jiudain
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call and convertView is not reused; the view is
            // final so the anonymous listener can fill it in later.
            final View finalConvertView = LayoutInflater.from(context).inflate(R.layout.activity_discover_list, null);
            // 每一行按报名记录的编号查询要显示的招聘信息
            Bmob.initialize(Activcity_xiaoxi.this, "YOUR_BMOB_APP_ID");
            BmobQuery<Invite> query = new BmobQuery<>();
            // The invite id is parsed with Integer.valueOf, so the column is compared as an
            // integer; a non-numeric id throws NumberFormatException before any query is sent.
            query.addWhereEqualTo("invite_id", Integer.valueOf(list.get(position).getInvite_id()));
            query.findObjects(Activcity_xiaoxi.this, new FindListener<Invite>() {
                @Override
                public void onSuccess(List<Invite> list) {
                    // Only the first matching Invite is shown for the row.
                    invite = list.get(0);
                    System.out.println("......................" + list.toString());
                    ImageView view1 = (ImageView) finalConvertView.findViewById(R.id.discoverlisticon);
                    TextView discoverlisttitle = (TextView) finalConvertView.findViewById(R.id.discoverlisttitle);
                    TextView discoverlistaddress = (TextView) finalConvertView.findViewById(R.id.discoverlistaddress);
                    TextView discoverlistmoney = (TextView) finalConvertView.findViewById(R.id.discoverlistmoney);
                    TextView discoverlistdays = (TextView) finalConvertView.findViewById(R.id.discoverlistdays);

                    discoverlisttitle.setText(invite.getInvite_title());
                    discoverlistaddress.setText(invite.getInvite_address());
                    //设置显示金额以及计算方式
                    discoverlistmoney.setText(invite.getInvite_money() + "元/" + invite.getInvite_danwei());
                    //显示工作天数
                    discoverlistdays.setText(invite.getInvite_days() + "天");
                }

                @Override
                public void onError(int i, String s) {
                    Toast.makeText(Activcity_xiaoxi.this, "网络错误", Toast.LENGTH_SHORT).show();
                    Log.i("a", "aaaaaaaaaaaaaaaaaaaa");
                }
            });

            // The view is returned before the query finishes; the callback later writes into this
            // same view object.
            return finalConvertView;
        }
    }

    //返回键
    public void backmenu(View v) {
        // finish returns to whichever activity started this page.
        finish();
    }
}
