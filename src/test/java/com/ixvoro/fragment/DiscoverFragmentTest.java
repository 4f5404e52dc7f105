/*
 * Robolectric tests of the job list hosted by MainActivity. Before each test, Rows saves twelve
 * jobs and two types, the activity starts, and Rows.run moves the clock far enough for the delayed
 * load to finish. Helpers open a filter dialog from its button, tap one of its rows, confirm with
 * OK, and read titles out of an adapter by building every row. The tests cover the first page of
 * ten and the more button, filters combining and clearing, the dialog's check logic, and leaving
 * before a load.
 */
package com.ixvoro.fragment;

import static com.ixvoro.parttimejobapp.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixvoro.bean.Classify;
import com.ixvoro.parttimejobapp.MainActivity;
import com.ixvoro.parttimejobapp.R;
import com.ixvoro.parttimejobapp.Rows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // A static keeps its value across tests in one process, so it is reset before each test.
        DiscoverFragment.limit = 0;
        // job i: 3 days when i is a multiple of 3, else 1; IT up to 6, else 礼仪; odd ones in 兰山区
        for (int i = 1; i <= 12; i++) {
            // Worked through: i = 6 gives 招聘6 at 河东区路6, 3 days, type IT. i = 7 gives 招聘7 at 兰山区路7,
            // 1 day, type 礼仪.
            Rows.save(Rows.invite(i, 1, "招聘" + i, (i % 2 == 0 ? "河东区路" : "兰山区路") + i, i % 3 == 0 ? 3 : 1,
                    i <= 6 ? "IT" : "礼仪"));
        }
        Rows.save(new Classify(1, "IT"), new Classify(2, "礼仪"));
        // setup drives create, start and resume. The rows appear only after the clock has moved
        // 5000 ms.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Rows.run(5000);
    }

    ListView list() {
        return (ListView) activity.findViewById(R.id.discoverlistview);
    }

    /**
     * Builds each row fresh with a null convertView, so it reads what the adapter would draw for
     * every position, not just the rows on screen.
     */
    List<String> titles(ListView listView, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            titles.add(text(listView.getAdapter().getView(i, null, listView), titleId));
        }
        return titles;
    }

    Dialog openFilter(int buttonId) {
        activity.findViewById(buttonId).performClick();
        Rows.run(100);
        return ShadowDialog.getLatestDialog();
    }

    View tapRow(Dialog dialog, int position) {
        ListView rows = (ListView) dialog.findViewById(R.id.dialoglistview);
        // The dialog redraws after the click, so the check box is read back from child 0 after the
        // run, which is the first visible row.
        rows.performItemClick(rows.getChildAt(position), position, position);
        Rows.run(100);
        return rows.getChildAt(0).findViewById(R.id.dialoglistviewcb);
    }

    /**
     * Position 0 in every filter is the 默认 row, which clears that filter.
     */
    void choose(int buttonId, int position) {
        Dialog dialog = openFilter(buttonId);
        tapRow(dialog, position);
        dialog.findViewById(R.id.dialogokbut).performClick();
        Rows.run(5000);
    }

    @Test
    public void startShowsSavedJobsAfterAutomaticRefresh() {
        // Ten of the twelve jobs show first. Row 1 is job 2: even so in 河东区, 2 not a multiple of 3
        // so 1天. The more button then adds the last two.
        assertEquals(10, list().getAdapter().getCount());
        View row = list().getAdapter().getView(1, null, list());
        assertEquals("招聘2", text(row, R.id.discoverlisttitle));
        assertEquals("河东区路2", text(row, R.id.discoverlistaddress));
        assertEquals("100元/天", text(row, R.id.discoverlistmoney));
        assertEquals("1天", text(row, R.id.discoverlistdays));
        activity.findViewById(R.id.more).performClick();
        Rows.run(5000);
        assertEquals(12, list().getAdapter().getCount());
    }

    @Test
    public void leavingBeforeTheDelayedLoadDoesNoHarm() {
        // Clicks more, then destroys the activity before the 5000 ms delay runs out. The test
        // passes if the late load throws nothing.
        activity.findViewById(R.id.more).performClick();
        Rows.run(1000);
        controller.pause().stop().destroy();
        Rows.run(5000);
    }

    @Test
    public void dayTypeAndAreaFiltersNarrowTheListAndDefaultClearsOne() {
        Dialog days = openFilter(R.id.discovertimebut);
        // The day rows are 默认 followed by each day count present, here 1 and 3.
        assertEquals(Arrays.asList("默认", "1", "3"), titles((ListView) days.findViewById(R.id.dialoglistview), R.id.dialoglisttitle));
        days.dismiss();
        // Day position 2 is 3, which keeps the multiples of 3: jobs 3, 6, 9 and 12.
        choose(R.id.discovertimebut, 2);
        assertEquals("3", ((Button) activity.findViewById(R.id.discovertimebut)).getText().toString());
        assertEquals(Arrays.asList("招聘3", "招聘6", "招聘9", "招聘12"), titles(list(), R.id.discoverlisttitle));
        // Type position 1 is IT, the jobs up to 6, which together with 3 days leaves 3 and 6.
        choose(R.id.discoverclassifybut, 1);
        assertEquals(Arrays.asList("招聘3", "招聘6"), titles(list(), R.id.discoverlisttitle));
        // 默认 clears only the day filter, so all six IT jobs come back.
        choose(R.id.discovertimebut, 0);
        assertEquals("默认", ((Button) activity.findViewById(R.id.discovertimebut)).getText().toString());
        assertEquals(Arrays.asList("招聘1", "招聘2", "招聘3", "招聘4", "招聘5", "招聘6"), titles(list(), R.id.discoverlisttitle));
        // Area position 1 is 兰山区, the odd jobs, so with IT it leaves 1, 3 and 5.
        choose(R.id.discoveraddressbut, 1);
        assertEquals("兰山区", ((Button) activity.findViewById(R.id.discoveraddressbut)).getText().toString());
        assertEquals(Arrays.asList("招聘1", "招聘3", "招聘5"), titles(list(), R.id.discoverlisttitle));
        // Loading more must keep both the area label and the filtered list.
        activity.findViewById(R.id.more).performClick();
        Rows.run(5000);
        assertEquals("兰山区", ((Button) activity.findViewById(R.id.discoveraddressbut)).getText().toString());
        assertEquals(Arrays.asList("招聘1", "招聘3", "招聘5"), titles(list(), R.id.discoverlisttitle));
    }

    @Test
    public void dialogRowsSwapWithDefaultAndCancelCloses() {
        Dialog areas = openFilter(R.id.discoveraddressbut);
        // The count is thirteen. The later scroll expects the first visible row to move past 0, so
        // not every row fits on screen at once.
        assertEquals(13, ((ListView) areas.findViewById(R.id.dialoglistview)).getAdapter().getCount());
        // The default row starts checked. Tapping row 2 unchecks it, and tapping row 2 again
        // checks it once more.
        assertTrue(((CheckBox) tapRow(areas, 0)).isChecked());
        assertFalse(((CheckBox) tapRow(areas, 2)).isChecked());
        assertTrue(((CheckBox) tapRow(areas, 2)).isChecked());
        ListView rows = (ListView) areas.findViewById(R.id.dialoglistview);
        rows.setSelection(8);
        Rows.run(100);
        int first = rows.getFirstVisiblePosition();
        assertTrue(first > 0);
        // Once the list is scrolled, child 0 is no longer position 0. Clicking it by its real
        // position must check the row drawn there.
        rows.performItemClick(rows.getChildAt(0), first, first);
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.dialoglistviewcb)).isChecked());
        // Cancel closes the dialog and leaves the button at its 选择区域 label.
        areas.findViewById(R.id.dialognobut).performClick();
        assertFalse(areas.isShowing());
        assertEquals("选择区域", ((Button) activity.findViewById(R.id.discoveraddressbut)).getText().toString());
    }
}
