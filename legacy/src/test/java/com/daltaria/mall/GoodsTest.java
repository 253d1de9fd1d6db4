/*
 * Robolectric tests drive the mall's goods-details screen, the attribute-and-quantity chooser and
 * the cart screen, then check the results through server requests and the local cart table. Each
 * test reaches the server through the base class's request helper and waits on asynchronous UI
 * with its waitShows and waitFor helpers. The collected and cart helpers supply the collection
 * lookup and the seeded cart rows the tests share. Tests that act as a member call login first,
 * since a guest's collect tap leaves the collection unchanged.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.daltaria.R;
import com.daltaria.db.table.GoodsCartDao;
import com.daltaria.requestbean.GetOnlineshopMycollectionReq;
import com.daltaria.responbean.GetGoodsCartDetails;
import com.daltaria.responbean.GetOnlineshopMycollectionRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mall's goods details (comments, collect), buy now / add to cart, and the cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends MallTestBase {

    /**
     * Lists the goods ids in user 1's collection as the server reports them, so collect actions
     * are checked outside the UI; the request blocks, hence InterruptedException.
     */
    static List<Integer> collected() throws InterruptedException {
        GetOnlineshopMycollectionReq req = new GetOnlineshopMycollectionReq();
        req.userid = 1;
        List<Integer> ids = new ArrayList<>();
        for (GetOnlineshopMycollectionRsp c : request(req).data) ids.add(c.goodsid);
        return ids;
    }

    @Test
    public void detailsShowCommentsAndCollectAfterLogin() throws Exception {
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("goodsid", 21));
        waitShows(details, "阳光玫瑰葡萄 2斤装", "当季现摘", "¥49.90", "已售250", "运费:包邮", "商品评价", "很甜，包装完好");
        CheckedTextView collect = details.findViewById(R.id.collect);
        collect.performClick(); // a guest's tap is ignored
        // The condition is already true, so this wait adds no requirement of its own before the
        // collection is read.
        waitFor(() -> true);
        assertFalse(collected().contains(21));

        details.findViewById(R.id.comments).performClick();
        waitShows(details, "热心邻居");

        login();
        collect.performClick();
        // The toast is the only sign the asynchronous collect has finished, so the server list is
        // read only after it appears.
        waitFor(() -> "商品收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collect.isChecked());
        assertTrue(collected().contains(21));
        // A second tap on a checked collect removes the goods, as the cancel toast and the server
        // list confirm.
        collect.performClick();
        waitFor(() -> "收藏取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected().contains(21));
    }

    @Test
    public void attributesAndQuantityGoToTheCartOrStraightToTheOrder() throws Exception {
        login();
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("goodsid", 22));
        waitShows(details, "日本进口保温杯 480ml");
        // in the cart already: goods 221 with attribute 2, the same digits as goods 22 with attribute 12
        new GoodsCartDao(details).add(cart(2212, 221, "不锈钢炒锅", 99f, "2", 1));
        // With cart row 2212 seeded, adding goods 22 must still produce its own row; the later
        // asserts show the seeded row keeps quantity 1.
        details.findViewById(R.id.addCart).performClick();
        Intent add = started(details);
        // The addCart button passes fromwhere 2; the gobuy button below uses the same chooser but
        // ends in SubmitOrderActivity.
        assertEquals(2, add.getIntExtra("fromwhere", 0));
        BuyOrAddCartActivity choose = open(BuyOrAddCartActivity.class, add);
        choose.findViewById(R.id.sure).performClick();
        // Confirming before any colour is picked is refused with a toast naming the missing
        // attribute.
        assertEquals("请选择 \"颜色\"", ShadowToast.getTextOfLatestToast());
        settleShows(window(choose), "黑色");
        textView(window(choose), "黑色").performClick();
        // Picking black settles that attribute's price and stock, 169.0 with 20 in stock.
        waitShows(choose, "¥169.0", "库存:20件");
        // One tap on add raises the quantity, so the stored line carries goodsNum 2.
        choose.findViewById(R.id.add).performClick();
        choose.findViewById(R.id.sure).performClick();
        waitFor(choose::isFinishing);
        assertEquals("添加购物车成功~", ShadowToast.getTextOfLatestToast());
        // Finds the new line by goods id; get() throws if the add wrote no row for goods 22.
        GetGoodsCartDetails line = new GoodsCartDao(choose).queryAll().stream().filter(l -> l.goodsid == 22).findFirst().get();
        assertEquals(1, new GoodsCartDao(choose).queryByID(2212).goodsNum);
        assertEquals(2, line.goodsNum);
        assertEquals(169f, line.groupprice, 0.001);
        // Black is stored as attribute 12; white, chosen below, travels as 11 at 159.
        assertEquals("12", line.goodsAttrId);

        details.findViewById(R.id.gobuy).performClick();
        BuyOrAddCartActivity buy = open(BuyOrAddCartActivity.class, started(details));
        settleShows(window(buy), "白色");
        textView(window(buy), "白色").performClick();
        buy.findViewById(R.id.sure).performClick();
        Intent order = started(buy);
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        // Buy now skips the cart: the chosen line reaches the order screen as the INTENT_CARTS
        // parcelable list.
        ArrayList<GetGoodsCartDetails> lines = order.getParcelableArrayListExtra("INTENT_CARTS");
        assertEquals("11", lines.get(0).goodsAttrId);
        assertEquals(159f, lines.get(0).groupprice, 0.001);
    }

    @Test
    public void cartEditsDeletesCollectsAndChecksOut() throws Exception {
        login();
        // Seeds the cart through the application context before the cart screen opens, so its
        // first load sees both rows.
        GoodsCartDao dao = new GoodsCartDao(org.robolectric.RuntimeEnvironment.getApplication());
        dao.add(cart(2131, 21, "阳光玫瑰葡萄 2斤装", 49.9f, "31", 1));
        dao.add(cart(2341, 23, "东北五常大米 5kg", 79f, "41", 2));
        GoodsCartActivity cart = open(GoodsCartActivity.class, new Intent());
        // The count 3 sums the quantities, 1 grape plus 2 rice, and 207.9 is 49.9 + 2 × 79.
        waitShows(cart, "购物车(3)", "阳光玫瑰葡萄 2斤装", "¥207.9");
        RecyclerView list = cart.findViewById(R.id.recyclerview);
        scrollTo(list, "东北五常大米 5kg");
        // one more rice, then delete the grape; in edit mode move the rice to the collection
        scrollTo(list, "东北五常大米").findViewById(R.id.add).performClick();
        // The add button writes through to the cart table, taking the rice from 2 to 3.
        waitFor(() -> new GoodsCartDao(cart).queryByID(2341).goodsNum == 3);
        scrollTo(list, "阳光玫瑰葡萄").findViewById(R.id.delete).performClick();
        waitFor(() -> new GoodsCartDao(cart).queryAll().size() == 1);
        // The other button switches into edit mode; it is tapped again below to leave it before
        // checkout.
        cart.findViewById(R.id.other).performClick();
        scrollTo(list, "东北五常大米").findViewById(R.id.choice).performClick();
        cart.findViewById(R.id.addCollection).performClick();
        // Collecting runs asynchronously, so the server is polled up to 50 times at 50 ms, about
        // 2.5 s, before the assert.
        for (int i = 0; i < 50 && !collected().contains(23); i++) Thread.sleep(50);
        assertTrue(collected().contains(23));
        // check out what is chosen
        cart.findViewById(R.id.other).performClick();
        // After allChoice the single remaining line, rice at quantity 3, is what goBuy sends to
        // the order.
        cart.findViewById(R.id.allChoice).performClick();
        cart.findViewById(R.id.goBuy).performClick();
        Intent order = started(cart);
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        ArrayList<GetGoodsCartDetails> lines = order.getParcelableArrayListExtra("INTENT_CARTS");
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).goodsNum);
    }

    /**
     * Builds a cart row from the given ids, name, price, attribute id and quantity; the market
     * price is set 10 above the group price, and the attribute name and image url are fixed.
     */
    static GetGoodsCartDetails cart(int cartid, int goodsid, String name, float price, String attr, int num) {
        GetGoodsCartDetails c = new GetGoodsCartDetails();
        c.cartid = cartid;
        c.goodsid = goodsid;
        c.goodsname = name;
        c.groupprice = price;
        c.marketprice = price + 10;
        c.goodsAttrId = attr;
        c.goodsAttrName = "规格";
        c.goodsNum = num;
        c.goodsurl = "";
        return c;
    }
}
