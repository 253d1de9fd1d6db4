package com.daltaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.db.DataBaseHelper;
import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.requestbean.SetMemberLoginReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberLoginRsp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in-process and points the program's hosts at it through the JVM
 * proxy properties, as a run of the program does; and the helpers the tests share to wait for,
 * read and tap what a screen shows.
 */
public abstract class BackendTestBase {
    static Server server;

    /** What each turn of the wait loop runs on the main looper; a test class may move the clock in it (idleFor). */
    protected static Runnable looperStep = BackendTestBase::idleMainLooper;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Server.start(0, Path.of("../stubs/backend/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("daltaria.socket", "127.0.0.1:" + server.livePort());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("daltaria.socket");
        looperStep = BackendTestBase::idleMainLooper;
    }

    /** The database helper is a singleton; each test has a fresh application and data folder. */
    @After
    public void closeDatabase() throws Exception {
        closeSingleton(DataBaseHelper.class);
    }

    /**
     * LocalBroadcastManager is a process-wide singleton that outlives the test's application: forget it, so the
     * receivers of this test's screens (never destroyed) do not get the next test's broadcasts.
     */
    @After
    public void forgetLocalBroadcasts() throws Exception {
        Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Closes and forgets the helper a database helper class keeps in its static field instance. */
    protected static void closeSingleton(Class<? extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper helper =
                (com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper) instance.get(null);
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
    }

    private static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (Volley answers, the splash timer's message) until done, at most 15 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, () -> "timed out");
    }

    /** As waitFor, printing what the screen shows when it times out. */
    protected static void waitFor(BooleanSupplier done, View screen) throws InterruptedException {
        waitFor(done, () -> "timed out" + (screen == null ? "" : ": " + texts(screen)));
    }

    /** As waitFor, failing with the given message when it times out. */
    protected static void waitFor(BooleanSupplier done, Supplier<String> failure) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            looperStep.run();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError(failure.get());
            }
            Thread.sleep(20);
        }
    }

    /** Sends one request as the program does and waits for the stand-in's answer. */
    protected static <T> BaseBeanRsp<T> request(BaseBeanReq<T> req) throws InterruptedException {
        AtomicReference<BaseBeanRsp<T>> rsp = new AtomicReference<>();
        App.getInstance().requestJsonData(req, rsp::set, null);
        waitFor(() -> rsp.get() != null);
        return rsp.get();
    }

    /** Logs in as the stand-in's member (data.json: 13900000001 / 123456), as LoginActivity does. */
    protected static SetMemberLoginRsp login() throws InterruptedException {
        return login("13900000001");
    }

    /** Logs in as the stand-in's member with that phone (password 123456): set.member.login, then App.setUser. */
    protected static SetMemberLoginRsp login(String mobile) throws InterruptedException {
        SetMemberLoginReq req = new SetMemberLoginReq();
        req.username = mobile;
        req.password = "123456";
        BaseBeanRsp<SetMemberLoginRsp> rsp = request(req);
        assertEquals(1, rsp.data.get(0).state);
        App.getInstance().setUser(rsp.data.get(0));
        return rsp.data.get(0);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started last, after the looper ran. */
    protected static Intent started(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The activity the screen started next, which must be of the expected class. */
    protected static Intent next(Activity a, Class<?> expected) throws InterruptedException {
        Intent started = started(a);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The texts the visible views show. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Whether a visible view under root shows a text containing the given text. */
    protected static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The visible text view whose text contains the given text. */
    protected static TextView textView(View v, String text) {
        return firstText(v, true, t -> t.getText().toString().contains(text));
    }

    /** The visible text view showing exactly this text, else null. */
    protected static TextView findText(View root, String text) {
        return firstText(root, true, t -> text.equals(t.getText().toString()));
    }

    /** The text view showing exactly this text, shown or not, else null. */
    protected static TextView findAnyText(View v, String text) {
        return firstText(v, false, t -> text.contentEquals(t.getText()));
    }

    /** The first text view under v (v itself first) that matches, among the visible ones only if shownOnly. */
    private static TextView firstText(View v, boolean shownOnly, Predicate<TextView> matches) {
        if (shownOnly && v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && matches.test((TextView) v)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) v).getChildAt(i), shownOnly, matches);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the view or its nearest parent that listens to clicks. */
    protected static void click(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The list row (a child of a RecyclerView or list) that holds the view. */
    protected static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Runs the looper until the view shows all the texts; else fails with what it shows. */
    protected static void settleShows(View root, String... wanted) throws InterruptedException {
        waitFor(() -> {
            boolean all = true;
            for (String w : wanted) {
                all &= shows(root, w);
            }
            return all;
        }, () -> "shows " + texts(root));
    }

    /** Scrolls the list until a row shows the text (the rows may still be on their way), and returns that row. */
    protected static View scrollTo(android.support.v7.widget.RecyclerView list, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            waitFor(() -> list.getAdapter() != null);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                waitFor(() -> true);
                TextView t = textView(list, text);
                if (t != null) {
                    return row(t);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no row shows " + text + ", last shown " + texts(list));
            }
            Thread.sleep(50);
        }
    }

    /** Drags the list up with a finger until it moves no further, letting it come to rest after each lift. */
    protected static void swipeToEnd(android.support.v7.widget.RecyclerView list) throws InterruptedException {
        int x = list.getWidth() / 2;
        int h = list.getHeight();
        int before = -1;
        while (list.computeVerticalScrollOffset() != before) {
            before = list.computeVerticalScrollOffset();
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h - 10, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, h - 10 - i * (h - 20) / 10, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> true);
        }
    }

    protected static View window(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void waitShows(Activity a, String... text) throws InterruptedException {
        settleShows(window(a), text);
    }
}
