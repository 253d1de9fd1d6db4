/*
 * Shows the avatars of users who liked an item in a grid, loading each portrait as a round image.
 * Tapping an avatar opens that user's activity page when someone is signed in, or the login screen
 * otherwise. getView records the parent's context in a field that the tap listeners later use to
 * start those screens.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.mine.ActivityUserDynamic;
import com.daltaria.mine.LoginActivity;
import com.daltaria.responbean.GetSourcePraiselistRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class ShowMoreHeaderAdapter  extends BaseAdapter {


    /**
     * Replaced wholesale by notifyData; the adapter keeps the caller's list, not a copy.
     */
    List<GetSourcePraiselistRsp.SupportlistBean> image;
    public ShowMoreHeaderAdapter() {
        image=new ArrayList<>();
    }


    @Override
    public int getCount() {
        return image.size();
    }


    @Override
    public GetSourcePraiselistRsp.SupportlistBean getItem(int position) {

        return image.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    Context context;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Saved on each getView so the listeners have a context; it is only set once a row has
        // been drawn.
        context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_interact_picture_item, null);
        }
        final ImageView img = (ImageView) convertView.findViewById(R.id.img);
        GlideTools.GlideRound(getItem(position).portrait, img, R.drawable.dianzan_touxiang);
        convertView.setOnClickListener(new ClickListener(position));
        return convertView;
    }

    public void notifyData(List<GetSourcePraiselistRsp.SupportlistBean> image) {
        this.image = image;
        notifyDataSetChanged();
    }
    private class ClickListener implements View.OnClickListener {

        int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (App.getInstance().isLogin()) {
                Intent intentOrder = new Intent(context, ActivityUserDynamic.class);
                // The tapped avatar's user id travels as the "userid" extra.
                intentOrder.putExtra("userid", getItem(position).userid);
                IntentUtils.getInstance().startActivity(context, intentOrder);
            } else {
                Intent lintent = new Intent(context, LoginActivity.class);
                IntentUtils.getInstance().startActivity(context, lintent);
            }
        }
    }
}
