/*
 * Shared helpers for the inforel Robolectric tests, built on AppTestBase. Routes are opened
 * through UIRouter, and the started activity is built from the next recorded intent. Every wait
 * moves the main looper forward in 20 ms steps until its condition holds, or fails the test.
 * storedState is overridden to clear the search history and user data, so tests start logged out
 * with no history. The list helpers lay RecyclerViews out at fixed sizes so that rows exist to
 * scroll to or click.
 */
package com.valtemex.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evvovo.AppTestBase;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.SPUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Route helpers for the classified-info (inforel) screens: each test opens the
 * sqrb://inforel/... route the program opens and follows the activities the screens start.
 */
public abstract class InforelTestBase extends AppTestBase {

    @Override
    protected void storedState() {
        SPUtils.getInstance().remove("search_history");
        BaseApplication.getInstance().removeUserData();
    }

    /** The member the stand-in's data holds (id 1), as the login screen stores it. */
    protected static void loginAsSeededMember() {
        GetMemberMessageResult member = new GetMemberMessageResult();
        member.setUserid("1");
        member.setLocke("城市读者");
        // Only the id and the name are set.
        BaseApplication.getInstance().setUserData(member);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens a route as the program does and builds the activity it starts. */
    protected static <T extends Activity> T open(String uri, Bundle bundle) {
        // The bundle may be null; it is passed on with the route.
        UIRouter.getInstance().openUri(app(), uri, bundle);
        return startNext();
    }

    /** Builds (create, start, resume, visible) the activity last started from anywhere in the app. */
    protected static <T extends Activity> T startNext() {
        // The one-element array lets the lambda keep the intent it found, because nextIntent hands
        // each intent out once.
        Intent[] next = new Intent[1];
        tickUntil(() -> (next[0] = nextIntent()) != null);
        return start(next[0]);
    }

    /** The activity the screen last started for a result (Robolectric hands the newest first). */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult lastStartedForResult(Activity activity) {
        // The looper is idled first so that work posted by a click has started the activity before
        // it is looked for.
        shadowOf(getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
        // Fails the test instead of returning null.
        assertNotNull("nothing started for a result", last);
        return last;
    }

    /**
     * Returns the next started intent, or null, without building an activity.
     */
    protected static Intent nextStarted() {
        shadowOf(getMainLooper()).idle();
        return nextIntent();
    }

    /** As waitUntil, moving the main looper's clock on 20 ms each round. */
    protected static void tickUntil(BooleanSupplier condition) {
        // Each round idles the looper for 20 ms, up to a bound of 15000, and the test fails if the
        // condition never holds.
        if (!waitFor(condition, 15000, () -> shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)))) fail("timed out");
    }

    /** Scrolls to the last row, which asks the adapter for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        // An empty adapter gives position -1 here.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The exact 480 by 800 layout makes the list bind rows around that position, which
        // triggers the next-page load.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(getMainLooper()).idle();
    }

    /** A finger pulling the view down far enough to refresh. */
    protected static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The touches run down at y 10, then move to 60 and 900, then lift at 900; they share the
        // down time t and are 10 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a row once the list has laid it out. */
    protected static void clickRow(RecyclerView list, int position) {
        // A viewId of 0 means the whole row is clicked.
        clickRow(list, position, 0);
    }

    protected static void clickRow(RecyclerView list, int position, int viewId) {
        tickUntil(() -> {
            // The AT_MOST height lets the list size itself to its content, up to 800, and each
            // round lays it out again until the row's holder exists.
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        // A final wait lets work posted by the click run.
        tickUntil(() -> true);
    }
}
