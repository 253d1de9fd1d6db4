/*
 * Base for the app's Robolectric tests. Before each test it starts Server on a free port from the
 * data file and points the JVM's HTTP proxy at it, so the app's plain HTTP requests reach that
 * server whatever host they name; after the test it stops the server. storedState resets the
 * stored preferences and can be overridden by subclasses. The rest are static helpers: building
 * activities from started Intents, tapping tabs, logging in, and polling the main looper until a
 * condition holds, because answers come back on other threads. The text helpers walk the view tree
 * and count only shown views.
 */
package com.evvovo;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.user.LoginActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.SPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvovo.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.Server;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the 5.0.3 program's tests share: the backend stand-in on a free port for each test (fresh data),
 * its hosts reached through the JVM proxy settings; the main looper run until a condition holds; the
 * texts a screen shows; the tabs, the login screen and the screens the program starts.
 */
public abstract class AppTestBase {
    /**
     * Set again for every test, so each test gets a new server whose data is read fresh from the
     * file.
     */
    protected Server server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port. The data path is relative to the working
        // directory.
        server = Server.start(0, Path.of("../stubs/backend/data.json"));
        // Only the http.* properties are set, so plain HTTP connections that use the JVM's proxy
        // defaults go to the server as proxy requests.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Runs after the proxy is set and before any activity is built, so the app starts from
        // this state.
        storedState();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * What the program finds stored when the test starts (SPUtils keeps its store across tests): guide
     * seen for this version, terms accepted (MainActivity shows its tabs), nobody logged in.
     */
    protected void storedState() {
        // 503 is the value the guide's start button saves (see StartTest), so MainActivity skips
        // the guide, and AGREEMENT set to true lets it show its tabs.
        SPUtils.getInstance().put("versionCode", 503);
        SPUtils.getInstance().put("AGREEMENT", true);
        BaseApplication.getInstance().removeUserData();
    }

    /** One 5.0.3 call straight to the stand-in, to check what it stored. */
    protected static JSONObject call(String method, String body) throws Exception {
        // The host is never resolved here: with the proxy properties set, HttpURLConnection sends
        // the request to the server.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.newsapp.example/api/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole answer as UTF-8 and parses it as one JSON object. An error status makes
        // getInputStream throw.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Opens the program on the tab with that label. */
    protected static MainActivity openTab(String label) {
        // setup runs create, start and resume and makes the window visible, so the tab bar can be
        // clicked right away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickTab(main, label);
        return main;
    }

    /** Taps the tab with that label on the program's tab bar. */
    protected static void clickTab(MainActivity main, String label) {
        RadioGroup tabs = main.findViewById(R.id.mTabBar);
        View tab = null;
        // Every child is read as a TextView. If several have the label, the last one wins.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (label.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tab = tabs.getChildAt(i);
            }
        }
        assertNotNull("no tab " + label, tab);
        tab.performClick();
        // Idles so that the tab's fragment switch has been carried out before the caller looks for
        // the fragment.
        shadowOf(getMainLooper()).idle();
    }

    /** The screen's fragment of that type. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches only the support FragmentManager's top-level fragments, not nested ones, and
        // returns the first instance of the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Fills in the program's login screen and presses login; returns the screen (finishing when the login succeeded). */
    protected static Activity login(String phone, String password) {
        // A separate LoginActivity is built here rather than one the app started. The login answer
        // arrives later, so callers wait on BaseApplication's login flag.
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.mLoginPhone)).setText(phone);
        ((EditText) screen.findViewById(R.id.mLoginPassword)).setText(password);
        screen.findViewById(R.id.mLoginGo).performClick();
        return screen;
    }

    /** The Intent of the next activity the program started, or null. */
    protected static Intent nextIntent() {
        // Consumes one recorded start each call, and gives null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates and shows (create, start, resume, visible) the activity the Intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // Needs an explicit Intent, because the class is loaded from its component name.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the Intent makes it the activity's getIntent, extras included, as a
            // real start would.
            return (T) Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates and shows the activity the Intent names, which must be the one expected. */
    protected static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // A null Intent means the click under test started nothing.
        assertNotNull("nothing was started", intent);
        // Compares class names, so a wrong screen fails before it is built.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return start(intent);
    }

    /** Writes into the shown comment dialog of the screen and presses send. */
    protected static void sendComment(Activity activity, String text) {
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(activity.getLocalClassName());
        assertNotNull("no comment dialog", dialog);
        // Uses the dialog's window when the fragment is shown as a dialog, and the fragment's own
        // view otherwise, so either way of showing it works.
        View view = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        ((EditText) view.findViewById(cmj.baselibrary.R.id.mInputET)).setText(text);
        view.findViewById(cmj.baselibrary.R.id.mSendTV).performClick();
        // Idles so that the send's immediate work, such as a refusal toast, has run before the
        // caller checks.
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds; network answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Waits 15 seconds, which allows for network answers from the local server.
        if (!waitFor(condition, 15000)) fail("timed out");
    }

    /** As waitUntil, naming what was seen when it times out. */
    protected static void waitUntil(BooleanSupplier condition, Supplier<Object> seen) {
        // seen is evaluated only when the wait times out.
        if (!waitFor(condition, 15000)) fail("timed out; seen " + seen.get());
    }

    /** Lets the main looper run until the condition holds or the time is up; answers arrive on other threads. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        return waitFor(condition, millis, () -> shadowOf(getMainLooper()).idle());
    }

    /** Runs a step of the main looper until the condition holds or the time is up. */
    protected static boolean waitFor(BooleanSupplier condition, long millis, Runnable step) {
        // A wall-clock deadline: a condition that never holds costs the full time before false is
        // returned.
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each step, so one that already holds returns at once
        // without any idling.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Each round runs the work posted to the main looper, then sleeps 20 ms so that
            // network threads can post their answers.
            step.run();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an unchecked exception, so callers need no
                // throws clause.
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /** The text of the latest toast, a plain one or one with its own TextView. */
    protected static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // When the shadow holds no text, a TextView set as the toast's view is read instead. Any
        // other custom view gives null.
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() instanceof TextView) {
            text = ((TextView) toast.getView()).getText().toString();
        }
        return text;
    }

    /** The first view of that type under the view (the view itself included), or null. */
    protected static <T> T findView(View view, Class<T> type) {
        // Depth-first, parent before children. Visibility is not checked, unlike the text helpers.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Items (not header or load-more rows) of a BaseQuickAdapter list. */
    protected static int count(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Texts of the shown TextViews of the screen. */
    protected static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Texts of the shown TextViews under the view. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, and neither do its children. Empty texts are left out.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in order, so the list follows the view tree depth-first.
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
