/*
 * Lists the current user's saved postings. onCreate fetches up to 50 Save rows for
 * MainActivity.User_id and collects their posting ids. Only after that query succeeds does chaxun
 * fetch the matching Invite rows, again at most 50, and hand copies of them to an IndexAdapter on
 * the list view. The two queries must run in that order because the second filters on the ids the
 * first gathers.
 */
package com.ixvoro.parttimejobapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.ixvoro.adapter.IndexAdapter;
import com.ixvoro.bean.Invite;
import com.ixvoro.bean.Save;

import java.util.ArrayList;
import java.util.List;

public class ShouCangActivity extends AppCompatActivity {
ListView  shoucang_listView;
 List<Save>   list_save= new ArrayList<>();
    List<Invite>   list_invite= new ArrayList<>();
    /**
     * Posting ids taken from the user's Save rows; filled by the first query and used as the
     * "contained in" filter of the second.
     */
    List<Integer>  Invite_id_num=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_cang);
        shoucang_listView=(ListView) findViewById(R.id.shoucang_list);
        TextView titlename = (TextView) findViewById(R.id.toolbartitle);
        titlename.setText("我的收藏");
        Log.i("sdcdrgfvfegbv",""+MainActivity.User_id );

        BmobQuery<Save> query = new BmobQuery<>();
//查询user_id为当前用户的收藏数据
        query.addWhereEqualTo("user_id", MainActivity.User_id);
//返回50条数据
        query.setLimit(50);
//执行查询方法
        query.findObjects(this, new FindListener<Save>() {
            @Override
            public void onSuccess(List<Save> object) {


                // Ids are appended in result order, so index u of Invite_id_num matches row u of
                // the result, as the log line relies on.
                for (int u=0;u<object.size();u++){
                    Invite_id_num.add(object.get(u).getInvite_id());
                    Log.i("sciiii","vvvvvvv"+u+object.get(u).getInvite_id()+"   "+Invite_id_num.get(u).toString());
                }
                // Called from inside the callback so the id list is complete before the second
                // query uses it.
                chaxun();

                Log.i("sciiii","scdcd"+object.size());
            }

            @Override
            public void onError(int code, String msg) {
                Log.i("sciiii","dddd"+msg);
            }

        });
    }
    public void backmenu(View v) {
        finish();
    }

    public  void chaxun(){

        BmobQuery<Invite> querys = new BmobQuery<Invite>();
//查询invite_id在Invite_id_num中的所有数据
        querys.addWhereContainedIn("invite_id", Invite_id_num);
//返回50条数据
        querys.setLimit(50);
//执行查询方法
        querys.findObjects(this, new FindListener<Invite>() {
            @Override
            public void onSuccess(List<Invite> object) {
                // Each result is rebuilt through the Invite constructor from its own getters
                // before it is added to the list.
                for(Invite invite:object){
                    list_invite.add(new Invite(invite.getInvite_id(),invite.getClassify_id(),
                            invite.getUser_id(), invite.getInvite_title(), invite.getInvite_time(),
                            invite.getInvite_address(), invite.getInvite_money(), invite.getInvite_danwei(),
                            invite.getInvite_personNum(), invite.getInvite_personNumber(), invite.getInvite_context(),
                            invite.getInvite_check(), invite.getInvite_urgent(), invite.getInvite_sex()
                            , invite.getInvite_days(),invite.getInvite_addressid(),invite.getInvite_date(),
                            invite.getInvite_phonenum(),invite.getInvite_addresss()
                    ));
                    Log.i("logc",invite.getInvite_id().toString());
                }
                // The adapter is created only after all rows are in, and is set on the list view,
                // which is looked up again here.
                IndexAdapter adapter=new IndexAdapter( getApplicationContext(),list_invite);
                shoucang_listView =(ListView)findViewById(R.id.shoucang_list);
                shoucang_listView.setAdapter(adapter);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i("sdfvff","dddd"+msg);
            }
        });





    }
}
