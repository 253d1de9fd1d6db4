/*
 * Drives the recommend tab of MainActivity, and the screens it opens, under Robolectric, and
 * checks both what they show and what the request helper reads back afterwards. One test switches
 * to the third tab, waits for RecommendFragment, scrolls its list and clicks a goods row, a
 * category cell and a coupon tile, checking the intent each click starts. Another submits a rating
 * and comment from the reply screen, reads them back with a GetMerchantreplyListReq, and then
 * finds them on the goods details screen. The last opens the hot picks and a category screen and
 * checks that each lists only its own goods.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.daltaria.BaseConstant;
import com.daltaria.MainActivity;
import com.daltaria.R;
import com.daltaria.requestbean.GetMerchantreplyListReq;
import com.daltaria.responbean.GetMerchantreplyListRsp;
import com.daltaria.square.RecommendCategoryActivity;
import com.daltaria.square.RecommendFragment;
import com.daltaria.square.RecommendGoodsDetailsActivity;
import com.daltaria.square.RecommendGoodsReplyActivity;
import com.daltaria.square.RecommendHotPicksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The recommend tab (优选) of MainActivity and the screens it opens, on the stand-in's records (data.json). */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends MallTestBase {

    @Test
    public void tabShowsCategoriesSupportsHotPicksAndNearbyGoods() throws Exception {
        // The tab content is checked through the fragment the activity adds under the tag "tab2",
        // so the test never holds a reference handed over by the activity itself.
        MainActivity main = open(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        // Fragment transactions commit asynchronously, so the fragment is looked up only after it
        // can be found by tag; otherwise the next line could read null.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertEquals(RecommendFragment.class, tab.getClass());
        View root = tab.getView();
        // categories, the three coupon tiles, the hot picks row (place 4)
        settleShows(root, "休闲娱乐", "满50减10", "新人专享", "周末特惠", "观影双人票", "¥59");
        // The grid and the coupon tile are taken before any scrolling, while the header that holds
        // them is still laid out under the root view.
        GridView categories = root.findViewById(R.id.columPager);
        View coupon01 = root.findViewById(R.id.coupon01);
        // the recommended goods (place 5) under the header, tagged with their shop class
        RecyclerView list = root.findViewById(R.id.recyclerview);
        // The row for this goods sits below the header, so it is found by scrolling the list
        // rather than by reading the first children.
        View row = scrollTo(list, "家电清洗服务");
        assertTrue(shows(row, "生活"));
        row.findViewById(R.id.recommendItemLayout).performClick();
        // Each click is followed at once by reading the intent the activity started, so every
        // assertion checks the intent from its own click and not one left over from an earlier
        // click.
        Intent details = started(main);
        assertEquals(RecommendGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the goods id as an int extra; 3 is the id this row carries,
        // and the default of 0 would fail the check if the extra were missing.
        assertEquals(3, details.getIntExtra(BaseConstant.SQUAREDETIAL_ID, 0));
        // a category opens its goods
        categories.getAdapter().getView(0, null, categories).performClick();
        Intent category = started(main);
        assertEquals(RecommendCategoryActivity.class.getName(), category.getComponent().getClassName());
        // a coupon tile opens the hot picks of its place
        coupon01.performClick();
        assertEquals(RecommendHotPicksActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void replyAddedAfterAnOrderShowsUnderTheGoodsDetails() throws Exception {
        login();
        Intent intent = new Intent().putExtra("ProductID", 2).putExtra("ProductName", "观影双人票").putExtra("shopID", 2)
                .putExtra("orderID", "7");
        RecommendGoodsReplyActivity reply = open(RecommendGoodsReplyActivity.class, intent);
        reply.findViewById(R.id.submit).performClick();
        // Submitting before any rating or text is refused with a toast, and the activity stays
        // open for the second try.
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast());
        ((RatingBar) reply.findViewById(R.id.rating)).setRating(4);
        ((EditText) reply.findViewById(R.id.comment)).setText("座位舒服，音效很好");
        reply.findViewById(R.id.submit).performClick();
        // The activity closes itself only after a submit is accepted, so finishing marks the
        // moment the reply has been sent.
        waitFor(reply::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Reading the replies back through a request shows that the submit reached the store and
        // not only the screen.
        GetMerchantreplyListReq req = new GetMerchantreplyListReq();
        req.goodsid = 2;
        GetMerchantreplyListRsp stored = request(req).data.get(0);
        // One reply in the average's total, and a score of 4 that matches the rating bar set
        // above, so the stored score comes from the stars.
        assertEquals(1, stored.avg.total);
        assertEquals(4, stored.list.get(0).totalfen);

        RecommendGoodsDetailsActivity details = open(RecommendGoodsDetailsActivity.class,
                new Intent().putExtra(BaseConstant.SQUAREDETIAL_ID, 2));
        // The details for goods 2 show the goods, its shop and the count "评价(1)", which counts the
        // one reply just added.
        waitShows(details, "观影双人票", "江畔影城", "滨江路8号", "评价(1)", "座位舒服，音效很好");
    }

    @Test
    public void hotPicksAndCategoryListTheirGoods() throws Exception {
        RecommendHotPicksActivity hot = open(RecommendHotPicksActivity.class,
                new Intent().putExtra(BaseConstant.SQUARESUPPORT_ID, 4).putExtra("title", "热卖精选"));
        // The hot picks for place 4 are opened with a title extra, and the screen shows that title
        // above its goods and their shop.
        waitShows(hot, "热卖精选", "牛肉面双人套餐", "观影双人票", "江畔影城");
        // A goods that appears on the recommend tab but not in this place must be absent, so the
        // list really is filtered by the place id.
        assertFalse(shows(window(hot), "家电清洗服务"));

        // The category screen takes a whole category bean as its extra, so the test builds one
        // with id 1 and a name rather than passing an id alone.
        com.daltaria.responbean.GetSquareCategoryRsp food = new com.daltaria.responbean.GetSquareCategoryRsp();
        food.categoryid = 1;
        food.name = "美食";
        RecommendCategoryActivity category = open(RecommendCategoryActivity.class,
                new Intent().putExtra(BaseConstant.SQUARECATEGORY_ID, food));
        waitShows(category, "美食", "牛肉面双人套餐", "老街面馆");
        // A goods from another category must not appear, which shows the list is filtered by the
        // category id.
        assertFalse(shows(window(category), "观影双人票"));
    }
}
