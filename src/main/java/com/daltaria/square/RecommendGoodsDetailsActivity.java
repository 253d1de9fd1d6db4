/*
 * Goods detail screen that fires two independent requests from onCreate, one for the goods details
 * and one for the first page of evaluations, and fills the views in whichever order the answers
 * arrive. Each listener acts only when the reply passes verification and carries at least one
 * entry, and then it uses only the first entry. The goods id from the SQUAREDETIAL_ID extra is
 * shared by both requests.
 */
package com.daltaria.square;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.RecommendGoodsEvaluateAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetGoodsDetialReq;
import com.daltaria.requestbean.GetMerchantreplyListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsDetialRsp;
import com.daltaria.responbean.GetMerchantreplyListRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.SingleUtil;
import com.daltaria.view.NoScrollListView;

/**
 * 精品推荐商品详情（SQUAREDETIAL_ID 为商品 id）：图片、名称、价格、店铺、地址、电话、图文介绍，下面是商品评价
 */
public class RecommendGoodsDetailsActivity extends SlidingActivity implements View.OnClickListener {

    private ImageView img;
    private TextView goodsname, salePirce, marketPrice, sname, address, tel;
    private WebView description;
    private TextView evaluateCount;
    private RecommendGoodsEvaluateAdapter evaluateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_goods_details);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("商品详情");
        findViewById(R.id.back).setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
        goodsname = (TextView) findViewById(R.id.goodsname);
        salePirce = (TextView) findViewById(R.id.salePirce);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        sname = (TextView) findViewById(R.id.sname);
        address = (TextView) findViewById(R.id.address);
        tel = (TextView) findViewById(R.id.tel);
        description = (WebView) findViewById(R.id.description);

        GetGoodsDetialReq req = new GetGoodsDetialReq();
        // Guests send an empty user id, and logged-in users send their own.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : "";
        // A missing extra gives id 0, which is still sent.
        req.goodid = getIntent().getIntExtra(BaseConstant.SQUAREDETIAL_ID, 0);
        // The image is asked for at screen width and half that height, for example 1080 by 540.
        req.picwidth = ScreenUtil.getScreenWidth(this);
        req.picheight = ScreenUtil.getScreenWidth(this) / 2;
        App.getInstance().requestJsonData(req, new detailListener(), null);

        evaluateCount = (TextView) findViewById(R.id.evaluateCount);
        evaluateAdapter = new RecommendGoodsEvaluateAdapter(false);
        ((NoScrollListView) findViewById(R.id.evaluateList)).setAdapter(evaluateAdapter);
        // Only the first 20 evaluations are fetched, since pageindex is fixed at 1.
        GetMerchantreplyListReq replyReq = new GetMerchantreplyListReq();
        replyReq.goodsid = req.goodid;
        replyReq.pageindex = 1;
        replyReq.pagesize = 20;
        App.getInstance().requestJsonData(replyReq, new replyListener(), null);
    }

    private class replyListener implements Response.Listener<BaseBeanRsp<GetMerchantreplyListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMerchantreplyListRsp> response) {
            // A failed or empty reply leaves the count text and the list as the layout set them.
            if (response.verification && response.data != null && response.data.size() > 0) {
                GetMerchantreplyListRsp rsp = response.data.get(0);
                // A missing avg block shows a count of 0.
                evaluateCount.setText("评价(" + (rsp.avg != null ? rsp.avg.total : 0) + ")");
                evaluateAdapter.notifyData(rsp.list);
            }
        }
    }

    private class detailListener implements Response.Listener<BaseBeanRsp<GetGoodsDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsDetialRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                GetGoodsDetialRsp rsp = response.data.get(0);
                GlideTools.Glide(rsp.img, img, R.drawable.list_moren);
                goodsname.setText(rsp.goodsname);
                // Prices are shown as received, with only a yen sign put in front.
                salePirce.setText("¥" + rsp.salePirce);
                marketPrice.setText("¥" + rsp.marketPrice);
                // The market price is drawn struck through.
                marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                sname.setText(rsp.sname);
                address.setText(rsp.address);
                tel.setText(rsp.tel);
                // With no description the web view stays empty; otherwise the HTML from
                // SingleUtil.getSing_Column is loaded with a null base URL, so relative links in
                // it have no base to resolve against.
                if (rsp.description != null) {
                    description.loadDataWithBaseURL(null, SingleUtil.getSing_Column(rsp.description), "text/html", "UTF-8", null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button just finishes the screen.
        finish();
    }
}
