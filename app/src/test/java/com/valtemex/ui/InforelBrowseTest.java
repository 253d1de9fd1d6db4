/*
 * Robolectric tests that drive the classified-info browsing screens through their routes and the
 * helpers of InforelTestBase. Each test opens a screen with open, waits with tickUntil for its
 * lists to fill, clicks views, and then follows either the next activity with startNext or the
 * next raw intent with nextStarted. The list test checks the class pager, paging from 15 to 19
 * rows, and a pull-to-refresh back to 15. The other tests check that a grid icon opens that
 * class's list, that search keeps its history and pages by the submitted query, and that details
 * dial, text, share and handle a missing post.
 */
package com.valtemex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valtemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cmj.baselibrary.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Browsing classified info: the list with its class grid, paging and refresh; a class's own list;
 * search with history; details with call, SMS, share and related posts.
 */
@RunWith(RobolectricTestRunner.class)
public class InforelBrowseTest extends InforelTestBase {

    @Test
    public void listShowsClassesPagesAndRefreshes() {
        InforelListActivity list = open("sqrb://inforel/inforellist", null);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // The first page holds 15 rows, and the rows only appear as the main looper is moved on,
        // so the test waits before going further.
        tickUntil(() -> count(rows) == 15);
        ViewPager classes = list.findViewById(R.id.viewPager);
        // The class pager gets its adapter only after the classes load, so reading its texts
        // earlier would see an empty grid.
        tickUntil(() -> classes.getAdapter() != null);
        List<String> grid = visibleTexts(classes);
        assertTrue(grid.toString(), grid.containsAll(List.of("二手物品", "房屋出租", "招聘求职")));
        // newest first, 15 a page: the second page holds the other four of the 19 shown posts
        assertTrue(texts(list).contains("招聘求职|高新区"));
        // Laying the list out at its last row makes the adapter ask for page 2, which brings the
        // 15 rows up to 19.
        scrollToEnd(rows);
        tickUntil(() -> count(rows) == 19);
        rows.scrollToPosition(0);
        // The pull is sent only once the list reports it can't scroll further up, so the gesture
        // starts from the top.
        tickUntil(() -> !rows.canScrollVertically(-1));
        pullDown(list.findViewById(R.id.mRefreshLayout));
        // A refresh reloads page 1 only, so the count drops from 19 back to 15.
        tickUntil(() -> count(rows) == 15);
    }

    @Test
    public void classIconOpensThatClassesPosts() {
        InforelListActivity list = open("sqrb://inforel/inforellist", null);
        ViewPager classes = list.findViewById(R.id.viewPager);
        tickUntil(() -> classes.getAdapter() != null);
        // The pager's first child is the first grid page, and child 1 on it is the second class
        // icon, which the title check below expects to be 房屋出租.
        ViewGroup grid = (ViewGroup) classes.getChildAt(0);
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        InforelClassListActivity classList = startNext();
        RecyclerView rows = classList.findViewById(R.id.mRecyclerView);
        tickUntil(() -> count(rows) == 1);
        assertEquals("房屋出租", ((TextView) classList.findViewById(R.id.title)).getText().toString());
        assertTrue(texts(classList).contains("老城区两室一厅出租"));
    }

    @Test
    public void searchFindsPostsAndKeepsHistory() {
        InforelListActivity list = open("sqrb://inforel/inforellist", null);
        list.findViewById(R.id.searchLayout).performClick();
        InforelSearchActivity search = startNext();
        // The placeholder shows because storedState removed search_history before the test.
        assertTrue(texts(search).contains("暂无搜索历史"));
        TextView box = search.findViewById(R.id.search);
        box.setText("电脑");
        // The IME search action submits the typed query, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.mRecyclerView);
        tickUntil(() -> count(rows) == 2);
        assertTrue(texts(search).containsAll(List.of("台式电脑主机", "平板电脑")));
        // The query is saved under search_history with a comma after it.
        assertTrue(SPUtils.getInstance().getString("search_history").startsWith("电脑,"));

        // a later search screen offers the history; a tap searches it again
        search.finish();
        // The list activity is still alive, so its search layout can be clicked again to open a
        // fresh search screen.
        list.findViewById(R.id.searchLayout).performClick();
        InforelSearchActivity again = startNext();
        android.widget.ListView history = again.findViewById(R.id.mListView);
        // One search was made, so the history holds one entry.
        assertEquals(1, history.getAdapter().getCount());
        // Tapping the only entry runs the same search again and gives the same 2 rows.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        RecyclerView againRows = again.findViewById(R.id.mRecyclerView);
        tickUntil(() -> count(againRows) == 2);

        // a later page belongs to the search made, not to text typed in the box since
        again.finish();
        list.findViewById(R.id.searchLayout).performClick();
        InforelSearchActivity third = startNext();
        RecyclerView thirdRows = third.findViewById(R.id.mRecyclerView);
        box = third.findViewById(R.id.search);
        box.setText("电话");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 电话 matches more than a page of posts, so the second page below has something to load.
        tickUntil(() -> count(thirdRows) == 15);
        // The box is changed without submitting, so the page-2 load reaching 19 shows that paging
        // uses the submitted 电话.
        box.setText("电脑");
        scrollToEnd(thirdRows);
        tickUntil(() -> count(thirdRows) == 19);
    }

    @Test
    public void detailsShowThePostCallSmsShareAndRelated() {
        Bundle bundle = new Bundle();
        bundle.putInt("inforelId", 1);
        InforelDetailsActivity details = open("sqrb://inforel/inforeldetails", bundle);
        tickUntil(() -> texts(details).contains("九成新手机转让"));
        List<String> shown = texts(details);
        // The checked texts include the price, the poster with (商家), the masked phone with its
        // area, the area and class pair, the view count, and 19条.
        assertTrue(shown.toString(), shown.containsAll(List.of("800", "城市读者  (商家)", "139****0001—老城区", "老城区—二手物品", "浏览 4", "19条")));
        RecyclerView related = details.findViewById(R.id.mRecyclerView);
        // The related posts also page at 15 rows.
        tickUntil(() -> count(related) == 15);

        details.findViewById(R.id.callPhone).performClick();
        // nextStarted returns the raw intent without building an activity, because the dialer is
        // outside the app.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial uses the full number, while the screen shows it masked.
        assertEquals("tel:13900000001", dial.getDataString());
        details.findViewById(R.id.message).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
        // share opens the share sheet (the share service itself answers cancelled)
        View share = details.findViewById(R.id.mTopHeadView).findViewById(R.id.mRightImageView);
        share.performClick();
        // The share sheet is found as a fragment tagged with the activity's local class name, so
        // the wait ends once it has been added.
        tickUntil(() -> details.getFragmentManager().findFragmentByTag(details.getLocalClassName()) != null);

        // a post that is gone: its buttons do nothing
        bundle.putInt("inforelId", 999);
        // The same bundle is reused with its id changed to 999.
        InforelDetailsActivity gone = open("sqrb://inforel/inforeldetails", bundle);
        tickUntil(() -> "信息不存在".equals(latestToast()));
        gone.findViewById(R.id.mTopHeadView).findViewById(R.id.mRightImageView).performClick();
        gone.findViewById(R.id.callPhone).performClick();
        assertEquals(null, gone.getFragmentManager().findFragmentByTag(gone.getLocalClassName()));
        // A null here also needs the dial and SMS intents above to have been taken already,
        // because nextStarted reads the next intent from anywhere in the app.
        assertEquals(null, nextStarted());
    }
}
