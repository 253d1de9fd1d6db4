/*
 * Lists replies in a user's activity feed, each row showing who replied to whom and the reply
 * text. Tapping a row opens DialogUserDynamicChoice: the current user's own reply gets a choice
 * that sends a BeanSetDiscussDel delete request, while other users' replies offer reporting or
 * answering through DialogDiscuss. The host passes an UpData callback, which is called when a
 * delete reply arrives or when the answer dialog opens, and a GetActivestatesListBean whose
 * subclass is handed to that dialog.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.MyBaseAdapter;
import com.daltaria.dialog.DialogDiscuss;
import com.daltaria.dialog.DialogUserDynamicChoice;
import com.daltaria.mine.DiscussReportActivity;
import com.daltaria.requestbean.BeanSetDiscussDel;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivestatesListBean;
import com.daltaria.responbean.GetDiscussListRsp;
import com.daltaria.responbean.SetDiscussListBean;

public class UserDynamicNewsAdapter extends MyBaseAdapter<GetDiscussListRsp> {
    UpData mListener;
    GetActivestatesListBean mBean;
    public UserDynamicNewsAdapter(Context context, GetActivestatesListBean mBean, UpData mListener) {
        super(context);
        this.mListener=mListener;
        this.mBean=mBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and cached in the tag, so recycled rows reuse
        // the holder.
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout parameters are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.layout_user_dynamic_news_item, null);
            holder = new ViewHolder();
            holder.name1 = (TextView) convertView.findViewById(R.id.name1);
            holder.name2 = (TextView) convertView.findViewById(R.id.name2);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GetDiscussListRsp bean = mList.get(position);
        holder.name1.setText(bean.username+" 回复 : ");
        holder.name2.setText(bean.headname);
        holder.comment.setText(bean.comment);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply's userid is a string and is parsed to compare with the logged-in
                // user's numeric id; parseInt throws if it is not numeric.
                if (Integer.parseInt(bean.userid)== App.getInstance().getUser_2().userid){
                    // Mode 13 is used for one's own reply, and any option chosen sends a delete
                    // request for this commentid.
                    new DialogUserDynamicChoice((Activity) mContext, 13, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                        @Override
                        public void execute(int index,int type) {
                            BeanSetDiscussDel discussDel=new BeanSetDiscussDel();
                            discussDel.id=bean.commentid;
                            App.getInstance().requestJsonData(discussDel,new discussListener(), null);
                        }
                    }).show();

                }else {
                    new DialogUserDynamicChoice((Activity) mContext, 12, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                        @Override
                        public void execute(int index,int type) {
                            // Type 2 opens the report screen with no extras; type 1 opens the
                            // reply dialog for this comment and calls the host callback at once,
                            // before any reply is sent; other types do nothing.
                            if (type==2) {
                                mContext.startActivity(new Intent(mContext,DiscussReportActivity.class));
                            } else if (type==1){
                                new DialogDiscuss((Activity)mContext,mBean.subclass,bean.commentid,"DYNAMICNEWSDATA").show();
                                mListener.execute();
                            }
                        }
                    }).show();
                }

            }
        });
        return convertView;
    }
    /**
     * Implemented by the host to refresh its data after an action started here.
     */
    public interface UpData{
        public void execute();

    }
    private class ViewHolder {
        TextView name2;
        TextView name1;
        TextView comment;
        LinearLayout layout;
    }


    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> response) {
            // The host is told first, then the first message in the reply is shown; the
            // verification flag is not checked.
            mListener.execute();
            Toast.makeText(mContext, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
        }
    }


}
