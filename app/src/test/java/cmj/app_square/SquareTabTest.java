package cmj.app_square;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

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
 * The square tab of the 5.0.3 program against the backend stand-in: it shows the stand-in's
 * channels, live, services and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTabTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Server.start(0, Path.of("../stubs/backend/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // guide seen for this version, terms accepted: MainActivity shows its tabs
        SPUtils.getInstance().put("versionCode", 503);
        SPUtils.getInstance().put("AGREEMENT", true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theSquareTabShowsTheBackendsContent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.mTabBar);
        View squareTab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("发现".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                squareTab = tabs.getChildAt(i);
            }
        }
        assertNotNull("no square tab", squareTab);
        squareTab.performClick();
        shadowOf(getMainLooper()).idle();
        View square = squareFragment(main).getView();
        waitUntil(() -> {
            List<String> texts = visibleTexts(square);
            return texts.contains("城市新图书馆正式开馆") && texts.contains("城市地图") && texts.contains("新图书馆开馆仪式直播");
        });
        System.out.println("square tab shows " + visibleTexts(square));
        // the shows follow the header
        RecyclerView list = square.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 3);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> visibleTexts(square).contains("马拉松终点的志愿者们辛苦了！"));
        System.out.println("square tab shows " + visibleTexts(square));
    }

    private static Fragment squareFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SquareFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no SquareFragment");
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

    private static List<String> visibleTexts(View view) {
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
}
