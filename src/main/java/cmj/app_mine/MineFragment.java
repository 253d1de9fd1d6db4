/*
 * Builds the user's personal center: a list of entries under a header that switches between login
 * prompts and the signed-in user's avatar, name and level. initData wires the list through the
 * presenter, which supplies the entries and notice counts and calls back into updateMineView,
 * updateLoginState, goBindingPhone and showCallDialog. Third-party login goes through one lazily
 * made OtherLoginUtil whose success result is kept in msg and handed to the presenter. Screens
 * opened with REQUEST_CODE report back through onActivityResult, which refreshes the header or the
 * message state and then passes the result on to the login helper once it exists.
 */
package cmj.app_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.adapter.MineFragmentAdapter;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.prensenter.MinePresenter;
import cmj.app_mine.user.BindingPhoneActivity;
import cmj.app_mine.user.MessageNoticeActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.app_mine.user.UserDynamicActivity;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.dialog.CallPhoneDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.OtherLoginUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.Collections;

/**
 * @class 描述: 我的中心
 */
public class MineFragment extends BaseFragment implements MineContract.View, OtherLoginUtil.OtherMessageListener {

    /**
     * Assigned only in setPresenter.
     */
    private MineContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;

    private MineFragmentAdapter mAdapter;

    private TextView mMineMessageNum;
    private TextView mMineUserName;
    private TextView mMineUserLevel;
    private TextView mMineLogin;
    private TextView mMineLoginTip;
    private TextView mMineLoginSina;
    private TextView mMineLoginWechat;
    private TextView mMineLoginQQ;
    private ImageView mUserHeader;
    private ImageView mMineHeaderLogin;
    private CheckedTextView mDayNight;

    private OtherLoginMessage msg;//第三方登录返回的数据

    @Override
    public void initData(Bundle savedInstanceState) {
        // mPresenter is read right after construction, so it must already be set through
        // setPresenter by this point; mRecyclerView must likewise have been found in initView
        // before initData runs.
        new MinePresenter(mActivity, this);
        mAdapter = new MineFragmentAdapter(R.layout.mine_layout_mine_fragment_list_item, mPresenter.getMineListData());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each position maps to one list entry; the first two open their routes only when
            // AppUtils.handleLogin returns true.
            switch (position) {
                case 0:
                    if (AppUtils.handleLogin(mActivity)) {
                        UIRouter.getInstance().openUri(mActivity, "sqrb://mine/order", null);
                    }
                    break;
                case 1:
                    if (AppUtils.handleLogin(mActivity)) {
                        UIRouter.getInstance().openUri(mActivity, "sqrb://mine/askgoverment", null);
                    }
                    break;
                case 2:
                    mPresenter.clearCache();
                    // Case 2 is the clear-cache click, and the replaced entry is the one at index
                    // 2. A new MineData is put in for that entry, and the clicked row's text is
                    // also set straight away so the screen shows 0KB without a redraw.
                    Collections.replaceAll(mAdapter.getData(), mAdapter.getData().get(2), new MineData("清除缓存", "0KB", R.drawable.w_huancun));
                    ((TextView) view.findViewById(R.id.mMineListMessage)).setText("0KB");
                    showToastTips("清除完成", true);
                    break;
                case 3:
                    showCallDialog();
                    break;
                case 4:
                    ActivityUtil.startActivity(SystemSetActivity.class);
                    break;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //未隐藏则绑定presente更新view
        if (!hidden)
            mPresenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    public void initView() {
        //在fragment中，使用的contentView就是onCreateView返回的view
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onLoginStatusInvalidate(boolean isLogin) {
        // The base-class login change callback reuses updateLoginState so the header matches the
        // new state.
        updateLoginState(isLogin);
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    private View getHeaderView() {
        // Inflated with the list as parent but not attached, so addHeaderView receives a view with
        // list layout params; every header field is found here, so updateLoginState and
        // updateMineView need this to have run.
        View view = getLayoutInflater().inflate(R.layout.mine_layout_mine_fragment_header, mRecyclerView, false);
        mDayNight = view.findViewById(R.id.mDayNight);
        mUserHeader = view.findViewById(R.id.mUserHeader);
        mMineHeaderLogin = view.findViewById(R.id.mMineHeaderLogin);
        mMineLogin = view.findViewById(R.id.mMineLogin);
        mMineLoginTip = view.findViewById(R.id.mMineLoginTip);
        mMineLoginWechat = view.findViewById(R.id.mMineLoginWechat);
        mMineLoginSina = view.findViewById(R.id.mMineLoginSina);
        mMineLoginQQ = view.findViewById(R.id.mMineLoginQQ);
        mMineUserName = view.findViewById(R.id.mMineUserName);
        mMineUserLevel = view.findViewById(R.id.mMineUserLevel);
        mMineMessageNum = view.findViewById(R.id.mMineMessageNum);


        // The toggle's checked state and label start from the app-wide night mode, checked meaning
        // night.
        mDayNight.setChecked(BaseApplication.getInstance().isNightMode());
        mDayNight.setText(mDayNight.isChecked() ? "夜间" : "日间");
        mMineHeaderLogin.setOnClickListener(v -> UIRouter.getInstance().openUri(mActivity, "sqrb://mine/login", null));
        mMineLogin.setOnClickListener(v -> UIRouter.getInstance().openUri(mActivity, "sqrb://mine/login", null));
        mMineLoginTip.setOnClickListener(v -> UIRouter.getInstance().openUri(mActivity, "sqrb://mine/register", null));
        mMineLoginWechat.setOnClickListener(v -> {
            // The three third-party buttons share one OtherLoginUtil created on the first tap and
            // registered with this fragment, so onSuccess receives the result and onActivityResult
            // can forward to it.
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(mActivity);
                otherLoginUtil.setOnOtherLoginListener(this);
            }
            otherLoginUtil.loginWechat();
        });
        mMineLoginSina.setOnClickListener(v -> {
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(mActivity);
                otherLoginUtil.setOnOtherLoginListener(this);
            }
            otherLoginUtil.loginSina();
        });
        mMineLoginQQ.setOnClickListener(v -> {
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(mActivity);
                otherLoginUtil.setOnOtherLoginListener(this);
            }
            otherLoginUtil.loginQQ();
        });
        // Profile screens are opened with REQUEST_CODE so onActivityResult can pick up profile
        // edits or logout.
        mUserHeader.setOnClickListener(v -> UIRouter.getInstance().openUri(mActivity, "sqrb://mine/userdynamic", null, REQUEST_CODE));
        mMineUserName.setOnClickListener(v -> UIRouter.getInstance().openUri(mActivity, "sqrb://mine/userdynamic", null, REQUEST_CODE));
        mMineUserLevel.setOnClickListener(v -> UIRouter.getInstance().openUri(mActivity, "sqrb://mine/userdynamic", null, REQUEST_CODE));
        view.findViewById(R.id.mMineGoldMall).setOnClickListener(v -> {
            if (AppUtils.handleLogin(mActivity)) {
                UIRouter.getInstance().openUri(mActivity, "sqrb://mine/goldmall", null);
            }
        });
        view.findViewById(R.id.mMineCollect).setOnClickListener(v -> {
            if (AppUtils.handleLogin(mActivity)) {
                UIRouter.getInstance().openUri(mActivity, "sqrb://mine/usercollect", null);
            }
        });
        view.findViewById(R.id.mMineHistory).setOnClickListener(v -> {
            if (AppUtils.handleLogin(mActivity)) {
                UIRouter.getInstance().openUri(mActivity, "sqrb://mine/userhistory", null);
            }
        });
        view.findViewById(R.id.mMineMessage).setOnClickListener(v -> {
            if (AppUtils.handleLogin(mActivity)) {
                // The current notice counts go as a JSON string under the key result, and the
                // screen is opened for a result so a MESSAGE_STATUS reply refreshes the notices.
                GetUserNoticeNumResult data = mPresenter.getUserNoticeData();
                Bundle bundle = new Bundle();
                bundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(data));
                UIRouter.getInstance().openUri(mActivity, "sqrb://mine/usernotice", bundle, REQUEST_CODE);
            }
        });
        view.findViewById(R.id.mMineSign).setOnClickListener(v -> {
            if (AppUtils.handleLogin(mActivity)) {
                UIRouter.getInstance().openUri(mActivity, "sqrb://mine/usersign", null);
            }
        });
        mDayNight.setOnClickListener(v -> {
            // Label and check mark are set after the activity switches mode; the cast needs the
            // hosting activity to be a BaseActivity.
            if (BaseApplication.getInstance().isNightMode()) {
                ((BaseActivity)mActivity).ChangeToDay();
                mDayNight.setText("日间");
                mDayNight.setChecked(false);
            } else {
                ((BaseActivity)mActivity).ChangeToNight();
                mDayNight.setText("夜间");
                mDayNight.setChecked(true);
            }
        });
        return view;
    }

    @Override
    public void updateLoginState(boolean isLogin) {
        if (isLogin) {
            // The application's stored user data is read directly, so it must be non-null when
            // logged in; the level gets an Lv prefix, e.g. level 3 shows Lv3.
            GetMemberMessageResult data = BaseApplication.getInstance().getUserData();
            GlideAppUtil.glideRound(mActivity, data.getHeadimg(), mUserHeader, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
            mMineUserName.setText(data.getLocke());
            mMineUserLevel.setText("Lv" + data.getGlevel());
            setViewsVisibility(View.GONE, mMineHeaderLogin, mMineLogin, mMineLoginTip, mMineLoginWechat, mMineLoginQQ, mMineLoginSina);
            setViewsVisibility(View.VISIBLE, mUserHeader, mMineUserName, mMineUserLevel);
        } else {
            // Logged out shows every login control and hides the avatar, name and level;
            // onActivityResult repeats this for a logout result.
            setViewsVisibility(View.VISIBLE, mMineHeaderLogin, mMineLogin, mMineLoginTip, mMineLoginWechat, mMineLoginQQ, mMineLoginSina);
            setViewsVisibility(View.GONE, mUserHeader, mMineUserName, mMineUserLevel);
        }
    }

    @Override
    public void goBindingPhone() {
        // Uses the message kept by onSuccess, which stores it before asking the presenter to log
        // in, so the binding screen gets that login's data; 1000 is its request code, not
        // REQUEST_CODE.
        Intent intent = BindingPhoneActivity.newIntance(mActivity, msg);
        startActivityForResult(intent, 1000);
    }

    /**
     * Applies one visibility to each given view in order.
     */
    private void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Created by the first third-party login tap and then reused.
     */
    private OtherLoginUtil otherLoginUtil;

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateMineView() {
        GetUserNoticeNumResult data = mPresenter.getUserNoticeData();
        // The badge count is the sum of three counters, capped in display: 3 + 5 + 4 = 12 shows
        // 10+, exactly 10 shows 10, and 0 hides the badge.
        int num = data.getNewaboutmycmt() + data.getNewnotify() + data.getNewaboutmysupt();
        if (num > 0) {
            mMineMessageNum.setVisibility(View.VISIBLE);
            mMineMessageNum.setText(num <= 10 ? String.valueOf(num) : "10+");
        } else {
            mMineMessageNum.setVisibility(View.GONE);
        }
    }

    /**
     * Built once with the contact number known at first use; later calls reuse the same dialog.
     */
    CallPhoneDialog callPhoneDialog;

    @Override
    public void showCallDialog() {
        GetUserNoticeNumResult result = mPresenter.getUserNoticeData();
        // Stops without a dialog when there is no notice data or the contact string is missing or
        // shorter than five characters.
        if (result == null || result.getContactus() == null || result.getContactus().length() < 5) {
            return;
        }
        if (callPhoneDialog == null) {
            callPhoneDialog = new CallPhoneDialog(mActivity, result.getContactus());
        }
        callPhoneDialog.show();
    }

    /**
     * Request code for the profile and notice screens, checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 255;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //修改信息成功后更新资料
        if (requestCode == REQUEST_CODE && resultCode == UserDynamicActivity.USER_CHANGE) {
            // A profile edit reloads only the avatar and name from the application's user data;
            // the level keeps its old text.
            GetMemberMessageResult data1 = BaseApplication.getInstance().getUserData();
            GlideAppUtil.glideRound(mActivity, data1.getHeadimg(), mUserHeader, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
            mMineUserName.setText(data1.getLocke());
        } else if (requestCode == REQUEST_CODE && resultCode == UserDynamicActivity.USER_EXIT) {//退出登录更新资料
            setViewsVisibility(View.VISIBLE, mMineHeaderLogin, mMineLogin, mMineLoginTip, mMineLoginWechat, mMineLoginQQ, mMineLoginSina);
            setViewsVisibility(View.GONE, mUserHeader, mMineUserName, mMineUserLevel);
        } else if (requestCode == REQUEST_CODE && resultCode == MessageNoticeActivity.MESSAGE_STATUS) {
            // A notice-status reply from the message screen asks the presenter to refresh the
            // notice data.
            mPresenter.updateMessageNotice();
        }
        // Runs after the branches above for every result, whatever its request code, so
        // third-party login results reach the helper.
        if (otherLoginUtil != null) {
            otherLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(OtherLoginMessage msg) {
        // Stored before the presenter call so goBindingPhone can use it if the presenter asks for
        // phone binding.
        this.msg = msg;
        mPresenter.goOtherLogin(msg);
    }
}
