/*
 * Builds the category column of the goods classification screen and hosts the item list beside it.
 * When the view is created, it wires the search button, places a ClassifyItemFragment in the
 * content area and requests the category list. The response listener adds one radio button and one
 * divider line per category to the radio group. The search button opens MallSearchActivity with
 * the isfromsearch extra set to true.
 */
package com.daltaria.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.BeanGetGoodsClassify;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsClassify;

/**
 * 商品分类有   热门推荐
 */

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {

    private RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.search).setOnClickListener(this);

        radioGroup = (RadioGroup) view.findViewById(R.id.classfyRadioGroup);

        // The item list fragment replaces the one of an earlier view each time the view is created.
        getFragmentManager().beginTransaction().replace(R.id.contentClassify, new ClassifyItemFragment(), "ClassifyItemFragment").commit();

        getLeftData();

    }

    /**
     * The result arrives later in goodsClassifyListener, which fills the radio group.
     */
    void getLeftData() {
        BeanGetGoodsClassify beanGetGoodsRecommended = new BeanGetGoodsClassify();
        App.getInstance().requestOnlineShopJsonData(beanGetGoodsRecommended, new goodsClassifyListener(), null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search:
                getActivity().startActivity(new Intent(getActivity(), MallSearchActivity.class).putExtra("isfromsearch", true));
                break;
        }
    }

    private class goodsClassifyListener implements Response.Listener<BaseBeanRsp<GetGoodsClassify>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsClassify> response) {

            // The response may arrive after the fragment is detached; getActivity() is then null,
            // and building the buttons needs it.
            if (response == null || getActivity() == null) return;
            // A response that fails verification adds nothing.
            if (!response.verification) return;

            // Categories are added in response order, each followed by its divider.
            if (response.data != null && response.data.size() > 0) {
                for (GetGoodsClassify data : response.data) {
                    addRadioButton(data);
                }
            }

        }
    }

    private void addRadioButton(GetGoodsClassify getGoodsRecommended) {

        RadioButton rb = new RadioButton(getActivity());
        rb.setText(getGoodsRecommended.name);
        rb.setTextColor(getResources().getColorStateList(R.color.shop_classify_rb_color));
        rb.setBackgroundResource(R.drawable.shop_classify_rb_background);
        // A transparent button drawable hides the radio circle, so only the text, background and
        // left drawable show.
        rb.setButtonDrawable(android.R.color.transparent);
        // The view id is classid plus 100, e.g. classid 5 gives id 105.
        rb.setId(getGoodsRecommended.classid + 100);
        rb.setGravity(Gravity.CENTER);
        rb.setTextSize(14f);
        rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.classify_left_btn), null, null, null);
        // Only a category whose name equals the "热门推荐" literal starts checked.
        rb.setChecked(getGoodsRecommended.name.equals("热门推荐"));
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rb.setLayoutParams(layoutParams);
        radioGroup.addView(rb);

        View line = new View(getActivity());
        // The divider is gray at alpha 200 of 255, one pixel tall and full width.
        line.setBackgroundColor(Color.argb(200, 192, 192, 192));

        line.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        radioGroup.addView(line);
    }
}
