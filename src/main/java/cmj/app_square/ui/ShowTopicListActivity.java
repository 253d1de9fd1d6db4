/*
 * Lists show topics in one of two modes, chosen by a boolean read in initData. In browse mode, a
 * tap opens the topic's details. In select mode, the tapped topic is returned to the caller as the
 * activity result and the screen closes. A presenter created at the end of initData comes back
 * through setPresenter and is bound there, and updateTopicList replaces the whole list with the
 * presenter's current data.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowTopicAdapter;
import cmj.app_square.contract.TopicListContract;
import cmj.app_square.presenter.TopicListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 说    明：话题列表
 */
public class ShowTopicListActivity extends BaseActivity implements TopicListContract.View {

    /**
     * Bundle key for the mode flag; true selects a topic for the caller.
     */
    public static final String KEY_SELECT = "select";
    public static final String KEY_DATA = "keydata";
    /**
     * Result code set when a topic is picked in select mode.
     */
    public static final int RESULT_CODE = 6;
    private TopHeadView mTopHeadView;
    private RecyclerView mRecyclerView;
    private boolean isSelect;
    private TopicListContract.Presenter mPresenter;
    private ShowTopicAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_topic_list;
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void setPresenter(TopicListContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    public void updateTopicList() {
        List<GetShowTopicListResult> dataList = mPresenter.getTopicListData();
        mAdapter.setNewData(dataList);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The flag is read only from a non-null bundle; otherwise isSelect stays false and browse
        // mode applies.
        if (savedInstanceState != null) {
            isSelect = savedInstanceState.getBoolean(KEY_SELECT);
        }
        if (isSelect) {
            mTopHeadView.setTitle("选择话题");
        }
        mAdapter = new ShowTopicAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        final ShowTopicListActivity that = this;
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetShowTopicListResult result = (GetShowTopicListResult) adapter.getItem(position);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(KEY_DATA, result);
            if (isSelect) {
                Intent intent = new Intent();
                // The topic sits inside a Bundle stored under KEY_DATA. A caller must therefore
                // read the bundle extra first and then KEY_DATA inside it.
                intent.putExtra(KEY_DATA, mBundle);
                that.setResult(RESULT_CODE, intent);
                that.finish();
            } else {
                ActivityUtil.startActivity(mBundle, TopicDetailsActivity.class);
            }
        });
        // Constructed after the adapter is bound, since updateTopicList uses it without a null
        // check.
        new TopicListPresenter(this);
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }
}
