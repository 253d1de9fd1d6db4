/*
 * Lists the user's shipping addresses in an XRecyclerView through AddressNewListAdapter, which is
 * built with the "name" intent extra. getData runs from onResume, so the list is fetched on first
 * show and again whenever the user comes back, for instance after ActivityNewAddressAdd finishes.
 * The commit button opens that add screen.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.AddressNewListAdapter;
import com.daltaria.requestbean.BeanGetOnlineshopMyaddresslist;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyaddresslist;

public class ActivityNewAddressList extends FragmentActivity implements
		View.OnClickListener {

	XRecyclerView recyclerView;
	AddressNewListAdapter mAdapter;
	TextView back, title;
	BeanGetOnlineshopMyaddresslist mRequest;

	String name;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);

		name = getIntent().getStringExtra("name");

		title = (TextView) findViewById(R.id.title);
		recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		afterView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commit:
			commit();
			break;
		}
	}

	void afterView() {
		title.setText("收货地址");
		back.setBackground(getResources().getDrawable(R.drawable.btn_back_arrow));
		mAdapter = new AddressNewListAdapter(name);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(mAdapter);

	}

	/**
	 * Creates the request once and reuses it, resetting its fields on every call. No error
	 * listener is passed, so on failure the list keeps its previous contents.
	 */
	void getData() {
		if (mRequest == null) {
			mRequest = new BeanGetOnlineshopMyaddresslist();
		}
		mRequest.userid = App.getInstance().getUser_2().userid;
		mRequest.isdefault = 0;
		mRequest.siteid = 10006;
		App.getInstance().requestOnlineShopJsonData(mRequest,
				new dataListener(), null);

	}

	protected void onResume() {
		super.onResume();
		getData();
	}

	void commit() {
		Intent intent = new Intent(this, ActivityNewAddressAdd.class);
		startActivity(intent);

	}

	class dataListener implements
			Response.Listener<BaseBeanRsp<GetOnlineshopMyaddresslist>> {

		public void onResponse(BaseBeanRsp<GetOnlineshopMyaddresslist> arg0) {
			// Unverified replies are dropped, leaving the adapter as it was.
			if (arg0.verification) {

				mAdapter.notifyData(arg0.data);
			}
		}

	}

	/**
	 * A first Back press (repeat count 0) finishes the screen directly; repeats from a held key go
	 * to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
