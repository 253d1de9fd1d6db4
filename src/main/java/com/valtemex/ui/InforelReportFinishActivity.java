/*
 * Confirmation page shown after a report is submitted. Its only action returns to the info list.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/inforelreportfinish", desc = "报料成功入口页")
public class InforelReportFinishActivity extends BaseActivity {

    private TextView next;
    @Autowired
    String msg;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforelreport_finish;
    }

    @Override
    public void initView() {
        next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle passes isFrist as false to the inforellist route. This page then
                // finishes, so back does not return to it.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFrist", false);
                UIRouter.getInstance().openUri(InforelReportFinishActivity.this, "sqrb://inforel/inforellist", bundle);
                finish();
            }
        });
    }
}
