/*
 * Saves a _User with every profile field set and opens UserResumeActivity with its "user_id"
 * extra. The tests check the shown text, the avatar, the call intent and the her/him button label,
 * which follows user_sex. A last test passes no extra and expects an empty name. The avatar URL is
 * file: plus the absolute path of an app drawable.
 */
package com.ixvoro.parttimejobapp;

import static com.ixvoro.parttimejobapp.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.ixvoro.bean._User;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserResumeActivityTest {
    /**
     * Saves the user and only then builds the activity, running the looper so that the posted
     * query answer is shown; only the id and sex vary between callers.
     */
    UserResumeActivity open(int userId, String sex) {
        _User user = Rows.user(userId, "小红", "pw", "ch");
        user.setUser_sex(sex);
        user.setUser_age(22);
        user.setUser_qq("10001");
        user.setEmail("xh@qq.com");
        user.setMobilePhoneNumber("13900000000");
        user.setUser_address("兰山区");
        user.setUser_jieshao("认真负责");
        user.setUser_image("file:" + new File("src/main/res/drawable/xin01.png").getAbsolutePath());
        Rows.save(user);
        UserResumeActivity activity = Robolectric.buildActivity(UserResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserResumeActivity.class).putExtra("user_id", userId)).setup().get();
        Rows.idle();
        return activity;
    }

    @Test
    public void showsTheProfileAndAvatarAndDialsThePhone() throws Exception {
        UserResumeActivity activity = open(9, "女");
        assertEquals("小红", text(activity, R.id.username));
        assertEquals("女", text(activity, R.id.usersex));
        assertEquals("22", text(activity, R.id.userage));
        assertEquals("10001", text(activity, R.id.userqq));
        assertEquals("xh@qq.com", text(activity, R.id.useremail));
        assertEquals("13900000000", text(activity, R.id.userphome));
        assertEquals("兰山区", text(activity, R.id.useraddress));
        assertEquals("认真负责", text(activity, R.id.userbeizhu));
        assertEquals("联系她", text(activity, R.id.detailsbut));
        ImageView avatar = (ImageView) activity.findViewById(R.id.detailsicon);
        // The avatar may be set from another thread, so each pass sleeps 20 ms of real time and
        // then runs 50 ms of looper time. At most 100 passes are made, about 2 s of real waiting,
        // before the assertion decides.
        for (int i = 0; i < 100 && avatar.getDrawable() == null; i++) {
            Thread.sleep(20);
            Rows.run(50);
        }
        assertNotNull(avatar.getDrawable());
        activity.findViewById(R.id.detailsbut).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());
    }

    @Test
    public void manIsContactedAsHim() {
        assertEquals("联系他", text(open(10, "男"), R.id.detailsbut));
    }

    @Test
    public void missingUserLeavesTheProfileEmpty() {
        // With no "user_id" extra the activity is expected to start without failing and leave the
        // name empty.
        UserResumeActivity activity = Robolectric.buildActivity(UserResumeActivity.class).setup().get();
        Rows.idle();
        assertEquals("", text(activity, R.id.username));
    }
}
