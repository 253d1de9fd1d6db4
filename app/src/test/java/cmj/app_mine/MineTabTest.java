package cmj.app_mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.Server;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab of the 5.0.3 program against the backend stand-in: it shows logged out, and a login
 * with the stand-in's seeded member puts the member's name on it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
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
    public void loginPutsTheMembersNameOnTheMineTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RadioGroup tabs = main.findViewById(R.id.mTabBar);
        View mineTab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("我的".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                mineTab = tabs.getChildAt(i);
            }
        }
        assertNotNull("no mine tab", mineTab);
        mineTab.performClick();
        shadowOf(getMainLooper()).idle();
        View login = main.findViewById(R.id.mMineLogin);
        assertTrue(login.isShown());
        assertTrue(mineFragment(main).isVisible());

        login.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cmj.app_mine.user.LoginActivity", next.getComponent().getClassName());
        Activity loginScreen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ((EditText) loginScreen.findViewById(R.id.mLoginPhone)).setText("13900000001");
        ((EditText) loginScreen.findViewById(R.id.mLoginPassword)).setText("123456");
        loginScreen.findViewById(R.id.mLoginGo).performClick();
        waitUntil(loginScreen::isFinishing);

        // back on the tabs
        controller.pause().resume();
        TextView name = main.findViewById(R.id.mMineUserName);
        waitUntil(name::isShown);
        assertEquals("城市读者", name.getText().toString());
        assertFalse(login.isShown());
    }

    private static Fragment mineFragment(AppCompatActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no MineFragment");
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
