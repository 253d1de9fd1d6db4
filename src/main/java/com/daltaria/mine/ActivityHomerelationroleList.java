/*
 * Shows a paged grid of relation roles loaded from the server, with pull-to-refresh and load-more.
 * onCreate binds the views, attaches the adapter and requests page 1. getData sends a request
 * carrying the page index and page size through App's JSON request helper. The response listener
 * replaces the list on page 1 or appends to it on later pages, then hands the list to the adapter.
 * The field pageIndex is shared by the refresh and response listeners, so they know whether to end
 * the refresh or the load-more gesture.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.HomerelationListGridViewAdapter;
import com.daltaria.pulltorefresh.PullToRefreshLayout;
import com.daltaria.requestbean.GetHomerelationroleListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationroleListRsp;
import com.daltaria.tools.ActivityManger;

import java.util.List;

public class ActivityHomerelationroleList extends Activity {
	// 返回
	TextView back;
	// 标题
	TextView title;
	/**
	 * Holds every page loaded so far. It is replaced by the page-1 response and grown by later
	 * pages.
	 */
	List<GetHomerelationroleListRsp> listGetHomerelationrole;
	GridView selectGridView;
	HomerelationListGridViewAdapter gridViewAdapter;
	PullToRefreshLayout mPulltoRefresh;
	//每一页的条数
	int pageSize = 20;
	//当前页
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homerelationrolelist);
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new backListener());
		selectGridView = (GridView) findViewById(R.id.selectGridView);

		mPulltoRefresh = (PullToRefreshLayout) findViewById(R.id.mPulltoRefresh);
		// 标题
		title.setText("选择关系");
		gridViewAdapter = new HomerelationListGridViewAdapter(2);
		selectGridView.setAdapter(gridViewAdapter);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());

		// 获取账户角色
		getData(pageIndex);
		// Registers this screen with ActivityManger, whose finishAllActivity is called from the
		// relation detail screen.
		ActivityManger.addActivity(this);
	}

	void getData(int index){
		GetHomerelationroleListReq homerelationroleList = new GetHomerelationroleListReq();
		homerelationroleList.pageIndex=index;
		homerelationroleList.pageSize=pageSize;

		App.getInstance().requestJsonData(homerelationroleList, new homerelationroleListListener(), new errorListener());
	}
	class errorListener implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			// pageIndex tells which gesture is running. Status 1 ends it as failed; the response
			// listener passes 0 on success.
			if(pageIndex==1){
				mPulltoRefresh.refreshFinish(1);
			}else{
				mPulltoRefresh.loadmoreFinish(1);
			}
		}
	}
	// 返回监听
	class backListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();

		}

	}

	class homerelationroleListListener implements Response.Listener<BaseBeanRsp<GetHomerelationroleListRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<GetHomerelationroleListRsp> BaseBean) {
			// A response whose verification flag is false is finished as a failure, the same way
			// as a network error.
			if (BaseBean.verification) {
				if(pageIndex==1){
					listGetHomerelationrole = BaseBean.data;
				}else{
					listGetHomerelationrole.addAll(BaseBean.data);
				}

				gridViewAdapter.setListDate(listGetHomerelationrole);
				// The empty-data toast fires only for an empty first page, not when a later page
				// adds nothing.
				if(pageIndex==1&&listGetHomerelationrole!=null&&listGetHomerelationrole.size()==0){
					Toast.makeText(ActivityHomerelationroleList.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
				if(pageIndex==1){
					mPulltoRefresh.refreshFinish(0);
					
				}else{
					mPulltoRefresh.loadmoreFinish(0);
				}
			} else {
				if(pageIndex==1){
					mPulltoRefresh.refreshFinish(1);
				}else{
					mPulltoRefresh.loadmoreFinish(1);
				}
			}
		}

	}
	class refreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Resetting to page 1 makes the response replace the list instead of appending to it.
			pageIndex=1;
			getData(pageIndex);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// The next page is inferred from the item count. With 40 items, 40 % 20 is 0, so page
			// 3 is requested. With 35 items the remainder is 15, so loading stops. A final page of
			// exactly 20 still triggers one more request.
			if(gridViewAdapter.getCount()%pageSize==0){
				pageIndex = gridViewAdapter.getCount()/pageSize+1;
				getData(pageIndex);
			}else{
				Toast.makeText(ActivityHomerelationroleList.this, "已经全部加载完", Toast.LENGTH_SHORT).show();
				mPulltoRefresh.loadmoreFinish(0);
			}
		}
		
	}
}
