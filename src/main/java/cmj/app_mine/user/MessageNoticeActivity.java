/*
 * Notice hub that shows unread counts for system notices, comments and likes from the injected
 * result, and opens the list screen for each category. Each list is opened with request code 0,
 * and its result code picks which badge and summary line to clear when it returns. Leaving through
 * onBackPressed always reports MESSAGE_STATUS to the caller.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/usernotice", desc = "消息通知")
public class MessageNoticeActivity extends BaseActivity {
    /**
     * Result code set on every exit through onBackPressed, which the title bar's back image also
     * calls.
     */
    public static final int MESSAGE_STATUS = 34;
    @Autowired
    GetUserNoticeNumResult result;
    @SuppressWarnings("InvalidR2ResourceReference")
    private TextView mSystemNoticeNum, mCommentNoticeNum, mSupportNoticeNum, mSystemMsg, mCommentMsg, mSupportMsg;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Writes into views that initView assigns, so it must run after initView. A null result or
        // zero counts leave the badges as the layout defines them. For example, newnotify 3 shows
        // badge "3" and a summary containing 3.
        if (result != null) {
            if (result.getNewnotify() > 0) {
                mSystemNoticeNum.setText(String.valueOf(result.getNewnotify()));
                mSystemNoticeNum.setVisibility(View.VISIBLE);
                mSystemMsg.setText("您收到" + result.getNewnotify() + "新的消息");
            }
            if (result.getNewaboutmycmt() > 0) {
                mCommentNoticeNum.setText(String.valueOf(result.getNewaboutmycmt()));
                mCommentNoticeNum.setVisibility(View.VISIBLE);
                mCommentMsg.setText("您收到" + result.getNewaboutmycmt() + "新的评论");
            }
            if (result.getNewaboutmysupt() > 0) {
                mSupportNoticeNum.setText(String.valueOf(result.getNewaboutmysupt()));
                mSupportNoticeNum.setVisibility(View.VISIBLE);
                mSupportMsg.setText("您收到" + result.getNewaboutmysupt() + "新的点赞");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_message_notice;
    }

    @SuppressWarnings("InvalidR2ResourceReference")
    @Override
    public void initView() {
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setLeftImageClickListener(v -> onBackPressed());
        mSystemNoticeNum = (TextView) findViewById(R.id.mSystemNoticeNum);
        mCommentNoticeNum = (TextView) findViewById(R.id.mCommentNoticeNum);
        mSupportNoticeNum = (TextView) findViewById(R.id.mSupportNoticeNum);
        mSystemMsg = (TextView) findViewById(R.id.mSystemMsg);
        mCommentMsg = (TextView) findViewById(R.id.mCommentMsg);
        mSupportMsg = (TextView) findViewById(R.id.mSupportMsg);
        findViewById(R.id.mSystemLayout).setOnClickListener(v -> {
            // Request code 0 is the one onActivityResult checks for. The comment and like lists
            // share one route and are told apart only by the isComment query value.
            UIRouter.getInstance().openUri(this, "sqrb://mine/systemmessage", null, 0);
        });
        findViewById(R.id.mCommentLayout).setOnClickListener(v -> {
            UIRouter.getInstance().openUri(this, "sqrb://mine/usercommentsupport?isComment=true", null, 0);
        });
        findViewById(R.id.mSupportLayout).setOnClickListener(v -> {
            UIRouter.getInstance().openUri(this, "sqrb://mine/usercommentsupport?isComment=false", null, 0);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled: result 0 clears the system entry, 1 the comment entry
        // and 2 the like entry. Any other code leaves the screen unchanged.
        if (requestCode == 0) {
            switch (resultCode) {
                case 0:
                    mSystemNoticeNum.setVisibility(View.GONE);
                    mSystemMsg.setText("");
                    break;
                case 1:
                    mCommentNoticeNum.setVisibility(View.GONE);
                    mCommentMsg.setText("");
                    break;
                case 2:
                    mSupportNoticeNum.setVisibility(View.GONE);
                    mSupportMsg.setText("");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(MESSAGE_STATUS);
        finish();
    }
}
