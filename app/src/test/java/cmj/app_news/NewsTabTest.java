package cmj.app_news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab: column tabs by column type, channel editing (the order is kept and reloaded), the
 * reader buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends NewsTestBase {

    @Test
    public void columnsByTypeChannelEditingAndReader() {
        MainActivity main = (MainActivity) laidOut(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewsFragment news = newsFragment(main);
        ViewPager pager = news.getView().findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        System.out.println("news tab shows " + visibleTexts(news.getView()));
        assertTrue(visibleTexts(news.getView()).containsAll(java.util.Arrays.asList("推荐", "本地", "图集", "视频", "直播")));
        android.support.v4.app.FragmentStatePagerAdapter pages = (android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof NewsListFragment);
        assertTrue(pages.getItem(2) instanceof AtlasListFragment);
        assertTrue(pages.getItem(3) instanceof VideoListFragment);
        assertTrue(pages.getItem(4) instanceof LiveListFragment);

        // channel editing: drop 图集, the new order is kept and the tabs reload from it
        news.getView().findViewById(R.id.mNewsTypeEditor).performClick();
        Intent edit = nextIntent();
        assertEquals(ChannelTagActivity.class.getName(), edit.getComponent().getClassName());
        Activity tags = laidOut(Robolectric.buildActivity(ChannelTagActivity.class, edit).setup().get());
        ChannelTagView tagView = tags.findViewById(R.id.mChannelTagView);
        waitUntil(() -> visibleTexts(tagView).contains("图集"));
        View done = tags.findViewById(cmj.baselibrary.R.id.mRightTextView);
        done.performClick();
        waitUntil(() -> visibleTexts(tagView).contains("× 图集"));
        find(tagView, "× 图集").performClick();
        done.performClick();
        assertTrue(tags.isFinishing());
        assertEquals(4099, shadowOf(tags).getResultCode());
        assertFalse(SPUtils.getInstance().getString("channeledit").contains("图集"));
        shadowOf(main).receiveResult(edit, 4099, null);
        waitUntil(() -> pager.getAdapter().getCount() == 4);
        assertFalse(visibleTexts(news.getView()).contains("图集"));

        // the reader buttons open the web screen on the reader's page
        news.getView().findViewById(R.id.mReadPagerButton).performClick();
        Intent reader = nextIntent();
        assertTrue(reader.getStringExtra("message").contains("http://reader.example:8080/h5/home/"));
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static NewsFragment newsFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment) {
                return (NewsFragment) fragment;
            }
        }
        throw new AssertionError("no NewsFragment");
    }
}
