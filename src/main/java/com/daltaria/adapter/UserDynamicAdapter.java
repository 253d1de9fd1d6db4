/*
 * Binds each user activity entry to one list row that holds four alternative sub-layouts, and
 * shows only the one chosen by the entry's mainclass (1 to 4) before filling its name, time, text,
 * counts and images. Tapping a row opens a detail activity for that type, passing the whole entry
 * as the "bean" extra. Tapping an arrow passes the type and row position to the host through
 * JianTouListener. Tapping a like counter goes through dianzan, which sends one of three request
 * beans via App's requestJsonData; each response listener shows the server message and then calls
 * the host listener with (5, 5).
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.base.MyBaseAdapter;
import com.daltaria.mine.ActivityUserDynamicIshow;
import com.daltaria.mine.ActivityUserDynamicIshowComment;
import com.daltaria.mine.ActivityUserDynamicNews;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.requestbean.BeanSetDiscussTop;
import com.daltaria.requestbean.BeanSetInteractCommentSupport;
import com.daltaria.requestbean.BeanSetSourceSharePraise;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivestatesListBean;
import com.daltaria.responbean.GetInteractDetialBean;
import com.daltaria.responbean.SetDiscussTopBean;
import com.daltaria.responbean.SetSharePraiseBean;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.TimeType;
import com.daltaria.view.CircularImage;
import com.daltaria.view.NoScrollGridView;

public class UserDynamicAdapter extends MyBaseAdapter<GetActivestatesListBean> {
    public UserDynamicAdapter(Context context, JianTouListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * Host callback, set only in the constructor. It must be non-null because arrow clicks and the
     * praise response listeners call it directly.
     */
    JianTouListener mListener;

    @Override
    public View getView(final int position, View v, ViewGroup p) {
        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the item layout is inflated and
        // each child view is looked up once. A recycled row reuses the ViewHolder kept in its tag.
        if (v == null) {
            v = mInflater.inflate(R.layout.layout_user_dynamic_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name1 = (TextView) v.findViewById(R.id.name1);
            viewHolder.name2 = (TextView) v.findViewById(R.id.name2);
            viewHolder.name3 = (TextView) v.findViewById(R.id.name3);
            viewHolder.name4 = (TextView) v.findViewById(R.id.name4);
            viewHolder.comment1 = (TextView) v.findViewById(R.id.comment1);
            viewHolder.comment2 = (TextView) v.findViewById(R.id.comment2);
            viewHolder.comment3 = (TextView) v.findViewById(R.id.comment3);
            viewHolder.time1 = (TextView) v.findViewById(R.id.time1);
            viewHolder.time2 = (TextView) v.findViewById(R.id.time2);
            viewHolder.time3 = (TextView) v.findViewById(R.id.time3);
            viewHolder.time4 = (TextView) v.findViewById(R.id.time4);
            viewHolder.zan_num1 = (CheckedTextView) v.findViewById(R.id.zan_num1);
            viewHolder.zan_num2 = (CheckedTextView) v.findViewById(R.id.zan_num2);
            viewHolder.zan_num3 = (CheckedTextView) v.findViewById(R.id.zan_num3);
            viewHolder.comment_num1 = (TextView) v.findViewById(R.id.comment_num1);
            viewHolder.comment_num2 = (TextView) v.findViewById(R.id.comment_num2);
            viewHolder.comment_num3 = (TextView) v.findViewById(R.id.comment_num3);
            viewHolder.details1 = (TextView) v.findViewById(R.id.details1);
            viewHolder.details2 = (TextView) v.findViewById(R.id.details2);
            viewHolder.details4 = (TextView) v.findViewById(R.id.details4);
            viewHolder.jiantou1 = (TextView) v.findViewById(R.id.jiantou1);
            viewHolder.jiantou2 = (TextView) v.findViewById(R.id.jiantou2);
            viewHolder.jiantou3 = (TextView) v.findViewById(R.id.jiantou3);
            viewHolder.jiantou4 = (TextView) v.findViewById(R.id.jiantou4);
            viewHolder.zhiding = (TextView) v.findViewById(R.id.zhiding);
            viewHolder.img1 = (ImageView) v.findViewById(R.id.img1);
            viewHolder.img2 = (ImageView) v.findViewById(R.id.img2);
            viewHolder.img4 = (ImageView) v.findViewById(R.id.img4);
            viewHolder.layout1 = (LinearLayout) v.findViewById(R.id.layout1);
            viewHolder.layout2 = (LinearLayout) v.findViewById(R.id.layout2);
            viewHolder.layout3 = (LinearLayout) v.findViewById(R.id.layout3);
            viewHolder.layout4 = (LinearLayout) v.findViewById(R.id.layout4);
            viewHolder.img_head1 = (CircularImage) v.findViewById(R.id.img_head1);
            viewHolder.img_head2 = (CircularImage) v.findViewById(R.id.img_head2);
            viewHolder.img_head3 = (CircularImage) v.findViewById(R.id.img_head3);
            viewHolder.img_head4 = (CircularImage) v.findViewById(R.id.img_head4);
            viewHolder.gridview = (NoScrollGridView) v.findViewById(R.id.gridview);
            viewHolder.img_big = (ImageView) v.findViewById(R.id.img_big);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // The entry is final so that the click listeners created below capture the entry bound
        // during this call.
        final GetActivestatesListBean bean = mList.get(position);
        // mainclass picks the sub-layout: 1 news-style with thumbnail, 2 image and text, 3
        // multi-image grid, 4 title with thumbnail and no counters. A value outside 1 to 4 matches
        // no case, so the row keeps whatever it showed when it was inflated or last bound.
        switch (bean.mainclass) {
            case 1:
                // This must run before filling the fields, because a recycled row may still show
                // the sub-layout of a different type.
                setLayoutShow(1, viewHolder.layout1, viewHolder.layout2, viewHolder.layout3,
                        viewHolder.layout4);

                viewHolder.name1.setText(bean.username);

                viewHolder.comment1.setText(bean.note);
                viewHolder.time1.setText(TimeType.time(bean.addtime));
                // The heart is checked for any nonzero selfpraise, and the counter shows support
                // as text.
                viewHolder.zan_num1.setChecked(bean.selfpraise != 0);
                viewHolder.zan_num1.setText(bean.support+"");

                viewHolder.comment_num1.setText(bean.commentcount + "");
                viewHolder.details1.setText(bean.title);

                // The thumbnail is made square at one fifth of the screen width by editing its
                // existing layout params. For example, a 1080-pixel-wide screen gives 216 by 216;
                // integer division drops any remainder.
                viewHolder.img1.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 5;
                viewHolder.img1.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) / 5;
                // Only the first image is shown. A null or empty images list passes an empty
                // string together with the pic_dongtai drawable.
                GlideTools.Glide(bean.images != null && bean.images.size() > 0 ? bean.images.get(0) : ""
                        , viewHolder.img1, R.drawable.pic_dongtai);
                GlideTools.Glide(bean.portrait != null ? bean.portrait : "", viewHolder.img_head1, R.drawable.dongtai_touxian);

                viewHolder.jiantou1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An arrow tap hands type 1 and this row's position to the host.
                        mListener.execute(1, position);
                    }
                });
                // The thumbnail and the title both open news details, using subclass as the news
                // id under BaseConstant.NEWS_ID.
                viewHolder.img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra(BaseConstant.NEWS_ID, bean.subclass);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });

                viewHolder.details1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra(BaseConstant.NEWS_ID, bean.subclass);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
                viewHolder.zan_num1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A like tap passes sourceid as the target id and type 1, so dianzan sends
                        // a BeanSetDiscussTop request. When selfpraise is 1, only the
                        // already-liked toast is shown.
                        dianzan(bean.sourceid, 1, bean.selfpraise == 1);
                    }
                });
                viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap opens the news dynamic screen with the whole entry under
                        // "bean", started for a result with request code 1.
                        Intent intent = new Intent(mContext, ActivityUserDynamicNews.class);
                        intent.putExtra("bean", bean);
                        IntentUtils.getInstance().startActivityResult(mContext, intent, 1);
                    }
                });
                break;
            case 2://图文并茂
                setLayoutShow(2, viewHolder.layout1, viewHolder.layout2, viewHolder.layout3,
                        viewHolder.layout4);
                viewHolder.name2.setText(bean.username);

                viewHolder.comment2.setText(bean.note);
                viewHolder.time2.setText(TimeType.time(bean.addtime));
                viewHolder.zan_num2.setText(bean.support + "");
                viewHolder.zan_num2.setChecked(bean.selfpraise != 0);

                viewHolder.comment_num2.setText(bean.commentcount + "");
                viewHolder.details2.setText(bean.title);

                GlideTools.Glide(bean.images != null && bean.images.size() > 0 ? bean.images.get(0) : ""
                        , viewHolder.img2, R.drawable.pic_dongtai);
                GlideTools.Glide(bean.portrait != null ? bean.portrait : "", viewHolder.img_head2, R.drawable.dongtai_touxian);
                viewHolder.img2.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 5;
                viewHolder.img2.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) / 5;
                viewHolder.jiantou2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An arrow tap hands type 2 and this row's position to the host.
                        mListener.execute(2, position);
                    }
                });
                viewHolder.img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                viewHolder.details2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                viewHolder.zan_num2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 makes dianzan send a BeanSetInteractCommentSupport request for
                        // this sourceid.
                        dianzan(bean.sourceid, 2, bean.selfpraise == 1);
                    }
                });
                viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the comment screen for this entry with request code 1, started
                        // from the clicked view's context.
                        Intent intent = new Intent(mContext, ActivityUserDynamicIshowComment.class);
                        intent.putExtra("bean", bean);
                        IntentUtils.getInstance().startActivityResult(v.getContext(), intent, 1);
                    }
                });
                break;
            case 3://IShow晒
                setLayoutShow(3, viewHolder.layout1, viewHolder.layout2, viewHolder.layout3,
                        viewHolder.layout4);
                viewHolder.name3.setText(bean.username);

                // This layout puts the title in the comment field; note is not shown here.
                viewHolder.comment3.setText(bean.title);
                viewHolder.time3.setText(TimeType.time(bean.addtime));
                viewHolder.zan_num3.setText(bean.support + "");
                viewHolder.zan_num3.setChecked(bean.selfpraise != 0);
                viewHolder.comment_num3.setText(bean.commentcount + "");

                // The pinned badge appears only when settop is 1. Any other value hides it, which
                // also clears a badge left over from a recycled row.
                viewHolder.zhiding.setVisibility(bean.settop == 1 ? View.VISIBLE : View.GONE);
                // The avatar comes from the same list entry as bean and is passed as it is,
                // without the empty-string fallback used in the other cases.
                GlideTools.Glide(mList.get(position).portrait, viewHolder.img_head3, R.drawable.dongtai_touxian);
                viewHolder.jiantou3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.execute(3, position);
                    }
                });
                // For this type the grid is always shown and the single big image always hidden.
                viewHolder.gridview.setVisibility(View.VISIBLE);
                viewHolder.img_big.setVisibility(View.GONE);
                // A new grid adapter is created on each bind, so a recycled row does not keep the
                // previous entry's images. The holder keeps a reference to the adapter.
                viewHolder.mGridViewAdapter = new IShowGridViewAdapter();
                viewHolder.gridview.setAdapter(viewHolder.mGridViewAdapter);
                viewHolder.mGridViewAdapter.addAll(bean.images);

                viewHolder.zan_num3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 3 makes dianzan send a BeanSetSourceSharePraise request for this
                        // sourceid.
                        dianzan(bean.sourceid, 3, bean.selfpraise == 1);
                    }
                });
                viewHolder.layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the IShow detail screen with the whole entry under "bean" and
                        // request code 1.
                        Intent intent = new Intent(mContext, ActivityUserDynamicIshow.class);
                        intent.putExtra("bean", bean);
                        IntentUtils.getInstance().startActivityResult(v.getContext(), intent, 1);
                    }
                });

                break;
            case 4:
                // Type 4 sets only text and images; this method registers no click listeners for
                // it.
                setLayoutShow(4, viewHolder.layout1, viewHolder.layout2, viewHolder.layout3, viewHolder.layout4);
                viewHolder.name4.setText(bean.username);

                viewHolder.time4.setText(TimeType.time(bean.addtime));
                viewHolder.details4.setText(bean.title);
                GlideTools.Glide(mList.get(position).portrait != null ? mList.get(position).portrait : ""
                        , viewHolder.img_head4, R.drawable.dongtai_touxian);

                // Same sizing as type 1: a square one fifth of the screen width.
                viewHolder.img4.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 5;
                viewHolder.img4.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) / 5;
                GlideTools.Glide(bean.images != null && bean.images.size() > 0 ? bean.images.get(0) : ""
                        , viewHolder.img4, R.drawable.pic_dongtai);
                break;
        }
        return v;
    }

    /**
     * The first argument is the layout type (1 to 4), not a list position. All four layouts are
     * hidden first and then only the matching one is shown, so any other value leaves all four
     * hidden.
     */
    void setLayoutShow(int position, LinearLayout l1, LinearLayout l2, LinearLayout l3,
                       LinearLayout l4) {
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.GONE);
        l3.setVisibility(View.GONE);
        l4.setVisibility(View.GONE);
        switch (position) {
            case 1:
                l1.setVisibility(View.VISIBLE);
                break;
            case 2:
                l2.setVisibility(View.VISIBLE);
                break;
            case 3:
                l3.setVisibility(View.VISIBLE);
                break;
            case 4:
                l4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Caches the child views of one inflated row, grouped by the sub-layout they belong to, so
     * that getView does not repeat findViewById on reuse.
     */
    private class ViewHolder {
        //布局1
        TextView comment1;
        TextView time1;
        TextView name1;
        CheckedTextView zan_num1;
        TextView comment_num1;
        ImageView img1;
        TextView details1, jiantou1;
        CircularImage img_head1;
        //布局2
        TextView comment2;
        TextView name2;
        TextView time2;
        CheckedTextView zan_num2;
        TextView comment_num2;
        TextView jiantou2;
        ImageView img2;
        TextView details2;
        CircularImage img_head2;
        //布局3
        TextView comment3, zhiding;
        TextView name3;
        TextView time3;
        CheckedTextView zan_num3;
        TextView comment_num3;
        TextView jiantou3;
        CircularImage img_head3;
        //布局4
        TextView name4;
        TextView time4;
        ImageView img4;
        TextView details4, jiantou4;
        CircularImage img_head4;
        LinearLayout layout1, layout2, layout3, layout4;
        NoScrollGridView gridview;
        ImageView img_big;
        IShowGridViewAdapter mGridViewAdapter;
    }

    /**
     * Sends the like request that matches the row type. Index 1, 2 and 3 each build a different
     * request bean, each carrying the current user's id from App.getUser_2(), and each has its own
     * response listener; any other index sends nothing. When ischeck is true, no request is made
     * and only a toast saying the user has already liked it is shown.
     */
    void dianzan(int id, int index, boolean ischeck) {
        if (ischeck) {
            Toast.makeText(mContext, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
        } else {
            switch (index) {
                case 1:
                    BeanSetDiscussTop req = new BeanSetDiscussTop();
                    req.userid = App.getInstance().getUser_2().userid;
                    req.commendid = id;
                    req.flag = 1;
                    App.getInstance().requestJsonData(req, new dateNewZanlistener(), null);
                    break;
                case 2:
                    BeanSetInteractCommentSupport reque = new BeanSetInteractCommentSupport();
                    reque.commentid = id;
                    reque.userid = App.getInstance().getUser_2().userid;
                    App.getInstance().requestJsonData(reque, new setIshowCommentZanListener(), null);
                    break;
                case 3:
                    BeanSetSourceSharePraise request = new BeanSetSourceSharePraise();
                    request.clueid = id;
                    request.userid = App.getInstance().getUser_2().userid;
                    request.operationtype = 2;
                    // Only the type 3 request also carries the user's name, alongside a fixed
                    // operationtype of 2.
                    request.username = App.getInstance().getUser_2().userName;
                    App.getInstance().requestJsonData(request, new praiseListener(), null);
                    break;
            }
        }
    }

    /**
     * Handles the response to the type 1 request sent by dianzan.
     */
    class dateNewZanlistener implements Response.Listener<BaseBeanRsp<SetDiscussTopBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussTopBean> list) {
            // Unlike the other two listeners, verification is not checked; the first data entry's
            // message is shown only when the data list is not empty.
            if (!list.data.isEmpty()) {
                Toast.makeText(mContext, list.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
            // This runs for every response, even one with empty data, and tells the host through
            // index 5 with position 5.
            mListener.execute(5, 5);
        }
    }

    /**
     * Handles the response to the type 3 request sent by dianzan.
     */
    class praiseListener implements Response.Listener<BaseBeanRsp<SetSharePraiseBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetSharePraiseBean> response) {
            if (response.verification) {
                // States 1 and 2 both show the first entry's msg; any other state shows nothing.
                if (response.data.isEmpty()) {
                    // nothing to show; the list is still refreshed
                } else if (response.data.get(0).state == 1) {
                    Toast.makeText(mContext, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                } else if (response.data.get(0).state == 2) {
                    Toast.makeText(mContext, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
                // The host is notified only when verification is true.
                mListener.execute(5, 5);
            }
        }

    }

    /**
     * 个人动态点赞
     */
    class setIshowCommentZanListener implements Response.Listener<BaseBeanRsp<GetInteractDetialBean>> {

        /**
         * Handles the response to the type 2 request. It shows the first message when data is
         * non-empty and notifies the host, but only when verification is true.
         */
        @Override
        public void onResponse(BaseBeanRsp<GetInteractDetialBean> response) {
            if (response.verification) {
                if (!response.data.isEmpty()) {
                    Toast.makeText(mContext, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
                mListener.execute(5, 5);
            }
        }
    }

    /**
     * Index is 1 to 3 for arrow taps, with the row position, and 5 with a position of 5 after a
     * praise response; in the latter case position is not a row index.
     */
    public interface JianTouListener {
        public void execute(int index, int position);
    }
}
