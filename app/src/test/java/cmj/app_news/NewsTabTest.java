/*
 * Checks the news tab inside MainActivity. The first test waits for the five columns and checks
 * each page's fragment class against its column type. It then edits the channels in
 * ChannelTagActivity, built by hand from the intent the editor button started, and feeds result
 * code 4099 back to main. The pager must then drop to four pages, and the reader button's intent
 * is checked last. The second test scrolls the first news list to find its inline ad once and
 * pages until the end marker. It then sends a pull-down as raw touch events and expects the list
 * back at its ten-row first page.
 */
package cmj.app_news;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.ui.live.LiveListFragment;
import cmj.app_news.ui.news.AtlasListFragment;
import cmj.app_news.ui.news.ChannelTagActivity;
import cmj.app_news.ui.news.NewsFragment;
import cmj.app_news.ui.news.NewsListFragment;
import cmj.app_news.ui.news.VideoListFragment;
import cmj.baselibrary.util.SPUtils;

import com.evvovo.ui.MainActivity;
import com.zhl.channeltagview.view.ChannelTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab: column tabs by column type, channel editing (the order is kept and reloaded), the
 * reader buttons; a news list's inline ad, paging and refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends NewsTestBase {

    @Test
    public void columnsByTypeChannelEditingAndReader() {
        // laidOut measures the window at 1080 by 1920 so the fragment's views have real sizes
        // before any answer arrives.
        MainActivity main = (MainActivity) laidOut(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewsFragment news = fragment(main, NewsFragment.class);
        // while the columns load, the loading layout stands in for the pager's layout
        waitUntil(() -> news.getView().findViewById(R.id.viewpager) != null);
        ViewPager pager = news.getView().findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        System.out.println("news tab shows " + visibleTexts(news.getView()));
        assertTrue(visibleTexts(news.getView()).containsAll(java.util.Arrays.asList("推荐", "本地", "图集", "视频", "直播")));
        // getItem is called directly, so the checks are on the fragment class each column maps to,
        // not on which pages are attached.
        android.support.v4.app.FragmentStatePagerAdapter pages = (android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof NewsListFragment);
        assertTrue(pages.getItem(2) instanceof AtlasListFragment);
        assertTrue(pages.getItem(3) instanceof VideoListFragment);
        assertTrue(pages.getItem(4) instanceof LiveListFragment);

        // channel editing: drop 图集, the new order is kept and the tabs reload from it
        news.getView().findViewById(R.id.mNewsTypeEditor).performClick();
        // The editor is built with Robolectric from the started intent instead of being launched,
        // so its result code can be read from its shadow.
        Intent edit = nextIntent();
        assertEquals(ChannelTagActivity.class.getName(), edit.getComponent().getClassName());
        Activity tags = laidOut(Robolectric.buildActivity(ChannelTagActivity.class, edit).setup().get());
        ChannelTagView tagView = tags.findViewById(R.id.mChannelTagView);
        waitUntil(() -> visibleTexts(tagView).contains("图集"));
        View done = tags.findViewById(cmj.baselibrary.R.id.mRightTextView);
        // The first tap on the right text view shows each tag with a × before its name, which the
        // wait below depends on; the second tap, after removing 图集, finishes the editor.
        done.performClick();
        waitUntil(() -> visibleTexts(tagView).contains("× 图集"));
        find(tagView, "× 图集").performClick();
        done.performClick();
        assertTrue(tags.isFinishing());
        assertEquals(4099, shadowOf(tags).getResultCode());
        // The new order is already saved under the channeledit preference before main is told
        // about it.
        assertFalse(SPUtils.getInstance().getString("channeledit").contains("图集"));
        // receiveResult hands the editor's result to main, which reloads the tabs from the saved
        // order: five columns less 图集 leaves four.
        shadowOf(main).receiveResult(edit, 4099, null);
        waitUntil(() -> pager.getAdapter().getCount() == 4);
        assertFalse(visibleTexts(news.getView()).contains("图集"));

        // the reader buttons open the web screen on the reader's page
        news.getView().findViewById(R.id.mReadPagerButton).performClick();
        Intent reader = nextIntent();
        // The web screen receives the address to load in the message string extra.
        assertTrue(reader.getStringExtra("message").contains("http://reader.example:8080/h5/home/"));
    }

    @Test
    public void newsListShowsItsInlineAdPagesToTheEndAndRefreshes() {
        MainActivity main = (MainActivity) laidOut(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewsFragment news = fragment(main, NewsFragment.class);
        waitUntil(() -> visibleTexts(news.getView()).contains("城市新图书馆正式开馆"), () -> texts(main));
        RecyclerView rows = news.getView().findViewById(R.id.viewpager).findViewById(R.id.mRecyclerView);
        NewsListAdapter adapter = (NewsListAdapter) rows.getAdapter();
        // the ad (cutnum 0) sits on the third row, once, however often that row is bound again
        waitUntil(() -> scrolled(rows).contains("春季书展"), () -> visibleTexts(rows));
        // frequency counts visible copies, so an ad inserted again on a rebind would give 2 and
        // fail.
        assertEquals(1, Collections.frequency(visibleTexts(rows), "春季书展"));
        // the load-more row asks for page 2 (one row), then marks the end
        waitUntil(() -> scrolled(rows).contains("没有更多了"), () -> visibleTexts(rows));
        assertTrue(visibleTexts(rows).contains("本周末气温回升天气晴好"));
        // The ten rows of page 1 plus the single row of page 2 give 11.
        assertEquals(11, adapter.getData().size());

        // pulled down at the top, the list starts again from its first page
        rows.scrollToPosition(0);
        // The idle lets the scroll to the top settle, so the gesture below starts with the list at
        // its top.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        View refresh = (View) rows.getParent();
        long t = SystemClock.uptimeMillis();
        // A down, two moves and an up, all at x 500, drag from y 300 to 900 within 30 ms on the
        // list's parent, which handles the pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 360, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, 900, 0));
        // The refresh replaces the data with page 1, so the size goes back from 11 to 10.
        waitUntil(() -> adapter.getData().size() == 10, () -> adapter.getData().size());
    }

    /**
     * Scrolls the list a little and lets the clock move on, so the frames a phone draws run: the list
     * lays out rows rebound after an update (the ad) and binds the load-more row, which asks for the
     * next page. Laying the window out by hand without moving the clock leaves those updates pending.
     */
    private static List<String> scrolled(RecyclerView rows) {
        // It moves 300 pixels per call; callers poll it inside waitUntil, so the list advances one
        // step on each poll until the text appears.
        rows.scrollBy(0, 300);
        // 50 ms of main-looper time lets the posted layout and bind callbacks run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return visibleTexts(rows);
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the argument,
        // so 图集 alone does not match × 图集.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
