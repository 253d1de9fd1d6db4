/*
 * Displays an instructions text chosen by the Intent extra "type". The title is picked from the
 * type, and the text is fetched from the online-shop service using the same type. The first
 * returned entry's info has a fixed phrase removed and is rendered as HTML in a scrollable
 * TextView.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.GetOnlineshopInstructionsReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopInstructionsRsp;
import com.zhy.autolayout.AutoLayoutActivity;

public class RedPacketRuleActivity extends AutoLayoutActivity implements View.OnClickListener {
    int type;
    private TextView topTitle;
    private TextView instructions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_rule);
        instructions = (TextView) findViewById(R.id.instructions);
        type = getIntent().getIntExtra("type", 0);
        topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // getTypeTitle also calls getData, so together with the call below two identical requests
        // go out. Each verified reply rewrites the same text.
        getTypeTitle(type);
        instructions.setMovementMethod(ScrollingMovementMethod.getInstance());
        getData(type);
    }

    void getTypeTitle(int type) {
        // Type 1 and any unknown value, including the default 0, share the rules title. Type 2
        // gets the red-packet usage title and type 3 the coupon usage title.
        switch (type) {
            case 1:
                topTitle.setText("红包规则");
                break;
            case 2:
                topTitle.setText("红包使用说明");
                break;
            case 3:
                topTitle.setText("优惠券使用说明");
                break;
            default:
                topTitle.setText("红包规则");
                break;
        }
        getData(type);
    }

    void getData(int type) {
        GetOnlineshopInstructionsReq req = new GetOnlineshopInstructionsReq();
        req.type = type;
        App.getInstance().requestOnlineShopJsonData(req, new instructionsListener(), null);
    }

    private class instructionsListener implements com.android.volley.Response.Listener<BaseBeanRsp<GetOnlineshopInstructionsRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopInstructionsRsp> response) {
            if (response.verification) {
                // Only the first entry is used. An empty or missing list leaves the text
                // unchanged.
                if ((response.data != null) && (response.data.size() > 0)) {
                    instructions.setText(Html.fromHtml(response.data.get(0).info.replace("*本活动与苹果公司无关", "")));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only back is registered with this listener, so any click here closes the screen.
        finish();
    }
}
