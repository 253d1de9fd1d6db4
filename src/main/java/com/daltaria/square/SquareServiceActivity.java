/*
 * Shows a grid of service entries that GetServiceList fetches once, when the activity is created,
 * and gives the back button the job of closing the screen. The grid stays hidden unless the reply
 * is verified and carries at least one entry.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.SquareServiceAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetPlugListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetPlugListRsp;
import com.daltaria.view.NoScrollGridView;

/**
 * 服务
 */
public class SquareServiceActivity extends SlidingActivity implements View.OnClickListener {

    private NoScrollGridView serviceGridView;
    private SquareServiceAdapter serviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_service);

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        final TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("服务");
        back.setOnClickListener(this);

        serviceGridView = (NoScrollGridView) findViewById(R.id.serviceGridView);
        serviceAdapter = new SquareServiceAdapter(false);
        serviceGridView.setAdapter(serviceAdapter);

        //禁止焦点
        serviceGridView.setFocusable(false);
        serviceGridView.setFocusableInTouchMode(false);

        GetServiceList();

    }

    /**
     * Only a success listener is passed, and this method is called only from onCreate, so the grid
     * is filled at most once per creation and there is no retry path.
     */
    void GetServiceList() {
        GetPlugListReq PlugListReq = new GetPlugListReq();
        App.getInstance().requestJsonData(PlugListReq, new ServiceListener(), null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    class ServiceListener implements Response.Listener<BaseBeanRsp<GetPlugListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetPlugListRsp> response) {
            // Both conditions must hold before the adapter gets data; an unverified or empty reply
            // hides the whole grid rather than showing an empty one.
            if (response.verification && response.data.size() > 0) {
                serviceAdapter.notifyData(response.data);
                serviceGridView.setVisibility(View.VISIBLE);
            } else {
                serviceGridView.setVisibility(View.GONE);
            }
        }
    }

}
