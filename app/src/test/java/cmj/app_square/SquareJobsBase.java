/*
 * Helpers on top of AppTestBase that let the show tests follow the app from screen to screen.
 * nextStarted drains the record of started activities, openRoute opens a router URI and builds the
 * screen it starts, and the text finders poll the view tree until a text is shown. The finders see
 * only shown views, so text in a hidden view or in a list row not yet bound counts as absent.
 */
package cmj.app_square;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;

import com.evvovo.AppTestBase;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the square and government job tests share besides the common base: the program's own login screen,
 * the screens the program starts, and the views showing a text.
 */
public abstract class SquareJobsBase extends AppTestBase {

    /** Logs the data file's member in through the program's login screen. */
    protected static void login() {
        // A member from the server's data file. The wait is on the app's own login flag, because
        // the answer arrives on another thread.
        login("13900000001", "123456");
        waitUntil(() -> BaseApplication.getInstance().isLogin());
        // Drops whatever the successful login started, so a later nextStarted reports only what
        // the test triggered.
        nextStarted();
    }

    /** The Intent of the activity the program started last (and clears the record of it), or null. */
    protected static Intent nextStarted() {
        // Idles first, so that a start posted to the main looper is recorded before the record is
        // read.
        shadowOf(getMainLooper()).idle();
        Intent next = null;
        // Reads until null and keeps the last Intent read, so every recorded start is consumed. If
        // one step starts two activities, only one of them comes back.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            next = i;
        }
        return next;
    }

    /** Opens a route as the program does and creates the activity it starts, which must be the one expected. */
    protected static <T extends Activity> T openRoute(String uri, Class<T> type) {
        // Clears older starts, so the Intent checked is the one the route started.
        nextStarted();
        UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), uri, null);
        return open(nextStarted(), type);
    }

    /** Waits until the screen shows the text, then returns the view showing it. */
    protected static View waitForText(Activity activity, String text) {
        try {
            // Polls, because the text comes with a network answer. On timeout the error is thrown
            // again with the screen's texts, to show what was there instead.
            waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" among " + texts(activity), e);
        }
        // Searches again, since the lambda cannot hand back the view it found.
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the list, scrolled to its end, shows the text; returns the view showing it. */
    protected static View waitForTextAtEnd(Activity activity, int listId, String text) {
        android.support.v7.widget.RecyclerView list = activity.findViewById(listId);
        try {
            waitUntil(() -> {
                // Scrolling to the last item on every round makes the RecyclerView bind it, since
                // rows off screen have no views to search. An unset or empty adapter just keeps
                // the loop waiting.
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

    /** Taps the view, or the nearest clickable view around it (a tab's label, say). */
    protected static void tap(View view) {
        // Climbs to the first clickable ancestor. If none is clickable, the topmost View is
        // clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    protected static View rowOf(View view) {
        // Precondition: the view sits somewhere inside a RecyclerView.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the one given. Returning
     * null for a view that is not shown skips its whole subtree.
     */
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
