/*
 * Binds question items from the inherited mList into RecyclerView rows that show the title, field
 * and class, release time and a coloured state badge. Tapping a row opens ActivityRequestDetails
 * for that question, launched through IntentUtils. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder, with ViewHolder finding each child view once when the row is
 * created.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.goverment.ActivityRequestDetails;
import com.daltaria.responbean.GetInstitutionsQuestionlistRsp;
import com.daltaria.slidingback.IntentUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class HallRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsQuestionlistRsp> {

    public HallRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent without attaching lets the row take RecyclerView layout params
        // while RecyclerView itself adds the view.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder eHolder = ( ViewHolder) holder;
        // The item comes from the inherited mList, so position must be within that list's current
        // size.
        final GetInstitutionsQuestionlistRsp bean = mList.get(position);
        eHolder.title.setText(bean.title);
        // The second line joins field and class with a middle dot, e.g. filedname "A" and
        // classname "B" show as "A·B".
        eHolder.filedname.setText(bean.filedname+"·"+bean.classname);
        eHolder.time.setText(bean.releasetime);
        // A fresh listener is set on every bind, so a recycled row opens the question it now shows
        // rather than its earlier one.
        eHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityRequestDetails.class);
                // The details screen receives only the question id under the "questionid" extra.
                intent.putExtra("questionid",mList.get(position).questionid);
                IntentUtils.getInstance().startActivity(v.getContext(),intent);
            }
        });

        // State 1, 2 and 3 pick a blue, red and green rounded background; in each case the badge
        // text is the item's stateinfo.
        switch (bean.state){
            case 1:
                eHolder.state.setText(bean.stateinfo);
                eHolder.state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue_bg));
                break;
            case 2:
                eHolder.state.setText(bean.stateinfo);
                eHolder.state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_red_bg));
                break;
            case 3:
                eHolder.state.setText(bean.stateinfo);
                eHolder.state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_green_bg));
                break;
        }
    }

    int color(int state) {
        int color = 0;
        switch (state) {
            case 1:
                color = 0xffac2b2f;
                break;
            case 2:
                color = 0xff00a0e6;
                break;
            case 3:
                color = 0xff8bc322;
                break;
        }
        return color;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView filedname;
        TextView time;
        TextView state;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row is auto-sized before its children are looked up, so the lookups work on the
            // already scaled views.
            AutoUtils.autoSize(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            filedname = (TextView) itemView.findViewById(R.id.filedname);
            time = (TextView) itemView.findViewById(R.id.time);
            state = (TextView) itemView.findViewById(R.id.state);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }

}
