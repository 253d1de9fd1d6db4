/*
 * Shows a success or failure page for a reward payment, chosen by the boolean "payresout" extra
 * sent by the payment screen.
 */
package com.daltaria.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;

/**
 * 记者打赏结果
 * */
public class ReporterAwardResoultActivity extends Activity implements
		View.OnClickListener {
	boolean payresout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reporter_award_resoult);
		// A missing extra counts as a failure.
		payresout = getIntent().getBooleanExtra("payresout", false);
		TextView title = (TextView) findViewById(R.id.title);
		TextView back = (TextView) findViewById(R.id.back);
		TextView name = (TextView) findViewById(R.id.name);
		TextView resout = (TextView) findViewById(R.id.resout);
		ImageView head = (ImageView) findViewById(R.id.head);
		back.setOnClickListener(this);
		title.setText("赞赏结果");
		// Success and failure differ only in icon, hint line and heading text.
		if (payresout) {
			head.setBackgroundResource(R.drawable.chenggong);
			name.setText("可在我的赞赏中查看赞赏记录");
			resout.setText("赞赏成功");
		} else {
			head.setBackgroundResource(R.drawable.shibai);
			name.setText("请返回重新选择金额支付");
			resout.setText("赞赏失败");
		}
	}

	@Override
	public void onClick(View v) {
		// back is the only view given this listener, so any click closes the page and returns to
		// the previous screen.
		finish();
	}

}
