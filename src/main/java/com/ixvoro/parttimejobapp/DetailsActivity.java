/*
 * Shows one job posting passed in the launching intent, lets the user mark it as a favourite in
 * Bmob, and lets them apply, which stores an application record and pushes a notice to the poster
 * through the Baidu push REST API. onCreate starts two chained Bmob lookups: chaUserid finds the
 * poster's user id, then chaChannerid finds that user's push channel id and stores it in
 * channerid. sendMessage signs that channel id into a push request and sends it on a background
 * thread. The favourite button and the apply button read static state from MainActivity and
 * IndexFragment; IndexFragment.invite_id identifies the posting throughout. The channel lookup has
 * to finish before the apply button is pressed, otherwise channel_id goes into the request map as
 * null.
 */
package com.ixvoro.parttimejobapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailsActivity extends AppCompatActivity {
    /**
     * Base of the push REST API; sendMessage appends "push/single_device" to it.
     */
    public static String baseurl ="https://api.tuisong.baidu.com/rest/3.0/";

    Button button_fa;
    Button details_shoucang;

    int ii=0;
    /**
     * Bmob object id of this posting's favourite record, taken from the startup query or from a
     * successful save, and used as the target of the delete.
     */
    String object_id="";

    /**
     * Click counter whose parity picks the action: odd saves a favourite, even deletes it. The
     * startup query sets 3 when a favourite exists, so the next click makes 4 and removes it. It
     * sets 4 otherwise, so the next click makes 5 and adds it. With no record it stays 0, and the
     * first click makes 1 and adds it.
     */
    int shoucang_switchs=0;
//    收藏自定义类

    List<Save> savelist= new ArrayList<Save>();
       CheckBox xin;
    ProgressDialog pd;
    String shoucang_switch="";

        /**
         * Set only in onCreate when MainActivity.User_id is 0 or more; sendMessage refuses to send
         * without it.
         */
        public    Boolean isDeng =false;
        /**
         * Blocks a second send. sendMessage clears it, and only a failed save() sets it back to
         * true.
         */
        public    Boolean isOne =true;
        public    Integer userid=0;//当前用户的userID

    TextView detailstitle;
    TextView detailsaddress;
    TextView detailssex;
    TextView detailsnum;
    TextView detailsmoney;
    TextView detailsdate;
    TextView detailsphone;
    TextView detailscompyaddress;
    TextView detailsbeizhu;

        Integer invite_userid;//邀请的人的ID

        Integer inviteid;   //邀请的ID

        public String invite_id;//所邀请的兼职的ID

  @Override
  protected void onCreate (Bundle savedInstanceState){
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_details);
      // The lookup is asynchronous, so its results arrive in callbacks after onCreate has
      // returned.
      chaUserid();//开始查询当前邀请的信息的userid

      TextView toolbartitle=(TextView)findViewById(R.id.toolbartitle);
      toolbartitle.setText("详情");

      isOne=true;
      button_fa=(Button)findViewById(R.id.detailsbut);
      details_shoucang=(Button)findViewById(R.id.details_shoucang);

      // Loads every favourite of the current user and filters by posting on the client side in the
      // loop below.
      BmobQuery<Save> eq1 =new BmobQuery<Save>();
      eq1.addWhereEqualTo("user_id", MainActivity.User_id);//查询user_id为当前登录用户的收藏
      eq1.findObjects(getApplicationContext(), new FindListener<Save>()
      {
          @Override
          public void onSuccess(List<Save> object) {
              for(Save save : object) {
                  Log.i("sceddsed", "yes"+save.getType());
                  // Copies each result into a new Save; savelist only grows while the activity
                  // exists.
                  savelist.add(new Save(save.getObjectId(),save.getSave_id(), save.getUser_id(),
                      save.getUser_type(),save.getInvite_id()));
              }

              for(int i=0;i<savelist.size();i++) {
                  Log.i("ceshia", "ss  "+IndexFragment.invite_id+"  "+savelist.get(i).getInvite_id());
                  // Compares the record's invite id as an int with the posting id. If several
                  // records match, the last one decides the icon and the counter.
                  if (IndexFragment.invite_id == savelist.get(i).getInvite_id().intValue()) {
                      shoucang_switch=savelist.get(i).getUser_type(); //存在收藏记录
                      //收藏记录为收藏时
                      if(savelist.get(i).getUser_type().equals("收藏"))
                      {
                          details_shoucang.setBackgroundResource(R.drawable.xin01);
                          shoucang_switch="";
                          // Only a record of type "收藏" sets object_id; any other type leaves it
                          // unchanged.
                          object_id=savelist.get(i).getObj_id();

                          shoucang_switchs=3;
                      }

//收藏记录为未收藏时

                      else {
                          details_shoucang.setBackgroundResource(R.drawable.xin00);
                          shoucang_switch="";
                          shoucang_switchs=4;
                      }
                  }
                  Log.i("sdefced", "eddddd"+savelist.toString());
              }
          }
          @Override
          public void onError(int code, String msg)
          {
              Log.i("sceddsed", "no   "+msg);
          }
      });
      // Runs before the query callback, so object_id normally still holds its initial empty value
      // here.
      Log.i("fgergr","vvvvvvvvvvvvvvvv"+object_id);

      //点击收藏部分
      details_shoucang.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // The increment happens before the checks, so a press while not logged in still
              // flips the parity of later presses.
              shoucang_switchs++;
              //开始判断并执行
              //点击后为取消收藏
              if(shoucang_switchs%2==0&& MainActivity.main_denglu_switch)
              {

                  Toast.makeText(DetailsActivity.this,"取消收藏！",Toast.LENGTH_SHORT).show();
                  details_shoucang.setBackgroundResource(R.drawable.xin00);
                  shoucang_switch="未收藏";
                  //下面删除收藏
                  Log.i("fgergr","ttgth"+object_id);
                  // An otherwise empty Save that carries only the object id, so the delete is
                  // addressed to the existing row.
                  Save save_delete=new Save(null,null,null,null,null);
                  save_delete.setObjectId(object_id);
                  save_delete.delete(getApplicationContext(), new DeleteListener() {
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

              //点击后为收藏
              else if(shoucang_switchs%2==1&& MainActivity.main_denglu_switch)
              {
                  Toast.makeText(DetailsActivity.this,"已添加收藏！",Toast.LENGTH_SHORT).show();
                  details_shoucang.setBackgroundResource(R.drawable.xin01);
                  shoucang_switch="收藏";  //存储数据库

                  // Builds a new favourite row for this user and posting. Saving it gives it an
                  // object id, which onSuccess copies into object_id so a later click can delete
                  // it.
                  final Save save = new Save(null,null,null,null,null);
                  save.setUser_type(shoucang_switch);
                  save.setUser_id(MainActivity.User_id);
                  save.setInvite_id(IndexFragment.invite_id);
                  //将收藏存入网络数据库
                  save.save(getApplicationContext(), new SaveListener() {
                      @Override
                      public void onSuccess() {
                          Log.i("scsd","isscuessed");
                          object_id=save.getObjectId();

                      }
                      @Override
                      public void onFailure(int i, String s) {
                          Log.i("scsd","noscuessed"+s);

                      }
                  });
              }else {
                  Toast.makeText(DetailsActivity.this,"未登录不可收藏！",Toast.LENGTH_SHORT).show();
              }
          }
      });//点击搜藏部分结束

        //开始加载各部件显示
        detailstitle=(TextView)findViewById(R.id.detailstitle);
        detailsaddress=(TextView)findViewById(R.id.detailsaddress);
        detailssex=(TextView)findViewById(R.id.detailssex);
        detailsnum=(TextView)findViewById(R.id.detailsnum);
        detailsmoney=(TextView)findViewById(R.id.detailsmoney);
        detailsdate=(TextView)findViewById(R.id.detailsdate);
        detailsphone=(TextView)findViewById(R.id.detailsphone);
        detailscompyaddress=(TextView)findViewById(R.id.detailscompyaddress);
        detailsbeizhu=(TextView)findViewById(R.id.detailsbeizhu);

        // The intent must carry a serializable Invite under "invite"; its fields fill the text
        // views below.
        Invite invite = (Invite) getIntent().getSerializableExtra("invite");
        System.out.println(invite.toString());
        detailstitle.setText(invite.getInvite_title());
        detailsaddress.setText(invite.getInvite_address());
        detailsnum.setText(invite.getInvite_personNum().toString());
        // Joins amount and unit; for example, money 100 and unit "天" display as "100元/天".
        detailsmoney.setText(invite.getInvite_money()+"元/"+invite.getInvite_danwei());
        detailsdate.setText(invite.getInvite_date());
        detailsphone.setText(invite.getInvite_phonenum());
        detailsbeizhu.setText(invite.getInvite_context());

     invite_id=""+IndexFragment.invite_id;
        // When the id is negative, isDeng stays false and userid stays 0.
        if(MainActivity.User_id>=0)
        {
            isDeng=true;
            userid=MainActivity.User_id;
        }
        inviteid=IndexFragment.invite_id;

Log.i("dscdvf","dddddddddddd"+inviteid);

  }
  /**
   * Closes the screen; the View parameter lets a click handler call it.
   */
  public  void backmenu(View v){
      finish();
  }
    //返回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity; repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs a login (isDeng) and no earlier send (isOne). It builds a signed request, records the
     * application through save(), then posts the push request on a new thread.
     */
    public void sendMessage(View w){

        if(isDeng) {
            if(isOne) {
                button_fa.setText("发送中，请稍后");
                isOne=false;
                // Notification JSON with open_type 3; custom_content carries the applicant's
                // userid as qid.
                final String msg = "{\"title\":\"您有一条新消息\",\"description\":\"有人报名您的招聘，点击查看详情>>\",\"open_type\":\"3\"," +
                        "\"custom_content\":{\"qid\":\"" + userid + "\"}}";

                String url = baseurl + "push/single_device";

                // Request parameters; "sign" is added only after the signature has been computed,
                // so it is not part of the signed text.
                final Map<String, String> map = new HashMap<>();
                map.put("apikey", "YOUR_BAIDU_PUSH_API_KEY");
                // The timestamp is in seconds, not milliseconds.
                long time = System.currentTimeMillis() / 1000;
                map.put("timestamp", time + "");
                map.put("channel_id", channerid);
                map.put("msg", msg);

                map.put("msg_type", "1");

                // Keys are sorted, giving apikey, channel_id, msg, msg_type, timestamp. They are
                // joined as key=value with no separator between pairs, then prefixed with "POST"
                // plus the URL and suffixed with the secret key. The result is URL-encoded and
                // hashed with CreateMD.getMd5.
                String kv = "";
                Collection<String> keyset = map.keySet();
                List<String> list = new ArrayList<String>(keyset);
                Collections.sort(list);
                for (int i = 0; i < list.size(); i++) {
                    kv += list.get(i) + "=" + map.get(list.get(i));
                }
                final String res = "POST" + url + kv + "YOUR_BAIDU_PUSH_SECRET_KEY";
                String nomd5 = URLEncoder.encode(res);
                String sign = CreateMD.getMd5(nomd5);
                map.put("sign", sign);

                // Starts the asynchronous application save; the push below is sent whatever the
                // save's outcome.
                save();

                //告诉邀请者有新消息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //https://api.tuisong.baidu.com/rest/3.0/push/single_device

                        try {
                            URL httpurl = new URL(url);
                            HttpURLConnection httpURLConnection = (HttpURLConnection) httpurl.openConnection();
                            httpURLConnection.setRequestMethod("POST");
                            httpURLConnection.setConnectTimeout(5000);
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setRequestProperty("Content-Type",
                                    "application/x-www-form-urlencoded;charset=utf-8");
                            httpURLConnection.setRequestProperty("User-Agent",
                                    "BCCS_SDK/3.0 (Linux; #1 SMP Fri Nov 22 03:15:09 UTC 2013; x86_64) PHP/5.3.29 (Baidu Push SDK for PHP v3.0.0) apache2handler/Unknown(Apache) ZEND/2.3.0");
                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            //拼接请求参数
                            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                            String query = "";
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> entry = iterator.next();
                                query += entry.getKey() + "=" + entry.getValue() + "&";
                            }
                            // Drops the trailing '&'; the map always has six entries here, so the
                            // string is never empty.
                            String endquery = query.substring(0, query.length() - 1);
                            outputStream.write(endquery.getBytes());
                            httpURLConnection.connect();
                            // The first getResponseCode call completes the request, and the second
                            // call at the check below reuses that code.
                            Log.i("fengfeng", httpURLConnection.getResponseCode() + "请求1返回码");
                            if (httpURLConnection.getResponseCode() == 200) {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                                StringBuffer responseResult = new StringBuffer();
                                while (true) {
                                    String line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    responseResult.append(line);
                                }
                                Log.i("fengfeng", "纳尼" + responseResult.toString());
                            } else {
                                Log.i("fengfeng", "这里" + url);
                                Log.i("fengfeng", httpURLConnection.getResponseCode() + "请求返回码");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("fengfeng", "网络异常");
                        }

                    }
                }).start();

            }else {  //重复提交
                Toast.makeText(getApplicationContext(),"你已发送，请不要重复发送",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(),"你还没有登录，请登录",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Stores a Myapply row linking the posting id to the current user id, both as strings.
     */
    public void save(){
        Myapply myapply=new Myapply();
        myapply.setInvite_id(invite_id);
        myapply.setUserid(""+userid);

        // On success the button label is restored and isOne stays false, so another press shows
        // the duplicate-send toast. On failure isOne goes back to true so the user can try again.
        myapply.save(getApplicationContext(), new SaveListener() {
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
    //查询招聘者的userid
    public void chaUserid(){
        Log.i("dscdvf","vvvvvvvvvvddd"+inviteid);
        BmobQuery<Invite> userBmobQuery = new BmobQuery<Invite>();
        // Finds the posting by the static id and takes the first match's user_id as the poster.
        // chaChannerid is called only from this success callback, so it always has invite_userid
        // to query with.
        userBmobQuery.addWhereEqualTo("invite_id",IndexFragment.invite_id);
        //执行查询方法
        userBmobQuery.findObjects(this.getApplicationContext(), new FindListener<Invite>() {
            @Override
            public void onSuccess(List<Invite> list) {
                invite_userid=list.get(0).getUser_id();
                Log.i("ididid"," 招聘者的userid "+invite_userid);
                chaChannerid();

            }

            @Override
            public void onError(int i, String s) {
                Toast.makeText(getApplicationContext(),"网络错误1",Toast.LENGTH_SHORT).show();
                Log.i("thiserror", i + " onError " + s);
            }
        });

    }
    /**
     * Poster's push channel id; null until chaChannerid succeeds, and read by sendMessage when it
     * builds the request map.
     */
    String channerid;
    public void chaChannerid(){
        BmobQuery<_User> userBmobQuery = new BmobQuery<_User>();
        // Looks up the _User whose user_id equals the poster's id and keeps the first match's
        // channel id.
        userBmobQuery.addWhereEqualTo("user_id",invite_userid);
        //执行查询方法
        userBmobQuery.findObjects(this.getApplicationContext(), new FindListener<_User>() {
            @Override
            public void onSuccess(List<_User> list) {
                channerid=list.get(0).getChannelId();
                Log.i("ididid"," channelid "+channerid);
            }
            @Override
            public void onError(int i, String s) {
                Toast.makeText(getApplicationContext(),"网络错误1",Toast.LENGTH_SHORT).show();
                Log.i("thiserror", i + " onError " + s);
            }
        });

    }

}
