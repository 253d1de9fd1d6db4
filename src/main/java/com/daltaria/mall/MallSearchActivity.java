/*
 * Lists shop goods in a two-column grid, either for a search keyword or for a category id. In
 * search mode the grid is hidden while SearchFragment fills searchContent. This lasts until search
 * runs, from the search button or from a value clicked in the fragment. Search, refresh and
 * load-more each reset or advance pageIndex and call getGoods. getGoods sends the current
 * searchkey, classid and page, and hands the page number to the adapter with the data.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.MallListAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.db.table.SearchHistoryDao;
import com.daltaria.requestbean.BeanGetOnlineGoodsList;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineGoodsList;
import com.daltaria.responbean.SearchHistory;
import com.daltaria.tools.ScreenUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 商城搜索 / 商品列表。"isfromsearch" 为 true 时先显示搜索历史和热搜（SearchFragment），搜索后列出结果并记入历史；
 * 为 false 时直接列出分类（"GoodsListId"）下的商品。
 */
public class MallSearchActivity extends SlidingActivity implements View.OnClickListener, SearchFragment.HistoryOrHotValuesListener {

    private EditText keyword;
    private XRecyclerView recyclerview;
    private MallListAdapter adapter;
    private String searchkey;
    private int classid;
    /**
     * The 1-based page being requested. getGoods sends it and the adapter receives it with the
     * data; an error on a later page moves it back by one.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        keyword = (EditText) findViewById(R.id.keyword);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MallListAdapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getGoods();
            }

            @Override
            public void onLoadMore() {
                // Loads more only when the item count is a whole multiple of pageSize. For
                // example, 40 items means two full pages and page 3 is requested, while 37 means
                // the last page was short and loading stops. An empty list also passes, since 0 %
                // 20 is 0.
                if (adapter.getItemCount() % pageSize == 0) {
                    pageIndex++;
                    getGoods();
                } else {
                    recyclerview.noMoreLoading();
                }
            }
        });
        // Search mode is the default when the extra is absent. classid then stays 0, so getGoods
        // never sends a class filter.
        if (getIntent().getBooleanExtra("isfromsearch", true)) {
            recyclerview.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().add(R.id.searchContent, new SearchFragment()).commit();
        } else {
            classid = getIntent().getIntExtra("GoodsListId", 0);
            getGoods();
        }
    }

    /**
     * Puts the clicked value in the box and runs the same path as the search button, so the value
     * is also saved to history.
     */
    @Override
    public void valuesClick(String values) {
        keyword.setText(values);
        search();
    }

    private void search() {
        String key = keyword.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        SearchHistory history = new SearchHistory();
        history.searchStr = key;
        // History is saved before the request is sent, so the keyword is recorded even if the
        // search finds nothing or fails.
        new SearchHistoryDao(this).add(history);
        searchkey = key;
        pageIndex = 1;
        // Hides the history panel. Nothing in this class shows it again.
        findViewById(R.id.searchContent).setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        getGoods();
    }

    private void getGoods() {
        BeanGetOnlineGoodsList req = new BeanGetOnlineGoodsList();
        req.searchkey = searchkey;
        // classid is sent only when it is positive. searchkey is sent as null until search sets
        // it.
        if (classid > 0) {
            req.classid = classid;
        }
        req.pageindex = pageIndex;
        req.pagesize = pageSize;
        // Both image sizes are half the screen width, giving square images that fit the two-column
        // grid.
        req.picwidth = ScreenUtil.getScreenWidth(this) / 2;
        req.picheight = ScreenUtil.getScreenWidth(this) / 2;
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<GetOnlineGoodsList>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetOnlineGoodsList> response) {
                // Both loading indicators stop on every response, because the same request serves
                // refresh and load-more.
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                if (response.verification && response.data != null) {
                    adapter.notifyData(response.data, pageIndex, MallListAdapter.TYPE_NORMAL);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a later page is rolled back; page 1 stays at 1. A retry therefore requests
                // the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search) {
            search();
        } else {
            finish();
        }
    }
}
