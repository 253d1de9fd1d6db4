package com.daltaria.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of MainActivity with the backend stand-in answering; a member signs in through LoginActivity. */
public abstract class MineTestBase extends BackendTestBase {
    /** The member data.json holds. */
    static final String PHONE = "13900000001", PASSWORD = "123456";

    /** Drops this test's requests still under way, so no answer reaches the next test's screens. */
    @After
    public void cancelRequests() throws Exception {
        Field queue = App.class.getDeclaredField("queue");
        queue.setAccessible(true);
        RequestQueue requests = (RequestQueue) queue.get(App.getInstance());
        requests.cancelAll((RequestQueue.RequestFilter) r -> true);
        requests.stop();
    }

    /** Runs the main looper (Volley answers) until done, at most 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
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

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static org.robolectric.android.controller.ActivityController<MainActivity> mainScreen;

    /** MainActivity with its last tab (mine) selected. */
    static MineFragment openMine() throws InterruptedException {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        waitFor(() -> true);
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
        return open(mine.getActivity());
    }

    /** The next screen the activity started, built and shown. */
    static Activity open(Activity from) throws InterruptedException {
        Intent intent = next(from);
        return (Activity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    static Intent next(Activity from) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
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
        Activity login = openFromMine(mine, R.id.login);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.phoneNum, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> App.getInstance().isLogin() && login.isFinishing());
        mainScreen.pause().resume(); // back on the tabs after the login screen closes
        waitFor(() -> true);
        return mine;
    }

    /** Sends a request through the program's App and waits for its answer. */
    static <T> BaseBeanRsp<T> call(BaseBeanReq<T> bean) throws InterruptedException {
        List<BaseBeanRsp<T>> got = new ArrayList<>();
        App.getInstance().requestJsonData(bean, (Response.Listener<BaseBeanRsp<T>>) got::add, null);
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    static <T> BaseBeanRsp<T> callShop(BaseBeanReq<T> bean) throws InterruptedException {
        List<BaseBeanRsp<T>> got = new ArrayList<>();
        App.getInstance().requestOnlineShopJsonData(bean, (Response.Listener<BaseBeanRsp<T>>) got::add, null);
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /** The SMS code the stand-in sends to the phone (it answers it as userid). */
    static String smsCode(String mobile, int type) throws InterruptedException {
        BeanSmsSendcode bean = new BeanSmsSendcode();
        bean.mobile = mobile;
        bean.type = type;
        return String.valueOf(call(bean).data.get(0).userid);
    }

    /** Registers a member with its SMS code, as RegisterActivity does. */
    static void register(String mobile, String password) throws InterruptedException {
        SetMemberRegisterReq req = new SetMemberRegisterReq();
        req.mobile = mobile;
        req.code = smsCode(mobile, 0);
        req.password = password;
        assertEquals(1, call(req).data.get(0).state);
    }

    /** The shown TextView with exactly that text under root, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows the text, then gives its view. */
    static TextView waitForText(Activity a, String text) throws InterruptedException {
        final TextView[] found = new TextView[1];
        try {
            waitFor(() -> (found[0] = findText(a.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(a.getWindow().getDecorView()), e);
        }
        return found[0];
    }

    /** The list row (child of a RecyclerView or AdapterView) that holds the view. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the view or its nearest clickable parent. */
    static void click(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        visibleTexts(v, out);
        return out;
    }

    private static void visibleTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                visibleTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
