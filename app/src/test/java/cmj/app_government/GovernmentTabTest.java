package cmj.app_government;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.SPUtils;

import com.evvovo.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
 * The government tab of the 5.0.3 program against the backend stand-in: it opens on the info page,
 * which shows the stand-in's featured institutions and its newest recommended info.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentTabTest {
    private Server server;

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

    @Test
    public void theGovernmentTabShowsTheBackendsInstitutionsAndInfos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.mTabBar);
        View governmentTab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("政务".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                governmentTab = tabs.getChildAt(i);
            }
        }
        assertNotNull("no government tab", governmentTab);
        governmentTab.performClick();
        View decor = main.getWindow().getDecorView();
        waitUntil(() -> visibleTexts(decor).contains("老城区公交线路临时调整公告"));
        waitUntil(() -> visibleTexts(decor).contains("市文化局"));
        System.out.println("government tab: " + visibleTexts(decor));
    }

    private static List<String> visibleTexts(View view) {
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

    /**
     * Lets the main looper run until the condition holds; network answers arrive on other threads.
     */
    private static void waitUntil(BooleanSupplier condition) {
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
}
