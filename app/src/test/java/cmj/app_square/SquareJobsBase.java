package cmj.app_square;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.user.LoginActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.SPUtils;

import com.evvovo.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Server;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the square and government job tests share: the backend stand-in on a free port (fresh data for each
 * test), the program's own login screen, the screens the program starts, and the texts a screen shows.
 */
public abstract class SquareJobsBase {
    protected Server server;

    @Before
    public void startBackend() throws Exception {
        server = Server.start(0, Path.of("../stubs/backend/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // guide seen for this version, terms accepted: MainActivity shows its tabs
        SPUtils.getInstance().put("versionCode", 503);
        SPUtils.getInstance().put("AGREEMENT", true);
        BaseApplication.getInstance().removeUserData();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Opens the program on the tab with that label. */
    protected static MainActivity openTab(String label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.mTabBar);
        View tab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (label.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tab = tabs.getChildAt(i);
            }
        }
        assertNotNull("no tab " + label, tab);
        tab.performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Logs the data file's member in through the program's login screen. */
    protected static void login() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.mLoginPhone)).setText("13900000001");
        ((EditText) screen.findViewById(R.id.mLoginPassword)).setText("123456");
        screen.findViewById(R.id.mLoginGo).performClick();
        waitUntil(() -> BaseApplication.getInstance().isLogin());
        nextStarted();
    }

    /** The Intent of the activity the program started last (and clears the record of it), or null. */
    protected static Intent nextStarted() {
        shadowOf(getMainLooper()).idle();
        Intent next = null;
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            next = i;
        }
        return next;
    }

    /** Creates and shows the activity the Intent names, as Android would. */
    protected static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertNotNull("nothing was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets the main looper run until the condition holds; network answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Waits until the screen shows the text, then returns the view showing it. */
    protected static View waitForText(Activity activity, String text) {
        try {
            waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" among " + texts(activity), e);
        }
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the list, scrolled to its end, shows the text; returns the view showing it. */
    protected static View waitForTextAtEnd(Activity activity, int listId, String text) {
        android.support.v7.widget.RecyclerView list = activity.findViewById(listId);
        try {
            waitUntil(() -> {
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                }
                return findText(list, text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" among " + texts(activity), e);
        }
        return findText(list, text);
    }

    /** The text of the latest toast, a plain one or one with its own TextView. */
    protected static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() instanceof TextView) {
            text = ((TextView) toast.getView()).getText().toString();
        }
        return text;
    }

    /** Taps the view, or the nearest clickable view around it (a tab's label, say). */
    protected static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    protected static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
