/*
 * Opens SearchDetailslActivity with a saved Invite as the "dsa" extra and checks each shown field.
 * The heart icon is then pressed twice: the first press should add a Save row for user 5 and
 * invite 21, and the second should remove it. Pressing apply should add a Myapply row and send a
 * request to a local PushServer, addressed to the channel of the job's owner, user 3.
 */
package com.ixvoro.parttimejobapp;

import static com.ixvoro.parttimejobapp.Rows.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixvoro.bean.Invite;
import com.ixvoro.bean.Save;
import com.ixvoro.fragment.IndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailslActivityTest {
    @Test
    public void showsTheJobAndItsHeartAndApplyWorkOnIt() throws Exception {
        // Static state set before the activity is built: the index fragment's invite id, the
        // signed-in user id and the signed-in switch.
        IndexFragment.invite_id = 0;
        MainActivity.User_id = 5;
        MainActivity.main_denglu_switch = true;
        Invite job = Rows.invite(21, 3, "导游", "河东区路", 2, "导游");
        Rows.save(job, Rows.user(3, "boss", "pw", "channel-boss"));
        PushServer push = new PushServer();
        // The activity's static base URL is pointed at the local PushServer before the activity is
        // built.
        SearchDetailslActivity.baseurl = push.baseUrl();
        SearchDetailslActivity details = Robolectric.buildActivity(SearchDetailslActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchDetailslActivity.class).putExtra("dsa", job)).setup().get();
        Rows.idle();
        assertEquals("导游", text(details, R.id.detailstitle));
        assertEquals("不限", text(details, R.id.detailssex));
        assertEquals("3人", text(details, R.id.detailsnum));
        // The invite's money "100" and unit "天" are expected joined as "100" + "元/" + "天".
        assertEquals("100元/天", text(details, R.id.detailsmoney));
        assertEquals("2026-12-20", text(details, R.id.detailsdate));
        assertEquals("138000021", text(details, R.id.detailsphone));
        assertEquals("公司地址21", text(details, R.id.detailscompyaddress));
        assertEquals("备注21", text(details, R.id.detailsbeizhu));

        details.findViewById(R.id.imageicon).performClick();
        Rows.idle();
        assertEquals(21, Rows.find("user_id", 5, new Rows.Found<Save>() {}).get(0).getInvite_id().intValue());
        details.findViewById(R.id.imageicon).performClick();
        Rows.idle();
        assertEquals(0, Rows.find("user_id", 5, new Rows.Found<Save>() {}).size());

        details.findViewById(R.id.baomingbut).performClick();
        Rows.idle();
        // Myapply keeps userid and invite_id as Strings, "5" and "21", unlike Save's Integer
        // user_id and invite_id.
        assertEquals("21", Rows.find("userid", "5", new Rows.Found<Myapply>() {}).get(0).getInvite_id());
        // The last request PushServer received should carry channel_id "channel-boss", the channel
        // saved for user 3, who posted invite 21.
        assertEquals("channel-boss", push.lastRequest(10000).get("channel_id"));
        push.stop();
    }
}
