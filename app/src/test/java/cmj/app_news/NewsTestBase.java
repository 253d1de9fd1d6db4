/*
 * Adds the news tests' shared steps to AppTestBase. These are logging in the seeded member by
 * calling goLogin directly, opening router URIs and starting the activity they ask for, laying a
 * window out at phone size, and searching an activity's texts. route(), next() and laidOut() chain
 * together, so every opened screen has a measured view tree before any check.
 */
package cmj.app_news;

import android.app.Activity;
import android.view.View;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvovo.AppTestBase;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

/**
 * The news area's tests against the backend stand-in: routes opened as the program opens them,
 * screens read back, and what the stand-in stored asked of it directly.
 */
public abstract class NewsTestBase extends AppTestBase {

    /** Logs the stand-in's seeded member in as the login screen does: its answer becomes the user. */
    protected void login() throws Exception {
        // The answer's data array holds the member as a JSON string at index 0; parsed into
        // GetMemberMessageResult, it becomes the application's user, so later screens see a
        // logged-in member.
        JSONObject answer = call("goLogin", "{\"mobile\":\"13900000001\",\"password\":\"123456\"}");
        BaseApplication.getInstance().setUserData(JSON.parseObject(answer.getJSONArray("data").getString(0), GetMemberMessageResult.class));
    }

    /** Opens a route the way the program does, from the given screen, and starts the activity it asked for. */
    protected Activity route(Activity from, String uri) {
        UIRouter.getInstance().openUri(from, uri, null);
        // Callers that need a Bundle call openUri themselves and then next(), as NewsMediaTest
        // does.
        return next(from);
    }

    /** Starts the activity the screen asked for last. */
    protected Activity next(Activity from) {
        android.content.Intent intent = nextIntent();
        // The assertion fails with "no activity started" when the screen started nothing, before
        // start() is reached.
        assertNotNull("no activity started", intent);
        return laidOut(start(intent));
    }

    /** Lays the window out at once, as a phone's first frame does before any answer comes back. */
    protected static Activity laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact 1080 by 1920 specs fix the window size, so lists and pagers create their children
        // without waiting for a frame.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return activity;
    }

    /** A plain activity to open routes from. */
    protected Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static boolean shows(Activity activity, String text) {
        // This is a substring match over all texts, so a title is found even inside a longer
        // label.
        for (String t : texts(activity)) {
            if (t.contains(text)) return true;
        }
        return false;
    }
}
