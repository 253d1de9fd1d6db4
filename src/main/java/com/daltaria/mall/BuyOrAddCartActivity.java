/*
 * Lets the user pick goods attributes and a quantity, then either stores the choice in the local
 * cart or goes to order submission. The goods arrive as a serialized GetGoodsDetails under the Tag
 * extra, and the FromWhere extra decides which buttons show. GoodsAttrAdapter is built with this
 * activity as its stockListener. Through setStock, each selection rebuilds the attribute id,
 * attribute label, cart key and surcharge, which the cart task and getBuyCartDetails later copy
 * into a GetGoodsCartDetails. Every purchase action first passes attrIsSelectAll, and buying also
 * requires a login, opening the login screen otherwise.
 */
package com.daltaria.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.GoodsAttrAdapter;
import com.daltaria.db.table.GoodsCartDao;
import com.daltaria.mine.LoginActivity;
import com.daltaria.responbean.GetGoodsCartDetails;
import com.daltaria.responbean.GetGoodsDetails;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.ActivityManger;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 购买或者添加购物车时的dialog
 * <p>
 * 要传过来的数据：  商品详情对象 GetGoodsDetails （包含购物车详情需要的数据）
 */

public class BuyOrAddCartActivity extends Activity implements View.OnClickListener ,GoodsAttrAdapter.stockListener{
    public static final String Tag = "BuyOrAddCartActivity";
    /**
     * Intent key for the mode; onCreate falls back to FromGoBuy when the caller sends none.
     */
    public static final String FromWhere = "fromwhere";
    public static final int FromGoBuy = 1;
    public static final int FromAddCart = 2;
    public static final int FromOther = 3;//来自其他地方，需要购买和加入购物车两个按钮都要同时显示

    /**
     * Passed to setResult once the cart task has finished writing.
     */
    public static final int ResultCode = 1;
    private int where;
    private ImageView iamgeView;
    /**
     * 商品名称、价格
     */
    private TextView name, price;
    /**
     * 加入购物车
     */
    private TextView addCart;
    /**
     * 直接购买
     */
    private TextView gobuy;
    /**
     * 确定
     */
    private TextView sure;
    private GetGoodsDetails goodsDetails;
    private XRecyclerView recyclerView;
    private GoodsAttrAdapter adapter;
    private GoodsCartDao cartDao;
    private TextView stock;

    /**
     * Quantity to buy or add; the subtract button never lowers it below 1, while add has no upper
     * bound.
     */
    private int number = 1;
    /**
     * Selected attribute value ids joined by "-", e.g. "12-34"; setStock rebuilds it on each call.
     */
    StringBuilder attrId = new StringBuilder();
    /**
     * Label built as "name:value;" per attribute, e.g. "Color:Red;Size:L;", and copied into the
     * cart entry.
     */
    String attrName = null;
    /**
     * Cart key text "goodsid-attrId"; its hashCode becomes the cart id used to find and merge an
     * existing row. It stays null until setStock first runs.
     */
    StringBuilder id;
    /**
     * Surcharge from the matched hidden-attribute entry, added to groupprice for both the shown
     * price and the stored price.
     */
    float goodsPrice = 0;
    private TextView num;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_or_add_cart);

        // Stretches the window to full width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        where = getIntent().getIntExtra(FromWhere, BuyOrAddCartActivity.FromGoBuy);

        goodsDetails = (GetGoodsDetails) getIntent().getSerializableExtra(Tag);

        // Without goods details nothing can be shown, so the screen closes before any view is
        // touched.
        if (goodsDetails == null) {
            finish();
            return;
        }

        AutoUtils.auto(findViewById(R.id.layout));

        initView();

        ActivityManger.addActivity(this);

    }

    private void initView() {
        findViewById(R.id.close).setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        addCart = (TextView) findViewById(R.id.addCart);
        gobuy = (TextView) findViewById(R.id.gobuy);
        sure = (TextView) findViewById(R.id.sure);
        AutoUtils.auto(name);
        AutoUtils.auto(price);
        AutoUtils.auto(addCart);
        AutoUtils.auto(gobuy);
        AutoUtils.auto(sure);

        // FromGoBuy and FromAddCart both show only the single confirm button, and its handler
        // picks the action from where. FromOther shows separate add-to-cart and buy buttons. Any
        // other value leaves the layout's visibility as it is and registers no purchase listener.
        switch (where) {
            case FromGoBuy:
                addCart.setVisibility(View.GONE);
                gobuy.setVisibility(View.GONE);
                sure.setVisibility(View.VISIBLE);
                sure.setOnClickListener(this);
                break;
            case FromAddCart:
                addCart.setVisibility(View.GONE);
                gobuy.setVisibility(View.GONE);
                sure.setVisibility(View.VISIBLE);
                sure.setOnClickListener(this);
                break;
            case FromOther:
                addCart.setVisibility(View.VISIBLE);
                gobuy.setVisibility(View.VISIBLE);
                sure.setVisibility(View.GONE);
                addCart.setOnClickListener(this);
                gobuy.setOnClickListener(this);
                break;
        }

        iamgeView = (ImageView) findViewById(R.id.iamgeView);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);

        name.setText(goodsDetails.name);

        price.setText("¥" + decimalFormat.format(goodsDetails.groupprice));

        // Uses the first entry of the comma-separated image list as the thumbnail; the same first
        // image is stored with cart entries.
        GlideTools.Glide(goodsDetails.detailimgs.split(",")[0], iamgeView, R.drawable.shop_shangpin_moren);

        adapter = new GoodsAttrAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The footer holds the quantity stepper and the stock text. getFootView also assigns num
        // and stock, which onClick and setStock write to.
        recyclerView.addFootView(getFootView());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataChange(goodsDetails.attrs);

    }

    View getFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_goods_attr_footer, null, false);

        view.findViewById(R.id.subtract).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        num = (TextView) view.findViewById(R.id.num);
        num.setText(String.valueOf(number));

        stock = (TextView) view.findViewById(R.id.stock);

        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                this.finish();
                break;
            case R.id.add:
                number++;
                num.setText(String.valueOf(number));
                break;
            case R.id.subtract:
                // At 1, subtract does nothing, so the quantity stays at least 1.
                if (number > 1) {
                    number--;
                    num.setText(String.valueOf(number));
                }
                break;
            case R.id.addCart:
                if (attrIsSelectAll())
                    new addCartDataAsync().execute();
                break;
            case R.id.gobuy:
                if (attrIsSelectAll())
                    goBuy();
                break;
            case R.id.sure:
                if (attrIsSelectAll()) {
                    // The confirm button is shared by two modes, so where decides: FromAddCart
                    // saves to the cart, and FromGoBuy or any other value goes to buy.
                    if (where == FromAddCart) {
                        new addCartDataAsync().execute();
                    } else {
                        goBuy();
                    }
                }
                break;
        }
    }

    /**
     * While the adapter reports an incomplete selection, returns false and shows a toast naming
     * the attribute at the adapter's isNoSelectPosition.
     */
    boolean attrIsSelectAll() {
        if (!adapter.isSelectAllAttr) {
            Toast.makeText(BuyOrAddCartActivity.this, "请选择 \"" + goodsDetails.attrs.get(adapter.isNoSelectPosition).name + "\"", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * The cart write runs in doInBackground off the main thread. onPostExecute then shows a toast
     * on the main thread, sets ResultCode and closes the screen.
     */
    private class addCartDataAsync extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // The DAO is created on first use and reused by later adds from the same screen.
            if (cartDao == null) cartDao = new GoodsCartDao(BuyOrAddCartActivity.this);

            // Looks up the row by the hash of "goodsid-attrId", so the same goods with the same
            // attributes merge into one row: a row holding 2 becomes 5 when number is 3.
            GetGoodsCartDetails cartDetails = cartDao.queryByID(id.toString().hashCode());
            //已有这个商品
            if (cartDetails != null) {
                cartDetails.goodsNum = cartDetails.goodsNum + number;
                cartDao.update(cartDetails);
            } else {
                cartDetails = new GetGoodsCartDetails();
                cartDetails.cartid = id.toString().hashCode();
                // Stores the unit price including the attribute surcharge, e.g. groupprice 10 plus
                // goodsPrice 2.5 gives 12.5.
                cartDetails.groupprice = goodsDetails.groupprice + goodsPrice;
                cartDetails.marketprice = goodsDetails.marketprice;
                cartDetails.goodsurl = goodsDetails.detailimgs.split(",")[0];
                cartDetails.goodsNum = number;
                cartDetails.goodsAttrId = attrId.toString();
                cartDetails.goodsAttrName = attrName;
                cartDetails.goodsid = goodsDetails.goodsid;
                cartDetails.goodsname = goodsDetails.name;
                cartDao.add(cartDetails);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Toast.makeText(BuyOrAddCartActivity.this, "添加购物车成功~", Toast.LENGTH_SHORT).show();
            setResult(ResultCode);
            finish();
        }
    }

    /**
     * Builds a one-item list with the same fields the cart task stores for a new row, passed
     * straight to order submission without touching the cart database.
     */
    ArrayList<GetGoodsCartDetails> getBuyCartDetails() {

        ArrayList<GetGoodsCartDetails> cartDetailsArrayList = new ArrayList();

        GetGoodsCartDetails cartDetails = new GetGoodsCartDetails();
        cartDetails.cartid = id.toString().hashCode();
        cartDetails.groupprice = goodsDetails.groupprice + goodsPrice;
        cartDetails.marketprice = goodsDetails.marketprice;
        cartDetails.goodsurl = goodsDetails.detailimgs.split(",")[0];
        cartDetails.goodsNum = number;
        cartDetails.goodsAttrId = attrId.toString();
        cartDetails.goodsAttrName = attrName;
        cartDetails.goodsid = goodsDetails.goodsid;
        cartDetails.goodsname = goodsDetails.name;

        cartDetailsArrayList.add(cartDetails);

        return cartDetailsArrayList;

    }



    void goBuy() {

        // When not logged in, opens the login screen and leaves this screen open.
        if (App.getInstance().isLogin() == false) {
            Intent intent = new Intent(this, LoginActivity.class);
            IntentUtils.getInstance().startActivity(this, intent);
        } else {

            Intent intent = new Intent(this, SubmitOrderActivity.class);
            // The single-item list travels under the "INTENT_CARTS" key, and this screen finishes
            // right after starting the order screen.
            intent.putParcelableArrayListExtra("INTENT_CARTS", getBuyCartDetails());
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void setStock(GetGoodsDetails.AttrsBean[] attrs, int isNotNullCount, int attrSize) {
        // Resets the derived values on every call, so each call starts from an empty selection.
        id = new StringBuilder();
        attrId = new StringBuilder();
        attrName = "";


        System.err.println("position=" + isNotNullCount);
        for (GetGoodsDetails.AttrsBean a : attrs) {
            // A null slot stops the method here, leaving id, attrId and attrName empty.
            if (a == null) return;
            // Only the first value in each attribute's pvs list is read.
            attrId.append(a.pvs.get(0).pvid + "-");
            attrName = attrName + a.name + ":" + a.pvs.get(0).name + ";";
        }
        // Drops the trailing separator, so "12-34-" becomes "12-34".
        attrId.deleteCharAt(attrId.lastIndexOf("-"));

        // The goods id is prefixed with a "-", e.g. goods 7 with "12-34" gives "7-12-34"; the cart
        // id is that string's hash, so goods 71 with "2-34" gets another one.
        id.append(goodsDetails.goodsid + "-");
        id.append(attrId.toString());

        // Price and stock refresh only once the adapter reports every attribute selected.
        if (adapter.isSelectAllAttr) {

            for ( GetGoodsDetails.HideAttrBean h : goodsDetails.hideattr) {
                // An entry matches when its sgaids equals attrId exactly, e.g. "12-34". Its price
                // string becomes the surcharge and its stock is shown. With no match, the previous
                // surcharge and texts stay in place.
                if (h.sgaids.equals(attrId.toString())) {
                    goodsPrice = Float.valueOf( h.price);
                    stock.setText("库存:" + h.stock + "件");
                    price.setText("¥" + (goodsDetails.groupprice + goodsPrice));
                    break;
                }

            }
        }

    }
}
