/*
 * Search screen that sends a keyword query through a presenter and pages the results into a list,
 * while keeping recent queries as one comma-joined string in shared preferences. Before any
 * search, either the history list or a no-history hint is shown, and the first result callback
 * swaps that area for the results list. A keyboard search or a history tap resets pageIndex to 1
 * and stores the query in mKeyword. Scrolling to the end raises pageIndex and asks the presenter
 * for the next page with that same query. Only keyboard searches are written back to history,
 * moved to the front and kept to at most ten entries.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.util.ToastUtil;

import com.valtemex.R;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.adapter.SelectPopAdapter;
import com.valtemex.ui.contract.InforelSearchActivityContract;
import com.valtemex.ui.presenter.InforelSearchActivityPresenter;
import com.valtemex.ui.view.NoScrollListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：搜索页
 */
@RouteNode(path = "/inforelsearch", desc = "搜索页入口")
public class InforelSearchActivity extends BaseActivity implements InforelSearchActivityContract.View {

    /**
     * Page number of the latest request; page 1 replaces the result list, higher pages append to
     * it.
     */
    private int pageIndex = 1;

    /**
     * Query text of the current search, used when loading later pages.
     */
    private String mKeyword = "";

    private NoScrollListView mListView;
    private TextView history;
    private View view2;
    private TextView search;               //搜索框
    private TextView cancel;                     //取消
    private ImageView clear;                     //清除历史记录
    private TextView noHistory;                  //提示无历史记录
    private InforelListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * In-memory copy of the stored history, rebuilt from preferences when the view is set up and
     * again on every keyboard search.
     */
    ArrayList<String> historyList;               //历史数据
    private SelectPopAdapter mHistoryAapter;     //历史数据适配器
    //历史纪录
    public final String SEARCH_HISTORY  = "search_history";
    /**
     * Only assigned in setPresenter; every search and page request goes through it.
     */
    private InforelSearchActivityContract.Presenter mPresenter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here; the activity's only reference to the presenter is the one
        // handed to setPresenter.
        new InforelSearchActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_search;
    }

    @Override
    public void initView() {

        //历史数据适配器
        mHistoryAapter = new SelectPopAdapter(this, historyList);
        mListView = (NoScrollListView) this.findViewById(R.id.mListView);
        history = (TextView) this.findViewById(R.id.history);
        view2 = this.findViewById(R.id.view2);
        search = (TextView) this.findViewById(R.id.search);
        cancel = (TextView)this.findViewById(R.id.cancel);
        clear = (ImageView) this.findViewById(R.id.clear);
        noHistory = (TextView) this.findViewById(R.id.noHistory);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new InforelListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Binding to the RecyclerView lets the adapter manage the load-more footer for it.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                // Uses the query of the current search, so editing the box without pressing
                // search does not change the query for the next page.
                mPresenter.searchData(pageIndex, mKeyword);
            }
        },mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's id is passed to the detail route under the key "inforelId".
                GetInforelListResult mData = (GetInforelListResult) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("inforelId", mData.getId());
                UIRouter.getInstance().openUri(InforelSearchActivity.this, "sqrb://inforel/inforeldetails", bundle);
            }
        });

        //清除历史记录
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory list, the stored key and the shown list together, so all
                // three agree that no history is left.
                historyList.clear();
                SPUtils.getInstance().remove(SEARCH_HISTORY);  //清空历史记录
                mHistoryAapter.notifyData(historyList);
                mListView.setVisibility(View.GONE);
                noHistory.setVisibility(View.VISIBLE);
                ToastUtil.showLong("清除完成");
            }
        });

        search.setOnEditorActionListener(new editorActionListener());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //加载历史数据
        String histroyString = SPUtils.getInstance().getString(SEARCH_HISTORY, "");
        // A stored value such as "a,b," splits to [a, b] because split drops trailing empty
        // strings, while an empty store splits to a single empty string.
        String[] tmp = histroyString.split(",");
        historyList = new ArrayList<String>(Arrays.asList(tmp));

        // A single empty element is the result of splitting an empty store, so it means no saved
        // history.
        if (historyList.size() == 1 && historyList.get(0).equals("")) {
            historyList.clear();
            mListView.setVisibility(View.GONE);
            noHistory.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            noHistory.setVisibility(View.GONE);
            mListView.setAdapter(mHistoryAapter);
            mHistoryAapter.notifyData(historyList);
            //历史记录Item点击监听
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // 将所选历史记录填入搜索框并重新搜索
                    search.setText(historyList.get(position));
                    // Resetting to 1 makes the next load-more request page 2 of this query; unlike
                    // a keyboard search, a history tap does not reorder the saved history.
                    pageIndex = 1;
                    mKeyword = search.getText().toString();
                    mPresenter.searchData(1, mKeyword);
                }
            });
        }

    }

    @Override
    public void setPresenter(InforelSearchActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        // The presenter is bound as soon as it is attached, before any search can be sent.
        this.mPresenter.bindPresenter();
    }



    @Override
    public void updateInforelSearch(int pageIndex, List<GetInforelListResult> mData) {
        // Any result, even an empty one, hides the history views and shows the result list.
        mRecyclerView.setVisibility(View.VISIBLE);
        history.setVisibility(View.GONE);
        clear.setVisibility(View.GONE);
        noHistory.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        // A null result counts as zero items.
        int size = 0;
        if (mData != null) {
            size = mData.size();
        }
        // The first page replaces the list outright. Later pages append, and a page of fewer than
        // 15 items ends load-more: for example, 12 items on page 3 call loadMoreEnd, while 15 call
        // loadMoreComplete, so the next scroll asks for page 4.
        if (pageIndex == 1) {
            mAdapter.setNewData(mData);
        } else {
            if (size > 0) {
                mAdapter.addData(mData);
            }
            if (size < 15) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public View getStatueLayout(int state) {
        // No state layout is provided for this screen.
        return null;
    }

    /*
     * 键盘监听搜索事件
     */
    class editorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Reacts either to the keyboard's search action or to any key event carrying the Enter
            // key code.
            if (actionId == EditorInfo.IME_ACTION_SEARCH|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //执行查询加载
                pageIndex = 1;
                // The query is sent untrimmed while the history entry below is trimmed, so "  tea
                // " is searched with its spaces but saved as "tea".
                mKeyword = search.getText().toString();
                mPresenter.searchData(1, mKeyword);
                //按完搜索键后将当前查询的关键字保存起来,如果该关键字已经存在就移到最前
                saveSearchHistory(search.getText().toString().trim());
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        }
    }

    /**
     * 将搜索关键字保存到历史记录中,最多保存10条
     *
     * @param query 搜索关键字
     */
    private void saveSearchHistory(String query) {
        // Blank input is not saved; TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(query)) {

        } else {
            /**
             * 读取已保存的搜索记录,存放于ArrayList中
             */
            //搜索提示历史
            String histroyString = SPUtils.getInstance().getString(SEARCH_HISTORY, "");
            // With an empty store the list holds one empty string, the query goes in front of it,
            // and the saved "q,," reads back as just "q".
            String[] tmp = histroyString.split(",");
            historyList = new ArrayList<String>(Arrays.asList(tmp));
            if (historyList.size() > 0) {
                for (int i = 0; i < historyList.size(); i++) {
                    // The match is exact and case-sensitive, and only the first equal entry is
                    // removed before the query is put at the front.
                    if (query.equals(historyList.get(i))) {
                        historyList.remove(i);
                        break;
                    }
                }
                /**
                 * 置顶
                 */
                historyList.add(0, query);
                // Removing one entry is enough: with ten saved and a new query the list grows to
                // eleven and the oldest is dropped, while re-searching an existing entry keeps the
                // count at ten.
                if (historyList.size() > 10) {
                    historyList.remove(historyList.size() - 1);//只保存10条历史记录
                }
                //这里的功能是将ArrayList集合中存储的<string>提取出来,按照逗号分隔符将他们保存到SharedPreferences中
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < historyList.size(); i++) {
                    // Each entry is followed by a comma, and that trailing comma is dropped again
                    // when the string is split on the next read.
                    sb.append(historyList.get(i) + ",");
                }
                SPUtils.getInstance().put(SEARCH_HISTORY, sb.toString());

            } else {
                SPUtils.getInstance().put(SEARCH_HISTORY, query + ",");

            }
        }
    }

}
