/*
 * Shows one prize's details, fetched by the award id passed in the "awardid" extra. onCreate binds
 * the views, sets the multi-state view to loading and calls getData. The reply listener fills the
 * text fields from the first returned record and keeps that record for the QR-code screen. The
 * error listener switches to the error view, whose retry sends the same request again.
 */
package com.daltaria.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetDrawAwarddetailReq;
import com.daltaria.requestbean.PrizeQrCodeActivity;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawAwarddetailRsp;

public class PrizeContentActivity extends Activity implements View.OnClickListener {

    private LinearLayout winnerqrcode;
    /**
     * Read once from the launching intent and 0 when the extra is missing; every request,
     * including retries, sends this same value.
     */
    int awardid;
    /**
     * Holds the first record of the last successful reply and is handed to the QR-code screen; it
     * stays null until such a reply arrives.
     */
    GetDrawAwarddetailRsp getDrawAwarddetail;
    private MultiStateView mMultiStateView;
    private TextView winnergoods, winningtime, winnernumber, winneraddress, winnermeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_content);
        awardid = getIntent().getIntExtra("awardid", 0);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);


        winnerqrcode = (LinearLayout) findViewById(R.id.winnerqrcode);
        winnerqrcode.setOnClickListener(this);
        winnermeans = (TextView) findViewById(R.id.winnermeans);
        winneraddress = (TextView) findViewById(R.id.winneraddress);
        winnernumber = (TextView) findViewById(R.id.winnernumber);
        winningtime = (TextView) findViewById(R.id.winningtime);
        winnergoods = (TextView) findViewById(R.id.winnergoods);


        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        TextView other = (TextView) findViewById(R.id.other);
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        topTitle.setText("我的奖品");
        topTitle.setTextSize(20);
        other.setVisibility(View.VISIBLE);
        other.setBackgroundResource(R.drawable.btn_share_white);


        // 3: loading
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);


        // 1: error view
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getData();
            }
        });


        getData();
    }


    void getData() {
        GetDrawAwarddetailReq getDrawAwarddetailReq = new GetDrawAwarddetailReq();
        getDrawAwarddetailReq.awardid = awardid;
        App.getInstance().requestJsonData(getDrawAwarddetailReq, new detailListenerListener(), new errorListener());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.winnerqrcode:
                // The record travels under the extra key GetDrawAwarddetail, so the receiving
                // screen must read that key.
                startActivity(new Intent(PrizeContentActivity.this, PrizeQrCodeActivity.class).putExtra("GetDrawAwarddetail", getDrawAwarddetail));
                break;
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The error view replaces whatever was shown, including details already filled by an
            // earlier reply.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private class detailListenerListener implements Response.Listener<BaseBeanRsp<GetDrawAwarddetailRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDrawAwarddetailRsp> response) {
            // The record count is taken from total rather than the list size; an unverified or
            // zero-total reply leaves the fields as the layout set them yet still switches to
            // content.
            if (response.verification && response.total > 0) {

                getDrawAwarddetail = response.data.get(0);

                winnergoods.setText(response.data.get(0).goodsname);
                // Three of the fields get a fixed label prefix ahead of the server value, for
                // example 有效期至 before the expiry date.
                winningtime.setText("有效期至" + response.data.get(0).validperiod);
                winnernumber.setText("消费码：" + response.data.get(0).winnernumber);
                winneraddress.setText("领奖地址：" + response.data.get(0).getaddress);
                winnermeans.setText(response.data.get(0).goodsdesc);

            }

            // 0: content
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        }
    }
}
