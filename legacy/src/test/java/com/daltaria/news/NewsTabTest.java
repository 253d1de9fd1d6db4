/*
 * Exercises the news tab of MainActivity and the screens it launches, each test building
 * activities with Robolectric and polling the view tree through findText and texts until
 * asynchronous loads show the expected text. A tap that starts a screen is checked through the
 * shadow's next started Intent, and that Intent is often passed to buildActivity to go one screen
 * deeper. Some checks read back what an action stored: the column choice through DataBaseHelper,
 * collections and likes by reopening the details screen, comments by refreshing the list.
 * setReader signs a reader in locally, tapCell lays out popup content by hand, and save renders
 * screens to PNG files under target, which the native graphics mode makes real pixels.
 */
package com.daltaria.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaria.BackendTestBase;
import com.daltaria.MainActivity;
import com.daltaria.R;
import com.daltaria.db.DataBaseHelper;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.App;
import com.daltaria.square.ReaderWebviewActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab of MainActivity and the screens it opens, with the backend stand-in answering from data.json and
 * what the calls stored: column tabs and the "+" popup, the e-paper page; a column's list and its row targets;
 * news details; discussions; picture, video and live columns; search; rewards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTabTest extends BackendTestBase {

    @Test
    public void columnTabsPopupAndEpaper() throws Exception {
        // setup() runs create, start and resume and makes the window visible; the news fragment is
        // found under the tag tab0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("tab0");
        SlidingTabLayout tabs = news.getView().findViewById(R.id.tabLayout);
        // Columns arrive asynchronously, so the titles are compared only once the tab strip has
        // any.
        waitFor(() -> texts(tabs).size() > 0);
        assertEquals(List.of("推荐", "本地", "图集", "视频直击"), texts(tabs));
        save(main.getWindow().getDecorView(), new File("target/legacy-news-tabs.png"));

        // "+": the column popup; a tap on a column of the lower grid adds it, closing the popup updates the tabs
        news.getView().findViewById(R.id.add).performClick();
        // The popup opened by the add button is the latest one the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View grid = popup.getContentView();
        tapCell(grid, "直播");
        // reorder: in edit mode a tap moves 推荐 down to the other columns, a second tap puts it back last
        tapCell(grid, "编辑");
        tapCell(grid, "推荐");
        // After 直播 joined the upper group and 推荐 was moved down, the upper group holds four
        // columns and the lower grid begins with 推荐; the edit button now reads 完成.
        assertEquals(List.of("我的栏目", "完成", "关闭", "本地", "图集", "视频直击", "直播", "点击添加更多栏目", "推荐", "视频", "图片", "数字报"), texts(grid));
        // The second tap returns 推荐 to the upper group at the end, which is why the tab order
        // checked below ends with it.
        tapCell(grid, "推荐");
        save(grid.getRootView(), new File("target/legacy-news-columns.png"));
        popup.dismiss();
        waitFor(() -> texts(tabs).contains("直播"));
        // The order matches the popup's upper group exactly, so dismissal copies that order into
        // the tabs.
        assertEquals(List.of("本地", "图集", "视频直击", "直播", "推荐"), texts(tabs));
        // kept in the database
        waitFor(() -> isdefault(main, 97) == 1);
        // the live column lists the live rooms
        findText(tabs, "直播").performClick();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> findText(screen, "城市路况实时直播") != null, screen);
        assertTrue(texts(screen).contains("直播中"));

        news.getView().findViewById(R.id.dianzibao).performClick();
        // The e-paper button starts ReaderWebviewActivity and carries the page address in the
        // "url" extra.
        Intent epaper = shadowOf(main).getNextStartedActivity();
        assertEquals(ReaderWebviewActivity.class.getName(), epaper.getComponent().getClassName());
        assertEquals("http://epaper.example/", epaper.getStringExtra("url"));
    }

    /**
     * The qualifier gives a 360dp by 1400dp window, so the banner, the ads and the rows below the
     * third one are all laid out and findable.
     */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void newsListBannerAdsAndRowTargets() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> findText(screen, "专题：城市更新这一年") != null && findText(screen, "城市服务一点通") != null, screen);
        List<String> shown = texts(screen);
        // banner (place 104 of the column), carousel ad, rows newest first, inline ad after the third row
        assertTrue(shown.toString(), shown.containsAll(List.of("1/", "4", "春季书展")));
        // texts follows view-tree order, so a smaller index means an earlier row: the newer row
        // sits above the topic row.
        assertTrue(shown.indexOf("城市新图书馆正式开馆") < shown.indexOf("专题：城市更新这一年"));

        // a row of a special topic opens ProjectDetialActivity; a topic's news opens its details
        Intent topic = click(main, findText(screen, "专题：城市更新这一年"));
        assertEquals(ProjectDetialActivity.class.getName(), topic.getComponent().getClassName());
        ProjectDetialActivity project = Robolectric.buildActivity(ProjectDetialActivity.class, topic).setup().get();
        waitFor(() -> findText(project.getWindow().getDecorView(), "老城区道路改造进入第二阶段") != null);
        assertTrue(texts(project.getWindow().getDecorView()).containsAll(List.of("城市更新这一年", "城市建设", "民生")));
        save(project.getWindow().getDecorView(), new File("target/legacy-news-topic.png"));
        Intent fromTopic = click(project, findText(project.getWindow().getDecorView(), "老城区道路改造进入第二阶段"));
        // A news row inside the topic opens details with that news' id under NEWS_ID.
        assertEquals(1003, fromTopic.getIntExtra(com.daltaria.BaseConstant.NEWS_ID, -1));

        // a web-page row opens its address; a banner page opens through NewsClickListener
        Intent web = click(main, findText(screen, "网页：市民投票选出十大美景"));
        assertEquals("com.daltaria.square.ActiveWebActivity", web.getComponent().getClassName());
        assertEquals("http://api.news-portal.example/h5/vote.html", web.getStringExtra("url"));
        // The banner is reached through its counter text; the climb to the clickable item opens
        // the banner's news.
        Intent banner = click(main, findText(screen, "1/"));
        assertEquals(NewsDetailsActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(1001, banner.getIntExtra(com.daltaria.BaseConstant.NEWS_ID, -1));
    }

    @Test
    public void newsDetailsLikeCollectShareComments() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra(com.daltaria.BaseConstant.NEWS_ID, 1001);
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        View screen = details.getWindow().getDecorView();
        waitFor(() -> findText(screen, "城市新图书馆正式开馆") != null);
        // The byline is matched by prefix, so any last digit of the day passes.
        assertTrue(texts(screen).toString(), texts(screen).stream().anyMatch(t -> t.startsWith("城市日报  2024-05-0")));

        // a tap on the body's picture (the web view reports it under the finger) opens the image viewer
        android.webkit.WebView body = details.findViewById(R.id.webView);
        String img = "http://api.news-portal.example/files/n1001.jpg";
        // The body is loaded as HTML data with a base URL, and that data must reference the
        // picture.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(img));
        shadowOf(body).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, img));
        // A down and an up at the same point count as a tap; the web view's hit test, set just
        // above, reports the picture under it.
        body.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        body.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(img, viewer.getStringExtra(NewsWebImageActivity.IMGURL));
        NewsWebImageActivity image = Robolectric.buildActivity(NewsWebImageActivity.class, viewer).setup().get();
        assertEquals(View.VISIBLE, image.findViewById(R.id.photo).getVisibility());
        // saving copies the shown picture into the picture folder under its own name
        File shot = new File(image.getCacheDir(), "shot.png");
        // Eight bytes are written; the wait below compares the saved file's length to 8, so the
        // whole file must have been copied.
        new FileOutputStream(shot).write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // A second viewer is given a file URI so saving reads a local file; xiazai is called
        // directly with a null view.
        NewsWebImageActivity local = Robolectric.buildActivity(NewsWebImageActivity.class, new Intent(viewer).putExtra(NewsWebImageActivity.IMGURL, android.net.Uri.fromFile(shot).toString())).setup().get();
        local.xiazai(null);
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "晨光快讯图片/shot.png");
        waitFor(() -> saved.length() == 8);
        CheckedTextView collect = details.findViewById(R.id.collect);
        CheckedTextView support = details.findViewById(R.id.support);

        // logged out: collecting asks for login first
        collect.performClick();
        assertEquals("com.daltaria.mine.LoginActivity", shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The login screen is started and collecting is not toggled.
        assertFalse(collect.isChecked());

        setReader();
        collect.performClick();
        waitFor(() -> collect.isChecked());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        support.performClick();
        waitFor(() -> support.isChecked());

        // read back: a new detail screen shows it collected and liked once; uncollect
        NewsDetailsActivity again = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        CheckedTextView collect2 = again.findViewById(R.id.collect);
        waitFor(() -> collect2.isChecked());
        assertTrue(((CheckedTextView) again.findViewById(R.id.support)).isChecked());
        // The support button's text is the like count, so "1" means the earlier tap was counted
        // once.
        assertEquals("1", ((CheckedTextView) again.findViewById(R.id.support)).getText().toString());
        collect2.performClick();
        waitFor(() -> !collect2.isChecked());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        // share: the dialog offers the platforms, the share stand-in answers cancelled
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        again.findViewById(R.id.shareTop).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.weixin).performClick();
        // Picking a platform closes the dialog whatever the share result.
        assertFalse(share.isShowing());

        // comments: count, then the comment list
        save(again.getWindow().getDecorView(), new File("target/legacy-news-details.png"));
        // The comment count text is "0", since no comment was posted on this news.
        assertEquals("0", ((TextView) again.findViewById(R.id.pinglun)).getText().toString());
        again.findViewById(R.id.pinglun).performClick();
        Intent list = shadowOf(again).getNextStartedActivity();
        assertEquals(DiscussActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1001, list.getIntExtra(com.daltaria.BaseConstant.NEWS_ID, -1));
    }

    @Test
    public void discussionsAddReplySupportDelete() throws Exception {
        setReader();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class).putExtra(com.daltaria.BaseConstant.NEWS_ID, 1002);
        DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, open).setup().get();
        View screen = discuss.getWindow().getDecorView();
        XRecyclerView list = discuss.findViewById(R.id.recyclerview);
        waitFor(() -> findText(screen, "希望多些技术岗位") != null, screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.isHotLayout).getVisibility()); // the hot banner heads the list

        // an empty comment is refused: nothing is sent, the box stays open
        discuss.findViewById(R.id.shuo).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.submit).performClick();
        // settle waits 300 ms with nothing expected to change, so the next check proves the empty
        // submit left the box open.
        settle(300);
        assertTrue(box.isShowing());
        ((EditText) box.findViewById(R.id.comment)).setText("我也来说两句");
        box.findViewById(R.id.submit).performClick();
        waitFor(() -> !box.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Refreshing reloads the list from the server so the posted comment shows as stored, not
        // as a local row.
        list.setRefreshing(true);
        waitFor(() -> findText(screen, "我也来说两句") != null, screen);

        // another's comment: reply
        click(discuss, findText(screen, "希望多些技术岗位"));
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.comment)).setText("同意");
        reply.findViewById(R.id.submit).performClick();
        waitFor(() -> !reply.isShowing());
        list.setRefreshing(true);
        waitFor(() -> findText(screen, "同意") != null, screen);
        // A reply is shown under the replier's name, here the reader set by setReader.
        assertTrue(texts(screen).contains("城市读者 回复:"));
        save(screen, new File("target/legacy-news-discuss.png"));

        // support it: counted once
        TextView zan = findText(screen, "12");
        zan.performClick();
        // The tapped label updates in place to 13 with its suffix; the refresh below checks that
        // the stored count is 13 as well.
        waitFor(() -> "13赞".equals(zan.getText().toString()));
        list.setRefreshing(true);
        waitFor(() -> findText(screen, "13") != null, screen);

        // own comment: delete
        click(discuss, findText(screen, "我也来说两句"));
        Dialog del = ShadowDialog.getLatestDialog();
        del.findViewById(R.id.delete).performClick();
        waitFor(() -> !del.isShowing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        list.setRefreshing(true);
        waitFor(() -> findText(screen, "我也来说两句") == null, screen);
        // Deleting removes only the reader's comment; the others' comments stay.
        assertTrue(texts(screen).contains("希望多些技术岗位"));
    }

    @Test
    public void picturesAndVideosFromTheirTabs() throws Exception {
        setReader();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        waitFor(() -> findText(tabs, "图集") != null);
        findText(tabs, "图集").performClick();
        waitFor(() -> findText(screen, "城市马拉松赛场掠影") != null, screen);
        Intent album = click(main, findText(screen, "城市马拉松赛场掠影"));
        assertEquals(NewsPictureDetailsActivity.class.getName(), album.getComponent().getClassName());

        // picture details: the pictures of the album, collect, comment
        NewsPictureDetailsActivity pictures = Robolectric.buildActivity(NewsPictureDetailsActivity.class, album).setup().get();
        View details = pictures.getWindow().getDecorView();
        // The counter "1/3" shows the first of the album's three pictures, so the album has
        // loaded.
        waitFor(() -> findText(details, "1/3") != null, details);
        assertTrue(texts(details).containsAll(List.of("城市马拉松赛场掠影", "起跑时刻，两万名选手涌过起点。")));
        save(details, new File("target/legacy-news-pictures.png"));
        CheckedTextView collect = pictures.findViewById(R.id.collect);
        collect.performClick();
        waitFor(collect::isChecked);
        pictures.findViewById(R.id.shuo).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment)).setText("跑得真快");
        box.findViewById(R.id.submit).performClick();
        waitFor(() -> !box.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        pictures.findViewById(R.id.pinglun).performClick();
        // The comment count's Intent opens DiscussActivity, which must list the comment just
        // posted from the picture screen.
        DiscussActivity comments = Robolectric.buildActivity(DiscussActivity.class, shadowOf(pictures).getNextStartedActivity()).setup().get();
        waitFor(() -> findText(comments.getWindow().getDecorView(), "跑得真快") != null);

        // the video tab: a row plays its clip
        findText(tabs, "视频直击").performClick();
        waitFor(() -> findText(screen, "老城区改造前后对比") != null, screen);
        Intent video = click(main, findText(screen, "老城区改造前后对比"));
        // A video row's Intent carries the clip path under VIDEOPATH; building the player only
        // checks that it sets up without throwing.
        assertEquals("http://api.news-portal.example/files/v2.mp4", video.getStringExtra(com.daltaria.square.DanVideoActivity.VIDEOPATH));
        Robolectric.buildActivity(com.daltaria.square.DanVideoActivity.class, video).setup();

    }

    @Test
    public void searchFromThePictureColumn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("tab0");
        SlidingTabLayout tabs = news.getView().findViewById(R.id.tabLayout);
        waitFor(() -> findText(tabs, "推荐") != null);
        // the picture column (with the search bar) is added from the column popup
        news.getView().findViewById(R.id.add).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping 图片 in the lower grid adds that column to the tabs once the popup closes.
        tapCell(popup.getContentView(), "图片");
        popup.dismiss();
        waitFor(() -> findText(tabs, "图片") != null);
        findText(tabs, "图片").performClick();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> findText(screen, "图集：城市马拉松赛场掠影") != null && findText(screen, "摄影比赛获奖作品揭晓") != null, screen);
        // visible() is used so that only a search bar that is actually shown can match its id.
        Intent open = click(main, visible(screen, R.id.searchLayout));
        assertEquals("com.daltaria.mine.SearchActivity", open.getComponent().getClassName());

        com.daltaria.mine.SearchActivity search = Robolectric.buildActivity(com.daltaria.mine.SearchActivity.class, open).setup().get();
        View page = search.getWindow().getDecorView();
        search.findViewById(R.id.search).performClick();
        // An empty key raises a toast and runs no search.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchkey)).setText("没有这条");
        search.findViewById(R.id.search).performClick();
        // A key with no match shows the empty view.
        waitFor(() -> search.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        ((EditText) search.findViewById(R.id.searchkey)).setText("图书馆");
        search.findViewById(R.id.search).performClick();
        waitFor(() -> findText(page, "城市新图书馆正式开馆") != null, page);
        // The empty view is hidden again once results arrive.
        assertEquals(View.GONE, search.findViewById(R.id.empty).getVisibility());
        save(page, new File("target/legacy-news-search.png"));
        Intent result = click(search, findText(page, "城市新图书馆正式开馆"));
        assertEquals(NewsDetailsActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1001, result.getIntExtra(com.daltaria.BaseConstant.NEWS_ID, -1));
    }

    @Test
    public void rewardAReporterAndMyRewards() throws Exception {
        setReader();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra(com.daltaria.BaseConstant.NEWS_ID, 1001);
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        View award = details.findViewById(R.id.award);
        // The reward button appears only after the details have loaded their reporter.
        waitFor(() -> award.getVisibility() == View.VISIBLE);
        award.performClick();
        Intent reward = shadowOf(details).getNextStartedActivity();
        // The reward screen is opened with the article's reporter id, here 11, under "reporterid".
        assertEquals(11, reward.getIntExtra("reporterid", 0));

        ReporterAwardActivity pay = Robolectric.buildActivity(ReporterAwardActivity.class, reward).setup().get();
        View screen = pay.getWindow().getDecorView();
        assertTrue(texts(screen).contains("李明"));
        // a custom amount over 200 is refused
        GridView amounts = pay.findViewById(R.id.gridView);
        // performItemClick passes the cell view, its position and its id; the cell at position 5
        // is chosen before a typed amount.
        amounts.performItemClick(amounts.getChildAt(5), 5, 5);
        ((EditText) pay.findViewById(R.id.money)).setText("300");
        pay.findViewById(R.id.sure).performClick();
        assertEquals("输入金额有误！", ShadowToast.getTextOfLatestToast());
        // 5 yuan by Alipay: the payment stand-in answers cancelled, and the screen says so
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        pay.findViewById(R.id.sure).performClick();
        waitFor(() -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, pay.findViewById(R.id.loadingBtn).getVisibility());
        assertTrue(pay.findViewById(R.id.sure).isClickable());
        save(screen, new File("target/legacy-news-reward.png"));

        // my rewards: the paid ones only
        pay.findViewById(R.id.other).performClick();
        Intent mine = shadowOf(pay).getNextStartedActivity();
        MyAwardActivity rewards = Robolectric.buildActivity(MyAwardActivity.class, mine).setup().get();
        View list = rewards.getWindow().getDecorView();
        waitFor(() -> findText(list, "城市新图书馆正式开馆") != null, list);
        assertTrue(texts(list).contains("5.0元"));
        save(list, new File("target/legacy-news-my-rewards.png"));
        // At most one text ends in the currency suffix, so only one reward is listed.
        assertFalse(texts(list).toString(), texts(list).stream().filter(t -> t.endsWith("元")).count() > 1);
    }

    @Test
    public void newsClickListenerRoutesByLinkType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = new View(main);
        // In these calls the third argument picks the target: 6 opens details with the first
        // argument as NEWS_ID, 4 a live room with the second as LiveID, 8 a topic with the second
        // as CONNECTID, and 2 the address given last.
        new com.daltaria.tools.NewsClickListener(1006, 0, 6, 0, null).onClick(v);
        assertEquals(1006, shadowOf(main).getNextStartedActivity().getIntExtra(com.daltaria.BaseConstant.NEWS_ID, -1));
        new com.daltaria.tools.NewsClickListener(0, 2, 4, 0, null).onClick(v);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals("com.daltaria.square.LiveDetailsActivity", live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("LiveID", -1));
        new com.daltaria.tools.NewsClickListener(1013, 1, 8, 0, null).onClick(v);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra(ProjectDetialActivity.CONNECTID, -1));
        new com.daltaria.tools.NewsClickListener(1014, 0, 2, 14, "http://api.news-portal.example/h5/vote.html").onClick(v);
        assertEquals("http://api.news-portal.example/h5/vote.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        new com.daltaria.tools.NewsClickListener(1011, 0, 3, 0, null).onClick(v); // no target for other link types
        // getNextStartedActivity answers null when no activity was started since the last read.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The shown view with this id. */
    static View visible(View v, int id) {
        // Depth-first in child order; the first view with the id that is shown wins, so a hidden
        // copy with the same id is passed over.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = visible(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row holding the view (its nearest clickable parent) and answers the activity it started. */
    static Intent click(Activity a, View v) {
        // The shared click helper performs the tap; the Intent read next is the one that tap
        // started.
        click(v);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lays out the popup (the window manager of the test does not) and taps the cell (or button) showing the text. */
    static void tapCell(View grid, String text) throws InterruptedException {
        // The popup content's root is laid out, so the grids and the buttons beside them get sizes
        // together.
        View root = grid.getRootView();
        waitFor(() -> {
            // Layout runs inside the poll because a GridView creates its cells only while being
            // laid out, and cells can arrive after the popup opened.
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 320, 470);
            return findText(grid, text) != null;
        });
        View v = findText(grid, text);
        // Climbs to the nearest ancestor with a click listener; a text with no such ancestor
        // reaches a non-View parent and fails the cast.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // A condition that holds at once still makes one pass through waitFor before the grid is
        // laid out again.
        waitFor(() -> true);
        // The relayout lets the next findText see the grid as the tap changed it.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
    }

    static int isdefault(Activity a, int columnid) {
        try {
            // Reads isdefault of the first stored column row with this mobilecolumnid; a missing
            // row or a database error becomes an AssertionError so the test fails with the cause.
            return DataBaseHelper.getInstance(a).getDao(GetNextcolumnListRsp.class)
                    .queryForEq("mobilecolumnid", columnid).get(0).isdefault;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // helpers shared by the news tests

    /** A reader signed in without the backend (App.setUser with a member of its own). */
    static void setReader() {
        // Only the fields the screens read are filled; userid 1 and the display name are what
        // comments and replies show as the author.
        SetMemberLoginRsp user = new SetMemberLoginRsp();
        user.userid = 1;
        user.userName = "城市读者";
        user.Locke = "城市读者";
        App.getInstance().setUser(user);
    }

    static void settle(long ms) throws InterruptedException {
        // Waits on the wall clock: the poll succeeds once the deadline has passed, so it lasts at
        // least ms milliseconds.
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static void save(View v, File file) throws Exception {
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
