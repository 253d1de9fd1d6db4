/*
 * Shows the coupons passed in by the caller and returns the one the user picks. onCreate reads the
 * list from the "data" extra, binds the title bar views and wires the confirm and back actions,
 * then afterView fills a vertical list whose adapter tracks the checked row. Confirming sends the
 * coupon at the adapter's checked position back under the same "data" key with result code 0 and
 * closes the screen. Back closes without setting a result.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.R;
import com.daltaria.adapter.UseSelectCouponAdpter;
import com.daltaria.responbean.GetOnlineshopMycoupon;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * 选择使用的优惠券列表
 */

public class ActivityUseCoupon extends AutoLayoutActivity {

    /**
     * Coupons from the launching intent, or null when the extra is absent; the same list is handed
     * to the adapter, so adapter positions index into it.
     */
    ArrayList<GetOnlineshopMycoupon> data;

    TextView title;
    TextView other;
    TextView back;
    XRecyclerView recyclerview;
    UseSelectCouponAdpter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        data = getIntent().getParcelableArrayListExtra("data");

        title = (TextView) findViewById(R.id.topTitle);
        other = (TextView) findViewById(R.id.other);
        back = (TextView) findViewById(R.id.back);

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);


        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last in onCreate because it uses data and the views found above.
        afterView();

    }

    void afterView() {

        title.setText("使用优惠券");
        other.setText("确认");
        other.setVisibility(View.VISIBLE);
        back.setBackground(getResources().getDrawable(R.drawable.btn_back_arrow));

        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new UseSelectCouponAdpter();
        recyclerview.setAdapter(adapter);

        adapter.addData(data);

    }

    void other() {

        if (data == null || data.size() <1){
            Toast.makeText(this, "无可用优惠券 ~", Toast.LENGTH_SHORT).show();

        }

        // The adapter holds -1 while no coupon is checked; any other value is an index into data,
        // e.g. 2 returns the third coupon.
        int position = adapter.checkedPosition;

        if (-1 != position ){
            //选中的优惠券返回给调用方

            Intent intent = new Intent();
            intent.putExtra("data", data.get(adapter.checkedPosition));
            setResult(0, intent);
            finish();

        }else {

            Toast.makeText(this, "忘选优惠券啦 ~", Toast.LENGTH_SHORT).show();
        }


    }
}
