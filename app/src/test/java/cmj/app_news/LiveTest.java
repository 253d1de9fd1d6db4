/*
 * Follows a live broadcast from the live list into its details and checks the message socket and
 * the comment path. The details screen's SocketClient is expected to connect to the serverip and
 * serverport that the backend returns for the live. A comment sent from the screen must be stored
 * by the backend and pushed back through that socket into the discussion page.
 */
package cmj.app_news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cmj.app_news.ui.live.LiveDetailsActivity;
import cmj.app_news.ui.live.LiveListActivity;
import cmj.app_news.ui.live.SocketClient;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Live list (sqrb://news/livelist) and live details (sqrb://news/LiveDetailsVC?liveid=): host
 * posts, discussion, a comment sent, and the message socket at the host and port the details give.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends NewsTestBase {

    @Test
    public void liveListOpensTheDetailsWhoseSocketDeliversANewComment() throws Exception {
        login();
        Activity list = route(host(), "sqrb://news/livelist");
        assertTrue(list instanceof LiveListActivity);
        waitUntil(() -> shows(list, "城市马拉松现场直播"));
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Clicks the second laid-out child of the list; the next started screen must be the live
        // details.
        rows.getChildAt(1).performClick();
        Activity live = next(list);
        assertTrue(live instanceof LiveDetailsActivity);
        waitUntil(() -> shows(live, "欢迎收看城市马拉松现场直播！") && shows(live, "领跑集团已通过10公里补给站。"));
        System.out.println("live details show " + texts(live));
        // the client connects to the host and port the details gave and signs in
        JSONObject details = call("getLiveDetails", "{\"liveid\":\"2\"}").getJSONArray("data").getJSONObject(0);
        // The socket is created and connected asynchronously after the details load, so both its
        // existence and its connection are polled.
        waitUntil(() -> clientSocket() != null && clientSocket().isConnected());
        assertEquals(details.getIntValue("serverport"), clientSocket().getPort());
        assertEquals(details.getString("serverip"), clientSocket().getInetAddress().getHostAddress());
        // Gives the client 300 ms after connecting before the comment is sent.
        Thread.sleep(300);
        live.findViewById(R.id.mCommentsLayout).performClick();
        sendComment(live, "好");
        // A one-character comment is refused with a toast, and the longer one after it is the one
        // that gets sent.
        assertEquals("再多说点什么吧", latestToast());
        sendComment(live, "选手们加油，终点见！");
        // the stand-in keeps it and pushes it through the socket into the discussion page
        android.support.v4.view.ViewPager pager = live.findViewById(R.id.mViewPager);
        // The discussion is the pager's second page, index 1.
        pager.setCurrentItem(1);
        // laidOut forces a layout pass so the row pushed through the socket is counted among the
        // visible texts.
        waitUntil(() -> visibleTexts(laidOut(live).findViewById(R.id.mViewPager)).contains("选手们加油，终点见！"));
        JSONObject stored = call("getLiveDiscussList", "{\"liveid\":\"2\"}");
        // The comment just sent is expected first in the stored discussion list.
        assertEquals("选手们加油，终点见！", stored.getJSONArray("data").getJSONObject(0).getString("speakcontent"));
        System.out.println("live discussion shows " + visibleTexts(pager));
        live.finish();
    }

    /**
     * SocketClient keeps its socket in a static field, so it is read by reflection with a null
     * receiver; it stays null until the client creates it, and a missing field fails as an
     * AssertionError.
     */
    private static java.net.Socket clientSocket() {
        try {
            java.lang.reflect.Field f = SocketClient.class.getDeclaredField("socket");
            f.setAccessible(true);
            return (java.net.Socket) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
