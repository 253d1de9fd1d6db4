/*
 * Lists the comments or likes the user has received, chosen by isComment, which the route injects
 * from the intent extra. The presenter is created with that flag, and updateView fills the adapter
 * with the matching data, replacing the list on the first page and appending on later ones.
 * Swiping a row away deletes that item through the presenter. Leaving the screen returns a result
 * code that tells the caller which list was shown.
 */
package cmj.app_mine.user;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserCommentSupportAdapter;
import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.app_mine.prensenter.UserCommentSupportPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * 评论管理，用户收到的评论或者点赞
 */
@RouteNode(path = "/usercommentsupport", desc = "用户收到的评论或者点赞")
public class UserCommentSupportActivity extends BaseActivity implements UserCommentSupportContract.View {

    /**
     * true是我的评论   false是我的点赞
     */
    @Autowired boolean isComment;
    private TopHeadView mTopHeadView;
    private RecyclerView mRecyclerView;
    private UserCommentSupportAdapter mAdapter;
    private UserCommentSupportContract.Presenter mPresenter;
    private View mBottomLayout;
    private TextView mClearAll;
    private CheckedTextView mClearOther;
    public static final String SP_COMMENT_KEY = "UserCommentActivity";
    public static final String SP_SUPPORT_KEY = "UserSupportActivity";

    /**
     * 当前分页加载位置
     */
    private int pagerIndex = 1;

    @Override public void initData(Bundle savedInstanceState) {
        // White 36 px text paint for the hint drawn behind a swiped row.
        Paint mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(this, R.color.white));
        mPaint.setTextSize(36);
        mAdapter = new UserCommentSupportAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Swiping needs both the touch helper attached to the list and enableSwipeItem on the
        // adapter.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            // The swiped item is deleted through the comment or like path that matches the current
            // mode.
            @Override public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                if (isComment)
                    mPresenter.delCommentHistory(mAdapter.getItem(pos));
                else
                    mPresenter.delSupportHistory(mAdapter.getItem(pos));
            }

            @Override public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                // While a row moves, the area behind it is filled red and a hint is drawn at (50,
                // 150): one text while the finger is down, another once it is released.
                canvas.drawColor(ContextCompat.getColor(UserCommentSupportActivity.this, R.color.base_red));
                if (isCurrentlyActive) {
                    canvas.drawText("向左滑动删除", 50, 150, mPaint);
                } else {
                    canvas.drawText("向右取消删除", 50, 150, mPaint);
                }
            }
        });
        // The presenter gets the same mode flag that the swipe deletions use.
        new UserCommentSupportPresenter(this, isComment);
    }

    @Override public int getLayoutId() {
        return R.layout.mine_activity_user_comment_support;
    }

    @Override public void initView() {
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mTopHeadView.setLeftImageClickListener(v -> this.onBackPressed());
        // Only likes mode changes the title; comment mode keeps the title from the layout.
        if (!isComment) mTopHeadView.setTitle("点赞");
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBottomLayout = findViewById(R.id.mBottomLayout);
        mClearAll = (TextView) findViewById(R.id.mClearAll);
        mClearOther = (CheckedTextView) findViewById(R.id.mClearOther);
        mClearAll.setOnClickListener(v -> {
        });
        mClearOther.setOnClickListener(v -> {
        });
        // The empty-state image depends on the mode.
        initStatusLayout(mRecyclerView, isComment ? R.drawable.wu_pinglun : R.drawable.wo_wudianzan, "暂无无内容", new OnStatusChildClickListener() {
            @Override public void onErrorChildClick(View view) {
            }

            @Override public void onEmptyChildClick(View view) {

            }

            @Override public void onCustomerChildClick(View view) {
            }
        });
        // Shows the loading state before any data arrives.
        showLoadingState();
    }

    @Override public void setPresenter(UserCommentSupportContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override public void updateView() {
        List<GetUserCommentSupportResult> data = isComment ? mPresenter.getCommentData() : mPresenter.getSupportData();
        // A null list counts as size 0.
        int size = data != null ? data.size() : 0;
        // The first page replaces the list; when it is empty, the empty state is posted so it runs
        // after the adapter has taken the new data.
        if (pagerIndex == 1) {
            mAdapter.setNewData(data);
            mAdapter.cleanEmptyView();
            if (size == 0)
                mRecyclerView.post(() -> showEmptyState());
        } else {
            if (size > 0) mAdapter.addData(data);
            // A later page with fewer than 10 items ends loading: 7 items calls
            // loadMoreEnd(false), while exactly 10 calls loadMoreComplete so another page can be
            // requested.
            if (size < 10)
                mAdapter.loadMoreEnd(false);
            else
                mAdapter.loadMoreComplete();
        }
    }

    @Override public View getStatueLayout(int index) {
        return null;
    }

    @Override public void onBackPressed() {
        // Result code 1 for comments and 2 for likes; the top bar's back image also goes through
        // here.
        setResult(isComment ? 1 : 2);
        finish();
    }
}
