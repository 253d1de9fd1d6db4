package cmj.app_mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import cmj.app_mine.user.LoginActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.Server;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for each test and opens mine screens the way the program does.
 * The seeded member is 13900000001 / 123456 (城市读者, 120 gold).
 */
public abstract class MineTestBase {
    protected Server server;

    @Before
    public void startBackend() throws Exception {
        server = Server.start(0, Path.of("../stubs/backend/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        SPUtils.getInstance().put("versionCode", 503);
        SPUtils.getInstance().put("AGREEMENT", true);
        BaseApplication.getInstance().removeUserData();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Logs in on the login screen; returns the screen (finishing when the login succeeded). */
    protected Activity login(String phone, String password) {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.mLoginPhone)).setText(phone);
        ((EditText) screen.findViewById(R.id.mLoginPassword)).setText(password);
        screen.findViewById(R.id.mLoginGo).performClick();
        return screen;
    }

    protected void loginMember() {
        waitUntil(login("13900000001", "123456")::isFinishing);
    }

    /** Opens the route as the program does and builds the screen it started. */
    protected Activity open(String uri) throws Exception {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier step started are not the one asked for
        }
        if (!UIRouter.getInstance().openUri(host, uri, null)) fail("no route " + uri);
        return startNext();
    }

    protected Activity startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) fail("nothing started");
        return start(next);
    }

    protected Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The row view of the list's item at index, after laying the list out. */
    protected static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        int header = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        return list.findViewHolderForAdapterPosition(header + index).itemView;
    }

    protected static int count(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** What the member reads from the SMS: the stand-in answers a code request with the code it sent. */
    protected String smsCode(String mobile, int type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.newsapp.example/api/sendSmsCode").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"mobile\":\"" + mobile + "\",\"type\":" + type + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject r = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return r.getJSONArray("data").getJSONObject(0).getString("code");
        }
    }

    protected static void waitUntil(BooleanSupplier condition) {
        if (!waitFor(condition, 15000)) fail("timed out");
    }

    /** Lets the main looper run until the condition holds or the time is up; answers arrive on other threads. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }
}
