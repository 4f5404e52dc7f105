/*
 * A manual run rather than a check: it asserts nothing and only prints the three filter buttons'
 * labels, the row count and each job title in the list.
 */
package com.ixvoro.parttimejobapp;

import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (mvn -B test -Dtest=StartApp): launches MainActivity, lets the
 * job list's automatic refresh run, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five seconds of looper time rather than idle(), so the list's self-reposting refresh can
        // end (see Rows.run).
        Rows.run(5000);
        for (int id : new int[] {R.id.discovertimebut, R.id.discoverclassifybut, R.id.discoveraddressbut}) {
            System.out.println("[" + ((Button) activity.findViewById(id)).getText() + "]");
        }
        ListView list = (ListView) activity.findViewById(R.id.discoverlistview);
        // The adapter may still be unset when no rows have arrived, so a null adapter counts as
        // zero rows.
        int rows = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        System.out.println("job list: " + rows + " rows");
        for (int i = 0; i < rows; i++) {
            System.out.println(Rows.text(list.getAdapter().getView(i, null, list), R.id.discoverlisttitle));
        }
    }
}
