/*
 * Shows identity-verification status from mData, which the router injector fills from a JSON
 * intent extra. Only when mData exists and its state is 1 does initData switch to the verified
 * images and show a masked name and ID number; otherwise the layout stays as it was inflated.
 * initData uses the views found in initView, so initView must run first.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@SuppressLint("SetTextI18n")
@RouteNode(path = "/renzheng", desc = "身份认证")
public class IdAuthenticationActivity extends BaseActivity {
    private ImageView mIdentityIcon, mIdentityState, mIdentityTipIcon;
    private TextView mIdentityTip, mIdentityTipMsg, mIdentityNameTip, mIdentityName, mIdentityCodeTip, mIdentityCode;

    /**
     * Left non-private so the generated injector can assign it directly.
     */
    @Autowired
    GetOnlineshopMyIDCardCheckResult  mData;

    @Override
    public void initData(Bundle save) {
        if (mData != null && mData.getState() == 1) {
            mIdentityTip.setVisibility(View.GONE);
            mIdentityTipMsg.setVisibility(View.GONE);
            mIdentityIcon.setImageResource(R.drawable.rz_badge01);
            mIdentityState.setImageResource(R.drawable.rz_yellow);

            mIdentityNameTip.setVisibility(View.VISIBLE);
            mIdentityName.setVisibility(View.VISIBLE);
            // An empty name leaves the name field unset. A name longer than 2 characters keeps its
            // first and last character with one asterisk between them, so "ABCDE" becomes "A*E".
            // "AB" becomes "*B", and a single character becomes "*".
            if (mData.getRealname().length() > 0) {
                String name = "";
                if (mData.getRealname().length() > 2) {
                    name = mData.getRealname().substring(0, 1) + "*" + mData.getRealname().substring(mData.getRealname().length() - 1);
                } else if (mData.getRealname().length() == 2) {
                    name = "*" + mData.getRealname().substring(1);
                } else {
                    name = "*";
                }
                mIdentityName.setText(name);
            }
            mIdentityCodeTip.setVisibility(View.VISIBLE);
            mIdentityCode.setVisibility(View.VISIBLE);
            // Only 18-character IDs are masked. The code keeps the first 6 and last 4 characters
            // (index 14 onward) with 8 asterisks between them, so the length stays 18. Any other
            // length leaves the field unset.
            if (mData.getIdCard().length() == 18) {
                mIdentityCode.setText(mData.getIdCard().substring(0, 6) + "********" + mData.getIdCard().substring(14));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_id_authentication;
    }

    @Override
    public void initView() {
        mIdentityIcon = (ImageView) findViewById(R.id.mIdentityIcon);
        mIdentityState = (ImageView) findViewById(R.id.mIdentityState);
        mIdentityTipIcon = (ImageView) findViewById(R.id.mIdentityTipIcon);
        mIdentityTip = (TextView) findViewById(R.id.mIdentityTip);
        mIdentityTipMsg = (TextView) findViewById(R.id.mIdentityTipMsg);
        mIdentityNameTip = (TextView) findViewById(R.id.mIdentityNameTip);
        mIdentityName = (TextView) findViewById(R.id.mIdentityName);
        mIdentityCodeTip = (TextView) findViewById(R.id.mIdentityCodeTip);
        mIdentityCode = (TextView) findViewById(R.id.mIdentityCode);
    }

}
