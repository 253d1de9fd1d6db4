package com.daltaria.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.BackendTestBase;
import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.requestbean.SetMemberLoginReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberLoginRsp;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommend tab's and the mall's tests: the backend stand-in, and helpers to read and tap what a screen shows. */
abstract class MallTestBase extends BackendTestBase {

    /** The goods database helper (cart, search history) is a singleton too; each test has a fresh data folder. */
    @org.junit.After
    public void closeGoodsDatabase() throws Exception {
        java.lang.reflect.Field instance = com.daltaria.db.GoodsDataBaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        com.daltaria.db.GoodsDataBaseHelper helper = (com.daltaria.db.GoodsDataBaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
    }

    /** Runs the main looper (Volley answers, layout) until done, at most 15 s. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Sends one request as the program does and waits for the stand-in's answer. */
    static <T> BaseBeanRsp<T> request(BaseBeanReq<T> req) throws InterruptedException {
        AtomicReference<BaseBeanRsp<T>> rsp = new AtomicReference<>();
        App.getInstance().requestJsonData(req, rsp::set, null);
        settle(() -> rsp.get() != null);
        return rsp.get();
    }

    /** Logs in as the stand-in's member (data.json: 13900000001 / 123456), as LoginActivity does. */
    static SetMemberLoginRsp login() throws InterruptedException {
        SetMemberLoginReq req = new SetMemberLoginReq();
        req.username = "13900000001";
        req.password = "123456";
        BaseBeanRsp<SetMemberLoginRsp> rsp = request(req);
        assertEquals(1, rsp.data.get(0).state);
        App.getInstance().setUser(rsp.data.get(0));
        return rsp.data.get(0);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started last, after the looper ran. */
    static Intent started(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static List<String> texts(View v) {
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

    static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The visible text view whose text contains the given text. */
    static TextView textView(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Runs the looper until the view shows all the texts; else fails with what it shows. */
    static void settleShows(View root, String... wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (String w : wanted) {
                all &= shows(root, w);
            }
            if (all) {
                return;
            }
            assertTrue("shows " + texts(root), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The list row (a child of a RecyclerView or list) that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls the list until a row shows the text (the rows may still be on their way), and returns that row. */
    static View scrollTo(android.support.v7.widget.RecyclerView list, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            settle(() -> list.getAdapter() != null);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                settle(() -> true);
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

    static View window(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void waitShows(Activity a, String... text) throws InterruptedException {
        settleShows(window(a), text);
    }
}
