/*
 * Builds the shop-order screen as a swipeable tab strip with one OrderListFragment per order
 * state. Each tab is titled from the entry in orderStateName at the same index, and the back label
 * closes the activity.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.daltaria.R;
import com.daltaria.adapter.SquareViewPagerAdapter;
import com.daltaria.responbean.FragmentArrayBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineshopOrderActivity extends AppCompatActivity {



    /**
     * Order state codes sent with each list request, paired by index with the titles below, so
     * both arrays must keep the same length and order.
     */
    String[] orderstates ={"0","1","2","3","4","5"};
    String[] orderStateName ={"全部","待付款","待发货","待收货","待评价","退款"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineshop_order);

        TextView back = (TextView) findViewById(R.id.back);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("商城订单");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        // Keeps one page on each side of the current one alive, so neighbouring tabs are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
        List<FragmentArrayBean> fragmentArrayBeen = new ArrayList<>();
        for (int i = 0; i < orderstates.length; i++) {
            FragmentArrayBean fragmentArrayBean = new FragmentArrayBean();
            // Each fragment receives its state code through the constructor, which also stores it
            // in the fragment's arguments.
            fragmentArrayBean.fragment = new OrderListFragment(orderstates[i]);
            fragmentArrayBean.str = orderStateName[i];
            fragmentArrayBeen.add(fragmentArrayBean);
        }

        SquareViewPagerAdapter squareViewPagerAdapter = new SquareViewPagerAdapter(getSupportFragmentManager(), fragmentArrayBeen);
        viewPager.setAdapter(squareViewPagerAdapter);
        tabLayout.setViewPager(viewPager);
    }
}
