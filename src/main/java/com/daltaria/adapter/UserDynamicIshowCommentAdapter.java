/*
 * Lists comments with an avatar, name, time and text. A tapped row's position is reported to the
 * ItemListener given at construction. Each row's views are cached in a holder stored as the view
 * tag, and the data comes from the base adapter's mList.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseAdapter;
import com.daltaria.responbean.GetDiscussListRsp1;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.CircularImage;

/**
 * 秀场动态的评论列表：头像、昵称、时间、内容（回复时带“回复 某人：”）；点一条交给 ItemListener
 */
public class UserDynamicIshowCommentAdapter extends MyBaseAdapter<GetDiscussListRsp1> {

    /**
     * Called on a row tap with the row's index in mList, not the item itself.
     */
    public interface ItemListener {
        void OnClick(int position);
    }

    private ItemListener listener;

    public UserDynamicIshowCommentAdapter(Context context, ItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View v, ViewGroup p) {
        ViewHolder viewHolder;
        if (v == null) {
            v = mInflater.inflate(R.layout.layout_user_dynamic_ishow_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.head = (CircularImage) v.findViewById(R.id.head);
            viewHolder.name = (TextView) v.findViewById(R.id.name);
            viewHolder.time = (TextView) v.findViewById(R.id.time);
            viewHolder.content = (TextView) v.findViewById(R.id.content);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        GetDiscussListRsp1 bean = mList.get(position);
        // GlideRound loads the portrait into the CircularImage, falling back to dongtai_touxian.
        GlideTools.GlideRound(bean.portrait, viewHolder.head, R.drawable.dongtai_touxian);
        viewHolder.name.setText(bean.username);
        viewHolder.time.setText(bean.discusstime);
        // A non-empty headname marks a reply: headname "X" with comment "ok" shows as 回复 X：ok. A
        // null or empty headname shows the comment alone.
        viewHolder.content.setText(bean.headname != null && bean.headname.length() > 0
                ? "回复 " + bean.headname + "：" + bean.comment : bean.comment);
        // A fresh listener is attached on each bind, capturing that bind's position, so a recycled
        // row reports its current index. listener is called without a null check, so it must be
        // supplied.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnClick(position);
            }
        });
        return v;
    }

    private class ViewHolder {
        CircularImage head;
        TextView name, time, content;
    }
}
