/*
 * Shows the gold rule texts. onCreate sets up the title and back button and requests member level
 * info, and goodsListListener fills three TextViews from the reply.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetMemberLevelinfoReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberLevelinfo;

public class GoldRuleActivity extends SlidingActivity {

    private TextView violationsdetails, aboutgetgolddetails, aboutgoldshopdetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_rule);
        violationsdetails = (TextView) findViewById(R.id.violations_details);
        aboutgetgolddetails = (TextView) findViewById(R.id.aboutgetgold_details);
        aboutgoldshopdetails = (TextView) findViewById(R.id.aboutgoldshop_details);

        TextView title = (TextView) findViewById(R.id.title);

        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("金币规则");
        GetMemberLevelinfoReq req = new GetMemberLevelinfoReq();
        // The request bean is sent with its default fields, and only a success listener is
        // supplied.
        App.getInstance().requestJsonData(req, new goodsListListener(), null);
    }

    class goodsListListener implements Response.Listener<BaseBeanRsp<GetMemberLevelinfo>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberLevelinfo> response) {
            // Only a verified reply is used. All three texts come from the first element of data:
            // the gold shop text, the how-to-earn text and the violations text.
            if (response.verification == true) {
                aboutgoldshopdetails.setText(response.data.get(0).aboutgoldshop);
                aboutgetgolddetails.setText(response.data.get(0).aboutgetgold);
                violationsdetails.setText(response.data.get(0).violations);
            }

        }
    }
}
