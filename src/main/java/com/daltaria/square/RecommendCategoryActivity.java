/*
 * Goods list for one square category. The category object arrives serialized in the
 * SQUARECATEGORY_ID extra, and its name becomes the title. setFilter copies its categoryid into
 * the goodtype of a list request.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.requestbean.GetGoodsListReq;
import com.daltaria.responbean.GetSquareCategoryRsp;

/**
 * 精品推荐分类：按分类（SQUARECATEGORY_ID 的 categoryid）分页列出商品，商品分类用来显示标签
 */
public class RecommendCategoryActivity extends RecommendGoodsListActivity {

    private GetSquareCategoryRsp category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_category);
        category = (GetSquareCategoryRsp) getIntent().getSerializableExtra(BaseConstant.SQUARECATEGORY_ID);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText(category.name);
        // setFilter reads category, so it has to be set before any list request is built.
        initList();
    }

    @Override
    void setFilter(GetGoodsListReq goodsListReq) {
        goodsListReq.goodtype = category.categoryid;
    }
}
