/*
 * Robolectric tests for the mall's home, class and personal-center fragments and for its search
 * screen. Fragments are placed in a bare AppCompatActivity, through host or by hand, then checked
 * through the text they show and the intents they start. The class test rebuilds its host to check
 * the restored screen, and the search test reopens search to read the stored history.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.daltaria.R;
import com.daltaria.db.table.SearchHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mall's home, classes and search on the stand-in's shop goods (data.json goods with shop 1). */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest extends MallTestBase {

    /** No activity of the program hosts the mall's fragments: a plain one holds them, as a host would. */
    static AppCompatActivity host(Fragment fragment) {
        // setup takes the activity through to resumed and commitNow attaches the fragment
        // synchronously, so its views exist as soon as host returns.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    @Test
    public void homeShowsHotGlobalLocalAndGuessedGoods() throws Exception {
        AppCompatActivity a = host(new ShopHomePagerFragment());
        // global block (place 2, one ad): the cup; local block (place 3): grape and rice; the "guess you like" grid (place 4)
        waitShows(a, "购得劲", "日本进口保温杯 480ml", "¥159", "东北五常大米 5kg");
        a.findViewById(R.id.redpacket).performClick(); // a guest signs in first
        // A guest's red-packet tap starts LoginActivity; the coupon tap after login opens the
        // coupon screen instead.
        assertEquals(com.daltaria.mine.LoginActivity.class.getName(), started(a).getComponent().getClassName());
        login();
        a.findViewById(R.id.coupon).performClick();
        assertEquals(ActivityGetCoupon.class.getName(), started(a).getComponent().getClassName());
        scrollTo(a.findViewById(R.id.recyclerview), "不锈钢炒锅");
        a.findViewById(R.id.other).performClick();
        Intent search = started(a);
        assertEquals(MallSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isfromsearch", false));
    }

    @Test
    public void classesListHotThenTheHeadsSubclassesWhichOpenTheirGoods() throws Exception {
        // Kept as a controller so the activity can be recreated below, which is also why the
        // fragment is added by hand rather than through host.
        ActivityController<AppCompatActivity> turned = Robolectric.buildActivity(AppCompatActivity.class).setup();
        turned.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClassifyFragment()).commitNow();
        waitShows(turned.get(), "热门推荐");
        // turned: the rebuilt classes hold one goods page
        AppCompatActivity a = turned.recreate().get();
        waitShows(a, "热门推荐", "生鲜", "家居", "水果", "厨具");
        // Counts attached ClassifyItemFragment instances, so a rebuild that adds a second goods
        // page fails here.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ClassifyItemFragment).count());
        RadioGroup heads = a.findViewById(R.id.classfyRadioGroup);
        // Head radio ids are the class id plus 100, so class 2 is checked through id 102.
        heads.check(102); // 生鲜: classid 2 + 100
        waitShows(a, "粮油");
        assertFalse(shows(window(a), "厨具"));
        row(textView(window(a), "水果")).performClick();
        Intent list = started(a);
        // GoodsListId 4 is the subclass id carried to the goods list, which then shows only that
        // subclass's goods.
        assertEquals(4, list.getIntExtra("GoodsListId", 0));
        MallSearchActivity goods = open(MallSearchActivity.class, list);
        waitShows(goods, "阳光玫瑰葡萄 2斤装");
        assertFalse(shows(window(goods), "东北五常大米"));
    }

    @Test
    public void personalCenterShowsTheOrdersRow() throws Exception {
        waitShows(host(new ShopPersonalCenterFragment()), "我的订单", "查看所有订单");
    }

    @Test
    public void searchShowsHotWordsFindsGoodsAndKeepsHistory() throws Exception {
        // Opened with isfromsearch true, the extra the home's search button was shown to pass.
        MallSearchActivity search = open(MallSearchActivity.class, new Intent().putExtra("isfromsearch", true));
        waitShows(search, "葡萄", "保温杯", "大米");
        textView(window(search), "保温杯").performClick();
        waitShows(search, "日本进口保温杯 480ml");
        assertFalse(shows(window(search), "阳光玫瑰葡萄"));
        // Tapping a hot word stores it as the first history entry.
        assertEquals("保温杯", new SearchHistoryDao(search).queryAll().get(0).searchStr);
        search.findViewById(R.id.search).performClick(); // an empty search is refused
        // A fresh search screen reads the stored history, so the word tapped earlier shows in
        // historyLayout.
        MallSearchActivity again = open(MallSearchActivity.class, new Intent().putExtra("isfromsearch", true));
        View history = again.findViewById(R.id.historyLayout);
        settleShows(history, "保温杯");
    }
}
