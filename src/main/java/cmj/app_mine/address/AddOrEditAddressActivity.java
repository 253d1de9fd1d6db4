/*
 * Shows a form for creating or editing a shipping address. When started with an existing address,
 * the form is pre-filled and the save keeps that addressid. The region is chosen in
 * PickAddressActivity, using request code 4098 and result code 100. Saving checks the fields in
 * order, builds a ReqAddOrEidtAddress and copies the same values into the address field. It then
 * hands the request to the presenter, and updateView returns the address field to the caller under
 * DATA_KEY.
 */
package cmj.app_mine.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.app_mine.prensenter.AddOrEditAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.SelectAreaData;
import cmj.baselibrary.util.ActivityUtil;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/editaddress", desc = "添加编辑地址")
public class AddOrEditAddressActivity extends BaseActivity implements AddOrEditAddressContract.View {

    /**
     * Injected from the "address" extra. It is null in add mode, and saveAddress creates it, so it
     * is never null after a save.
     */
    @Autowired
    GetAddressDetailsResult address;
    private EditText mConsigneeValue;
    private EditText mPhoneNumValue;
    private TextView mAddressValue;
    private EditText mAddressDetailsValue;
    private CheckBox mDefaultAddressValue;
    private AddOrEditAddressContract.Presenter mPresenter;
    /**
     * Holds the province, city and county currently chosen. Null means no region is chosen yet,
     * which blocks saving.
     */
    private SelectAreaData selectAreaData;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Writes into views found in initView, so it depends on initView having run first.
        if (address != null) {
            selectAreaData = new SelectAreaData();
            selectAreaData.setProvince(address.getProvince());
            selectAreaData.setCity(address.getCity());
            selectAreaData.setCounty(address.getCounty());
            mConsigneeValue.setText(address.getReceivename());
            mPhoneNumValue.setText(address.getMobilephone());
            mAddressValue.setText(address.getProvince() + " " + address.getCity() + " " + address.getCounty());
            mAddressDetailsValue.setText(address.getAddress());
            mDefaultAddressValue.setChecked(address.getIsdefault() == 1);
        }
        // mPresenter is assigned only in setPresenter, so saveAddress works only after that has
        // happened.
        new AddOrEditAddressPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_add_or_edit_address;
    }

    @Override
    public void initView() {
        mConsigneeValue = (EditText) findViewById(R.id.mConsigneeValue);
        mPhoneNumValue = (EditText) findViewById(R.id.mPhoneNumValue);
        mAddressDetailsValue = (EditText) findViewById(R.id.mAddressDetailsValue);
        mAddressValue = (TextView) findViewById(R.id.mAddressValue);
        mDefaultAddressValue = (CheckBox) findViewById(R.id.mDefaultAddressValue);
        findViewById(R.id.mSavaAddress).setOnClickListener(v -> saveAddress());
        mAddressValue.setOnClickListener(v -> {
            // Builds the current selection from the address if none exists yet, so the picker can
            // open on the address's region.
            if (address != null && selectAreaData == null) {
                selectAreaData = new SelectAreaData();
                selectAreaData.setCounty(address.getCounty());
                selectAreaData.setCity(address.getCity());
                selectAreaData.setProvince(address.getProvince());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable(BaseConstant.DATA_KEY, selectAreaData);
            // 4098 is the request code that onActivityResult matches.
            ActivityUtil.startActivityForResult(AddOrEditAddressActivity.this, bundle, 4098, PickAddressActivity.class);
        });
    }

    private void saveAddress() {
        // Checks run in order: name, phone, region, street. The first one that fails shows its
        // toast and stops the save.
        if (TextUtils.isEmpty(mConsigneeValue.getText())) {
            showToastTips("请填写收件人姓名");
            return;
        }
        if (TextUtils.isEmpty(mPhoneNumValue.getText())) {
            showToastTips("请填写收件人手机号");
            return;
        }
        if (selectAreaData == null) {
            showToastTips("请选择收件所在地区");
            return;
        }
        if (TextUtils.isEmpty(mAddressDetailsValue.getText())) {
            showToastTips("请填写收件街道");
            return;
        }
        ReqAddOrEidtAddress address = new ReqAddOrEidtAddress();
        // Only an edit carries an addressid. A request without one creates a new address.
        if (this.address != null) {
            address.setAddressid(this.address.getAddressid());
        }
        address.setUserid(BaseApplication.getInstance().getUserId_2());
        address.setReceivename(mConsigneeValue.getText().toString());
        address.setMobilephone(mPhoneNumValue.getText().toString());
        address.setProvince(selectAreaData.getProvince());
        address.setCity(selectAreaData.getCity());
        address.setCounty(selectAreaData.getCounty());
        address.setAddress(mAddressDetailsValue.getText().toString());
        address.setIsdefault(mDefaultAddressValue.isChecked() ? 1 : 0);
        // The form values are mirrored into the address field so that updateView can return the
        // saved address to the caller.
        if(this.address == null){
            this.address = new GetAddressDetailsResult();
        }
        this.address.setReceivename(mConsigneeValue.getText().toString());
        this.address.setMobilephone(mPhoneNumValue.getText().toString());
        this.address.setProvince(selectAreaData.getProvince());
        this.address.setCity(selectAreaData.getCity());
        this.address.setCounty(selectAreaData.getCounty());
        this.address.setAddress(mAddressDetailsValue.getText().toString());
        this.address.setIsdefault(mDefaultAddressValue.isChecked() ? 1 : 0);
        mPresenter.addEditAddress(address);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 with data counts as a new choice. Any other outcome keeps the
        // previous selection and label.
        if (requestCode == 4098 && resultCode == 100 && data != null) {
            selectAreaData = data.getParcelableExtra(BaseConstant.DATA_KEY);
            mAddressValue.setText(selectAreaData.getProvince()
                    + " " + selectAreaData.getCity()
                    + " " + selectAreaData.getCounty());
        }
    }

    @Override
    public void setPresenter(AddOrEditAddressContract.Presenter presenter) {
        mPresenter = presenter;
        // Binding runs right when the presenter is handed over.
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        Intent intent = new Intent();
        intent.putExtra(BaseConstant.DATA_KEY, address);
        // Returns result code 100, with the mirrored address under DATA_KEY.
        setResult(100, intent);
        finish();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }
}
