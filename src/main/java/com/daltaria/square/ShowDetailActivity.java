/*
 * Shows one square post in detail, with the post itself and its likers row in a header above a
 * paged comment list. onCreate reads the post from a serialized extra, fills the header, wraps the
 * comment adapter with that header, and then starts the likers request and the first comment
 * request. The shared pageIndex field picks the comment page for getData. The response and error
 * listeners also use it to decide whether to end a pull-to-refresh or a load-more. A broadcast on
 * REFRESH resets to page one and reloads the comments. A successful like changes the button
 * locally, broadcasts SquareShowActivity.REFRESHDATE and reloads the likers.
 */
package com.daltaria.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.ShowDiscussAdapter;
import com.daltaria.adapter.ShowMoreHeaderAdapter;
import com.daltaria.dialog.DialogShowDiscuss;
import com.daltaria.dialog.DialogShowItemChoice;
import com.daltaria.dialog.DialogShowItemChoiceSelf;
import com.daltaria.mine.ActivityUserDynamic;
import com.daltaria.requestbean.GetInteractCommentlistv1Req;
import com.daltaria.requestbean.GetSourcePraiselistReq;
import com.daltaria.requestbean.SetSourceSharepraiseReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractCommentlistv1Rsp;
import com.daltaria.responbean.GetInteractListRsp;
import com.daltaria.responbean.GetSourcePraiselistRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页面
 */

public class ShowDetailActivity extends AutoLayoutActivity {
    /**
     * Broadcast action this screen's receiver listens on to reload comments; the same name is
     * handed to DialogShowDiscuss.
     */
    public static String REFRESH = "refresh";
    /**
     * Extra key for the post's sourceid when opening ShowDetailMoreHeaderActivity, which reads it
     * back with getIntExtra.
     */
    public static String SOURCEID = "sourceid";
    /**
     * Static copy of the shown post's settop flag, written in onCreate whenever a post is present,
     * so it holds the value from the most recently opened detail screen.
     */
    public static int settop;
    private AutoLinearLayout headslayout;
    private TextView nocommentlayout;
    private TextView pinglun;
    private TextView zan;
    private XRecyclerView recyclerview;
    private ShowMoreHeaderAdapter gridadapter;
    private ImageView moreheader;
    private ShowDiscussAdapter adapter;
    /**
     * Next comment page to request. It starts at 1, is reset to 1 on refresh and on broadcast, and
     * is raised only by onLoadMore.
     */
    int pageIndex = 1;
    /**
     * Post shown on this screen, read once from the intent in onCreate; the requests and click
     * handlers take sourceid, userid and image from it.
     */
    private GetInteractListRsp post;
    private TextView setTop;
    private TextView shuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail);
        post = (GetInteractListRsp) getIntent().getSerializableExtra("GetInteractListRsp");
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new clickListener());
        topTitle.setText("详情");
        shuo = (TextView) findViewById(R.id.shuo);
        shuo.setOnClickListener(new clickListener());
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Inflated without a parent and later set as the SmartRecyclerAdapter header, so the post
        // and likers scroll together with the comments.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_show_detail_header, null);
        headslayout = (AutoLinearLayout) header.findViewById(R.id.heads_layout);
        GridView headGridView = (GridView) header.findViewById(R.id.headGridView);
        gridadapter = new ShowMoreHeaderAdapter();
        headGridView.setAdapter(gridadapter);
        nocommentlayout = (TextView) header.findViewById(R.id.no_comment_layout);
        pinglun = (TextView) header.findViewById(R.id.pinglun);
        setTop = (TextView) header.findViewById(R.id.setTop);
        zan = (TextView) header.findViewById(R.id.zan);
        moreheader = (ImageView) header.findViewById(R.id.moreheader);
        TextView time = (TextView) header.findViewById(R.id.time);
        LinearLayout nine = (LinearLayout) header.findViewById(R.id.nine);
        ImageView img8 = (ImageView) header.findViewById(R.id.img8);
        ImageView img7 = (ImageView) header.findViewById(R.id.img7);
        ImageView img6 = (ImageView) header.findViewById(R.id.img6);
        ImageView img5 = (ImageView) header.findViewById(R.id.img5);
        ImageView img4 = (ImageView) header.findViewById(R.id.img4);
        ImageView img3 = (ImageView) header.findViewById(R.id.img3);
        ImageView img2 = (ImageView) header.findViewById(R.id.img2);
        ImageView img1 = (ImageView) header.findViewById(R.id.img1);
        ImageView img = (ImageView) header.findViewById(R.id.img);
        TextView content = (TextView) header.findViewById(R.id.content);
        ImageView xiala = (ImageView) header.findViewById(R.id.xiala);
        TextView name = (TextView) header.findViewById(R.id.name);
        ImageView headPhoto = (ImageView) header.findViewById(R.id.headPhoto);
        // Slots in display order: image i of the post goes to getImg[i], so slot order follows the
        // order of post.image.
        ImageView getImg[] = {img, img1, img2, img3, img4, img5, img6, img7, img8};
        xiala.setOnClickListener(new clickListener());
        nine.setOnClickListener(new clickListener());
        zan.setOnClickListener(new clickListener());
        moreheader.setOnClickListener(new clickListener());
        headPhoto.setOnClickListener(new clickListener());
        if (post != null) {
            GlideTools.GlideRound(post.portrait, headPhoto, R.drawable.pinglun_photo);
            name.setText(post.username);
            // With topics, each topic name found in details becomes a clickable span that opens
            // that topic; without topics, the plain text is set.
            if (post.topics.size() > 0) {
                String details = post.details;
                SpannableString mSpannableString = new SpannableString(details);
                for (int i = 0; i < post.topics.size(); i++) {
                    String topicname = post.topics.get(i).topicname;
                    if (!TextUtils.isEmpty(topicname)) {
                        // Only the first occurrence of each topic name is linked; a later repeat
                        // of the same name stays plain text. A name not found stays unlinked.
                        int fistStar = mSpannableString.toString().indexOf(topicname);
                        if (fistStar >= 0) {
                            mSpannableString.setSpan(new MxgsaSpan(post.topics.get(i).topicid), fistStar, fistStar + topicname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                content.setText(mSpannableString);

            } else {
                content.setText(post.details);

            }
            // LinkMovementMethod is what lets the ClickableSpan topic links in content react to
            // taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());

            // Relative age of the post; for example, one added 90 minutes ago gives hours 1 and
            // shows as "1小时前" (see time()).
            time.setText(time(post.addtime));
            // Counts are set as strings straight from the post; the comment count is later
            // replaced by the server total once a non-empty comment page arrives.
            pinglun.setText(post.commentcount);
            // A liked state (isparised == 1) picks the filled icon and red text; any other value
            // gives the plain icon and grey text.
            zan.setCompoundDrawablesWithIntrinsicBounds((post.isparised == 1) ? ContextCompat.getDrawable(this, R.drawable.dongtai_zan_after) : ContextCompat.getDrawable(this, R.drawable.dongtai_zan), null, null, null);
            zan.setTextColor((post.isparised == 1) ? Color.parseColor("#ee0c00") : Color.parseColor("#999999"));
            zan.setText(post.praisecount);
            setTop.setVisibility((post.settop == 1) ? View.VISIBLE : View.GONE);
            settop = post.settop;
            // Each image makes its slot visible and loads into it; slots past the image count keep
            // the visibility from the layout.
            for (int i = 0; i < post.image.size(); i++) {
                getImg[i].setVisibility(View.VISIBLE);
                GlideTools.GlideNofit(post.image.get(i), getImg[i], R.drawable.moren_icon);
            }
        }

        adapter = new ShowDiscussAdapter();
        // SmartRecyclerAdapter wraps the comment adapter so that the inflated post header sits
        // above the comments.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        smartRecyclerAdapter.setHeaderView(header);
        recyclerview.setAdapter(smartRecyclerAdapter);
        // The likers row and the first comment page are requested in parallel; both read
        // post.sourceid, so a missing "GetInteractListRsp" extra fails here.
        getheaders();
        getData();
    }

    void getheaders() {
        GetSourcePraiselistReq praiselistReq = new GetSourcePraiselistReq();
        // A logged-out user sends an empty userid.
        praiselistReq.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : "";
        praiselistReq.clueid = post.sourceid;
        // The likers request reuses the comment pageIndex. It asks for page 1 on create, but asks
        // for whatever page the comments have reached when a like reloads it.
        praiselistReq.pageIndex = pageIndex;
        praiselistReq.pageSize = 20;
        App.getInstance().requestJsonData(praiselistReq, new praiselistDate(), null);
    }

    void getData() {
        GetInteractCommentlistv1Req req = new GetInteractCommentlistv1Req();
        req.sourceid = post.sourceid;
        req.pageIndex = pageIndex;
        req.pageSize = 20;
        // Only the comment request has an error listener; the likers and like requests pass null.
        App.getInstance().requestJsonData(req, new commentlistv1Date(), new errorListener());
    }

    private class commentlistv1Date implements Response.Listener<BaseBeanRsp<GetInteractCommentlistv1Rsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractCommentlistv1Rsp> response) {
            // A failed or empty first page shows the no-comment text, and the adapter still gets
            // the empty data for this page.
            if (response.verification && response.data.size() > 0) {
                nocommentlayout.setVisibility(View.GONE);
                // The adapter gets the data together with the page number it belongs to.
                adapter.notifyData(response.data, pageIndex);
                // Replaces the count taken from the post with response.total from the server.
                pinglun.setText(response.total + "");
                // Page 1 comes from create, refresh or broadcast and ends a refresh; any other
                // page came from onLoadMore and ends a load-more.
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                }
                if (pageIndex != 1) {
                    recyclerview.loadMoreComplete();
                }
            } else {
                if (pageIndex == 1) {
                    nocommentlayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyData(response.data, pageIndex);
                // The empty branch ends the refresh for page 1 and the load-more for later pages.
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                } else {
                    recyclerview.loadMoreComplete();
                }
            }
        }
    }

    private class praiselistDate implements Response.Listener<BaseBeanRsp<GetSourcePraiselistRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetSourcePraiselistRsp> response) {
            // Only data.get(0) is read; an empty data list hides the likers row.
            if (response.verification && response.data.size() > 0 && response.data.get(0).supportlist.size() > 0) {
                // With more than six likers, only the first six go into the grid; for example, 9
                // likers shows entries 0 to 5, and moreheader opens the full list.
                if (response.data.get(0).supportlist.size() > 6) {
                    List<GetSourcePraiselistRsp.SupportlistBean> images = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        images.add(response.data.get(0).supportlist.get(i));
                    }
                    gridadapter.notifyData(images);
                } else {
                    gridadapter.notifyData(response.data.get(0).supportlist);
                }
                headslayout.setVisibility(View.VISIBLE);
            } else {
                headslayout.setVisibility(View.GONE);
            }


        }
    }

    private class praiseDate implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // A state above zero counts as a successful like; anything else shows the server's
            // message for the first entry, if there is one.
            if (response.data.size() > 0 && response.data.get(0).state > 0) {
                //点赞成功刷新赞
                zan.setCompoundDrawablesWithIntrinsicBounds((ContextCompat.getDrawable(ShowDetailActivity.this, R.drawable.dongtai_zan_after)), null, null, null);
                // The count is shown as the original count plus one; the icon and text change
                // locally while post.isparised stays unchanged, so the zan button can still
                // send another like request.
                zan.setText((Integer.parseInt(post.praisecount) + 1) + "");
                // Tells the list screen to refresh, then reloads the likers row here so the new
                // like appears among the heads.
                Intent intent = new Intent(SquareShowActivity.REFRESHDATE);
                sendBroadcast(intent);
                getheaders();
            } else {
                if (response.data.size() > 0) {
                    Toast.makeText(ShowDetailActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Ends whichever loading indicator matches pageIndex and shows the no-comment text, even when
     * earlier pages are already listed.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
            nocommentlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered for REFRESH in onStart; each non-null broadcast reloads the comments from page 1.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                pageIndex = 1;
                getData();
            }
        }
    };

    /**
     * Guards onStart, which runs again each time the screen returns to the foreground.
     */
    private boolean receiverRegistered;

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        // Registered on the first onStart only, as it is unregistered only in onDestroy.
        if (!receiverRegistered) {
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onStart.
        unregisterReceiver(receiver);
    }

    /**
     * One listener class serves every clickable view and dispatches on the view id; each view gets
     * its own instance.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.shuo:
                    // The dialog is given the post id and REFRESH, the action this screen's
                    // receiver reloads comments on.
                    DialogShowDiscuss dialogShowDiscuss = new DialogShowDiscuss(ShowDetailActivity.this, post.sourceid, 0, REFRESH);
                    dialogShowDiscuss.show();
                    break;
                case R.id.headPhoto:
                    //发布者的个人信息页面
                    Intent intentOrder = new Intent(ShowDetailActivity.this, ActivityUserDynamic.class);
                    intentOrder.putExtra("userid", post.userid);
                    IntentUtils.getInstance().startActivity(ShowDetailActivity.this, intentOrder);
                    break;
                case R.id.xiala:
                    // Compares the poster's userid with the logged-in user's; a logged-out user is
                    // compared against -10000 and so gets the report dialog.
                    if (post.userid == (App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : -10000)) {
                        //删除自己的 和 置顶
                        DialogShowItemChoiceSelf dialogShowItemChoiceSelf = new DialogShowItemChoiceSelf(ShowDetailActivity.this, post.sourceid, SquareShowActivity.REFRESHDATE, setTop, 0);
                        dialogShowItemChoiceSelf.show();
                    } else {
                        //举报别人的
                        DialogShowItemChoice dialogShowItemChoice = new DialogShowItemChoice(ShowDetailActivity.this);
                        dialogShowItemChoice.show();
                    }
                    break;
                case R.id.nine:
                    Intent intent = new Intent(ShowDetailActivity.this, ShowPicDetailActivity.class);
                    // The cast needs post.image to be an ArrayList at runtime; another List
                    // type throws ClassCastException.
                    intent.putStringArrayListExtra("showpics", (ArrayList<String>) post.image);
                    startActivity(intent);
                    break;
                case R.id.zan:
                    // A tap on an already liked post does nothing; otherwise a logged-in user
                    // sends the like request and a logged-out user gets a toast.
                    if (post.isparised != 1) {
                        if (App.getInstance().isLogin()) {
                            //点赞
                            SetSourceSharepraiseReq praiseReq = new SetSourceSharepraiseReq();
                            praiseReq.clueid = post.sourceid;
                            praiseReq.userid = App.getInstance().getUser_2().userid;
                            praiseReq.operationtype = 2;
                            App.getInstance().requestJsonData(praiseReq, new praiseDate(), null);
                        } else {
                            Toast.makeText(ShowDetailActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.moreheader:
                    Intent intenthead = new Intent(ShowDetailActivity.this, ShowDetailMoreHeaderActivity.class);
                    // The full likers screen is given only the post's sourceid under the SOURCEID
                    // key.
                    intenthead.putExtra(SOURCEID, post.sourceid);
                    IntentUtils.getInstance().startActivity(ShowDetailActivity.this, intenthead);
                    break;

            }
        }
    }

    /**
     * Turns a millisecond timestamp into a relative label, checking the largest unit first, with
     * months counted as 30 days and years as 12 months. For example, 45 days gives month 1 and
     * "1月前". 25 hours gives day 1 and "1天前". Exactly 24 hours is not over 24, so it falls through
     * to "24小时前". 60 minutes is not over 60, so it gives "60分钟前", while 61 minutes gives "1小时前".
     * Under one minute gives "刚刚".
     */
    public static String time(long updatetime) {
        long time = System.currentTimeMillis() - updatetime;
        long mins = time / (60 * 1000);
        long hours = time / (60 * 60 * 1000);
        long day = time / (60 * 60 * 24 * 1000);
        long month = day / 30;
        long year = month / 12;
        if (month > 12) {
            return year + "年前";
        } else if (day > 30) {
            return month + "月前";
        } else if (hours > 24) {
            return day + "天前";
        } else if (mins > 60) {
            return hours + "小时前";
        } else if (mins == 0) {
            return "刚刚";
        } else {
            return mins + "分钟前";
        }
    }

    /**
     * Clickable span over one topic name in the post text; a tap opens that topic's page.
     */
    private class MxgsaSpan extends ClickableSpan implements View.OnClickListener {
        String topicid;

        public MxgsaSpan(String topicid) {
            this.topicid = topicid;
        }

        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                ((TextView) widget).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            Intent twoIntent = new Intent(ShowDetailActivity.this, ShowTopPicDetailActivity.class);
            // topicid is stored as a String and must parse as an int, otherwise parseInt throws.
            twoIntent.putExtra(BaseConstant.SHOW_ID, Integer.parseInt(topicid));
            startActivity(twoIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Topic links are drawn in color_blue with no underline.
            ds.setColor(ContextCompat.getColor(ShowDetailActivity.this, R.color.color_blue));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Pull-to-refresh restarts at page 1. Load-more requests another page only while the item
     * count is a multiple of the 20-item page size.
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // For example, 40 items means two full pages, so page 3 is requested; 35 items means
            // the last page was short, so loading stops. An empty list (0 items) also counts as a
            // multiple of 20.
            if (adapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }
}
