/*
 * Fills ResumeActivity's form, presses publish and reads the saved Resume rows back through
 * Rows.find to check each field, the toast and the return to MainActivity. The photo test puts an
 * app drawable into the Pictures folder and drives the in-process picker to choose it. It then
 * hands the picker's result back to the resume screen, so that publishing uploads a copy into the
 * files folder and saves its file: URL. start() builds a fresh activity for every test and runs
 * the looper once.
 */
package com.ixvoro.parttimejobapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvoro.bean.Resume;

import java.io.File;
import java.nio.file.Files;

import me.nereo.imagechoose.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResumeActivityTest {
    ResumeActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ResumeActivity.class).setup().get();
        Rows.idle();
    }

    /**
     * Name and age come from the arguments while email and phone are fixed, so the tests vary only
     * the name, age, sex and photo. The looper runs after the click, so the save callbacks and the
     * toast have happened on return.
     */
    void publish(String name, String age) {
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_age)).setText(age);
        ((EditText) activity.findViewById(R.id.edit_email)).setText("a@b.cn");
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        activity.findViewById(R.id.resume_release).performClick();
        Rows.idle();
    }

    @Test
    public void validFormSavesTheResumeAndGoesBackToTheStart() {
        // The saved resume is expected to carry this static as its user_id, the Integer 7.
        MainActivity.User_id = 7;
        // Choosing this option is expected to store resume_sex as "女".
        activity.findViewById(R.id.girl).performClick();
        publish("张三丰", "25岁");
        assertEquals("发布简历成功，祝您成功！！", ShadowToast.getTextOfLatestToast());
        // One query per field, so each assertion checks one field alone; exactly one row each,
        // because the tables start empty for every test.
        assertEquals(1, Rows.find("resume_phone", "13800000000", new Rows.Found<Resume>() {}).size());
        assertEquals(1, Rows.find("resume_name", "张三丰", new Rows.Found<Resume>() {}).size());
        assertEquals(1, Rows.find("resume_sex", "女", new Rows.Found<Resume>() {}).size());
        assertEquals(1, Rows.find("resume_age", "25岁", new Rows.Found<Resume>() {}).size());
        assertEquals(1, Rows.find("user_id", 7, new Rows.Found<Resume>() {}).size());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedPhotoIsUploadedAndItsUrlSaved() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(new File("src/main/res/drawable/xin01.png").toPath(), new File(pictures, "photo.png").toPath());
        activity.findViewById(R.id.resume_photo).performClick();
        // The photo button is expected to start the picker for a result; passing that same intent
        // to the picker keeps both sides on the same extras.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // The picker's content view is a bare ListView, the first child under
        // android.R.id.content, and row 0 is the single copied photo.
        ListView photos = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        photos.performItemClick(null, 0, 0);
        // Delivers the picker's RESULT_OK and its one-path list back to the resume screen, as the
        // system would after finish().
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        publish("张三丰", "25岁");
        // The upload copy is named with a time prefix and an underscore before the source name,
        // hence the match on the "_photo.png" suffix.
        File[] uploaded = activity.getFilesDir().listFiles((dir, name) -> name.endsWith("_photo.png"));
        assertEquals(1, uploaded.length);
        assertEquals(1, Rows.find("resume_icon", "file:" + uploaded[0].getAbsolutePath(), new Rows.Found<Resume>() {}).size());
    }

    @Test
    public void shortNameIsRefused() {
        // A two-character name is refused while the three-character one in the other tests is
        // accepted with the same other fields; the refusal shows as a toast and as no saved row.
        publish("张三", "25岁");
        assertEquals("不能为空哦，请尽量填写详细", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Rows.find("resume_phone", "13800000000", new Rows.Found<Resume>() {}).size());
    }
}
