/*
 * Shows a discussion as one flat RecyclerView list in which each top-level comment row is followed
 * by its reply rows. notifyData collects pages into an insertion-ordered map from comment to
 * replies, and formatData flattens that map into list. getItemViewType picks the layout from each
 * element's class, and the layout resource id also serves as the view type. Tapping a row opens a
 * delete dialog when the row's user id matches the logged-in user, and a choice dialog otherwise.
 * The like button sends a request and, on success, updates the count text.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.daltaria.dialog.DialogDiscussChoice;
import com.daltaria.dialog.DialogDiscussDel;
import com.daltaria.requestbean.BeanSetDiscussTop;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussListRsp;
import com.daltaria.responbean.SetDiscussTopBean;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.ViewHolder> {
    /**
     * Flattened rows: GetDiscussListRsp elements are group rows and ParentcommentBean elements are
     * reply rows; adapter positions index straight into this list, which formatData rebuilds from
     * linkedHashMap.
     */
    private List<Object> list;

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can inflate viewType
     * directly and ViewHolder can choose which views to look up by comparing against these.
     */
    private static final int TYPE_GROUP = R.layout.layout_discuss_list_item_group;
    private static final int TYPE_CHILD = R.layout.layout_discuss_list_item_child;
    /**
     * Assigned in onCreateViewHolder and used by datelistener for its Toast, so it is only set
     * once at least one holder has been created.
     */
    Context context;
    Activity activity;
    /**
     * Passed to DialogDiscussChoice when a row belonging to another user is tapped.
     */
    int newsid;


    /**
     * Entries keep insertion order, so comments appear in the order the pages arrived; putting a
     * key equal to one already present replaces its reply list but keeps its original place.
     */
    private LinkedHashMap<GetDiscussListRsp, List<GetDiscussListRsp.ParentcommentBean>> linkedHashMap;//LinkedHashMap记录数据和顺序

    public DiscussAdapter(Activity activity, int newsid) {
        list = new ArrayList<>();
        linkedHashMap = new LinkedHashMap<>();
        this.activity = activity;
        this.newsid = newsid;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caches the parent's context for later use outside binding.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mViewType holds one of the two layout ids returned by getItemViewType, so exactly one
        // branch runs for each row.
        switch (holder.mViewType) {
            case TYPE_CHILD:
                GetDiscussListRsp.ParentcommentBean parentcommentBean = (GetDiscussListRsp.ParentcommentBean) list.get(position);
                // A new listener is made on every bind so that a recycled row captures the bean at
                // its current position.
                holder.itemView.setOnClickListener(new childClick(parentcommentBean));

                holder.childUser.setText(parentcommentBean.username + " 回复:");
                holder.headname.setText(parentcommentBean.headname);
                holder.childPinglun.setText(parentcommentBean.comment);
                break;
            case TYPE_GROUP:
                final GetDiscussListRsp rsp = (GetDiscussListRsp) list.get(position);
                holder.itemView.setOnClickListener(new groupClick(rsp));

                // Only adapter position 0 shows the hot header; formatData always starts list with
                // a map key, so position 0 is a group row whenever list is non-empty.
                holder.isHotLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                GlideTools.GlideRound(rsp.portrait, holder.groupHead, R.drawable.pinglun_photo);

                holder.groupZan.setText(String.valueOf(rsp.support));
                // The listener holds this comment and the TextView so that a successful like can
                // update the text in place.
                holder.groupZan.setOnClickListener(new zanClick(rsp, position, holder.groupZan));

                holder.groupName.setText(rsp.username);

                holder.groupTime.setText(date(rsp.discusstime));
                holder.groupPinglun.setText(rsp.comment);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An empty page after the first returns early, so it neither clears the data nor refreshes the
     * list; an empty page 1 clears the list.
     */
    public void notifyData(List<GetDiscussListRsp> comments, int pageIndex) {
        // Page 1 clears earlier comments, so a refresh replaces the list and later pages append.
        // For example, page 1 with 3 comments of 2 replies each yields 9 rows.
        if (comments.size() == 0 && pageIndex != 1) return;
        if (pageIndex == 1) {
            linkedHashMap.clear();
        }
        for (int i = 0; i < comments.size(); i++) {
            GetDiscussListRsp listRsp = comments.get(i);
            // formatData passes this reply list to addAll, so parentcomment must be non-null.
            linkedHashMap.put(listRsp, listRsp.parentcomment);
        }
        formatData();
        // The whole list is rebuilt, so a full refresh is needed rather than a ranged insert.
        super.notifyDataSetChanged();
    }

    private void formatData() {
        // Each entry emits its key and then its replies. For example, A with replies a1 and a2
        // followed by B with none gives [A, a1, a2, B].
        list.clear();
        for (Map.Entry<GetDiscussListRsp, List<GetDiscussListRsp.ParentcommentBean>> entry : linkedHashMap.entrySet()) {
            list.add(entry.getKey());
            list.addAll(entry.getValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    /**
     * Any element that is not a GetDiscussListRsp is treated as a reply row.
     */
    private boolean isGroup(int position) {
        Object bean = list.get(position);
        if (bean instanceof GetDiscussListRsp) {
            return true;
        }
        return false;
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string to "MM-dd HH:mm", dropping the year and seconds; if
     * parsing fails, the input string is returned unchanged.
     */
    private String date(String discusstime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = discusstime;
        try {
            Date data = sdf.parse(discusstime);
            date = new SimpleDateFormat("MM-dd HH:mm").format(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Holds the views for either layout, but only the fields for its own type are looked up and
     * the rest stay null, so binding must touch only the fields matching mViewType.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout isHotLayout;
        TextView isHot;
        ImageView groupHead;
        TextView groupZan;
        TextView groupName;
        TextView groupTime;
        TextView groupPinglun;
        TextView headname;
        TextView childUser;
        TextView childPinglun;
        int mViewType;
        View mItemView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Applies AutoUtils sizing to the inflated row once, when the holder is created,
            // before its child views are looked up.
            AutoUtils.autoSize(itemView);
            mItemView = itemView;
            mViewType = viewType;
            if (viewType == TYPE_GROUP) {
                isHotLayout = (LinearLayout) itemView.findViewById(R.id.isHotLayout);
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

    /**
     * Compares the reply's userid, parsed as an int, with the logged-in user's id, or with -10086
     * when nobody is logged in. The owner gets DialogDiscussDel; anyone else gets
     * DialogDiscussChoice for this news item. userid must be numeric text, or parseInt throws.
     */
    private class childClick implements View.OnClickListener {
        GetDiscussListRsp.ParentcommentBean parentcommentBean;

        childClick(GetDiscussListRsp.ParentcommentBean parentcommentBean) {
            this.parentcommentBean = parentcommentBean;
        }

        @Override
        public void onClick(View v) {
            if (Integer.parseInt(parentcommentBean.userid) == (App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : -10086)) {
                new DialogDiscussDel(activity, parentcommentBean.commentid, "REFRESHDATA").show();
            } else {
                new DialogDiscussChoice(activity, newsid, parentcommentBean.commentid, "REFRESHDATA").show();
            }
        }
    }

    /**
     * Applies the same ownership test as childClick, but to a top-level comment, and opens the
     * same two dialogs with its commentid.
     */
    private class groupClick implements View.OnClickListener {
        GetDiscussListRsp rsp;

        groupClick(GetDiscussListRsp rsp) {
            this.rsp = rsp;
        }

        @Override
        public void onClick(View v) {
            if (Integer.parseInt(rsp.userid) == (App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : -10086)) {
                new DialogDiscussDel(activity, rsp.commentid, "REFRESHDATA").show();
            } else {
                new DialogDiscussChoice(activity, newsid, rsp.commentid, "REFRESHDATA").show();
            }
        }
    }

    /**
     * Sends a like request for one comment, with flag 1 and the comment id; when nobody is logged
     * in, the user id sent is -10000.
     */
    private class zanClick implements View.OnClickListener {
        GetDiscussListRsp rsp;
        int Position;
        TextView zan;

        zanClick(GetDiscussListRsp rsp, int Position, TextView zan) {
            this.rsp = rsp;
            this.Position = Position;
            this.zan = zan;
        }

        @Override
        public void onClick(View v) {
            // datelistener sets isfirst to false after a successful like, so a second tap only
            // shows a toast and sends no request.
            if (!rsp.isfirst) {
                Toast.makeText(v.getContext(), "您已经点过赞！", Toast.LENGTH_SHORT).show();
                return;
            }

            BeanSetDiscussTop req = new BeanSetDiscussTop();
            req.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : -10000;
            req.commendid = rsp.commentid;
            req.flag = 1;
            App.getInstance().requestJsonData(req, new datelistener(rsp, Position, zan), null);
        }
    }

    /**
     * Handles the like response for the comment and TextView captured by zanClick.
     */
    private class datelistener implements Response.Listener<BaseBeanRsp<SetDiscussTopBean>> {
        GetDiscussListRsp rsp;
        int Position;
        TextView zan;

        public datelistener(GetDiscussListRsp rsp, int Position, TextView zan) {
            this.rsp = rsp;
            this.Position = Position;
            this.zan = zan;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussTopBean> response) {
            // Reads only the first element of data; an empty data list changes nothing.
            if (response.data.size() == 0) {
                return;
            }
            // The stored support count is not changed here; only the text shows one more, so
            // support 5 is displayed as "6赞".
            if (response.data.get(0).state == 1) {
                rsp.isfirst = false;
                zan.setText(String.valueOf(rsp.support + 1) + "赞");
            }
            // The server's message is shown whatever the state, using the context cached in
            // onCreateViewHolder.
            Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
        }
    }
}
