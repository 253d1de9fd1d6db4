/*
 * Shows comments on a user's activity as an expandable list: each group is one top-level comment
 * with avatar, name, time, text and like count, and its children are the replies held in that
 * comment's parentcomment list. The host supplies data through addAll, which replaces the list and
 * redraws. Tapping a group's like label calls setDiscussTop, which sends a support request through
 * App and hands the reply to setIshowCommentZanListener, which updates the comment's isfirst flag
 * and the label text. Tapping the avatar opens ActivityUserDynamic for the comment's author.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.mine.ActivityUserDynamic;
import com.daltaria.requestbean.BeanSetInteractCommentSupport;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussListRsp1;
import com.daltaria.responbean.GetInteractDetialBean;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.VHUtil;
import com.daltaria.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicIshowAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Starts empty so the counts work before addAll is called; addAll then swaps in the caller's
     * own list object instead of copying it, so later changes the caller makes to that list show
     * up here.
     */
    List<GetDiscussListRsp1> discussList=new ArrayList<>();
    public UserDynamicIshowAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getGroupCount() {
        // Returns 0 when addAll was given null.
        return discussList==null?0:discussList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each reply in the group's parentcomment list becomes one child row.
        return discussList.get(groupPosition).parentcomment.size();
    }

    @Override
    public GetDiscussListRsp1 getGroup(int groupPosition) {
        return discussList.get(groupPosition);
    }

    @Override
    public GetDiscussListRsp1.parentcomment getChild(int groupPosition, int childPosition) {
        return discussList.get(groupPosition).parentcomment.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, which matches hasStableIds returning false, so they shift
        // whenever the list is replaced.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; otherwise the old row is refilled, so
        // every field below must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_group_dynamic_ishow, parent,false);
        }
        CircularImage head = VHUtil.ViewHolder.get(convertView, R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head.getLayoutParams();
        // Forces the avatar into a square sized to the intrinsic width of the placeholder
        // drawable, so loaded images of any size fill the same box.
        layoutParams.width = parent.getContext().getResources().getDrawable(R.drawable.photo).getIntrinsicWidth();
        layoutParams.height = layoutParams.width;
        TextView username = VHUtil.ViewHolder.get(convertView, R.id.username);
        TextView discusstime = VHUtil.ViewHolder.get(convertView, R.id.discusstime);
        TextView ding = VHUtil.ViewHolder.get(convertView, R.id.ding);
        TextView comment = VHUtil.ViewHolder.get(convertView, R.id.comment);
        // Glide caches the portrait on disk and shows the placeholder until it has loaded.
        Glide.with(parent.getContext()).load(getGroup(groupPosition).portrait).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo).into(head);
        // An empty or null username falls back to a fixed guest label.
        username.setText(TextUtils.isEmpty(getGroup(groupPosition).username) ? "游客" : getGroup(groupPosition).username);
        discusstime.setText(getGroup(groupPosition).discusstime);
        comment.setText(getGroup(groupPosition).comment);
        // The like count is shown as the number followed by a suffix character, so support 5 gives
        // "5赞".
        ding.setText(getGroup(groupPosition).support + "赞");
        // A new listener is set on each bind so that a recycled row acts on its current
        // groupPosition and label.
        ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDiscussTop(false, groupPosition,ding);
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityUserDynamic.class);
                // The author's id is sent as a string extra under the key userid.
                intent.putExtra("userid",getGroup(groupPosition).userid+"");
                IntentUtils.getInstance().startActivity(context,intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_child_dynamic_ishow, parent, false);
        }
        TextView username = VHUtil.ViewHolder.get(convertView, R.id.username);
        TextView discusstime = VHUtil.ViewHolder.get(convertView, R.id.discusstime);
        TextView comment = VHUtil.ViewHolder.get(convertView, R.id.comment);
        TextView ding = VHUtil.ViewHolder.get(convertView, R.id.ding);
        View view = VHUtil.ViewHolder.get(convertView, R.id.view);

        // Child rows show the reply's author followed by a reply marker, and the ding view here
        // holds the headname, not a like count.
        username.setText(TextUtils.isEmpty(getChild(groupPosition, childPosition).username) ? "游客 回复 ： " : getChild(groupPosition, childPosition).username + " 回复 ： ");
        discusstime.setText(getChild(groupPosition, childPosition).discusstime);
        comment.setText(getChild(groupPosition, childPosition).comment);
        ding.setText(TextUtils.isEmpty(getChild(groupPosition,childPosition).headname) ? "游客" : getChild(groupPosition, childPosition).headname);

        // The divider view is visible only under the last reply of a group.
        view.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the given list itself; a null list makes getGroupCount return 0.
     */
    public void addAll(List<GetDiscussListRsp1> discussList){
        this.discussList=discussList;
        notifyDataSetChanged();
    }


    /**
     * Only Position chooses the comment. When isfirst is false a toast is shown and no request is
     * sent; otherwise a request carrying the comment id and the logged-in user's id goes out, and
     * the reply is handled later by the listener below.
     */
    public void setDiscussTop(boolean child, final int Position, final TextView ding) {
        if (!discussList.get(Position).isfirst) {
            Toast.makeText(context, "您已经点过赞！", Toast.LENGTH_SHORT).show();
        } else {

            BeanSetInteractCommentSupport reque = new BeanSetInteractCommentSupport();
            reque.commentid=getGroup(Position).commentid;
            reque.userid= App.getInstance().getUser_2().userid;
            App.getInstance().requestJsonData(reque, new setIshowCommentZanListener(Position,ding), null);
        }
    }



    /**
     * Holds the group position and label captured at click time so the reply updates that row.
     */
    class setIshowCommentZanListener implements Response.Listener<BaseBeanRsp<GetInteractDetialBean>> {

        int Position;
        TextView ding;
        public setIshowCommentZanListener(int Position, TextView ding) {
            this.Position = Position;
            this.ding = ding;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetInteractDetialBean> response) {
            // Acts only on a verified reply with at least one data item; otherwise nothing is
            // shown.
            if (response.verification && response.data.size() > 0) {
                // With state 1, isfirst becomes false in either branch, so later taps on this
                // comment stop at the toast in setDiscussTop. If the message contains the cancel
                // text the label shows support minus one, otherwise plus one: support 5 becomes
                // "4赞" or "6赞". The stored support value is not changed.
                if (response.data.get(0).state==1) {
                    if (response.data.get(0).msg.contains("取消")) {
                        discussList.get(Position).isfirst = false;
                        ding.setText(getGroup(Position).support - 1 + "赞");
                    } else {
                        discussList.get(Position).isfirst = false;
                        ding.setText(getGroup(Position).support + 1 + "赞");
                    }
                }
                // The server's message is shown for any verified reply, whatever its state.
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
