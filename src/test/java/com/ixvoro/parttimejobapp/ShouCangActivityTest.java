/*
 * Saves three jobs and three Save rows, two for user 5 (invites 43 and 41) and one for user 6
 * (invite 42). It then checks that ShouCangActivity, with user 5 signed in, lists only user 5's
 * two favourites.
 */
package com.ixvoro.parttimejobapp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.ixvoro.bean.Save;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShouCangActivityTest {
    @Test
    public void listsTheJobsThatTheUserFavourited() {
        MainActivity.User_id = 5;
        MainActivity.main_denglu_switch = true;
        Rows.save(Rows.invite(41, 3, "礼仪", "兰山区", 1, "礼仪"), Rows.invite(42, 3, "导游", "罗庄区", 2, "导游"),
                Rows.invite(43, 3, "钟点工", "河东区", 3, "钟点工"),
                new Save(null, null, 5, "收藏", 43), new Save(null, null, 6, "收藏", 42), new Save(null, null, 5, "收藏", 41));
        ShouCangActivity activity = Robolectric.buildActivity(ShouCangActivity.class).setup().get();
        Rows.idle();
        ListView list = (ListView) activity.findViewById(R.id.shoucang_list);
        // Position 0 is expected to be invite 41 and position 1 invite 43, the reverse of the
        // order in which their Save rows were saved.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("礼仪", Rows.text(list.getAdapter().getView(0, null, list), R.id.discoverlisttitle));
        assertEquals("钟点工", Rows.text(list.getAdapter().getView(1, null, list), R.id.discoverlisttitle));
    }
}
