/*
 * Lists the coupons the logged-in user can claim, ten per page, in an XRecyclerView with
 * pull-to-refresh and load-more, and claims one on tap. pageIndex is shared state: refresh resets
 * it to 1, load-more raises it, and getCoupons reads it both to build the request and, in the
 * callback, to choose between replacing and appending. A failed load steps it back. A successful
 * claim shows a CouponDialog; otherwise the server message is toasted.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.CouponAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.CouponDialog;
import com.daltaria.requestbean.BeanGetOnlineshopCoupon;
import com.daltaria.requestbean.BeanSetOnlineCoupon;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopCoupon;
import com.daltaria.responbean.SetOnlineshopCoupon;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 领优惠券：分页列出可领的券（get.onlineshop.coupon），点一张领取（set.onlineshop.coupon）
 */
public class ActivityGetCoupon extends SlidingActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    private CouponAdapter adapter;
    /**
     * Backing list for the adapter; item click positions index into it.
     */
    private List<GetOnlineshopCoupon> coupons = new ArrayList<>();
    /**
     * 1-based page number sent with each request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coupon);
        ((TextView) findViewById(R.id.topTitle)).setText("领优惠券");
        findViewById(R.id.back).setOnClickListener(this);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new CouponAdapter();
        adapter.setOnItemClickListener(new CouponAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                receive(coupons.get(postion));
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getCoupons();
            }

            @Override
            public void onLoadMore() {
                // A full last page means there may be more. With 20 items, 20 % 10 = 0, so page 3
                // is requested; with 15 items loading stops. An empty list also gives 0 and
                // requests the next page.
                if (coupons.size() % pageSize == 0) {
                    pageIndex++;
                    getCoupons();
                } else {
                    recyclerview.noMoreLoading();
                }
            }
        });
        getCoupons();
    }

    private void getCoupons() {
        BeanGetOnlineshopCoupon req = new BeanGetOnlineshopCoupon();
        req.userid = App.getInstance().getUser_2().userid;
        req.pageindex = pageIndex;
        req.pagesize = pageSize;
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<GetOnlineshopCoupon>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetOnlineshopCoupon> response) {
                // Both loading indicators are reset, whichever action started the request.
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                if (response.verification && response.data != null) {
                    // Page 1 replaces the list with the response's own list object; later pages
                    // append into it.
                    if (pageIndex == 1) {
                        coupons = response.data;
                    } else {
                        coupons.addAll(response.data);
                    }
                    // notifyData receives the whole list each time, not just the new page.
                    adapter.notifyData(coupons, 1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment from onLoadMore, so the next load-more retries the same
                // page; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
            }
        });
    }

    private void receive(final GetOnlineshopCoupon coupon) {
        BeanSetOnlineCoupon req = new BeanSetOnlineCoupon();
        req.userid = App.getInstance().getUser_2().userid;
        req.couponid = coupon.couponid;
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<SetOnlineshopCoupon>>() {
            @Override
            public void onResponse(BaseBeanRsp<SetOnlineshopCoupon> response) {
                // Success needs verification, at least one record and state > 0. The dialog shows
                // the name and end time of the tapped coupon, not values from the response.
                if (response.verification && response.data.size() > 0 && response.data.get(0).state > 0) {
                    new CouponDialog(ActivityGetCoupon.this, new String[]{coupon.couponname, coupon.endtime}).show();
                } else {
                    // With a record the server's msg is shown; with none, a fixed failure text is
                    // shown.
                    Toast.makeText(ActivityGetCoupon.this, response.data.size() > 0 ? response.data.get(0).msg : "领取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
