/*
 * Runs the app's start-up flow in Robolectric with native graphics, so that screens can be drawn
 * to PNG files. storedState removes the saved start flags; tests for a returning user write them
 * back through startedBefore. On a first start MainActivity finishes and starts GuideActivity.
 * open builds whichever activity was started last from its intent, and waitForDialog finds the
 * dialogs MainActivity adds later by tag. The tests cover the agreement checkbox, the version and
 * ad dialogs, the agreement link and web links.
 */
package com.evvovo;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.SPUtils;

import com.evvovo.ui.AgreementActivity;
import com.evvovo.ui.GuideActivity;
import com.evvovo.ui.MainActivity;
import com.evvovo.ui.WebActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the 5.0.3 program as a phone does (the Application, then the launcher) against the
 * backend stand-in, reached through the JVM proxy settings; prints what each screen shows and saves
 * its picture under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    /** A phone that never ran the program: no guide seen, no terms accepted. */
    @Override
    protected void storedState() {
        // The keys are removed rather than set, so later reads fall back to their defaults.
        SPUtils.getInstance().remove("versionCode");
        SPUtils.getInstance().remove("AGREEMENT");
        SPUtils.getInstance().remove("neverVersionCode");
    }

    @Test
    public void firstStartShowsTheGuide() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a first start MainActivity finishes at once, and the guide is then built from the
        // intent it started.
        assertTrue(main.isFinishing());
        Activity guide = open(GuideActivity.class);
        show("first start", guide);
    }

    @Test
    public void theAgreementCheckboxGatesStartWhichOpensTheTabsAndIsRemembered() {
        Activity guide = lastGuidePage();
        View start = guide.findViewById(R.id.mStart);
        CheckBox agreement = guide.findViewById(R.id.mCheckAgreement);
        // The checkbox goes on, off and on again, which proves that start's enabled state follows
        // it both ways.
        agreement.setChecked(true);
        assertTrue(start.isEnabled());
        agreement.setChecked(false);
        assertFalse(start.isEnabled());
        agreement.setChecked(true);
        start.performClick();
        assertTrue(guide.isFinishing());
        Activity main = open(MainActivity.class);
        // The AGREEMENT extra and the stored versionCode of 503 are what startedBefore writes for
        // later starts.
        assertTrue(main.getIntent().getBooleanExtra("AGREEMENT", false));
        assertFalse(main.isFinishing());
        assertEquals(503, SPUtils.getInstance().getInt("versionCode"));
    }

    @Test
    public void aLaterStartGoesStraightToTheTabs() throws Exception {
        startedBefore();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.mTabBar).isShown());
        show("later start", main);
    }

    @Test
    public void theVersionDialogShowsTheNewerVersion() {
        startedBefore();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version dialog is added by tag some time after start, hence the wait; its mVersion
        // text must be 5.0.4.
        DialogFragment dialog = waitForDialog(main, "VersionDialog");
        assertEquals("5.0.4", ((TextView) dialog.getView().findViewById(R.id.mVersion)).getText().toString());
    }

    @Test
    public void thePopUpAdShowsAndItsClickOpensItsTarget() {
        startedBefore();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = waitForDialog(main, "ScreenAdDialog");
        dialog.getView().findViewById(R.id.mImageView).performClick();
        AgreementActivity agreement = open(AgreementActivity.class);
        // The ad's click starts AgreementActivity, and type 10 is read back from the started
        // intent.
        assertEquals(10, agreement.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void theAgreementLinkOpensTheTextTheBackendHolds() throws Exception {
        Activity guide = lastGuidePage();
        TextView link = guide.findViewById(R.id.mAgreementValue);
        // Only spans that are not URLSpan are clicked, so the agreement text's own ClickableSpan
        // runs and no plain URL link is followed.
        for (ClickableSpan span : ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)) {
            if (!(span instanceof URLSpan)) {
                span.onClick(link);
            }
        }
        AgreementActivity agreement = open(AgreementActivity.class);
        waitUntil(() -> visibleTexts(agreement.getWindow().getDecorView()).contains("隐私协议"));
        WebView page = agreement.findViewById(R.id.mWebView);
        // The backend text arrives through loadDataWithBaseURL, so the shadow's last data call is
        // checked instead of a loaded URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("未经您同意，我们不会向第三方提供您的个人信息"));
        show("agreement", agreement);

        // the statement under a news story (type 8) keeps its page in view above the phone row
        UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), "sqrb://app/agreement?type=8", null);
        AgreementActivity statement = open(AgreementActivity.class);
        View window = statement.getWindow().getDecorView();
        assertTrue(((WebView) statement.findViewById(R.id.mWebView)).getPaddingBottom() < window.getHeight());
    }

    @Test
    public void aWebLinkOpensWebActivity() {
        GetAdListResult ad = new GetAdListResult();
        ad.setUrl("http://api.newsapp.example/h5/about.html");
        ChoiceSkip.adListSkip(RuntimeEnvironment.getApplication(), ad);
        WebActivity web = open(WebActivity.class);
        // An ad with only a url set goes to WebActivity; 600 ms of looper time lets delayed work
        // run before the shadow's last loaded URL is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ad.getUrl(), shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        // a link without a page opens an empty web screen
        assertTrue(Robolectric.buildActivity(WebActivity.class).setup().get().findViewById(R.id.mWebView).isShown());
    }

    /**
     * The state the guide's start button leaves: guide seen for this version, terms accepted.
     */
    private static void startedBefore() {
        // 503 is the versionCode the guide's start button stores, as the checkbox test asserts.
        SPUtils.getInstance().put("versionCode", 503);
        SPUtils.getInstance().put("AGREEMENT", true);
    }

    private static Activity lastGuidePage() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.mViewPager)).setCurrentItem(2);
        waitUntil(() -> guide.findViewById(R.id.mStart) != null);
        return guide;
    }

    /**
     * Builds the activity the program started last, from its own intent.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = open(nextIntent(), type);
        // idle runs work the new activity posted to the main looper before the test inspects it.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static DialogFragment waitForDialog(Activity activity, String tag) {
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        // After the dialog shows up by tag, idle lets its view be created, so getView is not null.
        shadowOf(getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Prints what the screen shows and saves a picture of its window under target/.
     */
    private static void show(String name, Activity activity) throws Exception {
        shadowOf(getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println(name + ": " + activity.getClass().getSimpleName() + " shows " + visibleTexts(decor));
        // createBitmap throws on a zero width or height, so the window must already be laid out;
        // the bitmap takes the decor's size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Spaces become hyphens, so "first start" is saved as first-start.png; FileOutputStream
        // fails if the target directory does not exist.
        File png = new File("target/" + name.replace(' ', '-') + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": saved " + png.getAbsolutePath());
    }
}
