/*
 * Edits an existing address passed in the intent under "GetUserAddressListBean" as a serialized
 * GetOnlineshopMyaddresslist. initData fills the form from that bean, and region picks are written
 * back into the bean rather than into the request. mycommit copies the bean's region and the
 * form's text into mRequest, which carries the bean's addressid, and sends it; delete sends a
 * separate BeanSetOnlineshopMyaddress for the same addressid. Both reply listeners toast the
 * server's message and close the screen when the first item's state is 1.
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
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.dialog.AddressSelectDialog;
import com.daltaria.requestbean.BeanSetOnlineshopMyaddress;
import com.daltaria.requestbean.BeanSetOnlineshopMyaddressdetail;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyaddresslist;
import com.daltaria.responbean.SetOnlineshopMyaddress;
import com.daltaria.responbean.SetOnlineshopMyaddressdetail;
import com.daltaria.tools.RegexUtil;

public class ActivityNewAddressChange extends FragmentActivity implements
		View.OnClickListener {

	TextView address, title, delete;
	EditText name, phone, address_details;
	CheckedTextView address_swich;

	BeanSetOnlineshopMyaddressdetail mRequest;

	/**
	 * Starts as the intent's copy; picker choices overwrite its region fields, so it always holds
	 * the region that will be saved.
	 */
	GetOnlineshopMyaddresslist mAddressBean;
	String province, city, district;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_change);
		// afterView reads addressid from this bean straight away, so callers must supply the extra
		// or onCreate fails.
		mAddressBean = (GetOnlineshopMyaddresslist) getIntent()
				.getSerializableExtra("GetUserAddressListBean");

		title = (TextView) findViewById(R.id.title);
		address = (TextView) findViewById(R.id.address);
		delete = (TextView) findViewById(R.id.delete);
		name = (EditText) findViewById(R.id.name);

		phone = (EditText) findViewById(R.id.phone);
		address_details = (EditText) findViewById(R.id.address_details);
		address_swich = (CheckedTextView) findViewById(R.id.address_swich);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.mycommit).setOnClickListener(this);
		address.setOnClickListener(this);
		address_swich.setOnClickListener(this);
		delete.setOnClickListener(this);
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

		case R.id.delete:
			delete();

			break;

		case R.id.mycommit:
			mycommit();
			break;
		}
	}

	void afterView() {
		title.setText("编辑收货地址");
		mRequest = new BeanSetOnlineshopMyaddressdetail();
		// The addressid is copied in once here; mycommit fills in every other field before each
		// send.
		mRequest.addressid = mAddressBean.addressid;
		mRequest.userid = App.getInstance().getUser_2().userid;
		mRequest.siteid = 10006;
		// initData runs before the App defaults are read; those defaults only seed the picker,
		// while the form shows the bean's own region.
		initData();
		province = App.getInstance().province;
		city = App.getInstance().city;
		district = App.getInstance().district;
	}

	void address_swich() {
		if (address_swich.isChecked()) {
			address_swich.setChecked(false);
		} else {
			address_swich.setChecked(true);
		}
	}

	void initData() {

		name.setText(mAddressBean.receivename);
		phone.setText(mAddressBean.mobilephone);
		address_details.setText(mAddressBean.address);
		address.setText(mAddressBean.province + " " + mAddressBean.city + " "
				+ mAddressBean.county);
		// An isdefault of 1 checks the switch; any other value leaves it unchecked.
		if (mAddressBean.isdefault == 1) {
			address_swich.setChecked(true);
		} else {
			address_swich.setChecked(false);
		}

	}

	void address() {
		AddressSelectDialog dialog = new AddressSelectDialog(
				ActivityNewAddressChange.this,
				new addressSelectDataListener(), province, city, district);
		dialog.show();
	}

	/**
	 * Sends at once with no confirmation step, and passes null as the error listener, so a failed
	 * request gives the user no feedback.
	 */
	void delete() {
		BeanSetOnlineshopMyaddress delete = new BeanSetOnlineshopMyaddress();
		delete.addressid = mAddressBean.addressid;
		delete.userid = App.getInstance().getUser_2().userid;
		delete.siteid = 10006;
		App.getInstance().requestOnlineShopJsonData(delete, new deteListener(),
				null);
	}

	/**
	 * Same checks as the add screen, but the region test looks at the bean, which is normally
	 * already filled from the intent. There is no in-flight flag here, so each valid tap sends
	 * another request.
	 */
	void mycommit() {
		if (TextUtils.isEmpty(name.getText())) {
			return;
		}

		if (TextUtils.isEmpty(phone.getText())) {
			return;
		}
		if (TextUtils.isEmpty(address_details.getText())) {
			return;
		}

		// The toast sits in the if branch and all remaining work in the else, so a missing region
		// ends the method without sending.
		if (mAddressBean.province == null) {
			Toast.makeText(ActivityNewAddressChange.this, "请选择收货地址",
					Toast.LENGTH_SHORT).show();
		} else {
			if (!RegexUtil.isCellphone(phone.getText().toString())) {
				Toast.makeText(ActivityNewAddressChange.this, "请输入正确的手机号码!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (name.getText().toString().length() > 20) {
				Toast.makeText(ActivityNewAddressChange.this, "名字不可以超过20个字!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (address_details.getText().toString().length() > 100) {
				Toast.makeText(ActivityNewAddressChange.this, "地址不可以超过100个字!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The bean holds either the original region or the last picker choice, so an untouched
			// region is saved unchanged.
			mRequest.province = mAddressBean.province;
			mRequest.city = mAddressBean.city;
			mRequest.county = mAddressBean.county;
			mRequest.provinceid = mAddressBean.provinceid;
			mRequest.cityid = mAddressBean.cityid;
			mRequest.countyid = mAddressBean.countyid;
			mRequest.receivename = name.getText().toString();
			mRequest.mobilephone = phone.getText().toString();
			mRequest.address = address_details.getText().toString();
			mRequest.isdefault = address_swich.isChecked() ? 1 : 0;
			App.getInstance().requestOnlineShopJsonData(mRequest,
					new updateListener(), null);
		}
	}

	class deteListener implements
			Response.Listener<BaseBeanRsp<SetOnlineshopMyaddress>> {

		public void onResponse(BaseBeanRsp<SetOnlineshopMyaddress> arg0) {
			if (arg0.verification) {
				Toast.makeText(ActivityNewAddressChange.this,
						arg0.data.get(0).msg, Toast.LENGTH_SHORT).show();
				// State 1 closes the screen; any other state only shows the server's message.
				if (arg0.data.get(0).state == 1) {
					finish();
				}
			}

		}

	}

	class updateListener implements
			Response.Listener<BaseBeanRsp<SetOnlineshopMyaddressdetail>> {

		public void onResponse(BaseBeanRsp<SetOnlineshopMyaddressdetail> arg0) {
			if (arg0.verification) {
				Toast.makeText(ActivityNewAddressChange.this,
						arg0.data.get(0).msg, Toast.LENGTH_SHORT).show();
				if (arg0.data.get(0).state == 1) {
					finish();
				}

			}
		}
	}

	/**
	 * Writes into mAddressBean, not mRequest; mycommit moves the values across at save time.
	 */
	class addressSelectDataListener implements AddressSelectDialog.AddressSelectDataListener {

		public void getData(int provinceid, int cityid, int countyid,
				String province, String city, String county) {
			mAddressBean.province = province;
			mAddressBean.city = city;
			mAddressBean.county = county;
			mAddressBean.countyid = countyid;
			mAddressBean.provinceid = provinceid;
			mAddressBean.cityid = cityid;
			address.setText(province + " " + city + " " + county);

		}

	}

}
