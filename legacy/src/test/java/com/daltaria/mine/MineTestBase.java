/*
 * Shared helpers for the mine-tab tests. They build MainActivity, select its last tab and sign in
 * through LoginActivity. Screens are not linked as on a device: open() reads the intent a screen
 * started and builds that activity itself, so each test holds every screen it opened. The backend
 * is reached through the request queue App keeps in a private field, read by reflection both to
 * wait until all answers have arrived and to cancel leftovers after each test. mainScreen is
 * static and set by openMine, so signIn relies on openMine having run in the same test.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BackendTestBase;
import com.daltaria.MainActivity;
import com.daltaria.R;
import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.requestbean.BeanSmsSendcode;
import com.daltaria.requestbean.SetMemberRegisterReq;
import com.daltaria.responbean.BaseBeanRsp;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The mine tab of MainActivity with the backend stand-in answering; a member signs in through LoginActivity. */
public abstract class MineTestBase extends BackendTestBase {
    /** The member data.json holds. */
    static final String PHONE = "13900000001", PASSWORD = "123456";

    /** Drops this test's requests still under way, so no answer reaches the next test's screens. */
    @After
    public void cancelRequests() throws Exception {
        RequestQueue requests = requests();
        // The filter matches every request; the queue is then stopped so that no late answer is
        // delivered into the screens of a later test that uses the same App.
        requests.cancelAll((RequestQueue.RequestFilter) r -> true);
        requests.stop();
    }

    static RequestQueue requests() throws ReflectiveOperationException {
        // App keeps the queue in a private field named queue, so a rename of that field makes
        // every helper here fail with NoSuchFieldException.
        Field queue = App.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return (RequestQueue) queue.get(App.getInstance());
    }

    /** Whether every request sent so far has had its answer delivered. */
    static boolean answered() {
        try {
            // mCurrentRequests is Volley's private set of requests that were added and have not
            // finished, so an empty set means no answer is still outstanding; this depends on that
            // internal field name.
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            return ((java.util.Set<?>) current.get(requests())).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Controller of the MainActivity built last; signIn pauses and resumes it so the tabs run
     * their resume work after the login screen closes.
     */
    static org.robolectric.android.controller.ActivityController<MainActivity> mainScreen;

    /** MainActivity with its last tab (mine) selected. */
    static MineFragment openMine() throws InterruptedException {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        // The mine tab is taken to be the last child of the tab group, so adding a tab after it
        // would change what this clicks.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        waitFor(() -> true);
        // The fragment is found by its type among those the manager holds, not by tag or position.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** Clicks the view of the mine tab and opens the screen it starts. */
    static Activity openFromMine(MineFragment mine, int id) throws InterruptedException {
        mine.getView().findViewById(id).performClick();
        // The next screen is started from the host activity, not the fragment, so the started
        // intent is read from mine.getActivity().
        return open(mine.getActivity());
    }

    /** The next screen the activity started, built and shown. */
    static Activity open(Activity from) throws InterruptedException {
        Intent intent = started(from);
        // setup() takes the new activity through create, start and resume, so its views exist and
        // its first requests have been sent on return.
        return (Activity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Needs an explicit intent whose component names an activity class on the test
            // classpath; an unknown name fails the test as an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Signs in from the mine tab as a user does: the login row, phone and password, the login button. */
    static MineFragment signIn(String phone, String password) throws InterruptedException {
        MineFragment mine = openMine();
        // Before sign-in the login row opens LoginActivity; after it, the same row opens
        // UserActivity, which ProfileTest relies on.
        Activity login = openFromMine(mine, R.id.login);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.phoneNum, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        // Login counts as done only when App reports a member and the login screen is finishing;
        // either one alone could be seen too early.
        waitFor(() -> App.getInstance().isLogin() && login.isFinishing());
        mainScreen.pause().resume(); // back on the tabs after the login screen closes
        waitFor(MineTestBase::answered); // the tabs' member requests answered before the test goes on
        return mine;
    }

    static <T> BaseBeanRsp<T> callShop(BaseBeanReq<T> bean) throws InterruptedException {
        List<BaseBeanRsp<T>> got = new ArrayList<>();
        // The answer is collected into a list so the listener lambda can hand it back; no error
        // listener is given, so a failed call leaves the list empty and the wait fails.
        App.getInstance().requestOnlineShopJsonData(bean, (Response.Listener<BaseBeanRsp<T>>) got::add, null);
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /** The SMS code the stand-in sends to the phone (it answers it as userid). */
    static String smsCode(String mobile, int type) throws InterruptedException {
        BeanSmsSendcode bean = new BeanSmsSendcode();
        bean.mobile = mobile;
        bean.type = type;
        // The first data element's userid is turned into text, so a value of 4821 gives the code
        // "4821".
        return String.valueOf(request(bean).data.get(0).userid);
    }

    /** Registers a member with its SMS code, as RegisterActivity does. */
    static void register(String mobile, String password) throws InterruptedException {
        SetMemberRegisterReq req = new SetMemberRegisterReq();
        req.mobile = mobile;
        // Type 0 is the SMS type this helper uses for registering, and the code is fetched for the
        // same mobile just before the register request.
        req.code = smsCode(mobile, 0);
        req.password = password;
        // state 1 is taken as a successful registration; any other value fails here, before signIn
        // is tried.
        assertEquals(1, request(req).data.get(0).state);
    }

    /** Waits until the screen shows the text, then gives its view. */
    static TextView waitForText(Activity a, String text) throws InterruptedException {
        // A one-element array lets the lambda keep the view it found, because a captured local
        // must be effectively final.
        final TextView[] found = new TextView[1];
        try {
            waitFor(() -> (found[0] = findText(a.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            // On timeout the error lists every text on the screen, which shows what was there
            // instead of the text waited for.
            throw new AssertionError("no \"" + text + "\" in " + texts(a.getWindow().getDecorView()), e);
        }
        return found[0];
    }
}
