/*
 * Lists the answers to a question, showing for each one the handling department, the reply time
 * and the reply notes. It reads rows from mList, which it inherits from MyBaseRecyclerAdapter, and
 * it builds its views from a fixed single layout.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.responbean.GetInstitutionsQuestiondetailRsp;
import com.zhy.autolayout.utils.AutoUtils;

public class RequestDetailRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsQuestiondetailRsp.answerdata>  {


    public RequestDetailRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // without adding the row to the parent yet.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_request_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The department and the time are shown with Chinese label prefixes, and the notes are
        // shown as they are.
        viewHolder.XenDomU.setText("办理部门：" + mList.get(position).XenDomU);

        viewHolder.createtime.setText("回复时间：" + mList.get(position).createtime);
        viewHolder.notes.setText(mList.get(position).notes);
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView XenDomU;
        TextView createtime;
        TextView notes;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs AutoLayout's size adaptation on the row before its child views are looked up.
            AutoUtils.autoSize(itemView);
            XenDomU = (TextView) itemView.findViewById(R.id.XenDomU);
            createtime = (TextView) itemView.findViewById(R.id.createtime);
            notes = (TextView) itemView.findViewById(R.id.notes);
        }
    }

}
