/*
 * Shows the logged-in user's profile, read from the member record cached in BaseApplication, and
 * lets the user edit it. Header, name and phone edits happen in routed screens opened with
 * REQUEST_CODE; their results come back through onActivityResult, which updates the views and
 * writes the record back. Sex is changed through a NotifySexDialog whose choice goes to the
 * presenter received in setPresenter. The share button builds an invite link from the referral
 * URL, and the exit button clears WebView session cookies and the cached user. On close, finish
 * returns PHOTO_RESULT_CODE when the photo or name changed.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserMessageContract;
import cmj.app_mine.dialog.NotifySexDialog;
import cmj.app_mine.prensenter.UserMessagePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.GlideAppUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户信息页
 */
@RouteNode(path = "/usermessage", desc = "用户信息页")
public class UserMessageActivity extends BaseActivity implements UserMessageContract.View {
    public static final String SP_KEY = "USER_MESSAGE_TIME";

    /**
     * Passed with the header, name and phone editor routes; onActivityResult acts only on results
     * that carry it.
     */
    private static final int REQUEST_CODE = 255;
    /**
     * Result codes 256 to 258 tell which field an editor changed, each paired with an extra key
     * below; this activity itself returns PHOTO_RESULT_CODE from finish after edits and
     * NAME_RESULT_CODE on logout.
     */
    public static final int PHOTO_RESULT_CODE = 256;
    public static final int NAME_RESULT_CODE = 257;
    public static final int PHONE_RESULT_CODE = 258;

    //是否更新了用户信息
    private boolean isUserChange = false;

    private ImageView mUserHeader;
    private TextView mUserName;
    private TextView mUserSex;
    private TextView mUserTel;
    private TextView mUserChangePW;
    private TextView mUserShare;
    private ImageView mUserIdentity;
    /**
     * 等级
     */
    private ImageView mUserLevel;
    /**
     * 等级文字描述
     */
    private TextView mLevelStr;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills every view from the cached member record, so the view fields must already be
        // assigned by initView.
        GetMemberMessageResult userinfo = BaseApplication.getInstance().getUserData();
        GlideAppUtil.glideRound(this, userinfo.getHeadimg(), mUserHeader, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        updateUserName(userinfo.getLocke());
        // Sex 1 shows as male and any other value as female; the sex dialog listeners below use
        // the same rule.
        updateSexView(userinfo.getSex() == 1 ? "男" : "女");
        updatePhone(userinfo.getAccount());
        mLevelStr.setText("Lv" + userinfo.getGlevel());
        // Picks the level badge in steps of five: for example, level 7 fails the <= 5 test and
        // passes <= 10, giving mine_level_str_1, and anything above 25 gets mine_level_str_5.
        if (userinfo.getGlevel() <= 5) {
            mUserLevel.setImageResource(R.drawable.mine_level_str_0);
        } else if (userinfo.getGlevel() <= 10) {
            mUserLevel.setImageResource(R.drawable.mine_level_str_1);
        } else if (userinfo.getGlevel() <= 15) {
            mUserLevel.setImageResource(R.drawable.mine_level_str_2);
        } else if (userinfo.getGlevel() <= 20) {
            mUserLevel.setImageResource(R.drawable.mine_level_str_3);
        } else if (userinfo.getGlevel() <= 25) {
            mUserLevel.setImageResource(R.drawable.mine_level_str_4);
        } else {
            mUserLevel.setImageResource(R.drawable.mine_level_str_5);
        }
        mUserShare.setText(userinfo.getReferralcode());
        // The new presenter is not stored here; mPresenter is assigned only when setPresenter is
        // called.
        new UserMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_message;
    }

    @Override
    public void initView() {
        mUserHeader = (ImageView) findViewById(R.id.mUserHeader);
        mUserName = (TextView) findViewById(R.id.mUserName);
        mUserSex = (TextView) findViewById(R.id.mUserSex);
        mUserTel = (TextView) findViewById(R.id.mUserTel);
        mUserChangePW = (TextView) findViewById(R.id.mUserChangePW);
        mUserShare = (TextView) findViewById(R.id.mUserShare);
        mUserIdentity = (ImageView) findViewById(R.id.mUserIdentity);
        mUserLevel = (ImageView) findViewById(R.id.mUserLevel);
        mLevelStr = (TextView) findViewById(R.id.mLevelStr);
        // The share dialog is built on the first tap and then reused, so its title and link keep
        // the phone text and user data from that first tap.
        findViewById(R.id.mShareBtn).setOnClickListener(v -> {
            if (dialog == null) {
                String url = BaseApplication.getInstance().getUserData().getReferralurl();
                try {
                    // The invite link appends yqcode and the URL-encoded user name, joining with &
                    // when the referral URL already has a query and with ? otherwise; for example,
                    // .../invite?a=1 becomes .../invite?a=1&yqcode=...&username=..., and a null
                    // name is encoded as an empty string.
                    dialog = ShareDialog.newsIntent(new ShareData(mUserTel.getText() + "邀请您玩转" + getResources().getString(R.string.appname) + "客户端",
                            "我正在这里浏览最新有趣的新闻，完成每日任务还能赚金币兑换礼品，快来加入吧！", "",
                            url + ((url != null && url.contains("?"))?"&" : "?") + "yqcode=" + BaseApplication.getInstance().getUserData().getReferralcode() + "&username=" + URLEncoder.encode(BaseApplication.getInstance().getUserData().getLocke() == null ? "" : BaseApplication.getInstance().getUserData().getLocke(), "UTF-8")));
                    dialog.show(getFragmentManager(), getLocalClassName());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                dialog.show(getFragmentManager(), getLocalClassName());
            }
        });
        findViewById(R.id.mUserExit).setOnClickListener(v -> {
            // CookieSyncManager must be created before getInstance is called in the sync step;
            // removing session cookies stops WebView requests from sending them.
            CookieSyncManager.createInstance(this);
            CookieManager cookiemanager = CookieManager.getInstance();
            cookiemanager.setAcceptCookie(true);
            cookiemanager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
            BaseApplication.getInstance().removeUserData();
            // NAME_RESULT_CODE is sent back here to signal logout to the caller. The edit flag
            // is cleared so that finish() keeps it.
            isUserChange = false;
            setResult(NAME_RESULT_CODE);
            finish();
        });
        // The header, name and phone editors are opened with REQUEST_CODE so their results reach
        // onActivityResult; the password and level screens are opened without one and report
        // nothing back.
        mUserHeader.setOnClickListener(v -> UIRouter.getInstance().openUri(UserMessageActivity.this, "sqrb://mine/scanheader", null, REQUEST_CODE));
        mUserName.setOnClickListener(v -> UIRouter.getInstance().openUri(UserMessageActivity.this, "sqrb://mine/modifyusername", null, REQUEST_CODE));
        mUserSex.setOnClickListener(v -> {
            // The dialog and its two listeners are created on the first tap only; later taps show
            // the same instance again.
            if (mDialog == null) {
                mDialog = new NotifySexDialog();
                mDialog.show(getFragmentManager(), UserMessageActivity.class.getSimpleName());
                mDialog.choiceMaleClickListener(v1 -> {
                    // A choice is sent to the presenter only when it differs from the cached sex;
                    // picking the current value shows a toast and leaves the dialog open.
                    if (BaseApplication.getInstance().getUserData().getSex() != 1) {
                        mDialog.dismiss();
                        mPresenter.updateSex(1);
                    }else {
                        showToastTips("无效更改");
                    }
                });
                mDialog.choiceFemaleClickListener(v1 -> {
                    if (BaseApplication.getInstance().getUserData().getSex() == 1) {
                        mDialog.dismiss();
                        mPresenter.updateSex(0);
                    }else {
                        showToastTips("无效更改");
                    }
                });
            } else {
                mDialog.show(getFragmentManager(), UserMessageActivity.class.getSimpleName());
            }
        });
        mUserTel.setOnClickListener(v -> UIRouter.getInstance().openUri(UserMessageActivity.this, "sqrb://mine/modifyphone", null, REQUEST_CODE));
        mUserChangePW.setOnClickListener(v -> UIRouter.getInstance().openUri(UserMessageActivity.this, "sqrb://mine/modifypassword", null));
        mUserLevel.setOnClickListener(v -> UIRouter.getInstance().openUri(UserMessageActivity.this, "sqrb://mine/userlevel", null));
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    private UserMessageContract.Presenter mPresenter;

    private NotifySexDialog mDialog;

    @Override
    public void setPresenter(UserMessageContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateSexView(String sex) {
        mUserSex.setText(sex);
    }

    @Override
    public void updateUserName(String name) {
        // Empty or null names are ignored, so the previous name stays visible.
        if (!TextUtils.isEmpty(name)) mUserName.setText(name);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updatePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle four digits: for example, 12345678901 becomes 123****8901;
            // substring(7) needs at least seven characters.
            mUserTel.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
    }

    /**
     * Intent extra keys that carry the new value for each result code.
     */
    public static final String NAME_RESULT_VALUE = "name";
    public static final String PHONE_RESULT_VALUE = "phone";
    public static final String PHOTO_RESULT_VALUE = "photo";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with REQUEST_CODE and a code above zero are handled, which excludes
        // RESULT_OK (-1) and RESULT_CANCELED (0).
        if (requestCode == REQUEST_CODE && resultCode > 0) {
            GetMemberMessageResult userinfo = BaseApplication.getInstance().getUserData();
            switch (resultCode) {
                case PHOTO_RESULT_CODE:
                    String imgurl = data.getStringExtra(PHOTO_RESULT_VALUE);
                    GlideAppUtil.glideRound(this, imgurl, mUserHeader, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
                    userinfo.setHeadimg(imgurl);
                    // Photo and name edits set isUserChange so finish reports them; a phone edit
                    // updates the cache but does not set it.
                    isUserChange = true;
                    break;
                case NAME_RESULT_CODE:
                    String name = data.getStringExtra(NAME_RESULT_VALUE);
                    updateUserName(name);
                    userinfo.setLocke(name);
                    isUserChange = true;
                    break;
                case PHONE_RESULT_CODE:
                    String phone = data.getStringExtra(PHONE_RESULT_VALUE);
                    updatePhone(phone);
                    userinfo.setAccount(phone);
                    break;
            }
            // The record is written back to the application for every handled result, including
            // codes the switch does not match.
            BaseApplication.getInstance().setUserData(userinfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through finish so the change result is still set.
        finish();
    }

    @Override
    public void finish() {
        // Overrides any earlier setResult when the photo or name changed.
        if (isUserChange) setResult(PHOTO_RESULT_CODE);
        super.finish();
    }

    private ShareDialog dialog;
}
