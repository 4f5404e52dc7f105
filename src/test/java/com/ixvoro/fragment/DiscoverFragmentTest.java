package com.ixvoro.fragment;

import static com.ixvoro.parttimejobapp.Rows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.ixvoro.parttimejobapp.MainActivity;
import com.ixvoro.parttimejobapp.R;
import com.ixvoro.parttimejobapp.Rows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    MainActivity activity;

    @Before
    public void start() {
        DiscoverFragment.limit = 0;
        for (int i = 1; i <= 12; i++) {
            Rows.save(Rows.invite(i, 1, "招聘" + i, "兰山区路" + i, i, "IT"));
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Rows.run(5000);
    }

    ListView list() {
        return (ListView) activity.findViewById(R.id.discoverlistview);
    }

    @Test
    public void startShowsSavedJobsAfterAutomaticRefresh() {
        assertEquals(10, list().getAdapter().getCount());
        View row = list().getAdapter().getView(1, null, list());
        assertEquals("招聘2", text(row, R.id.discoverlisttitle));
        assertEquals("兰山区路2", text(row, R.id.discoverlistaddress));
        assertEquals("100元/天", text(row, R.id.discoverlistmoney));
        assertEquals("2天", text(row, R.id.discoverlistdays));
    }
}
