/*
 * Shows the member's level, points progress toward the next level, a row of earned level badges
 * and three tip sections. initData creates UserLevelPresenter and then calls updateUserMessageView
 * at once, which reads mPresenter, so setPresenter must have run by then. Member data comes from
 * the presenter, or from the application's cached copy when the presenter returns null. updateView
 * fills the tips from the presenter's agreement list; the third entry's body is rendered as HTML
 * in the WebView. The badge row is lit through updateLevelListView, where index i of iconRes,
 * levelMsgs and the two view lists all describe the same tier.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserLevelContract;
import cmj.app_mine.prensenter.UserLevelPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.WebUtil;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Arrays;
import java.util.List;

/**
 * Registers this screen with the component router under the path "/userlevel".
 */
@RouteNode(path = "/userlevel", desc = "用户等级")
public class UserLevelActivity extends BaseActivity implements UserLevelContract.View {

    //图标资源
    private List<Integer> iconRes = Arrays.asList(R.drawable.mine_level_img_1, R.drawable.mine_level_img_2, R.drawable.mine_level_img_3,
            R.drawable.mine_level_img_4, R.drawable.mine_level_img_5);

    /**
     * Entry i is the level range for badge i and pairs with iconRes at the same index. For
     * example, index 1 holds "11-15" and mine_level_img_2.
     */
    private List<String> levelMsgs = Arrays.asList("6-10", "11-15", "16-20", "21-25", "26-30");

    //控件
    private ImageView mLevelImgStr;
    private TextView mLevelStr;
    private ProgressBar mLevelProgress;
    private TextView mLevelNow;
    private TextView mLevelNext;
    private TextView mLevelMsg;
    private ImageView mLevelIcon0;
    private ImageView mLevelIcon1;
    private ImageView mLevelIcon2;
    private ImageView mLevelIcon3;
    private ImageView mLevelIcon4;
    private ImageView mLevelIcon5;
    private TextView mLevelIconStr0;
    private TextView mLevelIconStr1;
    private TextView mLevelIconStr2;
    private TextView mLevelIconStr3;
    private TextView mLevelIconStr4;
    private TextView mLevelIconStr5;
    private TextView mLevelTipTitle0;
    private TextView mLevelTipMsg0;
    private TextView mLevelTipTitle1;
    private TextView mLevelTipMsg1;
    private TextView mLevelTipTitle2;
    private WebView mWebView;

    /**
     * Holds icons 1 to 5 only, so list index i is badge tier i+1. mLevelIcon0 is not part of this
     * list.
     */
    private List<ImageView> mLevelIcons;
    private List<TextView> mLevelIconStrs;

    private UserLevelContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_level;
    }

    @Override
    public void initView() {

        mLevelImgStr = (ImageView) findViewById(R.id.mLevelImgStr);
        mLevelStr = (TextView) findViewById(R.id.mLevelStr);
        mLevelProgress = (ProgressBar) findViewById(R.id.mLevelProgress);
        mLevelNow = (TextView) findViewById(R.id.mLevelNow);
        mLevelNext = (TextView) findViewById(R.id.mLevelNext);
        mLevelMsg = (TextView) findViewById(R.id.mLevelMsg);
        mLevelIcon0 = (ImageView) findViewById(R.id.mLevelIcon0);
        mLevelIcon1 = (ImageView) findViewById(R.id.mLevelIcon1);
        mLevelIcon2 = (ImageView) findViewById(R.id.mLevelIcon2);
        mLevelIcon3 = (ImageView) findViewById(R.id.mLevelIcon3);
        mLevelIcon4 = (ImageView) findViewById(R.id.mLevelIcon4);
        mLevelIcon5 = (ImageView) findViewById(R.id.mLevelIcon5);
        mLevelIconStr0 = (TextView) findViewById(R.id.mLevelIconStr0);
        mLevelIconStr1 = (TextView) findViewById(R.id.mLevelIconStr1);
        mLevelIconStr2 = (TextView) findViewById(R.id.mLevelIconStr2);
        mLevelIconStr3 = (TextView) findViewById(R.id.mLevelIconStr3);
        mLevelIconStr4 = (TextView) findViewById(R.id.mLevelIconStr4);
        mLevelIconStr5 = (TextView) findViewById(R.id.mLevelIconStr5);
        mLevelTipTitle0 = (TextView) findViewById(R.id.mLevelTipTitle0);
        mLevelTipTitle1 = (TextView) findViewById(R.id.mLevelTipTitle1);
        mLevelTipTitle2 = (TextView) findViewById(R.id.mLevelTipTitle2);
        mLevelTipMsg0 = (TextView) findViewById(R.id.mLevelTipMsg0);
        mLevelTipMsg1 = (TextView) findViewById(R.id.mLevelTipMsg1);
        mWebView = (WebView) findViewById(R.id.mWebView);

        //设置WebView
        WebUtil.setWebView(mWebView, this);

        //收集起来
        mLevelIcons = Arrays.asList(mLevelIcon1, mLevelIcon2, mLevelIcon3, mLevelIcon4, mLevelIcon5);
        // Built in the same 1-to-5 order as mLevelIcons, so the same index addresses a badge's
        // icon and its caption.
        mLevelIconStrs = Arrays.asList(mLevelIconStr1, mLevelIconStr2, mLevelIconStr3, mLevelIconStr4, mLevelIconStr5);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {

        //初始化presenter
        new UserLevelPresenter(this);
        // Runs right after the presenter is created and relies on mPresenter already being set.
        updateUserMessageView();
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }


    @Override
    public void setPresenter(UserLevelContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }


    @Override
    public void updateView() {

        // Any exception is caught and printed, and texts already set stay. With only two entries,
        // tips 0 and 1 are filled, get(2) throws, and title 2 and the WebView are left unchanged.
        try {
            //获取协议消息
            List<GetAgreementResult> listData = mPresenter.getListData();

            //设置消息
            mLevelTipTitle0.setText(listData.get(0).getTitle());
            mLevelTipMsg0.setText(listData.get(0).getBodys());
            mLevelTipTitle1.setText(listData.get(1).getTitle());
            mLevelTipMsg1.setText(listData.get(1).getBodys());
            mLevelTipTitle2.setText(listData.get(2).getTitle());
            // The third body is loaded as UTF-8 HTML with no base URL.
            mWebView.loadDataWithBaseURL(null, listData.get(2).getBodys(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    @SuppressLint("SetTextI18n")
    public void updateUserMessageView() {

        //获取用户资料
        GetMemberMessageResult getMemberMessageResult = mPresenter.getUserData();

        //获取用户信息
        if (getMemberMessageResult == null){
            // Falls back to the application's cached member data when the presenter has none.
            getMemberMessageResult = BaseApplication.getInstance().getUserData();
        }

        //设置用户信息
        mLevelStr.setText("Lv" + getMemberMessageResult.getGlevel());
        mLevelNow.setText("Lv" + getMemberMessageResult.getGlevel());
        mLevelNext.setText("Lv" + (getMemberMessageResult.getGlevel() + 1));
        // The percentage is computed in int arithmetic and truncated. With min 100, max 300 and
        // current 160 points: (160 - 100) * 100 / (300 - 100) = 30.
        mLevelProgress.setProgress(
                ((getMemberMessageResult.getInteral() - getMemberMessageResult.getMinintegral())
                        * 100 / (getMemberMessageResult.getMaxintegral() - getMemberMessageResult.getMinintegral())));
        // The remaining points are the absolute distance to the max. With max 300 and current 160,
        // the text reports 140.
        mLevelMsg.setText("已有" + getMemberMessageResult.getInteral() + "积分，再获取"
                + Math.abs(getMemberMessageResult.getMaxintegral() - getMemberMessageResult.getInteral())
                + "积分升级");

        //根据等级设置显示
        if (getMemberMessageResult.getGlevel() <= 5) {
            // Level 5 or below shows the tier-0 banner and lights no badges. Each further band of
            // 5 levels lights one more badge. Level 12 shows str_2 and lights two badges; any
            // level above 25 lights all five.
            mLevelImgStr.setImageResource(R.drawable.mine_level_str_0);
        } else if (getMemberMessageResult.getGlevel() <= 10) {
            mLevelImgStr.setImageResource(R.drawable.mine_level_str_1);
            updateLevelListView(1);
        } else if (getMemberMessageResult.getGlevel() <= 15) {
            mLevelImgStr.setImageResource(R.drawable.mine_level_str_2);
            updateLevelListView(2);
        } else if (getMemberMessageResult.getGlevel() <= 20) {
            mLevelImgStr.setImageResource(R.drawable.mine_level_str_3);
            updateLevelListView(3);
        } else if (getMemberMessageResult.getGlevel() <= 25) {
            mLevelImgStr.setImageResource(R.drawable.mine_level_str_4);
            updateLevelListView(4);
        } else {
            mLevelImgStr.setImageResource(R.drawable.mine_level_str_5);
            updateLevelListView(5);
        }

    }

    /**
     * 更新等级项目
     */
    @SuppressLint("SetTextI18n")
    private void updateLevelListView(int count) {

        //设置最大只能为5
        count = (count > 5 ? 5 : count);

        // Lights badges 0 to count-1 with their icon, range caption and red text. Badges at or
        // above count are never touched here, so they keep whatever the layout gave them.
        for (int i = 0; i < count; i++) {
            //更新底部图标
            mLevelIcons.get(i).setImageResource(iconRes.get(i));
            //更新底部图标文字--已获取
            mLevelIconStrs.get(i).setText(levelMsgs.get(i) + "级 已获得");
            mLevelIconStrs.get(i).setTextColor(getResources().getColor(R.color.base_red_light));
        }


    }

}
