/*
 * Shows one product whose id comes from the launching intent. onCreate starts a loading gif, asks
 * the shop service for the product's details and counts the local cart rows on a background task.
 * When the details reply arrives, it gives the whole record to the details fragment and the id and
 * comment counts to the comments fragment, then installs the two-page pager. Until then, the
 * buttons that need details do nothing. The radio group and the pager listener keep the tab and
 * the page in step, and results that come back from the buy and cart screens recount the cart
 * badge.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.FragmentStatePagerAdapter;
import com.daltaria.db.table.GoodsCartDao;
import com.daltaria.dialog.ShareNewsDialog;
import com.daltaria.requestbean.BeanGetGoodsDetails;
import com.daltaria.requestbean.BeanSetGoodsCollection;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsDetails;
import com.daltaria.responbean.SetGoodsCollection;
import com.daltaria.share.ShareData;
import com.daltaria.tools.ActivityManger;
import com.daltaria.view.HackyViewPager;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLayoutActivity;

public class GoodsDetailsActivity extends AutoLayoutActivity implements View.OnClickListener, GoodsDetailsFragment.GoToCommentsFragmentListener {

    public static final String GOODS_ID = "goodsid";
    /**
     * The array order is the pager order: index 0 is details and index 1 is comments, which is
     * what both the radio listener and pageChangeListener assume.
     */
    private Fragment[] fragments = new Fragment[2];
    private RadioButton detailsRB, commentsRB;
    private CheckedTextView collect;
    private HackyViewPager content;
    /**
     * Both fragments are created up front so the details reply can set their arguments before the
     * adapter attaches them.
     */
    GoodsDetailsFragment goodsDetailsFragment = new GoodsDetailsFragment();
    GoodsCommentsFragment goodsCommentsFragment = new GoodsCommentsFragment();
    /**
     * Stays 0 when the intent carries no GOODS_ID extra, and the details request is then sent with
     * goodsid 0.
     */
    int goodsid;
    /**
     * Null until a non-empty details reply arrives, and every click that needs product data checks
     * it first.
     */
    GetGoodsDetails details;
    /**
     * One Intent is shared by add-to-cart and buy-now, so each click must overwrite "fromwhere"
     * and the record before starting it.
     */
    Intent intent;
    /**
     * Built once, on the first share click after details have loaded, and shown again on later
     * clicks.
     */
    ShareNewsDialog dialog;
    private ImageView loading;
    private TextView dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        loading = (ImageView) findViewById(R.id.loading);
        Glide.with(this).asGif().load("file:///android_asset/pic_loading.gif").diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(loading);
        goodsid = getIntent().getIntExtra(GOODS_ID, 0);
        fragments[0] = goodsDetailsFragment;
        fragments[1] = goodsCommentsFragment;
        initView();
        getData();
        // Fills the cart badge on entry, and onActivityResult runs the same task again when
        // returning from the buy or cart screens.
        new readCartDataAsync().execute();
        ActivityManger.addActivity(this);
    }

    void initView() {
        detailsRB = (RadioButton) findViewById(R.id.detail);
        commentsRB = (RadioButton) findViewById(R.id.comments);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Maps the checked tab to a pager page, and pageChangeListener does the reverse, so a tap
        // and a swipe each update the other.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.detail:
                        GoodsDetailsActivity.this.content.setCurrentItem(0);
                        break;
                    case R.id.comments:
                        GoodsDetailsActivity.this.content.setCurrentItem(1);
                        break;
                }
            }
        });
        dot = (TextView) findViewById(R.id.dot);
        collect = (CheckedTextView) findViewById(R.id.collect);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.addCart).setOnClickListener(this);//加入购物车
        findViewById(R.id.gobuy).setOnClickListener(this);//立即购买
        findViewById(R.id.collect).setOnClickListener(this);//收藏
        findViewById(R.id.cart).setOnClickListener(this); //购物车
        this.content = (HackyViewPager) findViewById(R.id.content);
        this.content.addOnPageChangeListener(new pageChangeListener());
    }

    @Override
    public void goComment() {
        // The details fragment calls this through GoToCommentsFragmentListener when its "see all
        // comments" link is tapped.
        this.content.setCurrentItem(1);
    }

    void getData() {
        BeanGetGoodsDetails details = new BeanGetGoodsDetails();
        details.siteid = 10006;
        // Guests are sent userid 0, and logged-in users are sent their own id.
        details.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        details.goodsid = goodsid;
        App.getInstance().requestOnlineShopJsonData(details, new goodsDetailsListener(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.addCart:
                // Ignored until the details reply has arrived.
                if (details != null) {
                    if (intent == null)
                        intent = new Intent(this, BuyOrAddCartActivity.class);
                    intent.putExtra("fromwhere", BuyOrAddCartActivity.FromAddCart);
                    intent.putExtra("BuyOrAddCartActivity", details);
                    // Request code 1 is not read back, because onActivityResult switches on the
                    // result code alone.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.gobuy:
                if (details != null) {
                    if (intent == null)
                        intent = new Intent(this, BuyOrAddCartActivity.class);
                    intent.putExtra("fromwhere", BuyOrAddCartActivity.FromGoBuy);
                    intent.putExtra("BuyOrAddCartActivity", details);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.cart:
                if (details != null)
                    startActivityForResult(new Intent(this, GoodsCartActivity.class), 2);
                break;
            case R.id.collect:
                // Only a logged-in user with loaded details can toggle; for anyone else the click
                // does nothing.
                if (details != null && App.getInstance().isLogin())
                    setCollect();
                break;
            case R.id.share:
                // The share image is the first entry of the comma-separated detailimgs, so
                // "a.jpg,b.jpg" gives "a.jpg" and a single value is used as is.
                if (dialog == null && details != null)
                    dialog = new ShareNewsDialog(GoodsDetailsActivity.this, ShareData.initShareData(this, details.name, details.intro, details.detailimgs.contains(",") ? details.detailimgs.split(",")[0] : details.detailimgs, BaseConstant.ShoppingShareUrl + details.url));
                if (dialog != null)
                    dialog.show();
                break;
        }
    }

    private class collectionListener implements Response.Listener<BaseBeanRsp<SetGoodsCollection>> {

        @Override
        public void onResponse(BaseBeanRsp<SetGoodsCollection> response) {
            // Re-enables the button that setCollect disabled, even when the reply is empty or
            // fails verification, so the user can try again.
            collect.setEnabled(true);
            if (response != null && response.verification && response.data!=null && response.data.size()>0) {
                // A state of 1 means collected and checks the box, while any other value unchecks
                // it; the toast text is chosen the same way.
                collect.setChecked(response.data.get(0).state==1);
                Toast.makeText(GoodsDetailsActivity.this, response.data.get(0).state==1?"商品收藏成功":"收藏取消", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void setCollect() {
        // Disabled while the request is in flight, so a disabled view cannot start a second toggle
        // before the reply comes.
        collect.setEnabled(false);
        BeanSetGoodsCollection collectionBean = new BeanSetGoodsCollection();
        collectionBean.goodsid = goodsid;
        collectionBean.siteid = 10006;
        collectionBean.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        App.getInstance().requestOnlineShopJsonData(collectionBean, new collectionListener(), null);
    }

    private class goodsDetailsListener implements Response.Listener<BaseBeanRsp<GetGoodsDetails>> {

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsDetails> response) {
            // The loading gif is hidden on any reply, so an empty reply leaves the pager with no
            // adapter and the screen blank.
            loading.setVisibility(View.GONE);
            if (response != null && response.data != null && response.data.size() > 0) {
                details = response.data.get(0);
                collect.setChecked(details.iscollection!=0);

                Bundle detailsBundle = new Bundle();
                detailsBundle.putSerializable("details", details);
                // Arguments must be in place before the adapter attaches the fragments, because
                // GoodsDetailsFragment.onCreate reads them; creating the adapter last keeps that
                // order.
                goodsDetailsFragment.setArguments(detailsBundle);
                Bundle commentsBundle = new Bundle();
                commentsBundle.putInt("goodsid", goodsid);
                commentsBundle.putInt("totalcomment", details.totalcomment);
                commentsBundle.putInt("imgcomment", details.imgcomment);
                goodsCommentsFragment.setArguments(commentsBundle);
                content.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), fragments));
            }
        }
    }

    private class pageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 exist, matching the two-entry fragments array.
            switch (position) {
                case 0:
                    detailsRB.setChecked(true);
                    break;
                case 1:
                    commentsRB.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes lead to a recount, and the request code is ignored.
        switch (resultCode) {
            case BuyOrAddCartActivity.ResultCode:
                new readCartDataAsync().execute();
                break;
            case GoodsCartActivity.ResultCode:
                new readCartDataAsync().execute();

                break;
        }
        // Every result is also forwarded to the share SDK so its share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private class readCartDataAsync extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
            // Runs off the main thread, and any exception from the DAO is counted as 0, which
            // hides the badge.
            GoodsCartDao cartDao = new GoodsCartDao(GoodsDetailsActivity.this);
            int count;
            try{
                // Counts the rows queryAll returns, not the quantities inside them.
                count = cartDao.queryAll().size();
            }catch(Exception e){
                count = 0;
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer s) {
            // The badge is made visible first and hidden again for 0: a count of 3 shows "3", and
            // 0 hides the badge.
            dot.setVisibility(View.VISIBLE);
            if(s>0)
                dot.setText(String.valueOf(s));
            else
                dot.setVisibility(View.GONE);
        }
    }
}
