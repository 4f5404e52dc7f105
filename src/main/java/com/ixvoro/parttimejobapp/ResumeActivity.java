/*
 * Collects resume fields from a form and an optional photo, then saves Resume records to Bmob.
 * Either button handler calls fabu. fabu first calls touxiang, which uploads the file at mFilePath
 * and saves a Resume holding only the returned icon URL. fabu then checks the network and the
 * field lengths and saves a second Resume with the text fields, the sex chosen by the radio group
 * and MainActivity.User_id. On success it opens MainActivity. onCreate also fetches up to 50
 * Invite rows and keeps the largest Invite_id in id[0].
 */
package com.ixvoro.parttimejobapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.ixvoro.bean.Invite;
import com.ixvoro.bean.Resume;
import com.bmob.BmobProFile;
import com.bmob.btp.callback.UploadListener;

import java.util.List;

import me.nereo.imagechoose.MultiImageSelectorActivity;

public class ResumeActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the image selector's reply.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Starts empty and changes only when the selector returns at least one path; touxiang uploads
     * whatever value it holds.
     */
    String mFilePath = "";
    int spinner_position = 0;

    ImageButton touxiangs;

    EditText name_edittext, age_edittext, email_edittext, phone_edittext, qq_edittext, zi_edittext;
    /**
     * Stays null until a radio button is checked, so a resume saved before that carries a null
     * sex.
     */
    String sextext;
    RadioGroup group_sex;


    /**
     * Parallel to Classify: both have eight entries, and the same index gives the icon and the
     * label for a category.
     */
    int icon[] = {R.drawable.yuesao, R.drawable.zhongdiangongs, R.drawable.jiudain, R.drawable.baomu, R.drawable.it, R.drawable.liyi, R.drawable.lvyou, R.drawable.motes};
    String[] Classify = {"月嫂", "钟点工", "服务员", "保姆", "IT", "礼仪", "导游", "模特"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        TextView textunder = (TextView) findViewById(R.id.toolbartitle);
        textunder.setText("发布简历");

        name_edittext = (EditText) findViewById(R.id.edit_name);
        age_edittext = (EditText) findViewById(R.id.edit_age);
        email_edittext = (EditText) findViewById(R.id.edit_email);
        phone_edittext = (EditText) findViewById(R.id.edit_phone);
        qq_edittext = (EditText) findViewById(R.id.edit_qq);
        zi_edittext = (EditText) findViewById(R.id.edit_zi);
        group_sex = (RadioGroup) findViewById(R.id.resume_sex_radiogroup);
        // The checked button's id picks the sex text; any id other than boy or girl leaves sextext
        // unchanged.
        group_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.boy:
                        sextext = "男";
                        break;
                    case R.id.girl:
                        sextext = "女";
                        break;
                    default:
                        break;
                }
            }
        });
        BmobQuery<Invite> enumBmobQuery = new BmobQuery<Invite>();

        // Rows whose Invite_id equals "new_id" are excluded, and setLimit caps the reply at 50
        // rows, so the maximum is taken over those rows only.
        enumBmobQuery.addWhereNotEqualTo("Invite_id", "new_id");
        enumBmobQuery.setLimit(50);
        enumBmobQuery.findObjects(this, new FindListener<Invite>() {
            @Override
            public void onSuccess(List<Invite> list) {
                // Running maximum: with ids 3, 7, 5 and id[0] starting at 0, id[0] becomes 3, then
                // 7, and stays 7.
                for (int i=0;i<list.size();i++){
                    if (id[0]<list.get(i).getInvite_id()){
                            id[0]=list.get(i).getInvite_id();
                    }
                    Log.i("vfrvbrd","aed"+list.get(i).getInvite_id()+":ddddd"+id[0]);
                }
                Log.i("vfrvbrd","aed:ssssssssssss"+id[0]);

            }

            @Override
            public void onError(int i, String s) {

            }
        });


    }

    public void release_resume(View view) {
        fabu();
    }

    public void imagebutton(View view) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // These extras are passed to MultiImageSelectorActivity; whatever it returns,
        // onActivityResult keeps only the first path.
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        Log.i("xuanze", "zoudaole");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取返回的图片列表
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // A null or empty list leaves the earlier mFilePath in place.
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path != null && !path.isEmpty()) {
                mFilePath = path.get(0);
            }

            Log.i("dizhi", mFilePath);


        }

    }

    public void fabu_zhaopin(View view) {


        fabu();

    }

    public void touxiang() {
        // Bmob is initialised on every upload, before BmobProFile is used.
        Bmob.initialize(ResumeActivity.this, "YOUR_BMOB_APP_ID");

        final BmobProFile bmobProFile = BmobProFile.getInstance(getApplication());
        bmobProFile.upload(mFilePath, new UploadListener() {
            @Override
            public void onError(int i, String s) {
                //上传失败
            }

            @Override
            public void onSuccess(String fileName, String url, BmobFile file) {

                // This Resume gets only the icon URL, with no user id or text fields, so it is a
                // different record from the one fabu saves.
                final Resume resume1 = new Resume();
                Log.i("dizhi", file.getUrl());
                resume1.setResume_icon(file.getUrl());
                resume1.save(getApplication(), new SaveListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("asd", "成共");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.i("shibai", s);
                    }
                });
            }


            @Override
            public void onProgress(int i) {
            }
        });
    }

    public void backmenu(View view) {
        finish();
    }

    /**
     * An array, so the anonymous listeners can change the value through a final reference; a
     * failed save in fabu resets it to 0.
     */
    int[] id = {0};


    //(上传图片+上传信息,，如果网络不好，下面的方法就无法调用)
    public void fabu() {
        Log.i("dcsdv","ddd"+mFilePath.length());
            // The upload starts before the network and field checks, so it runs even when the form
            // is rejected. The upload and the text save are separate asynchronous calls with no
            // order between them.
            touxiang();



        // The array form lets the save listener write the flag; the failure callback sets it to
        // false.
        final boolean[] commend = new boolean[1];//标记上传数据是否成功

        // Appending "" turns each Editable into a String, so an empty field gives length 0.
        String name = name_edittext.getText() + "";
        String age = age_edittext.getText() + "";
        String email = email_edittext.getText() + "";
        String phone = phone_edittext.getText() + "";
        boolean isNetwork = Activity_SetUp.isNetworkAvailable(this.getApplicationContext());
        if (isNetwork) {
            //确保数据均不为空，并且姓名和年龄的长度大于2
            if (name.length() > 2 && age.length() > 2 && email.length() > 0 && phone.length() > 0) {

                final Resume resume = new Resume();
                // Takes the user id from MainActivity's static field as it stands when fabu runs.
                resume.setUser_id(MainActivity.User_id);
                resume.setResume_name(name);
                resume.setResume_sex(sextext);
                resume.setResume_age(age);
                resume.setResume_email(email);
                resume.setResume_phone(phone);

                resume.save(this.getApplicationContext(), new SaveListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("isscuessed", "issuccessed");
                        Toast toast = Toast.makeText(ResumeActivity.this,
                                "发布简历成功，祝您成功！！", Toast.LENGTH_SHORT);

                        toast.show();
                        // Opens MainActivity, then finish removes this form so Back does not
                        // return to it.
                        Intent it1 = new Intent(ResumeActivity.this, MainActivity.class);
                        startActivity(it1);
                        finish();
                        Log.i("isscuessed", "cccccc" + mFilePath);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.i("isscuessed", "nosuccessed           " + s);
                        commend[0] = false;
                        id[0]=0;
                    }
                });
            } else {
                Toast.makeText(this, "不能为空哦，请尽量填写详细", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "网络错误，请检查网络连接...", Toast.LENGTH_SHORT).show();
        }

    }
}
