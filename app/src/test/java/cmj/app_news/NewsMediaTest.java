/*
 * Checks in Robolectric that media items in the news tab and two router targets open the right
 * screens with the right content. The first test lays out MainActivity and waits for the news
 * fragment's pager to hold five pages. It then clicks a titled row on page 2 and on page 3, checks
 * which activity each click starts and the text it shows, and reopens the video screen by URI with
 * a JSON payload whose newsid must reach the comment list. The second test routes from a host
 * activity to the special topic and to the image viewer, whose pager takes its count and start
 * page from the bundle and the query.
 */
package cmj.app_news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cmj.app_news.ui.news.AltasActivity;
import cmj.app_news.ui.news.NewsFragment;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.app_news.ui.news.SpecialTopicActivity;
import cmj.app_news.ui.news.VideoDetailsActivity;

import com.alibaba.fastjson.JSON;
import com.evvovo.ui.MainActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Atlas details and video details (player stand-in) opened from their column pages, the special
 * topic (sqrb://news/NewsSpecialVC?id=) and the image viewer (sqrb://news/scanimage).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsMediaTest extends NewsTestBase {

    @Test
    public void atlasAndVideoFromTheirColumns() {
        MainActivity main = (MainActivity) laidOut(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewsFragment news = fragment(main, NewsFragment.class);
        ViewPager pager = news.getView().findViewById(R.id.viewpager);
        // Pages 2 and 3, used below, only exist once the adapter reports its five pages, so the
        // test waits for that before it moves the pager.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);

        pager.setCurrentItem(2);
        // shown returns null until page 2 has a laid-out row holding this title, so the click
        // below waits on it.
        waitUntil(() -> shown(pager, "城市马拉松赛场掠影") != null, () -> visibleTexts(laidOut(main).getWindow().getDecorView()));
        // shown is called again instead of reusing a value, because the wait's lambda cannot hand
        // its result back.
        shown(pager, "城市马拉松赛场掠影").performClick();
        Activity atlas = next(main);
        assertTrue(atlas instanceof AltasActivity);
        waitUntil(() -> shows(atlas, "清晨七点，两万名选手从市民广场出发。"), () -> texts(atlas));
        System.out.println("atlas shows " + texts(atlas));

        pager.setCurrentItem(3);
        waitUntil(() -> shown(pager, "航拍湿地公园春色") != null, () -> visibleTexts(laidOut(main).getWindow().getDecorView()));
        shown(pager, "航拍湿地公园春色").performClick();
        Activity video = next(main);
        assertTrue(video instanceof VideoDetailsActivity);
        waitUntil(() -> shows(video, "两分钟航拍，看遍湿地公园的春色。"), () -> texts(video));
        System.out.println("video shows " + texts(video));

        // Opened with a video id as well, the player waits for the details.
        Bundle item = new Bundle();
        // The data extra is a JSON string, and its newsid 1004 is the value the comment list below
        // must receive.
        item.putString("data", "{\"videoid\":\"1\",\"newsid\":\"1004\"}");
        UIRouter.getInstance().openUri(video, "sqrb://news/videodetails?videoid=1", item);
        Activity byId = next(video);
        waitUntil(() -> shows(byId, "两分钟航拍，看遍湿地公园的春色。"), () -> texts(byId));
        // its comment list is the item's
        byId.findViewById(R.id.mCommentsViewLayout).performClick();
        // String.valueOf lets the check pass whether newsid was put into the extras as a string or
        // as a number.
        assertEquals("1004", String.valueOf(nextIntent().getExtras().get("newsid")));
    }

    @Test
    public void specialTopicAndImageViewer() {
        Activity host = host();
        Activity special = route(host, "sqrb://news/NewsSpecialVC?id=1");
        assertTrue(special instanceof SpecialTopicActivity);
        waitUntil(() -> shows(special, "城市更新进行时") && shows(special, "老城区道路改造进入第二阶段"), () -> texts(special));
        System.out.println("special shows " + texts(special));

        Bundle images = new Bundle();
        // mPaths holds the image list as a JSON array string; two entries give the viewer's pager
        // a count of 2, and mPositon=1 in the query selects the second as the current item.
        images.putString("mPaths", JSON.toJSONString(new String[]{"http://api.newsapp.example/files/a1-1.jpg", "http://api.newsapp.example/files/a1-2.jpg"}));
        UIRouter.getInstance().openUri(host, "sqrb://news/scanimage?mPositon=1", images);
        Activity viewer = next(host);
        assertTrue(viewer instanceof ScanNewsImageActivity);
        ViewPager photos = findView(viewer.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
    }

    /** The row (a direct child of a list) in the pager's shown page that holds the text. */
    private static android.view.View shown(ViewPager pager, String text) {
        RecyclerView list = null;
        // Each pager child holds one page; a page's RecyclerView is kept when its visible texts
        // contain the title, and a later match replaces an earlier one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = findView(pager.getChildAt(i), RecyclerView.class);
            if (rv != null && visibleTexts(rv).contains(text)) list = rv;
        }
        if (list == null) return null;
        // Only the list's direct children are checked, so the returned view is the whole row
        // carrying the click handler, not an inner TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
