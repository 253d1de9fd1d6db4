/*
 * Pages column entries four at a time for a rolling pager. Each inner list of mRsps is one page,
 * and getView fills up to four image-and-name slots from it. notifyData swaps in a new list of
 * pages and asks the pager to rebuild. Each image gets an itemClick bound to its page and slot
 * number. The click looks the entry up in mRsps only when tapped, so it always reads whatever list
 * is current. Only entries flagged as outside links open a reader screen, and taps on any other
 * entry do nothing.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.daltaria.R;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.square.ReaderViewActivity;
import com.daltaria.square.ReaderWebviewActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目
 */

public class SquareColumnAdapter extends StaticPagerAdapter {

    /**
     * One inner list per page. Slots past an inner list's size keep whatever the inflated layout
     * shows.
     */
    List<ArrayList<GetNextcolumnListRsp>> mRsps = new ArrayList<>();

    @Override
    public int getCount() {

        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_squarecolumn, null);
        TextView namefour = VHUtil.ViewHolder.get(view, R.id.namefour);
        ImageView imgfour = VHUtil.ViewHolder.get(view, R.id.imgfour);
        TextView namethree = VHUtil.ViewHolder.get(view, R.id.namethree);
        ImageView imgthree = VHUtil.ViewHolder.get(view, R.id.imgthree);
        TextView nametwo = VHUtil.ViewHolder.get(view, R.id.nametwo);
        ImageView imgtwo = VHUtil.ViewHolder.get(view, R.id.imgtwo);
        TextView nameone = VHUtil.ViewHolder.get(view, R.id.nameone);
        ImageView imgone = VHUtil.ViewHolder.get(view, R.id.imgone);

        // Listeners go on all four images even when the page has fewer entries. itemClick then
        // returns early for a slot at or past the page size, for example slot 3 on a three-entry
        // page.
        imgone.setOnClickListener(new itemClick(position, 0));
        imgtwo.setOnClickListener(new itemClick(position, 1));
        imgthree.setOnClickListener(new itemClick(position, 2));
        imgfour.setOnClickListener(new itemClick(position, 3));

        // Slots 0 and 1 are read with no size check, so every page list must hold at least two
        // entries.
        GlideTools.GlideNofit(mRsps.get(position).get(0).mobilecolumnimage, imgone, R.drawable.bg_user_icon);
        nameone.setText(mRsps.get(position).get(0).mobilecolumnname);
        GlideTools.GlideNofit(mRsps.get(position).get(1).mobilecolumnimage, imgtwo, R.drawable.bg_user_icon);
        nametwo.setText(mRsps.get(position).get(1).mobilecolumnname);

        if (mRsps.get(position).size() > 2) {
            GlideTools.GlideNofit(mRsps.get(position).get(2).mobilecolumnimage, imgthree, R.drawable.bg_user_icon);
            namethree.setText(mRsps.get(position).get(2).mobilecolumnname);
        }
        if (mRsps.get(position).size() > 3) {
            GlideTools.GlideNofit(mRsps.get(position).get(3).mobilecolumnimage, imgfour, R.drawable.bg_user_icon);
            namefour.setText(mRsps.get(position).get(3).mobilecolumnname);
        }

        return view;
    }

    /**
     * Keeps the given list by reference, so later changes the caller makes to it show up on the
     * next rebuild.
     */
    public void notifyData(List<ArrayList<GetNextcolumnListRsp>> mRsps) {
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener {

        int position;
        int num;

        itemClick(int position, int num) {
            this.position = position;
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            // Guards the slots that have no entry, so no lookup runs past the inner list.
            if (num >= mRsps.get(position).size()) {
                return;
            }
            // Entries whose isoutlink is anything other than 1 fall through, and the tap is
            // ignored.
            if (mRsps.get(position).get(num).isoutlink == 1) {//是否第三方地址 1:是 0:否
                // An outlink containing "appread" opens ReaderViewActivity. Any other outlink,
                // including a null one, goes to the web reader.
                if (mRsps.get(position).get(num).outlink != null && mRsps.get(position).get(num).outlink.contains("appread")) {
                    Intent readinten = new Intent(v.getContext(), ReaderViewActivity.class);
                    readinten.putExtra(ReaderViewActivity.URl, mRsps.get(position).get(num).outlink);
                    v.getContext().startActivity(readinten);
                } else {
                    Intent readwebinten = new Intent(v.getContext(), ReaderWebviewActivity.class);
                    // An outlink that is null or shorter than two characters after trimming, such
                    // as " a ", is replaced with a fixed default address. The replacement is
                    // written into the entry itself, so later taps reuse it.
                    if (mRsps.get(position).get(num).outlink == null || mRsps.get(position).get(num).outlink.trim().length() < 2) {
                        mRsps.get(position).get(num).outlink = "http://www.baidu.com";
                    }
                    readwebinten.putExtra("url", mRsps.get(position).get(num).outlink);
                    // isshowhead is passed along unchanged under the key "isshowhead".
                    readwebinten.putExtra("isshowhead", mRsps.get(position).get(num).isshowhead);
                    v.getContext().startActivity(readwebinten);
                }

            }

        }
    }

}
