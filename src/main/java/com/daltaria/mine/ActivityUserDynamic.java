/*
 * Shows a paged list of one user's posts and comments, with a header carrying that user's name,
 * portrait and level badge. onCreate binds views and initViews builds one shared request, then
 * getData sends it. dataListener fills the adapter and toggles the "no more" footer and the empty
 * view. onResume rebuilds the header each time. Logged-in users see their own data first; setUser
 * swaps in the first post's author when that differs. Row actions go through jiantouListener,
 * which opens confirmation dialogs and sends delete or pin requests. Each response listener
 * reloads page one through updata.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.UserDynamicAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DialogSureDynamic;
import com.daltaria.dialog.DialogUserDynamicChoice;
import com.daltaria.pulltorefresh.PullToRefreshLayout;
import com.daltaria.requestbean.BeanGetActivestatesList;
import com.daltaria.requestbean.BeanGetInteractDetial;
import com.daltaria.requestbean.BeanGetMemberInformation;
import com.daltaria.requestbean.BeanSetDiscussDel;
import com.daltaria.requestbean.BeanSetInteractCommentDelete;
import com.daltaria.requestbean.BeanSetInteractList;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivestatesListBean;
import com.daltaria.responbean.GetInteractDetialBean;
import com.daltaria.responbean.GetMemberInformation;
import com.daltaria.responbean.SetDiscussListBean;
import com.daltaria.responbean.SetInteractCommentDeleteBean;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.CircularImage;

/**
 * 查看用户动态
 */
public class ActivityUserDynamic extends SlidingActivity {

    ListView mListView;
    UserDynamicAdapter mAdapter;
    TextView back, title;
    /**
     * pageIndex is 1-based and shared by getData, the refresh listener and dataListener;
     * dataListener reads it to decide between replacing and appending, so it must not change
     * between sending a request and handling its reply.
     */
    int pageSize = 10, pageIndex = 1;
    BeanGetActivestatesList mRequest;
    PullToRefreshLayout mPulltoRefresh;
    /**
     * All of these except no_data's siblings outside the header are re-bound in onResume from a
     * freshly inflated header, so they stay null until the first onResume.
     */
    TextView no_data, textView1, textView2, textView3, textView4, textView5, LV_tv, userName, goLogin;
    TextView[] textView;
    LinearLayout userLayout, alreadLogin;
    FrameLayout headLayout;
    CircularImage head;
    View mFootView, mHeadView;
    /**
     * Target user id from the "userid" int extra; 0 means no extra was given.
     */
    int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic);
        // A missing extra yields 0, which initViews turns into the logged-in user's id.
        userid = getIntent().getIntExtra("userid", 0);
        title = ((TextView) findViewById(R.id.title));
        back = ((TextView) findViewById(R.id.back));
        mPulltoRefresh = ((PullToRefreshLayout) findViewById(R.id.mPulltoRefresh));
        mListView = ((ListView) findViewById(R.id.mListView));
        title.setText("个人动态");
        title.setTextColor(Color.GRAY);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
        getData();
    }

    /**
     * Builds the single request object that every page load reuses; only its pageIndex changes
     * afterwards.
     */
    void initViews() {
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mAdapter = new UserDynamicAdapter(this, new jiantouListener());
        mListView.setAdapter(mAdapter);
        mRequest = new BeanGetActivestatesList();
        // Example: opened from the grid with userid 42, the request asks for user 42; opened
        // without an extra, it asks for the logged-in user.
        if (userid == 0) {
            mRequest.userid = App.getInstance().getUser_2().userid;
        } else {
            mRequest.userid = userid;
        }
        mRequest.pageSize = pageSize;
        // Inflated once with no parent and reused, so dataListener can add and remove the same
        // footer instance and check it by footer count.
        mFootView = LayoutInflater.from(this).inflate(R.layout.footview_nomore, null);
    }

    /**
     * Copies the current pageIndex into the shared request before sending, so callers only set
     * pageIndex and then call this.
     */
    void getData() {
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHeadView != null) {
            mListView.removeHeaderView(mHeadView);
        }
        mHeadView = LayoutInflater.from(this).inflate(R.layout.headview_user_dynamic, null);
        LV_tv = (TextView) mHeadView.findViewById(R.id.LV_tv);
        textView1 = (TextView) mHeadView.findViewById(R.id.textView1);
        textView2 = (TextView) mHeadView.findViewById(R.id.textView2);
        textView3 = (TextView) mHeadView.findViewById(R.id.textView3);
        textView4 = (TextView) mHeadView.findViewById(R.id.textView4);
        goLogin = (TextView) mHeadView.findViewById(R.id.goLogin);
        textView5 = (TextView) mHeadView.findViewById(R.id.textView5);
        userName = (TextView) mHeadView.findViewById(R.id.userName);
        userLayout = (LinearLayout) mHeadView.findViewById(R.id.userLayout);
        headLayout = (FrameLayout) mHeadView.findViewById(R.id.headLayout);
        alreadLogin = (LinearLayout) mHeadView.findViewById(R.id.alreadLogin);
        head = (CircularImage) mHeadView.findViewById(R.id.head);
        no_data = (TextView) mHeadView.findViewById(R.id.no_data);
        mListView.addHeaderView(mHeadView);

        // The header layout depends on screen width. On a 1080 px wide screen, userLayout is 360 +
        // 40 = 400 px tall, headLayout is 270 + 4 = 274 px and the portrait is 270 × 270 px.
        alreadLogin.setVisibility(App.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        userLayout.getLayoutParams().height = (ScreenUtil.getScreenWidth(this) / 3) + 40;
        headLayout.getLayoutParams().height = (ScreenUtil.getScreenWidth(this) / 4) + 4;
        head.getLayoutParams().width = ScreenUtil.getScreenWidth(this) / 4;
        head.getLayoutParams().height = ScreenUtil.getScreenWidth(this) / 4;

        if (App.getInstance().isLogin()) {
            userName.setVisibility(View.VISIBLE);
            goLogin.setVisibility(View.GONE);
            userName.setText(App.getInstance().getUser_2().Locke);
            GlideTools.Glide(App.getInstance().getUser_2().portrait, head, R.drawable.gerenxinxi_touxiang);
            // Order matters: initMsg draws the logged-in user's level, getUserData refreshes it
            // from the server, and setUser then replaces it with the first post's author when the
            // list belongs to someone else.
            initMsg();
            getUserData();
            setUser();
        } else {
            goLogin.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            // Logged-out visitors get no level badge and a blank portrait source, so the
            // placeholder drawable is shown.
            if (LV_tv.getVisibility() == View.VISIBLE) {
                LV_tv.setVisibility(View.GONE);
            }
            GlideTools.Glide("", head, R.drawable.gerenxinxi_touxiang);
        }
    }

    /**
     * Draws the logged-in user's level text, badge colour and star row into the header views bound
     * in onResume.
     */
    void initMsg() {
        LV_tv.setText("Lv" + String.valueOf(App.getInstance().getUser_2().userlevel));
        LV_tv.setVisibility(View.VISIBLE);
        // Badge background by level: up to 5 uses style one, 6–10 style two, above 10 style three.
        LV_tv.setBackgroundResource(App.getInstance().getUser_2().userlevel > 5 ? App.getInstance().getUser_2().userlevel > 10 ? R.drawable.level_style_three : R.drawable.level_style_two : R.drawable.level_style_one);
        // Makes the badge square by copying its measured width into its height just before each
        // draw; returning true lets the draw go ahead.
        LV_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = LV_tv.getWidth();
                LV_tv.getLayoutParams().height = height;
                return true;
            }
        });

        textView = new TextView[5];
        textView[0] = textView1;
        textView[1] = textView2;
        textView[2] = textView3;
        textView[3] = textView4;
        textView[4] = textView5;
        // Clears every star first so that a lower star count does not leave old stars lit.
        for (int i = 0; i < textView.length; i++) {
            textView[i].setBackgroundResource(0);
        }
        // Star count cycles within each band of five levels. Level 7 gives 7 % 5 = 2 stars, level
        // 10 gives 0, which becomes 5, level 0 gives no stars, and anything above 30 gives 5.
        int Levels;
        if (App.getInstance().getUser_2().userlevel > 30) {
            Levels = 5;
        } else {
            Levels = App.getInstance().getUser_2().userlevel % 5;
        }
        if (Levels == 0 && App.getInstance().getUser_2().userlevel > 0) {
            Levels = 5;
        }
        for (int i = 0; i < Levels; i++) {
            textView[i].setBackgroundResource(level(App.getInstance().getUser_2().userlevel));
            // The cast assumes every drawable returned by level() is an AnimationDrawable; the
            // animation is started for each lit star.
            AnimationDrawable anim = (AnimationDrawable) textView[i].getBackground();
            anim.start();
        }
    }

    /**
     * Maps a level to the star drawable for its band of five: below 1 gives 0 (no resource), 1–5
     * one, 6–10 two, 11–15 three, 16–20 four, 21–25 five, and 26 or more six. Example: level 12
     * gives user_level_three.
     */
    public static int level(int lv) {
        return lv < 1 ? 0 : lv > 0 && lv < 6 ? R.drawable.user_level_one :
                lv > 5 && lv < 11 ? R.drawable.user_level_two :
                        lv > 10 && lv < 16 ? R.drawable.user_level_three :
                                lv > 15 && lv < 21 ? R.drawable.user_level_four :
                                        lv > 20 && lv < 26 ? R.drawable.user_level_five : R.drawable.user_level_six;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 1 causes a reload from page one; other results and the request code are
        // ignored.
        switch (resultCode) {
            case 1:
                updata();
                break;
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A count that is a multiple of pageSize is taken to mean more pages may exist. With
            // 20 items and pageSize 10, page 3 is requested; with 13 items, the last page was
            // partial, so the toast is shown and loading stops. An empty adapter (0 % 10 == 0)
            // also requests the next page.
            if (mAdapter.getCount() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                Toast.makeText(ActivityUserDynamic.this, "已经全部加载完", Toast.LENGTH_SHORT).show();
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    /* 用户动态列表 */
    class dataListener implements Response.Listener<BaseBeanRsp<GetActivestatesListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetActivestatesListBean> response) {
            // An empty page gets no list update. The refresh layout is finished in either case.
            if (response.verification && response.data != null && response.data.size() > 0) {
                // Later pages are appended. Page one replaces the list and refreshes the header,
                // because the first item decides whose details setUser shows.
                if (pageIndex > 1) {
                    mAdapter.addAll(response.data);
                } else {
                    mAdapter.setList(response.data);
                    setUser();
                }
                // A page with 1 to pageSize−1 items is the last one, so the "no more" footer is
                // added once. A full page removes it, since another page may follow.
                if ((response.data.size() < pageSize && response.data.size() > 0) || (response.data.size() < 1 && mAdapter.getCount() % pageSize == 0 && mAdapter.getCount() > 0)) {
                    if (mListView.getFooterViewsCount() == 0) {
                        mListView.addFooterView(mFootView);
                    }
                } else {
                    if (mListView.getFooterViewsCount() > 0) {
                        mListView.removeFooterView(mFootView);
                    }
                }
                // Handles an adapter that is still empty after the update by showing the empty
                // text and hiding the dividers and footer.
                if (mAdapter.getCount() < 1) {
                    no_data.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mListView.setDividerHeight(0);
                    if (mListView.getFooterViewsCount() > 0) {
                        mListView.removeFooterView(mFootView);
                    }
                } else {
                    mPulltoRefresh.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                }
                // pageIndex tells whether this reply answers a pull-down or a load-more, so the
                // matching indicator is finished.
                if (pageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
            } else {
                if (pageIndex == 1) {
                    no_data.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mListView.setDividerHeight(0);
                    if (mListView.getFooterViewsCount() > 0) {
                        mListView.removeFooterView(mFootView);
                    }
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    // A failed or empty later page rolls pageIndex back, so the next load-more
                    // asks for the same page again instead of skipping it.
                    pageIndex--;
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    /**
     * Shows the first post's author in the header when that author is not the logged-in user. This
     * is how another user's name, portrait and level appear, since only the post list carries
     * them. With an empty list or the user's own posts, nothing changes.
     */
    void setUser() {
        if (mAdapter.getList() != null && mAdapter.getList().size() >= 1 && App.getInstance().getUser_2().userid != mAdapter.getList().get(0).userid) {
            userName.setVisibility(View.VISIBLE);
            goLogin.setVisibility(View.GONE);
            userName.setText(mAdapter.getList().get(0).username);
            GlideTools.Glide(mAdapter.getList().get(0).portrait, head, R.drawable.gerenxinxi_touxiang);
            LV_tv.setText("Lv" + String.valueOf(mAdapter.getList().get(0).userlevel));
            LV_tv.setVisibility(View.VISIBLE);
            // Same badge colour thresholds and square sizing as initMsg, applied to the author's
            // level.
            LV_tv.setBackgroundResource(mAdapter.getList().get(0).userlevel > 5 ? mAdapter.getList().get(0).userlevel > 10 ? R.drawable.level_style_three : R.drawable.level_style_two : R.drawable.level_style_one);
            LV_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int height = LV_tv.getWidth();
                    LV_tv.getLayoutParams().height = height;
                    return true;
                }
            });

            textView = new TextView[5];
            textView[0] = textView1;
            textView[1] = textView2;
            textView[2] = textView3;
            textView[3] = textView4;
            textView[4] = textView5;
            for (int i = 0; i < textView.length; i++) {
                textView[i].setBackgroundResource(0);
            }
            // Same star-count rule as initMsg. Example: an author at level 23 gets 23 % 5 = 3
            // stars drawn with user_level_five.
            int Levels;
            if (mAdapter.getList().get(0).userlevel > 30) {
                Levels = 5;
            } else {
                Levels = mAdapter.getList().get(0).userlevel % 5;
            }
            if (Levels == 0 && mAdapter.getList().get(0).userlevel > 0) {
                Levels = 5;
            }
            for (int i = 0; i < Levels; i++) {
                textView[i].setBackgroundResource(level(mAdapter.getList().get(0).userlevel));
                AnimationDrawable anim = (AnimationDrawable) textView[i].getBackground();
                anim.start();
            }
        }
    }

    /**
     * Handles row actions from the adapter by action code. Each action opens a choice dialog, then
     * a confirmation for deletes. The item is looked up by position only when the user confirms,
     * so it reads whatever the adapter holds at that moment.
     */
    class jiantouListener implements UserDynamicAdapter.JianTouListener {
        @Override
        public void execute(int index, final int position) {

            if (index == 1) {/* 删除评论 */
                // Action 1 opens the choice dialog in mode 13 and, on confirmation, deletes the
                // discussion identified by the row's sourceid.
                new DialogUserDynamicChoice(ActivityUserDynamic.this, 13, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int index, int type) {
                        new DialogSureDynamic(ActivityUserDynamic.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                            @Override
                            public void onSuccess() {
                                BeanSetDiscussDel discussDel = new BeanSetDiscussDel();
                                discussDel.id = mAdapter.getList().get(position).sourceid;
                                App.getInstance().requestJsonData(discussDel, new discussListener(), null);
                            }
                        }).show(getSupportFragmentManager(), "");
                    }
                }).show();

            } else if (index == 2) {/* 删除评论 */
                // Action 2 deletes a comment by the row's sourceid and sends the logged-in user's
                // id with it.
                new DialogUserDynamicChoice(ActivityUserDynamic.this, 2, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int index, int type) {
                        new DialogSureDynamic(ActivityUserDynamic.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                            @Override
                            public void onSuccess() {
                                BeanSetInteractCommentDelete de = new BeanSetInteractCommentDelete();
                                de.commentid = mAdapter.getList().get(position).sourceid;
                                de.userid = App.getInstance().getUser_2().userid;
                                App.getInstance().requestJsonData(de, new setIshowCommentDelListener(), null);
                            }
                        }).show(getSupportFragmentManager(), "");
                    }
                }).show();
            } else if (index == 3) { /* 删除或置顶帖子 */
                // The dialog mode reflects the pin state: 301 for an unpinned row and 302 for a
                // pinned one.
                int top;
                if (mAdapter.getList().get(position).settop == 0) {
                    top = 301;
                } else {
                    top = 302;
                }
                new DialogUserDynamicChoice(ActivityUserDynamic.this, top, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int index, int type) {
                        // Type 4 from the dialog is delete, which needs confirmation; type 5 is
                        // pin, which is sent at once.
                        if (type == 4) {/* 删除 */
                            new DialogSureDynamic(ActivityUserDynamic.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                                @Override
                                public void onSuccess() {
                                    BeanSetInteractList list = new BeanSetInteractList();
                                    list.releaseuid = App.getInstance().getUser_2().userid;
                                    list.sourceid = mAdapter.getList().get(position).sourceid;
                                    App.getInstance().requestJsonData(list, new setListListener(), null);
                                }
                            }).show(getSupportFragmentManager(), "");
                        }
                        if (type == 5) {/* 置顶 */
                            BeanGetInteractDetial requ = new BeanGetInteractDetial();
                            requ.sourceid = mAdapter.getList().get(position).sourceid;
                            requ.userid = App.getInstance().getUser_2().userid;
                            App.getInstance().requestJsonData(requ, new setZhidingListener(), null);
                        }
                    }
                }).show();
            } else if (index == 5) {/* 整个页面刷新 */
                updata();
            }
        }
    }

    /**
     * Resets to page one and refetches; every successful edit ends here so the list matches the
     * server.
     */
    void updata() {
        pageIndex = 1;
        getData();
    }

    // 删除帖子
    class setListListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            // A reply with state 1 triggers a reload; the server's message is shown whenever data
            // is present, including on failure.
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    updata();
                }
                Toast.makeText(ActivityUserDynamic.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }

        }
    }

    // 删除评论
    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> response) {
            // Reloads even when the reply fails verification or has no data, and shows a toast
            // only when a message is present.
            updata();
            if (response.data != null && response.data.size() > 0) {
                Toast.makeText(ActivityUserDynamic.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }

        }
    }

    // 帖子置顶
    class setZhidingListener implements Response.Listener<BaseBeanRsp<GetInteractDetialBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractDetialBean> response) {
            // Pinning succeeds only on state 1, which triggers a reload; the message toast appears
            // on any verified reply with data.
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    updata();
                }
                Toast.makeText(ActivityUserDynamic.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }

        }
    }

    // 删除评论
    class setIshowCommentDelListener implements Response.Listener<BaseBeanRsp<SetInteractCommentDeleteBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetInteractCommentDeleteBean> response) {
            // Same handling as setListListener: state 1 reloads, and the server message is shown
            // in both cases.
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    updata();
                }
                Toast.makeText(ActivityUserDynamic.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }

        }
    }

    void getUserData() {
        /**
         * 查询用户信息
         */
        BeanGetMemberInformation information = new BeanGetMemberInformation();
        // Both ids are the logged-in user's, so this always fetches the viewer's own profile, even
        // when browsing another user's posts.
        information.userid = App.getInstance().getUser_2().userid;
        information.otherid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(information, new informationListener(), null);
    }

    class informationListener implements Response.Listener<BaseBeanRsp<GetMemberInformation>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMemberInformation> response) {
            // Merges the returned point, level and shop fields into the stored user object and
            // saves it. It then redraws the viewer's stars with initMsg and calls setUser again,
            // so another author's details still win in the header.
            if (response.verification && response.data != null && response.data.size() > 0) {
                try {
                    SetMemberLoginRsp bean;
                    bean = App.getInstance().getUser_2();
                    bean.priceNum = response.data.get(0).priceNum;
                    bean.userlevel = response.data.get(0).userlevel;
                    bean.maxintegral = response.data.get(0).maxintegral;
                    bean.minintegral = response.data.get(0).minintegral;
                    bean.itegral = response.data.get(0).itegral;
                    bean.referralcode = response.data.get(0).referralcode;
                    bean.appshopstate = response.data.get(0).appshopstate;

                    App.getInstance().setUser(bean);
                    initMsg();
                    setUser();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
