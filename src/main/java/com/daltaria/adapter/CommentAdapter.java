/*
 * Shows top-level comments and their replies as one flat RecyclerView list. notifyData collects
 * each page of comments into an insertion-ordered map from comment to its reply list. formatData
 * then flattens that map into a list where each comment is followed by its replies. Row kind is
 * decided by runtime class: a GetDiscussList1Rsp is a group row and anything else is a child row.
 * The layout resource id doubles as the view type, so inflation needs no mapping.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetDiscussList1Rsp;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    /**
     * Layout ids are used as view types so onCreateViewHolder can inflate viewType directly and
     * ViewHolder can branch on it.
     */
    private static final int TYPE_GROUP = R.layout.layout_comment_group_zhengwu;//分组
    private static final int TYPE_CHILD = R.layout.layout_comment_child;//子item
    Context mContext;


    /**
     * Flat display list mixing GetDiscussList1Rsp and parentcomment objects. It is rebuilt from
     * linkedHashMap on every notifyData and never edited directly.
     */
    private List<Object> list = new ArrayList<>();


    /**
     * Insertion order keeps comments in the order their pages arrived. Re-putting a comment
     * already present as a key replaces its replies but keeps its original place.
     */
    private LinkedHashMap<GetDiscussList1Rsp, List<GetDiscussList1Rsp.parentcomment>> linkedHashMap = new LinkedHashMap<>();

    public CommentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder holder = new ViewHolder(view, viewType);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.mViewType) {
            case TYPE_GROUP:
                GetDiscussList1Rsp bean = (GetDiscussList1Rsp) list.get(position);
                // When isInstituComment is 1, the badge and like count are hidden. Otherwise only
                // position 0 gets the hot or new badge, and resource 0 clears the badge on any
                // recycled row elsewhere.
                if (isInstituComment == 1) {
                    holder.ishot.setVisibility(View.GONE);
                } else {
                    holder.ishot.setBackgroundResource(position == 0 ? (bean.ishot ? R.drawable.hot_comment : R.drawable.new_comment) : 0);
                }
                GlideTools.GlideRound(bean.portrait, holder.head, R.drawable.bg_user_icon);
                // Null or empty names both show "游客". The reply row below falls back only on null,
                // so an empty reply name shows as blank.
                holder.username.setText(TextUtils.isEmpty(bean.username) ? "游客" : bean.username);
                holder.discusstime.setText(bean.discusstime);
                holder.comment.setText(bean.comment);
                if (isInstituComment == 1) {
                    holder.ding.setVisibility(View.GONE);
                } else {
                    holder.ding.setText(bean.support + "赞");
                }
                break;
            case TYPE_CHILD:
                GetDiscussList1Rsp.parentcomment bean1 = (GetDiscussList1Rsp.parentcomment) list.get(position);
                holder.username1.setText(bean1.username == null ? "游客" : bean1.username);
                holder.discusstime1.setText(bean1.discusstime);
                holder.comment1.setText(bean1.comment);
                holder.ding1.setText(bean1.support + "赞");
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {

        // The type comes from the runtime class of the flat-list entry, so the order built by
        // formatData decides which rows are groups.
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private boolean isGroup(int position) {

        return list.get(position) instanceof GetDiscussList1Rsp;

    }

    /**
     * Set on every notifyData call, even one that returns early, so it takes effect on the next
     * bind.
     */
    int isInstituComment;

    public void notifyData(List<GetDiscussList1Rsp> comments, int pagerindex, int isInstituComment) {
        this.isInstituComment = isInstituComment;
        // An empty page returns before touching the map or redrawing, so whatever is on screen
        // stays as it was.
        if (comments.size() == 0) {
            return;
        }
        // Page 1 starts a fresh map, and later pages add to it.
        if (pagerindex == 1) {
            this.linkedHashMap.clear();
        }
        for (int i = 0; i < comments.size(); i++) {
            GetDiscussList1Rsp list1Rsp = comments.get(i);
            linkedHashMap.put(list1Rsp, list1Rsp.parentcomment);
        }
        formatData();
        super.notifyDataSetChanged();
    }

    /**
     * Flattens the map in key order. For example, {A: [a1, a2], B: []} becomes [A, a1, a2, B],
     * with A and B at positions 0 and 3 as group rows.
     */
    private void formatData() {
        list.clear();
        // 将Map中的分组信息，整合到list中。
        for (Map.Entry<GetDiscussList1Rsp, List<GetDiscussList1Rsp.parentcomment>> entry : linkedHashMap.entrySet()) {

            list.add(entry.getKey());

            list.addAll(entry.getValue());

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mItemView;

        int mViewType;
        TextView username1, comment1, discusstime1, ding1;
        TextView username, discusstime, comment, ding;
        ImageView ishot, head;

        /**
         * Only the fields for the given view type are looked up, and the rest stay null;
         * onBindViewHolder switches on mViewType so it touches only the fields that were set.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mItemView = itemView;
            mViewType = viewType;


            if (viewType == TYPE_GROUP) {
                head = (ImageView) itemView.findViewById(R.id.head);
                username = (TextView) itemView.findViewById(R.id.username);
                discusstime = (TextView) itemView.findViewById(R.id.discusstime);
                comment = (TextView) itemView.findViewById(R.id.comment);
                ding = (TextView) itemView.findViewById(R.id.ding);
                ishot = (ImageView) itemView.findViewById(R.id.ishot);
            } else {
                username1 = (TextView) itemView.findViewById(R.id.username);
                comment1 = (TextView) itemView.findViewById(R.id.comment);
                discusstime1 = (TextView) itemView.findViewById(R.id.discusstime);
                ding1 = (TextView) itemView.findViewById(R.id.ding);
            }
        }

    }
}
