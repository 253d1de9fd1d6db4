/*
 * Drives the program's start the way a launch does. The launcher intent goes into WelcomeActivity,
 * which leads to the guide, to an ad followed by a delayed move to the tabs, or to a deep-link
 * target. MainActivity's tabs are then checked. Whether the guide shows depends on the version
 * name stored under isFirstRun: each test has a fresh application, so a test that does not call
 * storeVersionName gets a first start. NATIVE graphics mode lets save draw the screen's real
 * pixels.
 */
package com.daltaria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.daltaria.tools.SPUtil;
import com.daltaria.tools.VersionName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as a phone does it: the application (from the manifest), then the launcher
 * WelcomeActivity, with the backend stand-in answering. The later start prints what the screen
 * shows and saves it as legacy/target/legacy-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends BackendTestBase {
    /** The first splash ad the stand-in holds (data.json, adtype AppWelcomeAD). */
    static final String AD_URL = "http://api.news-portal.example/h5/about.html";

    /**
     * The launcher action and category, plus an explicit class, so WelcomeActivity receives the
     * same intent a tap on the home screen delivers.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
    }

    static void storeVersionName() {
        // Stores the current version name under the key WelcomeActivity checks; the first test
        // shows that a matching value skips the guide.
        SPUtil.put(RuntimeEnvironment.getApplication(), "isFirstRun", VersionName.getVersionName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void firstStartShowsGuideThenTabs() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        Intent guideIntent = started(welcome);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The splash finishes, so the guide replaces it instead of sitting above it.
        assertTrue(welcome.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // Moves to the last guide page before the start button is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.guide_start).performClick();
        Intent main = started(guide);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The guide was shown for this version name: the next start goes straight to the tabs.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void laterStartShowsAdThenTabs() throws Exception {
        storeVersionName();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        // path is WelcomeActivity's field and holds the ad URL only once the ad answer has
        // arrived; the splash stays open meanwhile, and started() then waits for the later move to
        // the tabs.
        waitFor(() -> AD_URL.equals(welcome.path));
        assertFalse(welcome.isFinishing());
        Intent main = started(welcome);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Lets the first tab's requests come back before the screen is read.
        long settled = System.currentTimeMillis() + 3000;
        // A condition that only checks the time runs the looper for 3 s of wall clock, so answers
        // that arrive in that window are handled.
        waitFor(() -> System.currentTimeMillis() > settled);
        View window = tabs.getWindow().getDecorView();
        List<String> texts = texts(window);
        System.out.println("Screen texts: " + texts);
        // Written relative to the working directory the tests run in.
        save(window, new File("target/legacy-start.png"));
        // The tab bar must hold exactly one button per entry of TAB_LABELS.
        assertEquals(MainActivity.TAB_LABELS.length, ((RadioGroup) tabs.findViewById(R.id.main_tabs)).getChildCount());
    }

    @Test
    public void tapOnAdOpensItsTarget() throws Exception {
        storeVersionName();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        waitFor(() -> AD_URL.equals(welcome.path));
        welcome.findViewById(R.id.ad).performClick();
        // Started last, so popped first: the ad's target, over the main screen.
        Intent target = shadowOf(welcome).getNextStartedActivity();
        assertEquals("com.daltaria.square.ReaderWebviewActivity", target.getComponent().getClassName());
        assertEquals(AD_URL, target.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void deepLinksOpenNewsAndGoods() throws Exception {
        WelcomeActivity news = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("daltaria://app?type=newsdetail&id=1001"))).setup().get();
        // No waitFor: the deep link starts its target during setup, before any looper step. The
        // default of -1 makes a missing id extra fail the assertion.
        Intent newsIntent = shadowOf(news).getNextStartedActivity();
        assertEquals("com.daltaria.news.NewsDetailsActivity", newsIntent.getComponent().getClassName());
        assertEquals(1001, newsIntent.getIntExtra(BaseConstant.NEWS_ID, -1));
        assertTrue(news.isFinishing());

        WelcomeActivity goods = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("daltaria://app?type=goodsdetail&id=7"))).setup().get();
        Intent goodsIntent = shadowOf(goods).getNextStartedActivity();
        assertEquals("com.daltaria.square.RecommendGoodsDetailsActivity", goodsIntent.getComponent().getClassName());
        assertEquals(7, goodsIntent.getIntExtra(BaseConstant.SQUAREDETIAL_ID, -1));
    }

    @Test
    public void tabsSwitch() throws Exception {
        // No intent is given, so buildActivity supplies a default one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup bar = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).performClick();
            // One looper step commits the fragment transaction the click started.
            waitFor(() -> true);
            for (int j = 0; j <= i; j++) {
                // Fragments stay added under the tags tab0, tab1, … once their tab has been shown;
                // of those, only the tab just clicked is visible.
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab" + j);
                assertNotNull(f);
                assertEquals(MainActivity.TAB_FRAGMENTS[j], f.getClass());
                assertEquals(i == j, f.isVisible());
            }
        }
    }

    static void save(View v, File file) throws Exception {
        // The bitmap takes the view's laid-out size, so the view must already be measured, which
        // setup and the wait before it ensure.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
