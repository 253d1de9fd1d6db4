/*
 * Searches news by keyword. A tap on search sends one request for the first 20 matches.
 * dataListener hands the reply to a NewsListAdapter in a RecyclerView and shows the empty label
 * when nothing matches.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.NewsListAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetNewsListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetNewsListRsp;

/**
 * 新闻搜索：按关键字查get.news.list，结果用新闻列表显示
 */
public class SearchActivity extends SlidingActivity implements View.OnClickListener {
    private EditText searchkey;
    private TextView empty;
    private NewsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchkey = (EditText) findViewById(R.id.searchkey);
        empty = (TextView) findViewById(R.id.empty);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // A RecyclerView lays out no rows without a LayoutManager, so this must be set before
        // results arrive.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsListAdapter();
        recyclerview.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // The key is trimmed first, so a field of only spaces counts as empty and no
                // request is sent.
                String key = searchkey.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    GetNewsListReq req = new GetNewsListReq();
                    // Always page 1 with size 20 and gallery 2; no later page is ever requested
                    // from this screen.
                    req.pageIndex = 1;
                    req.pageSize = 20;
                    req.gallery = 2;
                    req.searchkey = key;
                    App.getInstance().requestJsonData(req, new dataListener(), null);
                }
                break;
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetNewsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetNewsListRsp> response) {
            // A reply that fails verification changes nothing, so the previous results and empty
            // label stay as they were. No error listener is passed either.
            if (response.verification) {
                adapter.notifyData(response.data, 1);
                empty.setVisibility(response.data.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
