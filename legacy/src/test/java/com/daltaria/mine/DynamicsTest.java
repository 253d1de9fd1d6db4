/*
 * Robolectric tests for the member's dynamics: a post's detail with its comments, likes and
 * likers, then pinning one post and deleting another from the feed. The feed is read from the
 * server through feed and feedHas and from the ListView through scrollTo, which returns the
 * matching text view so tests can click it or reach its row's buttons. The pin-and-delete test
 * keeps its ActivityController so the screen can be rebuilt while a dialog is open.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.content.Intent;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanGetActivestatesList;
import com.daltaria.requestbean.BeanGetSourcePraise;
import com.daltaria.responbean.GetActivestatesListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My dynamics from the mine tab: the feed, a post with its comments and likes, its likers, pinning and deleting own. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest extends MineTestBase {
    /**
     * Text of the post the tests open and pin; scrollTo matches it exactly against comment3.
     */
    static final String POST = "#城市新地标# 周末带孩子去了新图书馆，儿童区很棒。";

    /**
     * Lists the signed-in member's feed entries from the server.
     */
    static List<GetActivestatesListBean> feed() throws InterruptedException {
        BeanGetActivestatesList req = new BeanGetActivestatesList();
        req.userid = App.getInstance().getUser_2().userid;
        return request(req).data;
    }

    /**
     * Wraps feed for use inside waitFor lambdas, which cannot throw the checked
     * InterruptedException; an interruption fails the test.
     */
    static boolean feedHas(String note) {
        try {
            for (GetActivestatesListBean b : feed()) {
                if (note.equals(b.note)) {
                    return true;
                }
            }
            return false;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the feed (below its tall header) until a row shows the text. */
    static android.widget.TextView scrollTo(Activity dynamics, int id, String text) throws InterruptedException {
        android.widget.ListView list = dynamics.findViewById(R.id.mListView);
        // Gives up after 15 seconds, since rows may arrive after the screen opens.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < list.getCount(); i++) {
                // Only rows on screen are child views, so each position is brought into view
                // before the children are searched.
                list.setSelection(i);
                waitFor(() -> true);
                for (int c = 0; c < list.getChildCount(); c++) {
                    android.widget.TextView found = list.getChildAt(c).findViewById(id);
                    // isShown skips rows whose view exists but is hidden.
                    if (found != null && found.isShown() && text.equals(found.getText().toString())) {
                        return found;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void postWithCommentsLikesAndLikers() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        Activity dynamics = openFromMine(mine, R.id.myDynamic);
        // Tapping the post's text opens its detail screen.
        click(scrollTo(dynamics, R.id.comment3, POST));
        Activity post = open(dynamics);
        waitForText(post, "儿童区在几楼？");
        post.findViewById(R.id.zan_num3).performClick();
        waitForToast("点赞成功");
        BeanGetSourcePraise likes = new BeanGetSourcePraise();
        likes.clueid = 1;
        // Post 1 has two likers after this like; the likers screen below names both.
        assertEquals(2, request(likes).data.get(0).supportlist.size());

        post.findViewById(R.id.head_jiantou).performClick();
        Activity likers = open(post);
        waitForText(likers, "城市读者");
        waitForText(likers, "江边散步的人");
    }

    @Test
    public void pinAndDeleteOwn() throws Exception {
        MineFragment mine = signIn(PHONE, PASSWORD);
        mine.getView().findViewById(R.id.myDynamic).performClick();
        Intent open = started(mine.getActivity());
        // Built through a controller rather than open, so the same screen can be recreated later.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(classOf(open), open).setup();
        Activity dynamics = screen.get();
        row(scrollTo(dynamics, R.id.comment3, POST)).findViewById(R.id.jiantou3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zhiding).performClick();
        // Pinned means the feed entry with mainclass 3 and sourceid 1 reports settop 1; if that
        // entry is missing the wait goes on.
        waitFor(() -> {
            try {
                for (GetActivestatesListBean b : feed()) {
                    if (b.mainclass == 3 && b.sourceid == 1) {
                        return b.settop == 1;
                    }
                }
                return false;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        // The feed reloads after pinning; its rows show the pin once the reload is in.
        long end = System.currentTimeMillis() + 15000;
        // Each pass rescans, since the reload rebuilds the rows; it fails after 15 seconds.
        while (!row(scrollTo(dynamics, R.id.comment3, POST)).findViewById(R.id.zhiding).isShown()) {
            assertTrue("pin not shown", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        row(scrollTo(dynamics, R.id.comment2, "樱花真美！")).findViewById(R.id.jiantou2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delect).performClick();
        // turned while it asks: the rebuilt screen drops the question, and deleting asks again
        Activity turned = screen.recreate().get();
        row(scrollTo(turned, R.id.comment2, "樱花真美！")).findViewById(R.id.jiantou2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delect).performClick();
        // One-element array so the lambda can hand out the fragment it finds.
        final android.support.v4.app.Fragment[] sure = new android.support.v4.app.Fragment[1];
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) turned).getSupportFragmentManager().getFragments()) {
                // A fragment with no view yet is skipped, since its yes button must be clicked.
                if (f instanceof com.daltaria.dialog.DialogSureDynamic && f.getView() != null) {
                    sure[0] = f;
                }
            }
            return sure[0] != null;
        });
        sure[0].getView().findViewById(R.id.yes).performClick();
        waitFor(() -> !feedHas("樱花真美！"));
        // The other entry still in the feed shows only the chosen one was deleted.
        assertTrue(feedHas("在二楼，周末人多。"));
    }
}
