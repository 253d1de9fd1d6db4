/*
 * Lists system messages and offers an edit mode in which rows can be selected for deletion. The
 * top bar's right title toggles edit mode, showing the bottom bar and the adapter's select boxes.
 * Row taps toggle the checkbox and keep selectData in step with it. The two delete buttons pass
 * either "all" or the selection to the presenter and then start a fresh selection. updateView
 * reads the presenter's list.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SystemMessageAdapter;
import cmj.app_mine.contract.SystemMessageContract;
import cmj.app_mine.prensenter.SystemMessagePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/systemmessage", desc = "系统消息")
public class SystemMessageActivity extends BaseActivity implements SystemMessageContract.View {
    //控件
    private RecyclerView mRecyclerView;
    private SystemMessageAdapter mAdapter;
    private SystemMessageContract.Presenter mPresenter;
    private View mBottomLayout;
    private TextView mClearAll;
    private CheckedTextView mClearOther;

    //属性
    public static final String SP_KEY = "SystemMessageActivity";
    /**
     * Nothing in this class changes it, so updateView always takes the replace branch.
     */
    private int pagerIndex = 1;
    /**
     * Holds the adapter's own item objects that are currently checked.
     */
    private List<GetSystemMessageResult> selectData = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new SystemMessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            GetSystemMessageResult item = mAdapter.getItem(i);
            CheckedTextView mSelect = (CheckedTextView) view.findViewById(R.id.mSelect);
            // The row's checkbox is toggled first, and its new state then drives both the item's
            // flag and selectData.
            mSelect.setChecked(!mSelect.isChecked());
            item.setSelect(mSelect.isChecked());
            if (mSelect.isChecked()) {
                selectData.add(item);
            } else {
                // The same item instance from the adapter was added earlier, so the removal
                // matches it.
                selectData.remove(item);
            }
            updateSelectView();
        });
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
        });

        //实例化P层
        new SystemMessagePresenter(this);
    }

    private void updateSelectView() {
        // Red with a count when anything is selected, gray without one: 3 selected shows "删除(3)",
        // none shows "删除".
        mClearOther.setTextColor(getResources().getColor(selectData.size() > 0 ? R.color.base_red_light : R.color.base_title_lightGray));
        mClearOther.setText("删除" + (selectData.size() > 0 ? "(" + selectData.size() + ")" : ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_message;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initView() {
        TopHeadView mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mTopHeadView.setLeftImageClickListener(v -> onBackPressed());
        mTopHeadView.setRightTitle("编辑");
        mTopHeadView.setTopShareListener(v -> {
            // The bottom bar's visibility is the edit-mode flag. Leaving edit mode hides the
            // select boxes but keeps selectData as it is.
            if (mBottomLayout.getVisibility() == View.VISIBLE) {
                mBottomLayout.setVisibility(View.GONE);
                mTopHeadView.setRightTitle("编辑");
                mAdapter.setSelectVisiable(false);
            } else {
                mBottomLayout.setVisibility(View.VISIBLE);
                mTopHeadView.setRightTitle("完成");
                mAdapter.setSelectVisiable(true);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBottomLayout = findViewById(R.id.mBottomLayout);
        mClearAll = (TextView) findViewById(R.id.mClearAll);
        mClearOther = (CheckedTextView) findViewById(R.id.mClearOther);
        mClearAll.setOnClickListener(v -> {
            // true with a null list asks for every message to be deleted.
            mPresenter.delSystemMessage(true, null);
            // A new list is assigned rather than clearing the old one, so the list just passed to
            // the presenter is left unchanged.
            selectData = new ArrayList<>();
            updateSelectView();
        });
        mClearOther.setOnClickListener(v -> {
            mPresenter.delSystemMessage(false, selectData);
            selectData = new ArrayList<>();
            updateSelectView();
        });
    }

    @Override
    public void setPresenter(SystemMessageContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetSystemMessageResult> beanData = mPresenter.getSystemMessageData();
        int size = beanData != null ? beanData.size() : 0;
        if (pagerIndex == 1) {
            mAdapter.setNewData(beanData);
            // Called after replacing the data on every page-1 update.
            mAdapter.cleanEmptyView();
        } else {
            if (size > 0) {
                mAdapter.addData(beanData);
            }
            // 每页10条，不足一页说明已无更多数据
            if (size < 10) {
                // Fewer than 10 appended items ends paging; exactly 10 keeps load-more enabled.
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_CANCELED to the caller before closing.
        setResult(RESULT_CANCELED);
        finish();
    }
}
