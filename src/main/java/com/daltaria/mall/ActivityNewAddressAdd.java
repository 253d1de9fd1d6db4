/*
 * Collects a new shipping address from a form and sends it to the online shop as a
 * BeanSetOnlineshopMyaddressdetail request. afterView seeds the request with the user id and site
 * id, the region picker's listener fills the province, city and county fields, and commit
 * validates the text fields, copies them into the same request and sends it through App. The
 * isBaoCunIng flag is raised when a request goes out and cleared by both response listeners, so
 * one save is in flight at a time.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.dialog.AddressSelectDialog;
import com.daltaria.requestbean.BeanSetOnlineshopMyaddressdetail;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetOnlineshopMyaddressdetail;
import com.daltaria.tools.RegexUtil;
import com.daltaria.view.LoadingPopPoint;

public class ActivityNewAddressAdd extends FragmentActivity implements View.OnClickListener {

	TextView address, title;
	EditText name, phone, address_details;
	CheckedTextView address_swich;
	LoadingPopPoint loadingBtn;

	BeanSetOnlineshopMyaddressdetail mRequest;
	/**
	 * True from the moment commit sends a request until dataListener or errorListener runs; while
	 * true, commit returns at once, so repeated taps do not post the same address again.
	 */
	boolean isBaoCunIng = false;
	
	/**
	 * Default region read from App in afterView; province, city and area are handed to
	 * AddressSelectDialog as its starting selection.
	 */
	String province,city,area,street;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_add);
		title = (TextView) findViewById(R.id.title);
		address = (TextView) findViewById(R.id.address);
		name = (EditText) findViewById(R.id.name);

		phone = (EditText) findViewById(R.id.phone);
		address_details = (EditText) findViewById(R.id.address_details);
		address_swich = (CheckedTextView) findViewById(R.id.address_swich);
		loadingBtn = (LoadingPopPoint) findViewById(R.id.loadingBtn);
		afterView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.address:
			address();
			break;
		case R.id.address_swich:
			address_swich();
			break;

		case R.id.commit:
			commit();

			break;
		}
	}

	void afterView() {
		title.setText("新建收货地址");
		mRequest = new BeanSetOnlineshopMyaddressdetail();
		// getUser_2() is dereferenced directly, so this screen needs a logged-in user before it
		// opens.
		mRequest.userid = App.getInstance().getUser_2().userid;
		mRequest.siteid = 10006;
		
		province = App.getInstance().province;
		city = App.getInstance().city;
		area = App.getInstance().district;
		street = App.getInstance().street;
	}

	/**
	 * Only flips the checked state; the value is read once, at commit time, into isdefault.
	 */
	void address_swich() {
		if (address_swich.isChecked()) {
			address_swich.setChecked(false);
		} else {
			address_swich.setChecked(true);
		}

	}

	void address() {
		AddressSelectDialog dialog = new AddressSelectDialog(
				ActivityNewAddressAdd.this, new addressSelectDataListener(),province,city,area);
		dialog.show();
		
	}

	/**
	 * Empty name, phone or detail fields return silently with no toast. The later checks run in
	 * order: region picked, phone format by RegexUtil, name at most 20 characters, detail at most
	 * 100; for example a 21-character name stops here and nothing is sent.
	 */
	void commit() {
		if(isBaoCunIng){
			return;
		}
		if (TextUtils.isEmpty(name.getText())) {
			return;
		}

		if (TextUtils.isEmpty(phone.getText())) {
			return;
		}
		if (TextUtils.isEmpty(address_details.getText())) {
			return;
		}

		// mRequest.province stays null until the picker's listener has fired, so this is the test
		// for whether a region was chosen.
		if (mRequest.province == null) {
			Toast.makeText(getApplicationContext(), "请选择收货地址!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if(!RegexUtil.isCellphone(phone.getText().toString())){
			Toast.makeText(getApplicationContext(), "请输入正确的手机号码!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if(name.getText().toString().length()>20){
			Toast.makeText(getApplicationContext(), "名字不可以超过20个字!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (address_details.getText().toString().length()>100){
			Toast.makeText(getApplicationContext(), "地址不可以超过100个字!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		mRequest.receivename = name.getText().toString();
		mRequest.mobilephone = phone.getText().toString();
		mRequest.address = address_details.getText().toString();

		mRequest.isdefault = address_swich.isChecked() ? 1 : 0;
		loadingBtn.setVisibility(View.VISIBLE);
		App.getInstance().requestOnlineShopJsonData(mRequest,
				new dataListener(), new errorListener());
		// Volley delivers replies on the main thread after this method returns, so the flag is
		// already true before either listener can clear it.
		isBaoCunIng = true;
	}

	class dataListener implements
			Response.Listener<BaseBeanRsp<SetOnlineshopMyaddressdetail>> {

		public void onResponse(BaseBeanRsp<SetOnlineshopMyaddressdetail> arg0) {
			// The spinner is hidden and the flag cleared before verification is checked, so an
			// unverified reply also lets the user save again.
			if(loadingBtn.getVisibility() == View.VISIBLE){
				loadingBtn.setVisibility(View.GONE);
			}
			isBaoCunIng = false;
			if (arg0.verification) {
				// Reads the first item of data; a verified reply is expected to carry at least one
				// element.
				if (arg0.data.get(0) != null) {
					Toast.makeText(ActivityNewAddressAdd.this,
							arg0.data.get(0).msg, Toast.LENGTH_SHORT).show();
				}

				// Only state 1 closes the screen; any other reply hides the spinner and lets the
				// user save again.
				if (arg0.data.get(0) != null && arg0.data.get(0).state == 1) {
					finish();
				}

			}
		}
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// A network failure shows no message; it only hides the spinner and clears the flag so
			// the save button works again.
			loadingBtn.setVisibility(View.GONE);
			isBaoCunIng = false;
		}
	}

	class addressSelectDataListener implements AddressSelectDialog.AddressSelectDataListener {

		/**
		 * Stores the picked names and ids in mRequest, where commit sends them, and shows them
		 * joined by single spaces, e.g. "A B C".
		 */
		public void getData(int provinceid, int cityid, int countyid,
				String province, String city, String county) {
			mRequest.province = province;
			mRequest.city = city;
			mRequest.county = county;
			mRequest.countyid = countyid;
			mRequest.provinceid = provinceid;
			mRequest.cityid = cityid;
			address.setText(province + " " + city + " " + county);

		}

	}

}
