/*
 * Shows the courier company, tracking number and tracking steps for the order in the serialized
 * "order" extra. The extra must be present. The first response record fills the header, and each
 * step becomes one list row of accept time, a newline and the station.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.R;
import com.daltaria.App;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.BeanGetOnlineshopOrderLogistics;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyorderlist;
import com.daltaria.responbean.GetOnlineshopOrderLogistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流（extra "order"）：快递公司、单号和物流跟踪（get.onlineshop.orderlogistics）
 */
public class ActivityCheckLogistics extends SlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_logistics);
        GetOnlineshopMyorderlist order = (GetOnlineshopMyorderlist) getIntent().getSerializableExtra("order");
        ((TextView) findViewById(R.id.topTitle)).setText("查看物流");
        findViewById(R.id.back).setOnClickListener(this);
        // Final so that the response listener can set its adapter.
        final ListView listView = (ListView) findViewById(R.id.listView);
        BeanGetOnlineshopOrderLogistics req = new BeanGetOnlineshopOrderLogistics();
        req.ordersid = order.ordersid;
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<GetOnlineshopOrderLogistics>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetOnlineshopOrderLogistics> response) {
                // A failed check or an empty response leaves the header blank and sets no adapter.
                if (response.verification && response.data.size() > 0) {
                    GetOnlineshopOrderLogistics l = response.data.get(0);
                    ((TextView) findViewById(R.id.company)).setText(l.logisticscompany + "  " + l.cardnumber);
                    List<String> rows = new ArrayList<>();
                    // A null step list still sets an adapter, so the list shows empty rather than
                    // keeping old rows.
                    if (l.wuliumsg != null) {
                        for (GetOnlineshopOrderLogistics.Wuliumsg m : l.wuliumsg) {
                            rows.add(m.AcceptTime + "\n" + m.AcceptStation);
                        }
                    }
                    listView.setAdapter(new ArrayAdapter<>(ActivityCheckLogistics.this, android.R.layout.simple_list_item_1, rows));
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
