/*
 * Checks the square tab of MainActivity under Robolectric. Clicking the second tab button must add
 * a SquareFindFragment tagged tab1. Its header must show a banner, a ranking and columns, and
 * offer a services grid and four shortcuts, with the post feed below. Sections load from the
 * backend, so texts are checked with settleShows and counts with waitFor.
 */
package com.daltaria.square;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.daltaria.BackendTestBase;
import com.daltaria.MainActivity;
import com.daltaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The square tab of MainActivity, on the stand-in's records (data.json). */
@RunWith(RobolectricTestRunner.class)
public class SquareTabTest extends BackendTestBase {

    @Test
    public void tabShowsBannerRankingColumnsServicesFeedAndShortcuts() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // The fragment is added after the click, so the test waits for the tab1 tag before reading
        // it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab1");
        assertEquals(SquareFindFragment.class, tab.getClass());
        View root = tab.getView();
        // banner (news at place 106), ranking (place 107), columns (under column 2)
        settleShows(root, "城市服务大厅上线", "热帖：晒晒你家附近的早餐店", "数字报");
        // services: the first 7 enabled plugs and the "more" cell, which opens all services
        GridView services = root.findViewById(R.id.serviceGridView);
        assertEquals(8, services.getAdapter().getCount());
        // getView(7) builds the eighth cell directly, and clicking it starts
        // SquareServiceActivity.
        services.getAdapter().getView(7, null, services).performClick();
        assertEquals(SquareServiceActivity.class.getName(), started(main).getComponent().getClassName());
        SquareServiceActivity all = open(SquareServiceActivity.class, new Intent());
        GridView allGrid = all.findViewById(R.id.serviceGridView);
        // The full services screen lists seven entries.
        waitFor(() -> allGrid.getAdapter().getCount() == 7);

        // the shortcuts
        int[] shortcuts = {R.id.show, R.id.active, R.id.layout_baoliao, R.id.live};
        Class<?>[] screens = {SquareShowActivity.class, SquareActiveListActivity.class, ActivityMoveDiscloseList.class,
                SquareLivelistActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            root.findViewById(shortcuts[i]).performClick();
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
        // the post feed under the header
        RecyclerView feed = root.findViewById(R.id.recyclerview);
        // The feed must count at least three items. Scrolling to the last one lays it out, so its
        // text can be found.
        waitFor(() -> feed.getAdapter().getItemCount() >= 3);
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        settleShows(root, "周末带孩子去了新图书馆");
    }
}
