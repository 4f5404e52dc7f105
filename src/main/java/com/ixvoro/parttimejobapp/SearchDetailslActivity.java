/*
 * Shows one job posting passed in the launching Intent under "dsa", and lets a signed-in user mark
 * it as a favourite and apply to it. onCreate loads the user's Save rows to set the heart icon and
 * fills the text views from the Invite. It also starts a chain of lookups: chaUserid finds the
 * posting's owner, then chaChannerid stores that owner's push channel id in channerid. sendMessage
 * needs that channel id; it records the application through save() and posts a signed push request
 * to the owner on a background thread. The posting id is also written to the static
 * IndexFragment.invite_id, which the favourite code reads.
 */
package com.ixvoro.parttimejobapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.ixvoro.bean.Invite;
import com.ixvoro.bean.Save;
import com.ixvoro.bean._User;
import com.ixvoro.fragment.IndexFragment;
import com.ixvoro.util.CreateMD;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchDetailslActivity extends AppCompatActivity {
    TextView detailstitle, detailsaddress;
    TextView detailssex;
    TextView detailsnum;
    TextView detailsmoney;
    TextView detailsdate;
    TextView detailsphone;
    TextView detailscompyaddress;
    TextView detailsbeizhu;
    Integer[] images = {R.drawable.yuesao, R.drawable.zhongdiangongs, R.drawable.baomu, R.drawable.qiubaoyang, R.drawable.it,
            R.drawable.liyi, R.drawable.lvyou, R.drawable.motes, R.drawable.jiudain};
    ImageView imageclass;
    public String  invite_id;
    Integer inviteid;
    Button button_fa;
    String channerid;
    /**
     * Base of the push REST endpoint; sendMessage appends "push/single_device" and uses the full
     * URL both in the signature text and as the request target.
     */
    public static String baseurl = "https://api.tuisong.baidu.com/rest/3.0/";
    ImageView details_shoucang;
    /**
     * objectId of this user's Save row for the current posting, filled by the startup query or
     * after a new save, and used to delete that row when the favourite is removed.
     */
    String object_id="";
     /**
      * Copies of every Save row belonging to the current user, filled by the startup query.
      */
     List<Save>  savelist=new ArrayList<>();
     /**
      * Click counter whose parity drives the heart icon: an odd value after a click adds a
      * favourite and an even value removes it. The startup query seeds it with 3 for an existing
      * favourite and 4 for a Save row of another type, so the next click goes the right way (3
      * becomes 4 and deletes; 4 becomes 5 and saves).
      */
     int shoucang_switchs=0;
    /**
     * Receives the type string stored with a new Save row; the startup query clears it again after
     * reading it.
     */
    String shoucang_switch="";
    /**
     * isOne guards sendMessage against repeated sends: it is cleared when a send starts and set
     * back to true only when save() fails.
     */
    public Boolean isDeng = false,isOne=true;
    /**
     * userid is the signed-in user, copied from MainActivity only when logged in; invite_userid is
     * the posting's owner, found by chaUserid.
     */
    Integer userid,invite_userid;


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detailsl);
        // Reset on each creation so a fresh screen allows one application.
        isOne=true;
        // Looks up all Save rows of the current user so the heart icon can show whether this
        // posting is already saved.
        BmobQuery<Save> eq1 =new BmobQuery<>();
        eq1.addWhereEqualTo("user_id", MainActivity.User_id);
        eq1.findObjects(getApplicationContext(), new FindListener<Save>() {
            @Override
            public void onSuccess(List<Save> object) {

                for (Save save:object){
                    Log.i("sceddsed","yes"+save.getType());
                    savelist.add(new Save(save.getObjectId(),save.getSave_id(),save.getUser_id()
                            ,save.getUser_type(),save.getInvite_id()));
                }
                for (int i=0;i<savelist.size();i++){

                    Log.i("ceshia","ss  "+ IndexFragment.invite_id+"  "+savelist.get(i).getInvite_id());

                    // Only a row for the posting now shown affects the icon; a "收藏" row marks it
                    // as saved and keeps its objectId for a later delete.
                    if(IndexFragment.invite_id==savelist.get(i).getInvite_id()){
                       shoucang_switch=savelist.get(i).getUser_type();
                        if(savelist.get(i).getUser_type().equals("收藏")){

                        details_shoucang.setBackgroundResource(R.drawable.xin01);
                            shoucang_switch="";
                            object_id=savelist.get(i).getObj_id();
                            shoucang_switchs=3;

                        }else
                        {
                            details_shoucang.setBackgroundResource(R.drawable.xin00);
                            shoucang_switch="";
                            shoucang_switchs=4;
                        }
                        }
                    Log.i("sdefced","eddddd"+savelist.toString());
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.i("sceddsed","no   "+msg);
            }
        });
        TextView titlename = (TextView) findViewById(R.id.toolbartitle);
        titlename.setText("详情");

        button_fa= (Button) findViewById(R.id.baomingbut);

        // userid stays null when nobody is logged in; sendMessage checks the same flag before
        // using it.
        if (MainActivity.main_denglu_switch) {
            this.isDeng = true;
            userid = MainActivity.User_id;
        }
        final Intent intent = getIntent();
        details_shoucang = (ImageView) findViewById(R.id.imageicon);

        details_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: a fresh screen starts at 0. The first click makes 1 and saves a
                // favourite; the second makes 2 and deletes the row whose objectId was stored when
                // it was saved.
                shoucang_switchs=shoucang_switchs+1;
                if(shoucang_switchs % 2==0){
                    Toast.makeText(SearchDetailslActivity.this,"取消收藏！",Toast.LENGTH_SHORT).show();
                    details_shoucang.setBackgroundResource(R.drawable.xin00);
                    shoucang_switch="未收藏";
                    Log.i("fgergr","ttgth"+ object_id);
                    // Only the objectId matters for the delete, so an empty Save carrying that id
                    // is enough.
                    Save save_delete=new Save(null,null,null,null,null);
                    save_delete.setObjectId(object_id);
                    save_delete.delete(SearchDetailslActivity.this.getApplicationContext(), new DeleteListener() {
                        @Override
                        public void onSuccess() {
                            Log.i("bmob","删除成功");
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Log.i("bmob","删除失败："+s);
                        }
                    });

                }
                else if(shoucang_switchs % 2==1){
                    Toast.makeText(SearchDetailslActivity.this,"已添加收藏！",Toast.LENGTH_SHORT).show();

                    details_shoucang.setBackgroundResource(R.drawable.xin01);
                    shoucang_switch="收藏";
                             // A new Save row links the current user to the posting id held in
                             // IndexFragment.invite_id; its objectId is kept on success so that a
                             // later click can delete it.
                             Save save=new Save(null,null,null,null,null);
                            save.setUser_type(shoucang_switch);
                            save.setUser_id(MainActivity.User_id);
                            save.setInvite_id(IndexFragment.invite_id);
                            save.save(getApplicationContext(), new SaveListener() {

                                @Override
                                public void onSuccess() {

                                    Log.i("scsd","isscuessed");
                                    object_id=save.getObjectId();
                                }

                                @Override
                                public void onFailure(int arg0, String arg1) {
                                    Log.i("scsd","noscuessed"+arg1);

                                }
                            });
                }
            }
        });
        detailstitle =findViewById(R.id.detailstitle);
        detailsaddress=findViewById(R.id.detailsaddress);
        detailssex=findViewById(R.id.detailssex);
        detailsnum=findViewById(R.id.detailsnum);
        detailsmoney=findViewById(R.id.detailsmoney);
        detailsdate=findViewById(R.id.detailsdate);
        detailsphone=findViewById(R.id.detailsphone);
        detailscompyaddress=findViewById(R.id.detailscompyaddress);
        detailsbeizhu=findViewById(R.id.detailsbeizhu);
        imageclass=findViewById(R.id.imageicon);

        // The posting arrives as a Serializable extra under the "dsa" key, and every field shown
        // below comes from it, not from the server.
        Invite invite = (Invite) intent.getSerializableExtra("dsa");
        inviteid=invite.getInvite_id();
        IndexFragment.invite_id=inviteid;
        // 查询招聘者需要用到inviteid，所以在赋值之后再查询
        chaUserid();
        invite_id = invite.getInvite_id().toString();
        detailstitle.setText(invite.getInvite_title().toString());
        detailssex.setText(invite.getInvite_sex().toString());
        // Headcount gets a "人" suffix, and pay is shown as amount, "元/", then unit; for example,
        // 100 and "小时" give "100元/小时".
        detailsnum.setText(invite.getInvite_personNum() + "人");
        detailsmoney.setText(invite.getInvite_money() + "元/" + invite.getInvite_danwei());
        detailsdate.setText(invite.getInvite_date().toString());
        detailsphone.setText(invite.getInvite_phonenum().toString());
        detailscompyaddress.setText(invite.getInvite_addresss().toString());
        detailsbeizhu.setText(invite.getInvite_context().toString());
    }
    /**
     * Click handler bound from the layout; closes the screen.
     */
    public void backmenu(View v) {
        finish();
    }

    /**
     * Back closes the screen and returns false; any other key falls through to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    /**
     * Click handler for the apply button. Logged-out users are sent to LoginActivity, and
     * logged-in users can send once while isOne is true.
     */
    public void sendMessage(View w){
        if (MainActivity.main_denglu_switch) {
            if (isOne){
                button_fa.setText("发送中，请稍后");
                isOne=false;
                // The push payload's custom_content carries the applicant's userid under qid, so
                // the notification points back at who applied.
                String msg = "{\"title\":\"您有一条新消息\",\"description\":\"有人报名您的招聘，点击查看详情>>\",\"open_type\":\"3\",\"custom_content\":{\"qid\":\""+userid+"\"}}";
                // 请求的URL,host
                String url = baseurl + "push/single_device";
                Map<String,String> params = new HashMap<String, String>();
                params.put("apikey","YOUR_API_KEY");
                // Timestamp in whole seconds; for example, 1700000000123 ms becomes 1700000000.
                long t = System.currentTimeMillis() / 1000L;
                params.put("timestamp",""+t);
                // channerid is set only after chaUserid and then chaChannerid have both succeeded,
                // so a tap before then sends whatever value it holds at that moment.
                params.put("channel_id",channerid);
                params.put("msg",msg);
                params.put("msg_type","1");
                String kv = "";
                Set<String> keyset = params.keySet();
                List<String> list = new ArrayList<String>(keyset);
                // The signature text uses the keys in sorted order (apikey, channel_id, msg,
                // msg_type, timestamp), each written as key=value with no separator between pairs.
                Collections.sort(list);
                for(int i =0;i<list.size();i++) {
                    kv = kv + list.get(i)+"="+params.get(list.get(i));
                }
                // Method, full URL, the sorted pairs and the secret key are concatenated,
                // URL-encoded and hashed with CreateMD.getMd5. The sign entry is added only after
                // hashing, so it is not part of its own input.
                String res = "POST"+url+kv+"YOUR_SECRET_KEY";
                String nomd5 = URLEncoder.encode(res);
                String sign = CreateMD.getMd5(nomd5);
                params.put("sign",sign);

                // The application is recorded before the push is sent, and the push goes out
                // whatever save() later reports.
                save();

                //子线程连接
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //1.设置连接信息
                            URL httpurl = new URL(url);
                            //获取连接对象
                            HttpURLConnection httpURLConnect = (HttpURLConnection) httpurl.openConnection();
                            //设置请求方法
                            httpURLConnect.setRequestMethod("POST");
                            //连接超时5000
                            httpURLConnect.setConnectTimeout(5000);
                            httpURLConnect.setDoOutput(true);
                            httpURLConnect.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
                            httpURLConnect.setRequestProperty("User-Agent","BCCS_SDK/3.0 (Linux; #1 SMP Fri Nov 22 03:15:09 UTC 2013; x86_64) PHP/5.3.29 (Baidu Push SDK for PHP v3.0.0) apache2handler/Unknown(Apache) ZEND/2.3.0");
                            //通过getOutputStream()将需要提交的参数写进去
                            OutputStream outputStream = httpURLConnect.getOutputStream();
                            // The body joins all entries, sign included, as key=value& in HashMap
                            // iteration order, and the trailing & is cut off below.
                            Set<Map.Entry<String, String>> entrySet = params.entrySet();
                            Iterator<Map.Entry<String, String>> it = entrySet.iterator();
                            String paramStr = "";
                            while(it.hasNext()) {
                                Map.Entry<String, String> entry = it.next();
                                paramStr  = paramStr + entry.getKey()+"="+entry.getValue()+"&";
                            }
                            paramStr = paramStr.substring(0,paramStr.length()-1);
                            Log.i("fengfeng","endquery::"+paramStr);
                            byte[] b = paramStr.getBytes();
                            outputStream.write(b);
                            //发送请求
                            httpURLConnect.connect();
                            Log.i("fengfeng", httpURLConnect.getResponseCode() + "请求1返回码");
                            //根据响应码进行操作
                            if (httpURLConnect.getResponseCode() == 200){
                                InputStream inputStream = httpURLConnect.getInputStream();
                                //获取数据,设置请求响应流的缓冲流
                                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                                //设置循环,将数据设置到StringBuffer对象中,按行读取数据
                                StringBuffer responseResult = new StringBuffer();
                                String str;
                                while ((str = reader.readLine()) != null){
                                    responseResult.append(str);
                                }
                                Log.i("fengfeng", "纳尼"+responseResult.toString());
                            }else {
                                Log.i("fengfeng","这里"+url);
                                Log.i("fengfeng", httpURLConnect.getResponseCode() + "请求返回码");
                            }


                        }catch (Exception e){
                            e.printStackTrace();
                            Log.i("fengfeng","网络异常");
                        }
                    }
                }).start();



            }else{
                Toast.makeText(getApplicationContext(), "你已发送，请不要重复发送", Toast.LENGTH_SHORT).show();
            }


        }
        else {
            Toast.makeText(getApplicationContext(), "你还没有登录，请登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(SearchDetailslActivity.this,LoginActivity.class));
        }
    }

    /**
     * Stores a Myapply row linking this posting's id and the applicant's userid as a string.
     * Success keeps isOne false so the button stays locked for this screen; failure sets it back
     * to true so the user can try again.
     */
    public void save(){
        Myapply myapply=new Myapply();
        myapply.setInvite_id(invite_id);
        myapply.setUserid(""+userid);
        myapply.save(getApplicationContext(),new SaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplicationContext(),"您已报名成功，请等待通知!",Toast.LENGTH_SHORT).show();
                button_fa.setText("我要报名");
                isOne=false;
            }

            @Override
            public void onFailure(int i, String s) {
                Toast.makeText(getApplicationContext(),"网络错误",Toast.LENGTH_SHORT).show();
                isOne=true;
            }
        });
    }

    /**
     * First step of the lookup chain: finds the Invite with the current inviteid to learn its
     * owner from the first match, then starts chaChannerid.
     */
    public void chaUserid(){
        BmobQuery<Invite> userBmobQuery = new BmobQuery<>();
        userBmobQuery.addWhereEqualTo("invite_id",inviteid);
        userBmobQuery.findObjects(getApplicationContext(), new FindListener<Invite>() {
            @Override
            public void onSuccess(List<Invite> list) {
                invite_userid=list.get(0).getUser_id();
                Log.i("ididid"," 招聘者的userid "+ invite_userid);
                chaChannerid();
            }
            @Override
            public void onError(int i, String s) {
                Toast.makeText(getApplicationContext(),"网络错误1",Toast.LENGTH_SHORT).show();
                Log.i("thiserror",i+" onError "+s);
            }
        });
    }
    /**
     * Second step: reads the owner's push channel id from the first matching _User row into
     * channerid, which sendMessage then uses.
     */
    public void chaChannerid(){
        BmobQuery<_User> userBmobQuery = new BmobQuery<>();
        userBmobQuery.addWhereEqualTo("user_id",invite_userid);
        userBmobQuery.findObjects(getApplicationContext(), new FindListener<_User>() {
            @Override
            public void onSuccess(List<_User> list) {
                channerid=list.get(0).getChannelId();
                Log.i("ididid"," channelid "+ channerid);
            }
            @Override
            public void onError(int i, String s) {
                Toast.makeText(getApplicationContext(),"网络错误1",Toast.LENGTH_SHORT).show();
                Log.i("thiserror",i+" onError "+s);
            }
        });
    }
}
