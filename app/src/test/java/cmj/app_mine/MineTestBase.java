/*
 * Shared helpers on top of AppTestBase for the mine tests: logging the seeded member in, opening a
 * route from a freshly built host activity, starting the next queued intent, and finding a list's
 * row view. open empties the queue of started intents before routing, so its startNext returns the
 * screen that the route opened.
 */
package cmj.app_mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvovo.AppTestBase;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import cmj.app_mine.user.LoginActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.fail;

/**
 * Opens mine screens the way the program does.
 * The seeded member is 13900000001 / 123456 (城市读者, 120 gold).
 */
public abstract class MineTestBase extends AppTestBase {

    /**
     * Blocks until the login screen that login starts has finished, so the caller continues only
     * when logged in.
     */
    protected void loginMember() {
        waitUntil(login("13900000001", "123456")::isFinishing);
    }

    /** Opens the route as the program does and builds the screen it started. */
    protected Activity open(String uri) throws Exception {
        return open(uri, null);
    }

    /** As open(uri), handing the route the bundle. */
    protected Activity open(String uri, Bundle bundle) throws Exception {
        // UIRouter needs an activity to start from; a freshly built LoginActivity serves as that
        // host.
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each nextIntent call removes one queued intent, so the loop runs until the queue is
        // empty.
        while (nextIntent() != null) {
            // screens an earlier step started are not the one asked for
        }
        // openUri returns false when no route matches the URI; that becomes a test failure that
        // names the URI.
        if (!UIRouter.getInstance().openUri(host, uri, bundle)) fail("no route " + uri);
        return startNext();
    }

    protected Activity startNext() throws Exception {
        Intent next = nextIntent();
        // fail throws, so start is never reached with a null intent.
        if (next == null) fail("nothing started");
        return start(next);
    }

    /** The row view of the list's item at index, after laying the list out. */
    protected static View row(RecyclerView list, int index) {
        // Measures and lays out at a fixed 480 by 2400 pixels so that view holders exist for the
        // items that fit; a row beyond that height would have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        // Header views take the first adapter positions, so with one header, data index 0 is
        // adapter position 1.
        int header = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        return list.findViewHolderForAdapterPosition(header + index).itemView;
    }

    /** What the member reads from the SMS: the stand-in answers a code request with the code it sent. */
    protected String smsCode(String mobile, int type) throws Exception {
        // Sends the code request to the backend and returns the code field of the first item in
        // its data array.
        return call("sendSmsCode", "{\"mobile\":\"" + mobile + "\",\"type\":" + type + "}").getJSONArray("data").getJSONObject(0).getString("code");
    }
}
