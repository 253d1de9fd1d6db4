/*
 * Shows expression images in an adapter view, backed by two parallel arrays: drawable ids and
 * their text codes at the same index. Tapping an item builds a SpannableString whose whole text is
 * the code, overlaid with an ImageSpan of that drawable, and hands it to the ZhuchiActivity
 * callback.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltaria.R;
import com.daltaria.square.ZhuchiActivity;
import com.daltaria.tools.VHUtil;

public class ExpressionsAdapter extends BaseAdapter {

    ZhuchiActivity.OnClickExpressions onClickExpressions;

    public ExpressionsAdapter(ZhuchiActivity.OnClickExpressions onClickExpressions) {
        this.onClickExpressions = onClickExpressions;
    }

    /**
     * Drawable resource ids; expressionsList must be at least as long, because a click reads both
     * arrays at the same position.
     */
    int[] arryaList;
    String[] expressionsList;

    @Override
    public int getCount() {
        // Reports zero items until addData supplies the arrays.
        return arryaList != null ? arryaList.length : 0;
    }

    @Override
    public Integer getItem(int position) {

        return arryaList[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expression_item, parent, false);
        }

        ImageView img = VHUtil.ViewHolder.get(convertView, R.id.expression);
        img.setBackgroundResource(getItem(position));
        // A new listener is set on every getView, so a reused row captures its current position.
        img.setOnClickListener(new onClicks(parent.getContext(), position));

        return convertView;
    }

    public void addData(int[] arryaList, String[] expressionsList) {
        this.arryaList = arryaList;
        this.expressionsList = expressionsList;
        notifyDataSetChanged();
    }

    class onClicks implements View.OnClickListener {
        Context context;
        int position;

        public onClicks(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getItem(position));
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            // substring(0, length) yields the whole code, and the span covers all of it. For a
            // 4-character code, the image spans 0 to 4 and replaces the code wherever the text is
            // shown.
            SpannableString spannableString = new SpannableString(expressionsList[position].substring(0, expressionsList[position].length()));
            spannableString.setSpan(imageSpan, 0, expressionsList[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a callback, the tap builds the span and then does nothing with it.
            if (onClickExpressions != null) {
                onClickExpressions.setOnClicks(spannableString);
            }
        }

    }
}
