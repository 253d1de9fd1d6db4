package com.valtemex.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Server;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.SPUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backend stand-in and route helpers for the classified-info (inforel) screens: each test opens the
 * sqrb://inforel/... route the program opens and follows the activities the screens start.
 */
public abstract class InforelTestBase {
    protected Server server;

    @Before
    public void startBackend() throws Exception {
        server = Server.start(0, Path.of("../stubs/backend/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        SPUtils.getInstance().remove("search_history");
        BaseApplication.getInstance().removeUserData();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The member the stand-in's data holds (id 1), as the login screen stores it. */
    protected static void loginAsSeededMember() {
        GetMemberMessageResult member = new GetMemberMessageResult();
        member.setUserid("1");
        member.setLocke("城市读者");
        BaseApplication.getInstance().setUserData(member);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens a route as the program does and builds the activity it starts. */
    protected static <T extends Activity> T open(String uri, Bundle bundle) {
        UIRouter.getInstance().openUri(app(), uri, bundle);
        return startNext();
    }

    /** Builds (create, start, resume, visible) the activity last started from anywhere in the app. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the screen last started for a result (Robolectric hands the newest first). */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult lastStartedForResult(Activity activity) {
        shadowOf(getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", last);
        return last;
    }

    protected static Intent nextStarted() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Lets the main looper run until the condition holds; network answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Texts of the shown TextViews under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Items (not header or load-more rows) of a BaseQuickAdapter list. */
    protected static int items(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Scrolls to the last row, which asks the adapter for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(getMainLooper()).idle();
    }

    /** A finger pulling the view down far enough to refresh. */
    protected static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Asks the stand-in directly (through the proxy, as the program's hosts are reached). */
    protected com.alibaba.fastjson.JSONObject backend(String method, String body) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://api.newsapp.example/api/" + method)
                .openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress("127.0.0.1", server.port())));
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** Taps a row once the list has laid it out. */
    protected static void clickRow(RecyclerView list, int position) {
        clickRow(list, position, 0);
    }

    protected static void clickRow(RecyclerView list, int position, int viewId) {
        waitUntil(() -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        waitUntil(() -> true);
    }
}
