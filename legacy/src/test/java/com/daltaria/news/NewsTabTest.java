package com.daltaria.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaria.BackendTestBase;
import com.daltaria.MainActivity;
import com.daltaria.R;
import com.daltaria.db.DataBaseHelper;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.App;
import com.daltaria.square.ReaderWebviewActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab of MainActivity with the backend stand-in answering: the column tabs and the "+" column popup, the
 * e-paper button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTabTest extends BackendTestBase {

    @Test
    public void columnTabsPopupAndEpaper() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("tab0");
        SlidingTabLayout tabs = news.getView().findViewById(R.id.tabLayout);
        waitFor(() -> texts(tabs).size() > 0);
        assertEquals(List.of("推荐", "本地", "图集", "视频直击"), texts(tabs));
        save(main.getWindow().getDecorView(), new File("target/legacy-news-tabs.png"));

        // "+": the column popup; a tap on a column of the lower grid adds it, closing the popup updates the tabs
        news.getView().findViewById(R.id.add).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View grid = popup.getContentView();
        waitFor(() -> {
            grid.getRootView().requestLayout();
            grid.getRootView().measure(View.MeasureSpec.makeMeasureSpec(main.getWindow().getDecorView().getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(main.getWindow().getDecorView().getHeight(), View.MeasureSpec.EXACTLY));
            grid.getRootView().layout(0, 0, grid.getRootView().getMeasuredWidth(), grid.getRootView().getMeasuredHeight());
            return find(grid, "直播") != null;
        });
        ((View) find(grid, "直播").getParent()).performClick(); // the grid cell
        popup.dismiss();
        waitFor(() -> texts(tabs).contains("直播"));
        assertEquals(List.of("推荐", "本地", "图集", "视频直击", "直播"), texts(tabs));
        // kept in the database
        waitFor(() -> isdefault(main, 97) == 1);

        news.getView().findViewById(R.id.dianzibao).performClick();
        Intent epaper = shadowOf(main).getNextStartedActivity();
        assertEquals(ReaderWebviewActivity.class.getName(), epaper.getComponent().getClassName());
        assertEquals("http://epaper.example/", epaper.getStringExtra("url"));
    }

    static int isdefault(Activity a, int columnid) {
        try {
            return DataBaseHelper.getInstance(a).getDao(GetNextcolumnListRsp.class)
                    .queryForEq("mobilecolumnid", columnid).get(0).isdefault;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // helpers shared by the news tests

    static void login() {
        SetMemberLoginRsp user = new SetMemberLoginRsp();
        user.userid = 1;
        user.userName = "城市读者";
        user.Locke = "城市读者";
        App.getInstance().setUser(user);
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

    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The texts the visible views show. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible text view showing exactly this text, else null. */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void save(View v, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
