/*
 * Checks paging in one news column of the news tab. The list loads a full first page; a scroll to
 * the end loads the short page after it; once a short page has arrived, a further scroll loads
 * nothing and shows the no-more footer. The column's fragment is found by its mobilecolumnid among
 * the news tab's child fragments, not by its position.
 */
package com.daltaria.news;

import android.support.v4.app.Fragment;

import com.daltaria.BackendTestBase;
import com.daltaria.MainActivity;
import com.daltaria.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A column's news list loads its next page when it is scrolled to the end (the 本地 column holds 23 news). */
@RunWith(RobolectricTestRunner.class)
public class NewsListPagingTest extends BackendTestBase {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("tab0");
        SlidingTabLayout tabs = news.getView().findViewById(R.id.tabLayout);
        waitFor(() -> findText(tabs, "本地") != null);
        findText(tabs, "本地").performClick();
        NewsListFragment local = null;
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            // Only the fragment whose bean has mobilecolumnid 3 is the one the 本地 tab shows; if
            // none matches, local stays null and the next line throws.
            if (f instanceof NewsListFragment && ((NewsListFragment) f).bean.mobilecolumnid == 3) local = (NewsListFragment) f;
        }
        XRecyclerView list = local.getView().findViewById(R.id.recyclerview);
        waitFor(() -> findText(list, "老城区道路改造进入第二阶段") != null, list);
        // Later counts are compared to this one, so any header or footer rows the list adds cancel
        // out.
        int firstPage = list.getLayoutManager().getItemCount();

        // page 1 holds pageSize 20 rows; scrolling to the end asks for pageIndex 2: the three oldest news only
        swipeToEnd(list);
        // 23 news at 20 per page leave 3 for the second page, so the count grows by exactly 3.
        waitFor(() -> list.getLayoutManager().getItemCount() == firstPage + 3, list);
        swipeToEnd(list);
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.List.of("社区便民维修点上门服务", "中学生科技节在市科技馆开幕", "城区新增五处口袋公园")));
        // a short page was the last: the next scroll to the end asks for nothing more
        waitFor(() -> findText(list, "没有更多了") != null, list);
        // The count is still the first page plus 3 after the last scroll, so no third page was
        // added.
        assertEquals(firstPage + 3, list.getLayoutManager().getItemCount());
    }
}
