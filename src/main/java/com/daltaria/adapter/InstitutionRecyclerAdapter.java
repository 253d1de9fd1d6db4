/*
 * Lists institutions or media accounts, each with an icon, a name, a subscription count and a
 * subscribe/unsubscribe button. ismediaself picks the mode: 3 sends media subscription requests
 * and opens ActivityInfoList on a row tap, and any other value uses institution requests and
 * ActivityInstituDetails. The order listener sends a logged-out user to LoginActivity. Otherwise
 * it builds a request that flips isorder and hands it to App.requestJsonData with a req callback.
 * When the reply's state is 1, that callback writes the new isorder into the item and calls
 * RefreshList.onClick. The server message is shown as a toast either way.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.goverment.ActivityInfoList;
import com.daltaria.goverment.ActivityInstituDetails;
import com.daltaria.mine.LoginActivity;
import com.daltaria.requestbean.SetInstitutionsMemberorderReq;
import com.daltaria.requestbean.SetMediaUserorderReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsListRsp;
import com.daltaria.responbean.SetInstitutionsMemberorderRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义recyclerview adapter
 */
public class InstitutionRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsListRsp> {

    /**
     * Defaults to 0, meaning institution mode, until addData sets it.
     */
    int ismediaself;
    /**
     * Called after each successful subscribe or unsubscribe. It has no null check.
     */
    RefreshList mListener;

    public interface RefreshList {
        void onClick();
    }

    public InstitutionRecyclerAdapter(Context mContext, RefreshList listener) {
        super(mContext);
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.layout_institution_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final GetInstitutionsListRsp bean = mList.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
        // The icon is 12 percent of the screen width, truncated to an int, so 1080 px gives 129.6
        // and then 129 px for both sides.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.12);
        layoutParams.height = (int) (ScreenUtil.getScreenWidth(mContext) * 0.12);
        // A new listener is made on each bind so that it carries this row's position.
        viewHolder.isorder.setOnClickListener(new order(position));
        GlideTools.GlideGif(bean.icon, viewHolder.icon, R.drawable.zhibo_top_pic);
        viewHolder.name.setText(bean.name);
        viewHolder.ordernum.setText("订阅量：" + bean.ordernum);

        // isorder 0 shows the subscribe image. Any other value shows the unsubscribe image.
        viewHolder.isorder.setBackgroundResource(bean.isorder == 0 ? R.drawable.zw_dingyue : R.drawable.zw_tuiding);


        viewHolder.layout.setOnClickListener(new viewClick(position));
    }

    /**
     * The list argument is not used, since the rows come from whatever mList already holds. No
     * notify call is made, so visible rows are not rebound here and only the mode changes.
     */
    public void addData(List<GetInstitutionsListRsp> bean, int ismediaself) {
        this.ismediaself = ismediaself;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView ordernum;
        TextView isorder;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            ordernum = (TextView) itemView.findViewById(R.id.ordernum);
            isorder = (TextView) itemView.findViewById(R.id.isorder);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }


    class order implements View.OnClickListener {
        int position;

        public order(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // When no one is logged in, the login screen opens and no request is sent.
            if (!App.getInstance().isLogin()) {
                IntentUtils.getInstance().startActivity(mContext, new Intent(mContext, LoginActivity.class));
                return;
            }
            if (ismediaself == 3) {
//                媒体订阅
                SetMediaUserorderReq req = new SetMediaUserorderReq();
                req.userid = App.getInstance().getUser_2().userid;
                req.mediaid = mList.get(position).id;
                // type is the wanted new state: a current isorder of 0 gives 1, and any other
                // value gives 0. The same value goes to the req callback so it can be written back
                // on success.
                req.type = mList.get(position).isorder == 0 ? 1 : 0;
                App.getInstance().Log_2.d(JSON.toJSON(req));
                App.getInstance().
                        requestJsonData(
                                req,
                                new req(position, mList.get(position).isorder == 0 ? 1 : 0),
                                null);
            } else {
//                机构订阅
                SetInstitutionsMemberorderReq req = new SetInstitutionsMemberorderReq();
                req.userid = App.getInstance().getUser_2().userid;
                // The institution request carries the item id as institutionid, where the media
                // branch uses mediaid.
                req.institutionid = mList.get(position).id;
                req.type = mList.get(position).isorder == 0 ? 1 : 0;
                App.getInstance().Log_2.d(JSON.toJSON(req));
                App.getInstance().
                        requestJsonData(
                                req,
                                new req(position, mList.get(position).isorder == 0 ? 1 : 0),
                                null);
            }

        }
    }


    /**
     * Both the media and the institution requests use this callback and parse the reply as
     * SetInstitutionsMemberorderRsp.
     */
    class req implements Response.Listener<BaseBeanRsp<SetInstitutionsMemberorderRsp>> {

        int position;
        int type;

        public req(int pos, int type) {
            position = pos;
            this.type = type;
        }

        @Override
        public void onResponse(final BaseBeanRsp<SetInstitutionsMemberorderRsp> response) {
            // Only the first element of data is read, so an empty data list throws here.
            if (response.data.get(0).state == 1) {
                // Writes to whatever item sits at the captured position when the reply arrives,
                // which may differ if the list changed after the tap.
                mList.get(position).isorder = type;
                // This call keeps the current ismediaself, so later taps stay in the same mode.
                addData(mList, ismediaself);
                // addData neither stores the list nor notifies, so this adapter does not redraw
                // the changed button by itself. This callback is how the owner learns of the
                // change.
                mListener.onClick();
            }

            // The message shows for every state, success or not.
            Toast.makeText(mContext, response.data.get(0).msg, Toast.LENGTH_LONG).show();
        }
    }


    class viewClick implements View.OnClickListener {
        int position;

        public viewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (ismediaself == 3) {
                Intent intent = new Intent(mContext, ActivityInfoList.class);
                // The whole item goes through a cast to Serializable, together with the current
                // mode.
                intent.putExtra("Bean", (Serializable) mList.get(position));
                intent.putExtra("ismediaself", ismediaself);
                IntentUtils.getInstance().startActivity(mContext, intent);
            } else {
                Intent topicIntent = new Intent(mContext, ActivityInstituDetails.class);
                topicIntent.putExtra("Bean", (Serializable) mList.get(position));
                topicIntent.putExtra("ismediaself", ismediaself);
                IntentUtils.getInstance().startActivity(mContext, topicIntent);
            }

        }
    }

}
