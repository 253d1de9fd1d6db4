/*
 * Supplies banner pages for a rolling pager, each holding one image and its own row of dot
 * indicators. getView builds a page from scratch, loads the image at that position, and rebuilds
 * the dots so the dot for the same position is checked. notifyData swaps the URL list and
 * refreshes.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.daltaria.R;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerAdapter extends StaticPagerAdapter {

    List<String> imgListArray = new ArrayList<>();

    @Override
    public View getView(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(
                R.layout.layout_recommend_banner, null);
        ImageView img = VHUtil.ViewHolder.get(view, R.id.img);
        RadioGroup po = VHUtil.ViewHolder.get(view, R.id.position);
        GlideTools.GlideGif(imgListArray.get(position),img, R.drawable.list_moren);
        dots(po,imgListArray.size(),position);
        return view;
    }

    /**
     * Dots get ids 0 to length-1, so check(position) selects the dot of the shown page; for
     * example, three images at position 1 check the middle dot. Clearing first stops dots from an
     * earlier call piling up. Each dot is sized to the focused-page drawable's intrinsic width,
     * has 5 dp on each side, and is not clickable.
     */
    void dots(RadioGroup tabDot,int length,int position){
        tabDot.clearCheck();
        tabDot.removeAllViews();
        final int width = tabDot.getContext().getResources().getDrawable(R.drawable.page_focused).getIntrinsicWidth();
        final int margin = DisplayUtil.dp2px(tabDot.getContext(), 5);
        for (int i = 0; i < length; i++) {
            RadioButton dots = new RadioButton(tabDot.getContext());
            dots.setClickable(false);
            dots.setId(i);
            dots.setButtonDrawable(R.drawable.dots);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, width);
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            dots.setLayoutParams(layoutParams);
            tabDot.addView(dots);
        }
        tabDot.check(position);
    }


    @Override
    public int getCount() {
        return imgListArray != null ? imgListArray.size() : 0;
    }

    public void notifyData(List<String> mRsps) {
        this.imgListArray = mRsps;
        notifyDataSetChanged();
    }

}
