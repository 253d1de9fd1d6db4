/*
 * Shows the goods list filtered by the place id from the intent, with the screen title also taken
 * from the intent.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.requestbean.GetGoodsListReq;

/**
 * 热卖精选 / 优惠柜：按 place（SQUARESUPPORT_ID）分页列出商品，商品分类用来显示标签
 */
public class RecommendHotPicksActivity extends RecommendGoodsListActivity {

    private int place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_hotpicks);
        // place must be read before initList, because initList sends the first page request, which
        // calls setFilter. A missing extra sends 0.
        place = getIntent().getIntExtra(BaseConstant.SQUARESUPPORT_ID, 0);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText(getIntent().getStringExtra("title"));
        initList();
    }

    @Override
    void setFilter(GetGoodsListReq goodsListReq) {
        goodsListReq.place = place;
    }
}
