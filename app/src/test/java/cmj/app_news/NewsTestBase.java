package cmj.app_news;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.SPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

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

import backend.Server;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news area's tests against the backend stand-in: routes opened as the program opens them,
 * screens read back, and what the stand-in stored asked of it directly.
 */
public abstract class NewsTestBase {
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

    /** Logs the stand-in's seeded member in as the login screen does: its answer becomes the user. */
    protected void login() throws Exception {
        JSONObject answer = call("goLogin", "{\"mobile\":\"13900000001\",\"password\":\"123456\"}");
        BaseApplication.getInstance().setUserData(JSON.parseObject(answer.getJSONArray("data").getString(0), GetMemberMessageResult.class));
    }

    /** One 5.0.3 call straight to the stand-in, to check what it stored. */
    protected JSONObject call(String method, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.newsapp.example/api/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Opens a route the way the program does, from the given screen, and starts the activity it asked for. */
    protected Activity route(Activity from, String uri) {
        UIRouter.getInstance().openUri(from, uri, null);
        return next(from);
    }

    /** Starts the activity the screen asked for last. */
    @SuppressWarnings("unchecked")
    protected Activity next(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return laidOut(Robolectric.buildActivity(cls, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the window out at once, as a phone's first frame does before any answer comes back. */
    protected static Activity laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return activity;
    }

    protected Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A plain activity to open routes from. */
    protected Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Writes into the shown comment dialog of the screen and presses send. */
    protected void sendComment(Activity activity, String text) {
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(activity.getLocalClassName());
        assertNotNull("no comment dialog", dialog);
        View view = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        ((EditText) view.findViewById(cmj.baselibrary.R.id.mInputET)).setText(text);
        view.findViewById(cmj.baselibrary.R.id.mSendTV).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the main looper run until the condition holds; network answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, () -> "");
    }

    /** As waitUntil, naming what was seen when it times out. */
    protected static void waitUntil(BooleanSupplier condition, java.util.function.Supplier<Object> seen) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; seen " + seen.get());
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
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) return true;
        }
        return false;
    }
}
