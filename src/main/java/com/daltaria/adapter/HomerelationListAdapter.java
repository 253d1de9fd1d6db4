/*
 * Fills a ListView of family-relation members, one row per relationlist entry, with avatar, role
 * name, phone number, invitation state and a main-account or sub-account label. notifyData
 * supplies the member list together with selfinfo, which describes the current user. Only when
 * selfinfo marks the current user as owner does a row show its detail marker and get a click
 * handler. That handler opens ActivityUpdateHomerelationAdd with the tapped member and the whole
 * list.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mine.ActivityUpdateHomerelationAdd;
import com.daltaria.responbean.GetHomerelationListRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;

public class HomerelationListAdapter extends BaseAdapter {

    /**
     * Starts empty and is replaced wholesale by notifyData, which may pass null; getCount then
     * reports no rows.
     */
    ArrayList<GetHomerelationListRsp.relationlist> list = new ArrayList<>();

    /**
     * A colour resource id, not a colour value; getView resolves it through the resources when it
     * sets the state text colour.
     */
    int color = R.color.familyBlueColor;
    /**
     * The current user's own record; null until notifyData is called, and every owner check treats
     * null as not owner.
     */
    GetHomerelationListRsp.selfinfo selfinfo;

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public GetHomerelationListRsp.relationlist getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates only when convertView is null.
        View view = convertView;
        if (null == view) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homerelation_item, parent, false);
        }

        TextView myfamilyName = VHUtil.ViewHolder.get(view, R.id.myfamilyName);
        TextView myfamilyTel = VHUtil.ViewHolder.get(view, R.id.myfamilyTel);
        TextView myfamilyState = VHUtil.ViewHolder.get(view, R.id.myfamilyState);

        TextView myfamilySource = VHUtil.ViewHolder.get(view, R.id.myfamilySource);
        FrameLayout headLayout = VHUtil.ViewHolder.get(view, R.id.headLayout);
        ImageView headImg = VHUtil.ViewHolder.get(view, R.id.headImg);
        ImageView headImg_home = VHUtil.ViewHolder.get(view, R.id.headImg_home);
        TextView myfamilyDetail = VHUtil.ViewHolder.get(view, R.id.myfamilyDetail);
        LinearLayout.LayoutParams headLayoutlayoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // The avatar frame is a square one fifth of the screen width; on a 1080 px screen, 1080 /
        // 10 = 108 and 108 * 2 = 216 px.
        headLayoutlayoutParams.width = ScreenUtil.getScreenWidth(parent.getContext()) / 10 * 2;
        headLayoutlayoutParams.height = headLayoutlayoutParams.width;
        FrameLayout.LayoutParams headImglayoutParams = (FrameLayout.LayoutParams) headImg_home.getLayoutParams();

        // The small owner badge is a square of screen width over 19 in integer division, e.g. 1080
        // / 19 = 56 px.
        headImglayoutParams.width = ScreenUtil.getScreenWidth(parent.getContext()) / 19;
        headImglayoutParams.height = headImglayoutParams.width;

        GlideTools.GlideNofit(getItem(position).portrait, headImg, R.drawable.photo);
        myfamilyName.setText(getItem(position).rolename);
        myfamilyTel.setText(getItem(position).usermobile);
        // The member's state code is turned into a status text by getState; code "1" gives an
        // empty text.
        myfamilyState.setText(getState(getItem(position).state));

        myfamilyState.setTextColor(parent.getContext().getResources().getColor(color));

        // An isowner value of "1" marks the family's main account: it shows the home badge, the
        // main-account label and familyNumberColor, and any other value gets the sub-account label
        // in familyTextColor.
        headImg_home.setVisibility(getItem(position).isowner.equals("1") ? View.VISIBLE : View.GONE);
        myfamilySource.setText(getItem(position).isowner.equals("1") ? "家庭主账号" : "家庭子账号");
        myfamilySource.setTextColor(getItem(position).isowner.equals("1") ? parent.getContext().getResources().getColor(R.color.familyNumberColor) : parent.getContext().getResources().getColor(R.color.familyTextColor));
        myfamilyDetail.setVisibility(selfinfo != null && selfinfo.isowner.equals("1") ? View.VISIBLE : View.GONE);

        // Tapping a member is offered only to an owner, matching the detail marker shown just
        // above.
        if (selfinfo != null && selfinfo.isowner.equals("1")) {
            view.setOnClickListener(new itemClick(position, parent.getContext()));
        }

        return view;
    }

    /**
     * Replaces both the list and selfinfo before refreshing, so every redrawn row sees the same
     * user and the same data.
     */
    public void notifyData(ArrayList<GetHomerelationListRsp.relationlist> list, GetHomerelationListRsp.selfinfo selfinfo) {
        this.selfinfo = selfinfo;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Maps the server's state code to status text: "2" waiting for confirmation, "3" invitation
     * cancelled, "4" refused, "5" left; "1" and any unlisted code give an empty string.
     */
    String getState(String state) {
        String re = "";
        switch (state) {
            case "2":
                re = "等待对方确认";
                break;
            case "4":
                re = "对方已拒绝";
                break;
            case "5":
                re = "对方已退出";
                break;
            case "3":
                re = "已取消邀请";
                break;
            case "1":
                re = "";
                break;
        }
        return re;
    }

    /**
     * Keeps the row position and context so the click can read the member from the adapter's
     * current list when it fires.
     */
    class itemClick implements View.OnClickListener {

        int position;
        Context context;

        public itemClick(int position, Context context) {
            this.position = position;
            this.context = context;

        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ActivityUpdateHomerelationAdd.class);

            // Sends the tapped member, isRelieve set to false and the whole member list, so the
            // next screen can see the other members as well.
            intent.putExtra("relationlist", getItem(position));
            intent.putExtra("isRelieve", false);
            intent.putExtra("arrayRelationlist",list);
            context.startActivity(intent);
        }
    }
}
