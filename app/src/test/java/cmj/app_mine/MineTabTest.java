/*
 * Builds the main activity with its tabs, switches to the mine tab and follows its login entry
 * through the login screen and back. The tab must show the login entry while logged out and the
 * member's name once logged in.
 */
package cmj.app_mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvovo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab of the 5.0.3 program against the backend stand-in: it shows logged out, and a login
 * with the stand-in's seeded member puts the member's name on it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineTestBase {

    @Test
    public void loginPutsTheMembersNameOnTheMineTab() throws Exception {
        // setup() runs create, start and resume and attaches the window, so tab clicks and isShown
        // checks work on real views.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        clickTab(main, "我的");
        View login = main.findViewById(R.id.mMineLogin);
        assertTrue(login.isShown());
        assertTrue(fragment(main, MineFragment.class).isVisible());

        login.performClick();
        // The click only queues an intent; start builds the login screen from it.
        Intent next = nextIntent();
        assertEquals("cmj.app_mine.user.LoginActivity", next.getComponent().getClassName());
        Activity loginScreen = start(next);
        ((EditText) loginScreen.findViewById(R.id.mLoginPhone)).setText("13900000001");
        ((EditText) loginScreen.findViewById(R.id.mLoginPassword)).setText("123456");
        loginScreen.findViewById(R.id.mLoginGo).performClick();
        // The login screen finishes itself once the login has gone through, which is the signal to
        // go back to the tabs.
        waitUntil(loginScreen::isFinishing);

        // back on the tabs
        controller.pause().resume();
        TextView name = main.findViewById(R.id.mMineUserName);
        waitUntil(name::isShown);
        assertEquals("城市读者", name.getText().toString());
        assertFalse(login.isShown());
    }
}
