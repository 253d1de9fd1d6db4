/*
 * Shows a paged list of comments in a RecyclerView, each comment followed by its replies.
 * notifyData stores each page's comments as keys of an insertion-ordered map, with their reply
 * lists as values. formatData then flattens that map into one mixed list of comment and reply
 * objects. getItemViewType tells the two kinds apart by class and returns a layout id, which
 * onCreateViewHolder inflates directly and the holder uses to pick its views. Tapping a row opens
 * an action dialog chosen by whether the signed-in user wrote it, and tapping the like count sends
 * a request and raises the count on success.
 */
package com.daltaria.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.dialog.DialogShowDetailDiscusItemChoice;
import com.daltaria.dialog.DialogShowDetailDiscusItemChoiceSelf;
import com.daltaria.requestbean.BeanSetInteractCommentSupport;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractDetialBean;
import com.daltaria.responbean.GetInteractCommentlistv1Rsp;
import com.daltaria.square.ShowDetailActivity;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShowDiscussAdapter extends RecyclerView.Adapter<ShowDiscussAdapter.ViewHolder> {
    /**
     * The layout resource ids double as view-type values, so onCreateViewHolder can inflate the
     * view type as is.
     */
    private static final int TYPE_GROUP = R.layout.layout_discuss_list_item_group;
    private static final int TYPE_CHILD = R.layout.layout_discuss_list_item_child;

    /**
     * Flat rows in which each comment object is followed by its replies; only formatData and the
     * empty-page branch of notifyData change it.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Comments in arrival order, mapped to their reply lists; a key already present keeps its
     * first place but takes the newer reply list.
     */
    private LinkedHashMap<GetInteractCommentlistv1Rsp, List<GetInteractCommentlistv1Rsp.ParentcommentBean>> linkedHashMap = new LinkedHashMap<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.mViewType) {

            case TYPE_GROUP:
                GetInteractCommentlistv1Rsp rsp = (GetInteractCommentlistv1Rsp) list.get(position);
                holder.itemView.setOnClickListener(new groupClick(rsp));//点击列表        弹出
                // The divider is hidden above the first row only.
                holder.linelayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                GlideTools.GlideRound(rsp.portrait, holder.groupHead, R.drawable.pinglun_photo);
                holder.groupZan.setText(String.valueOf(rsp.support));
                holder.groupZan.setOnClickListener(new zanClick(rsp));
                // An empty username shows the guest label.
                holder.groupName.setText(TextUtils.isEmpty(rsp.username) ? "游客" : rsp.username);
                // The server time is shortened for display by date().
                holder.groupTime.setText(date(rsp.discusstime));
                holder.groupPinglun.setText(rsp.comment);
                break;
            case TYPE_CHILD:
                GetInteractCommentlistv1Rsp.ParentcommentBean parentcommentBean = (GetInteractCommentlistv1Rsp.ParentcommentBean) list.get(position);
                holder.itemView.setOnClickListener(new childClick(parentcommentBean));
                // Reply rows show the replier followed by a reply suffix, or the guest label when
                // the name is empty.
                holder.childUser.setText(TextUtils.isEmpty(parentcommentBean.username)?"游客 回复 ： ":parentcommentBean.username+" 回复:");
                holder.headname.setText(TextUtils.isEmpty(parentcommentBean.headname) ? "游客" : parentcommentBean.headname);
                holder.childPinglun.setText(parentcommentBean.comment);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void notifyData(List<GetInteractCommentlistv1Rsp> list, int pageIndex) {
        // An empty first page clears the visible list, but linkedHashMap is left as
        // is, so a later non-empty page rebuilds from the old entries too.
        if (list.size() == 0 && pageIndex <= 1) {
            this.list.clear();
            notifyDataSetChanged();
        } else {
            // Page 1 restarts the map and later pages add to it; the whole flat list is rebuilt
            // from the map each time.
            if (pageIndex == 1) {
                linkedHashMap.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                GetInteractCommentlistv1Rsp listRsp = list.get(i);
                linkedHashMap.put(listRsp, listRsp.parentcomment);
            }
            formatData();
            super.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds list from scratch: comment A with replies a1 and a2, followed by comment B with
     * none, gives the rows A, a1, a2, B.
     */
    private void formatData() {
        list.clear();
        for (Map.Entry<GetInteractCommentlistv1Rsp, List<GetInteractCommentlistv1Rsp.ParentcommentBean>> entry : linkedHashMap.entrySet()) {
            list.add(entry.getKey());
            list.addAll(entry.getValue());
        }
    }
    @Override
    public int getItemViewType(int position) {
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    private boolean isGroup(int position) {
        // Comments are GetInteractCommentlistv1Rsp instances and replies are ParentcommentBean
        // instances, so the class of the row decides its type.
        return list.get(position) instanceof GetInteractCommentlistv1Rsp;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        int mViewType;
        LinearLayout isHotLayout;
        View linelayout;
        TextView isHot;
        ImageView groupHead;
        TextView groupZan;
        TextView groupName;
        TextView groupTime;
        TextView groupPinglun;
        TextView childUser;
        TextView headname;
        TextView childPinglun;

        /**
         * Only the views of the inflated layout are looked up; the other type's fields stay null,
         * so binding must follow mViewType.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mItemView = itemView;
            mViewType = viewType;
            if (viewType == TYPE_GROUP) {
                isHotLayout = (LinearLayout) itemView.findViewById(R.id.isHotLayout);
                linelayout = itemView.findViewById(R.id.linelayout);
                isHot = (TextView) itemView.findViewById(R.id.isHot);
                groupHead = (ImageView) itemView.findViewById(R.id.groupHead);
                groupZan = (TextView) itemView.findViewById(R.id.groupZan);
                groupName = (TextView) itemView.findViewById(R.id.groupName);
                groupTime = (TextView) itemView.findViewById(R.id.groupTime);
                groupPinglun = (TextView) itemView.findViewById(R.id.groupPinglun);
            } else {
                childUser = (TextView) itemView.findViewById(R.id.childUser);
                headname = (TextView) itemView.findViewById(R.id.headname);
                childPinglun = (TextView) itemView.findViewById(R.id.childPinglun);
            }
        }

    }


    private class groupClick implements View.OnClickListener {

        GetInteractCommentlistv1Rsp rsp;


        groupClick(GetInteractCommentlistv1Rsp rsp) {
            this.rsp = rsp;
        }

        @Override
        public void onClick(View v) {
            // Stays -10000 when nobody is signed in; the author check below compares it with the
            // comment's userid.
            int Userid=-10000;
            if (App.getInstance().isLogin()) {
                Userid = App.getInstance().getUser_2().userid;
            }
            // The author gets the self dialog with only the comment id, and anyone else gets the
            // dialog with the news id and comment id. Both ids are parsed from strings, so a
            // non-numeric id throws NumberFormatException.
            if (Userid == this.rsp.userid) {
                new DialogShowDetailDiscusItemChoiceSelf(v.getContext(),
                        Integer.parseInt(this.rsp.commentid), ShowDetailActivity.REFRESH).show();
            } else {
                new DialogShowDetailDiscusItemChoice(v.getContext(),
                        Integer.parseInt(this.rsp.newsid), Integer.parseInt(this.rsp.commentid), ShowDetailActivity.REFRESH).show();
            }
        }
    }

    private class childClick implements View.OnClickListener {

        GetInteractCommentlistv1Rsp.ParentcommentBean parentcommentBean;

        childClick(GetInteractCommentlistv1Rsp.ParentcommentBean parentcommentBean) {
            this.parentcommentBean = parentcommentBean;
        }

        @Override
        public void onClick(View v) {
            // Same author check as groupClick, with -1 as the signed-out value.
            int Userid = -1;
            if (App.getInstance().isLogin()) {
                Userid = App.getInstance().getUser_2().userid;
            }
            if (Userid == this.parentcommentBean.userid) {
                new DialogShowDetailDiscusItemChoiceSelf(v.getContext(),
                        Integer.parseInt(this.parentcommentBean.commentid), ShowDetailActivity.REFRESH).show();
            } else {
                new DialogShowDetailDiscusItemChoice(v.getContext(),
                        Integer.parseInt(this.parentcommentBean.newsid), Integer.parseInt(this.parentcommentBean.commentid), ShowDetailActivity.REFRESH).show();
            }
        }
    }

    private class zanClick implements View.OnClickListener {

        GetInteractCommentlistv1Rsp rsp;


        zanClick(GetInteractCommentlistv1Rsp rsp) {
            this.rsp = rsp;
        }

        @Override
        public void onClick(final View v) {
            BeanSetInteractCommentSupport reque = new BeanSetInteractCommentSupport();
            reque.commentid = rsp.commentid;
            // Signed-out users send a null userid.
            reque.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
            App.getInstance().requestJsonData(reque, new Response.Listener<BaseBeanRsp<GetInteractDetialBean>>() {
                @Override
                public void onResponse(BaseBeanRsp<GetInteractDetialBean> response) {
                    // Only a verified response with at least one data entry is used; any other
                    // response leaves the count unchanged.
                    if (response.verification && response.data.size() > 0) {
                        // When the first entry's state is 1, the cached count goes up by one and
                        // the tapped TextView shows it without a rebind. That entry's msg is
                        // toasted whatever the state.
                        if (response.data.get(0).state == 1) {
                            rsp.support++;
                            ((TextView) v).setText(String.valueOf(rsp.support));
                        }
                        Toast.makeText(v.getContext(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }, null);
        }
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text to "MM-dd HH:mm", dropping the year and the seconds;
     * text that fails to parse is returned unchanged.
     */
    private String date(String discusstime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date data = sdf.parse(discusstime);
            discusstime = new SimpleDateFormat("MM-dd HH:mm").format(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return discusstime;
    }

}
