/*
 * Loads one question by the int "questionid" extra and shows its title, a line with the asker,
 * time and class, its state text, its description, and the answers in a vertical RecyclerView. The
 * adapter starts empty and is filled in the response callback with the first record's answer data.
 */
package com.daltaria.goverment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.RequestDetailRecyclerAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetInstitutionsQuestiondetailReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsQuestiondetailRsp;

/**
 * 问政详情（extra "questionid"，get.institutions.questiondetail）：问题、状态和答复列表
 */
public class ActivityRequestDetails extends SlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_details);
        ((TextView) findViewById(R.id.topTitle)).setText("问政详情");
        findViewById(R.id.back).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Final so that the response listener can fill it once the data arrives.
        final RequestDetailRecyclerAdapter adapter = new RequestDetailRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);

        GetInstitutionsQuestiondetailReq req = new GetInstitutionsQuestiondetailReq();
        // A missing extra sends questionid 0.
        req.questionid = getIntent().getIntExtra("questionid", 0);
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetInstitutionsQuestiondetailRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetInstitutionsQuestiondetailRsp> response) {
                // Only the first record is used. A failed check or an empty list leaves the screen
                // blank with no message.
                if (response.verification && response.data.size() > 0) {
                    // The asker, release time and class name are joined with two spaces into one
                    // info line.
                    GetInstitutionsQuestiondetailRsp rsp = response.data.get(0);
                    ((TextView) findViewById(R.id.title)).setText(rsp.title);
                    ((TextView) findViewById(R.id.info)).setText(rsp.realname + "  " + rsp.releasetime + "  " + rsp.classname);
                    ((TextView) findViewById(R.id.state)).setText(rsp.stateinfo);
                    ((TextView) findViewById(R.id.description)).setText(rsp.description);
                    adapter.setList(rsp.answerdata);
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
