/*
 * Robolectric tests of the job details screen opened by tapping a job-list row. Setup saves two
 * jobs and the user with user_id 3, starts a local PushServer and points DetailsActivity.baseurl
 * at it, then loads the list. Helpers fake login through MainActivity's statics, build the details
 * screen from the intent the tap started, and tap a view and then idle. The tests cover the shown
 * fields and closing, the favourite heart, applying with a signed push, and the logged-out paths.
 */
package com.ixvoro.parttimejobapp;

import static com.ixvoro.parttimejobapp.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;

import com.ixvoro.bean.Save;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    MainActivity main;
    PushServer push;

    @Before
    public void start() throws Exception {
        MainActivity.User_id = -1;
        MainActivity.main_denglu_switch = false;
        // The apply test expects the push for job 11 to reach channel-boss, the channel of the
        // user with user_id 3 saved here.
        Rows.save(Rows.invite(11, 3, "服务员", "兰山区路1", 3, "服务员"), Rows.invite(12, 3, "家教", "河东区路2", 5, "IT"),
                Rows.user(3, "boss", "pw", "channel-boss"));
        push = new PushServer();
        // baseurl is static and is set before any details screen opens, so every push goes to the
        // local server.
        DetailsActivity.baseurl = push.baseUrl();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Rows.run(5000);
    }

    @After
    public void stop() {
        push.stop();
    }

    /** Taps the job list's row, as a user does, and opens the screen that the tap starts. */
    DetailsActivity open(int position) {
        ((ListView) main.findViewById(R.id.discoverlistview)).performItemClick(null, position, position);
        // Builds the screen from the intent MainActivity recorded as started, so it gets exactly
        // what the list tap put there.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Rows.idle();
        return details;
    }

    /**
     * Skips LoginActivity and writes the statics directly.
     */
    void login(int userId) {
        MainActivity.User_id = userId;
        MainActivity.main_denglu_switch = true;
    }

    void tap(DetailsActivity details, int id) {
        details.findViewById(id).performClick();
        Rows.idle();
    }

    @Test
    public void tappedRowShowsItsJobAndCloses() {
        // Position 1 is job 12.
        DetailsActivity details = open(1);
        assertEquals("家教", text(details, R.id.detailstitle));
        assertEquals("河东区路2", text(details, R.id.detailsaddress));
        assertEquals("3", text(details, R.id.detailsnum));
        assertEquals("100元/天", text(details, R.id.detailsmoney));
        assertEquals("2026-12-20", text(details, R.id.detailsdate));
        assertEquals("138000012", text(details, R.id.detailsphone));
        assertEquals("备注12", text(details, R.id.detailsbeizhu));
        // Both the toolbar back button and the back key must finish the screen.
        tap(details, R.id.toolbarback);
        assertTrue(details.isFinishing());
        details = open(1);
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(details.isFinishing());
    }

    @Test
    public void heartSavesAndDeletesTheFavouriteAndReopenedJobKeepsIt() {
        login(5);
        DetailsActivity details = open(1);
        // The first tap saves a Save for user 5 with type 收藏 and invite 12. The second tap deletes
        // it, leaving none.
        tap(details, R.id.details_shoucang);
        assertEquals("已添加收藏！", ShadowToast.getTextOfLatestToast());
        Save save = Rows.find("user_id", 5, new Rows.Found<Save>() {}).get(0);
        assertEquals("收藏", save.getUser_type());
        assertEquals(12, save.getInvite_id().intValue());
        tap(details, R.id.details_shoucang);
        assertEquals("取消收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Rows.find("user_id", 5, new Rows.Found<Save>() {}).size());

        // Saved again, then reopened: the heart starts as xin01, and one tap deletes the existing
        // mark, so the reopened screen must find the saved row.
        tap(details, R.id.details_shoucang);
        details = open(1);
        assertEquals(R.drawable.xin01, shadowOf(details.findViewById(R.id.details_shoucang).getBackground()).getCreatedFromResId());
        tap(details, R.id.details_shoucang);
        assertEquals("取消收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Rows.find("user_id", 5, new Rows.Found<Save>() {}).size());
    }

    @Test
    public void applySavesTheApplicationAndSignsAPushToTheRecruiter() throws Exception {
        login(5);
        DetailsActivity details = open(0);
        tap(details, R.id.detailsbut);
        assertEquals("您已报名成功，请等待通知!", ShadowToast.getTextOfLatestToast());
        assertEquals("11", Rows.find("userid", "5", new Rows.Found<Myapply>() {}).get(0).getInvite_id());

        // Waits up to 10000 ms for the push request and copies its fields into a TreeMap, which
        // sorts them by name.
        Map<String, String> request = new TreeMap<>(push.lastRequest(10000));
        assertEquals("channel-boss", request.get("channel_id"));
        assertTrue(request.get("msg").contains("\"qid\":\"5\""));
        // The expected signature is POST, the URL and path, each remaining field as key=value in
        // name order, and then the key text. The whole text is URL-encoded, hashed with MD5 and
        // printed as 32 hex digits, where %032x restores any leading zeros that BigInteger drops.
        String sign = request.remove("sign");
        StringBuilder signed = new StringBuilder("POST" + push.baseUrl() + "push/single_device");
        for (Map.Entry<String, String> field : request.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue());
        }
        signed.append("YOUR_BAIDU_PUSH_SECRET_KEY");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(URLEncoder.encode(signed.toString(), "UTF-8").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);

        // Applying a second time is refused with a toast.
        tap(details, R.id.detailsbut);
        assertEquals("你已发送，请不要重复发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutApplyOpensLoginAndLoggedOutHeartSavesNothing() {
        DetailsActivity details = open(0);
        // Logged out, apply toasts and starts LoginActivity.
        tap(details, R.id.detailsbut);
        assertEquals("你还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        tap(details, R.id.details_shoucang);
        assertEquals("未登录不可收藏！", ShadowToast.getTextOfLatestToast());
        // No Save row with user_id -1 exists, so the logged-out tap wrote nothing.
        assertEquals(0, Rows.find("user_id", -1, new Rows.Found<Save>() {}).size());
    }
}
