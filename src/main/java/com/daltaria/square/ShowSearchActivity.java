/*
 * A search screen for interact posts. It opens on a grid of recommended keywords, which are
 * fetched once at creation. Typing text, tapping a keyword, pressing the search action or Enter,
 * or pulling to refresh sets searchkey and resets pageIndex to 1, then calls getData for a 20-item
 * page of posts; every trigger except refresh also calls gettopicData for a topic preview. The
 * first post-list response hides the keyword grid and shows the results, and the topic response
 * shows or hides a topic block in the list header. Callbacks read the shared pageIndex when a
 * response arrives, not when it was requested, to choose between ending a refresh and ending a
 * load-more.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.InteractAdapter;
import com.daltaria.adapter.ShowHotAdapter;
import com.daltaria.adapter.ShowSearchAdapter;
import com.daltaria.requestbean.GetInteractListReq;
import com.daltaria.requestbean.GetInteractTopiclistReq;
import com.daltaria.requestbean.GetKeywordListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractListRsp;
import com.daltaria.responbean.GetInteractTopiclistRsp;
import com.daltaria.responbean.GetKeywordListRsp;
import com.daltaria.tools.SyLinearLayoutManager;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * @ProjectName: DaltaRia
 * @ClassName: ShowSearchActivity
 * @Description:广场搜索
 */
public class ShowSearchActivity extends AutoLayoutActivity implements View.OnClickListener {
    private XRecyclerView recyclerview;
    private RecyclerView abouttopic;
    private EditText etsearch;
    private InteractAdapter mAdapter;
    private ShowSearchAdapter searchAdapter;
    private ShowHotAdapter topicAdapter;
    private LinearLayout searchLayout;
    private TextView layouconten;
    private LinearLayout layoutopic;
    /**
     * Page of the post list last requested: set to 1 by every new search or refresh, raised by
     * load-more, and lowered again if that load-more fails.
     */
    int pageIndex = 1;
    /**
     * Sent with both the post request and the topic request; read when each request is built, so a
     * later change does not alter a request already sent.
     */
    String searchkey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_search);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        GridView keyLayout = (GridView) findViewById(R.id.keyLayout);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        TextView exit = (TextView) findViewById(R.id.exit);
        etsearch = (EditText) findViewById(R.id.et_search);
        // The keyword grid stays on screen until the first post-list response swaps these two
        // visibilities.
        searchLayout.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.GONE);
        exit.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // The header holds the content label and the related-topic block, and is set as the header
        // of the SmartRecyclerAdapter that wraps the post adapter, so it scrolls above the
        // results.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_show_search_header, null, false);
        layouconten = (TextView) view.findViewById(R.id.layou_conten);
        layoutopic = (LinearLayout) view.findViewById(R.id.layou_topic);
        abouttopic = (RecyclerView) view.findViewById(R.id.abouttopic);
        TextView more = (TextView) view.findViewById(R.id.more);
        more.setOnClickListener(this);
        abouttopic.setLayoutManager(new SyLinearLayoutManager(this));
        topicAdapter = new ShowHotAdapter(this, false);
        abouttopic.setAdapter(topicAdapter);
        mAdapter = new InteractAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        smartRecyclerAdapter.setHeaderView(view);
        recyclerview.setAdapter(smartRecyclerAdapter);
        etsearch.setOnEditorActionListener(new editorActionListener());
        // The filter serves as a change hook: it returns source unchanged, so input is never
        // altered, and it starts a search on each insertion.
        etsearch.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A deletion arrives with an empty source, so removing characters never starts a
                // search.
                if (source.length() > 0) {
                    // The key is the full field content as it will read after this edit, so
                    // typing "ab" one letter at a time searches "a" and then "ab".
                    searchkey = new StringBuilder(dest).replace(dstart, dend,
                            source.subSequence(start, end).toString()).toString();
                    pageIndex = 1;
                    getData();
                    gettopicData(2);
                }
                return source;
            }
        }});
        getSearchKey();
        searchAdapter = new ShowSearchAdapter();
        keyLayout.setAdapter(searchAdapter);
        keyLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etsearch.setText(searchAdapter.getItem(position).curxWord);
                searchkey = etsearch.getText().toString();
                pageIndex = 1;
                getData();
                gettopicData(2);
            }
        });

    }

    /**
     * Asks for page 1 of recommended keywords; only the success listener is given, so a failure
     * leaves the grid empty.
     */
    private void getSearchKey() {
        GetKeywordListReq req = new GetKeywordListReq();
        req.pageIndex = 1;
        req.isRecommend = 1;
        App.getInstance().requestJsonData(req, new searchListener(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                this.finish();
                break;
            case R.id.more:
                // Asks for the first page of topics at size 100, whatever page the result list is on.
                gettopicData(100);
                break;

        }
    }

    /**
     * Requests one page of 20 posts with 220x220 pictures for the current searchkey and pageIndex.
     * On failure a first page only ends the refresh spinner; a later page steps pageIndex back so
     * the next load-more asks for the same page again, e.g. a failed page 3 leaves pageIndex at 2.
     */
    void getData() {
        GetInteractListReq req = new GetInteractListReq();
        req.pageSize = 20;
        req.pageIndex = pageIndex;
        req.picheight = 220;
        req.picwidth = 220;
        req.sourcetype = 4;
        req.searchkey = searchkey;
        App.getInstance().requestJsonData(req, new interactData(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                } else {
                    pageIndex--;
                    recyclerview.loadMoreComplete();
                }
                Toast.makeText(ShowSearchActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always asks for page 1 of topics; the size is 2 for the header preview and 100 from the more
     * button.
     */
    void gettopicData(int pageSize) {
        GetInteractTopiclistReq topiclistReq = new GetInteractTopiclistReq();
        topiclistReq.pageSize = pageSize;
        topiclistReq.pageIndex = 1;
        topiclistReq.searchkey = searchkey;
        App.getInstance().requestJsonData(topiclistReq, new topiclistDate(), null);
    }

    private class topiclistDate implements Response.Listener<BaseBeanRsp<GetInteractTopiclistRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractTopiclistRsp> response) {
            // The topic request does not page, but its response still ends the spinner chosen by
            // the current pageIndex.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
            // A rejected or empty topic list hides both the topic label row and the list.
            if (response.verification && response.data.size() > 0) {
                layoutopic.setVisibility(View.VISIBLE);
                abouttopic.setVisibility(View.VISIBLE);
                // Topics are always a first page, so 1 is passed instead of pageIndex.
                topicAdapter.notifyData(response.data, 1);
            } else {
                layoutopic.setVisibility(View.GONE);
                abouttopic.setVisibility(View.GONE);

            }

        }
    }

    private class interactData implements Response.Listener<BaseBeanRsp<GetInteractListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractListRsp> response) {
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
            // pageIndex is passed with the data, so the adapter is told which page these posts
            // belong to.
            if (response.verification) {
                mAdapter.notifyData(response.data, pageIndex);
            }
            // The swap runs on every response that reaches this listener, including one that fails
            // verification.
            searchLayout.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // Refresh re-reads the field so the key matches the full visible text.
            searchkey = etsearch.getText().toString();
            pageIndex = 1;
            getData();

        }

        @Override
        public void onLoadMore() {
            // A full last page is taken to mean more may follow: 40 items asks for page 3, while
            // 37 stops loading. An empty list (0 % 20 == 0) also asks for the next page.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    class editorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME actions may arrive with a null event, so the null check lets the search action
            // pass without a key event. The method returns false, so the editor still does its
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() ==
                            KeyEvent.KEYCODE_ENTER)) {
                searchkey = etsearch.getText().toString();
                pageIndex = 1;
                getData();
                gettopicData(2);
            }
            return false;
        }
    }

    class searchListener implements Response.Listener<BaseBeanRsp<GetKeywordListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetKeywordListRsp> response) {
            // A rejected or empty keyword list leaves the grid as it was.
            if (response.verification && response.data.size() > 0) {
                searchAdapter.notifyData(response.data);

            }

        }
    }
}
