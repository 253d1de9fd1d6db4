/*
 * Menu screen for the user's orders, with one entry for shop orders and one for group-buy orders,
 * each opening its own activity. onCreate styles both rows in code with the same text size, colour
 * and icon padding, giving each its own icon and title. The activity handles every click itself,
 * dispatching on the view id, and the back label finishes it.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.RecommendOrderListActivity;

public class OrderListActivity extends SlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("我的订单");
        topTitle.setTextColor(getResources().getColor(R.color.textGray));

        LinearLayout tuangou = (LinearLayout) findViewById(R.id.tuangou);
        TextView itemName1 = (TextView) findViewById(R.id.itemName1);
        LinearLayout shopping = (LinearLayout) findViewById(R.id.shopping);
        TextView itemName = (TextView) findViewById(R.id.itemName);
        tuangou.setOnClickListener(this);
        shopping.setOnClickListener(this);
        back.setOnClickListener(this);
        // The padding is the gap between the icon and the title text.
        itemName.setCompoundDrawablePadding(10);
        // A bare number here is in scaled pixels, so the title follows the user's font size
        // setting.
        itemName.setTextSize(16);
        itemName.setTextColor(getResources().getColor(R.color.black));
        itemName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_sahngcheng), null, null, null);
        itemName.setText("商城订单");

        itemName1.setCompoundDrawablePadding(10);
        itemName1.setTextSize(16);
        itemName1.setTextColor(getResources().getColor(R.color.black));
        itemName1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_tuangou), null, null, null);
        itemName1.setText("团购订单");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopping://商城订单
            {
                // Started directly, unlike the group-buy entry below, which goes through
                // IntentUtils.
                Intent intent = new Intent(this, OnlineshopOrderActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tuangou://团购订单
            {
                Intent intent = new Intent(this, RecommendOrderListActivity.class);
                IntentUtils.getInstance().startActivity(this, intent);
            }
            break;
            case R.id.back://返回
                finish();
                break;
            // Clicks on any other view are ignored.
            default:
                break;
        }
    }
}
