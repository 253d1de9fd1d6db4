/*
 * Shows the outcome of a publish payment, chosen by the injected state. It offers one button that
 * opens the user's list page.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.ActivityUtil;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/inforelpayfinish", desc = "支付入口页")
public class InforelPayFinishActivity extends BaseActivity {

    TextView payResult, next;
    @Autowired
    int state;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_pay_finish;
    }

    @Override
    public void initView() {

        payResult = findViewById(R.id.payResult);
        next = findViewById(R.id.next);

        // Both 0 and 1 count as success; 0 is the value when no state extra was given. Any other
        // value, such as the 2 sent on payment failure, shows the failure text and icon.
        if (state == 0) {
            payResult.setText("发布成功");
            payResult.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.inforel_fl_zhifu01), null, null, null);
        } else if (state == 1) {
            payResult.setText("发布成功");
            payResult.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.inforel_fl_zhifu01), null, null, null);
        } else {
            payResult.setText("发布失败");
            payResult.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.inforel_fl_zhifu02), null, null, null);
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the inforelmylist route, then closes this page.
                UIRouter.getInstance().openUri(InforelPayFinishActivity.this, "sqrb://inforel/inforelmylist", null);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Then calls ActivityUtil.finishAllActivity, the utility InforelPayActivity registers
        // itself with in initView. This happens whether the page closes through the button or
        // through back.
        ActivityUtil.finishAllActivity();
    }
}
