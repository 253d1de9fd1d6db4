/*
 * Shows the order number of a finished order from the "order" extra and offers a review of its
 * first item. Every click closes the page; a review click first opens RecommendGoodsReplyActivity
 * with that item's picture, name and id and the order id.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.responbean.GetOnlineshopMyorderlist;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendGoodsReplyActivity;

/**
 * 确认收货完成（extra "order"）：提示交易完成，可去评价第一件商品
 */
public class ActivityOrderFinish extends SlidingActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and required, because its ordersid is used immediately.
     */
    private GetOnlineshopMyorderlist order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);
        order = (GetOnlineshopMyorderlist) getIntent().getSerializableExtra("order");
        ((TextView) findViewById(R.id.topTitle)).setText("交易完成");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.ordersid)).setText("订单号：" + order.ordersid);
        View reply = findViewById(R.id.reply);
        reply.setOnClickListener(this);
        // Hidden when there are no goods, so onClick reaches get(0) only when a first item exists.
        reply.setVisibility(order.ordergoods != null && order.ordergoods.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply) {
            Intent intent = new Intent(this, RecommendGoodsReplyActivity.class);
            intent.putExtra("ProductPic", order.ordergoods.get(0).goodsimg);
            intent.putExtra("ProductName", order.ordergoods.get(0).goodstitle);
            intent.putExtra("ProductID", order.ordergoods.get(0).goodsid);
            intent.putExtra("orderID", order.ordersid);
            IntentUtils.getInstance().startActivity(this, intent);
        }
        // Also runs after the review screen starts, so this page does not stay in the back stack.
        finish();
    }
}
