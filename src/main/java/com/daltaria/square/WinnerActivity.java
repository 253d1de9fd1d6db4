/*
 * Lists the winners of a draw. onCreate binds the views, reads the draw id, puts the
 * MultiStateView into loading and sends a GetWinnerReq. The response switches between an empty
 * message and the list with its header and footer, sets the prize name from the first entry,
 * appends that entry's award list to the adapter and shows the content state. A failed request
 * shows the error state, whose retry button sets loading again and re-sends the request. The back
 * button finishes the activity.
 */
package com.daltaria.square;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.WinnerAdapter;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetWinnerReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetWinnerRsp;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.RecycleViewDivider;

public class WinnerActivity extends Activity implements View.OnClickListener{
	private TextView empty;
	private View winnerfooter;
	private RecyclerView contentview;
	private View winnerheader;
	private TextView prizename;
	private WinnerAdapter adapter;
	private MultiStateView mMultiStateView;
	/**
	 * Read from the intent and sent as DrawId on every request, including retries.
	 */
	int drawid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winner);
		empty = (TextView) findViewById(R.id.empty);
		winnerfooter = findViewById(R.id.winnerfooter);
		contentview = (RecyclerView) findViewById(R.id.content_view);
		winnerheader = findViewById(R.id.winnerheader);
		prizename = (TextView) findViewById(R.id.prizename);
		mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
		
		// Defaults to 0 when the extra is missing.
		drawid =getIntent().getIntExtra("drawid", 0);
		TextView topTitle = (TextView) findViewById(R.id.topTitle);
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		topTitle.setText("中奖名单");
		topTitle.setTextSize(20f);
		
		
		
		// 3: 加载中
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		// 1: 出错
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
		.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			
			// Shows loading before re-sending, so the error view is replaced while the request
			// runs.
			@Override
			public void onClick(View v) {
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
				getData();
			}
		});
		contentview.setLayoutManager(new LinearLayoutManager(this));

		contentview.addItemDecoration(new RecycleViewDivider(this,
				LinearLayoutManager.HORIZONTAL, 1,
				getResources().getColor(R.color.line)));
		
		adapter = new WinnerAdapter();
		contentview.setAdapter(adapter);
		
		// Pushes the empty text down a quarter of the screen: on a 1920 px tall screen the top
		// padding is 480 px.
		int mtop = ScreenUtil.getScreenHeight(this)/4;
		empty.setPadding(0, mtop, 0, 0);
		empty.setVisibility(View.GONE);
		getData();
	}

	private void getData() {

		GetWinnerReq getWinner  = new GetWinnerReq();
		getWinner.DrawId = drawid;
		App.getInstance().requestJsonData(getWinner, new activeListener(),
				new errListener());
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private class errListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
			
		}

	}

	private class activeListener implements
			Response.Listener<BaseBeanRsp<GetWinnerRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<GetWinnerRsp> response) {

			// The list, header and footer are shown only when both total and the data size are
			// positive; any other case shows the empty text.
			if (response.total >0&&response.data.size()>0) {
				empty.setVisibility(View.GONE);
				contentview.setVisibility(View.VISIBLE);
				winnerheader.setVisibility(View.VISIBLE);
				winnerfooter.setVisibility(View.VISIBLE);

			} else {
				empty.setVisibility(View.VISIBLE);
				contentview.setVisibility(View.GONE);
				winnerheader.setVisibility(View.GONE);
				winnerfooter.setVisibility(View.GONE);
			}
			
			// Runs independently of the check above, so total 0 with non-empty data still shows
			// the empty text while setting the prize name and filling the adapter.
			if (response.data != null && response.data.size() > 0) {
				prizename.setText(response.data.get(0).MerchantName);
				
				if (response.data.get(0).awardlist.size()>0) {
					// addData adds entries to the adapter; only the first data element's award
					// list is used.
					adapter.addData(response.data.get(0).awardlist);
				}
			}
			// 0: 显示内容
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			
		}

	}

	
}
