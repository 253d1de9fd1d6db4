/*
 * Shows the success screen after a payment or a participation: it reads the order details from the
 * launching Intent, fills the title and labels, and loads recommended goods into a non-scrolling
 * list. The goods request goes through App.requestJsonData. Its listener copies a verified result
 * into goodsAll and then hands that list to GoodsAdapter. Clicks on back, shopping and view-orders
 * all close this activity.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.GoodsAdapter;
import com.daltaria.requestbean.GetGoodsListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsListRsp;
import com.daltaria.tools.ActivityManger;
import com.daltaria.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付结果
 */
public class PaymentSuccessActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra "type". 1 selects the participation wording, and any other value (0 when the
     * extra is absent) selects the payment wording.
     */
    int type;
    int pageSize = 2;
    int pageIndex = 1;
    /**
     * Holds the goods shown in the list. A first-page response replaces it, and other pages append
     * to it.
     */
    List<GetGoodsListRsp> goodsAll = new ArrayList<>();
    GoodsAdapter adapter;
    int goodid;
    String orderId;
    String productName;
    String counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        type = getIntent().getIntExtra("type", 0);
        goodid = getIntent().getIntExtra("goodid", 0);
        orderId = getIntent().getStringExtra("orderId");
        counts = getIntent().getStringExtra("counts");
        productName = getIntent().getStringExtra("productName");
        TextView title = (TextView) findViewById(R.id.title);
        TextView back = (TextView) findViewById(R.id.back);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        NoScrollListView listView = (NoScrollListView) findViewById(R.id.listView);
        TextView shopping = (TextView) findViewById(R.id.shopping);
        TextView vieworders = (TextView) findViewById(R.id.vieworders);
        TextView num = (TextView) findViewById(R.id.num);
        TextView product = (TextView) findViewById(R.id.product);
        TextView intro = (TextView) findViewById(R.id.intro);
        back.setOnClickListener(this);
        vieworders.setOnClickListener(this);
        shopping.setOnClickListener(this);
        // Only type 1 changes the intro text. For other types the intro keeps whatever the layout
        // sets.
        if (type == 1) {
            title.setText("参与成功");
            intro.setText("恭喜你，参与成功！");
        } else {
            title.setText("支付成功");
        }
        product.setText(productName);
        num.setText(orderId);
        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);
        getData(1);


        ActivityManger.finishAllActivity();
    }

    private void getData(int index) {
        GetGoodsListReq req = new GetGoodsListReq();
        req.pageSize = pageSize;
        req.pageIndex = index;
        // place 3 is a fixed value sent with every goods request from this screen. The page index
        // comes from the argument, not from the pageIndex field.
        req.place = 3;
        App.getInstance().requestJsonData(req, new goodsListListener(), null);
    }

    /**
     * 商品列表
     */
    private class goodsListListener implements com.android.volley.Response.Listener<BaseBeanRsp<GetGoodsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> response) {
            // Unverified responses are dropped and the list stays empty. With pageIndex at 1 the
            // response list replaces goodsAll, and the whole list, not just the new page, is
            // passed to the adapter.
            if (response.verification) {
                if (pageIndex == 1) {
                    goodsAll = response.data;
                } else {
                    goodsAll.addAll(response.data);
                }
                adapter.addData(goodsAll);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only back also calls ActivityManger.finishAllActivity() before finishing. Shopping and
        // view-orders just close this screen.
        switch (v.getId()) {
            case R.id.back:
                ActivityManger.finishAllActivity();
                finish();
                break;
            case R.id.shopping:
                finish();
                break;
            case R.id.vieworders:
                finish();
                break;
        }
    }
}
