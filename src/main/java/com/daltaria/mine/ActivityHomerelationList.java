package com.daltaria.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.BlockguideListAdapter;
import com.daltaria.adapter.HomerelationListAdapter;
import com.daltaria.adapter.HomerelationListGridViewAdapter;
import com.daltaria.requestbean.GetHomerelatioMailstateReq;
import com.daltaria.requestbean.GetHomerelationListReq;
import com.daltaria.requestbean.GetHomerelationroleListReq;
import com.daltaria.requestbean.UpdateHomerelationAddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetHomerelationCheckRsp;
import com.daltaria.responbean.GetHomerelationListRsp;
import com.daltaria.responbean.GetHomerelationMailstateRsp;
import com.daltaria.responbean.GetHomerelationroleListRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SmsSendcodeBean;
import com.daltaria.tools.ActivityManger;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.CircularImage;

import java.util.ArrayList;

/**
 * Family account screen. The whole page lives in the recycler's header view, and the recycler
 * itself is used only for pull-to-refresh.
 */
public class ActivityHomerelationList extends Activity implements View.OnClickListener {

    TextView back;
    TextView title;
    ImageView message;
    FrameLayout messageLayout;
    XRecyclerView recyclerview;
    CircularImage headImg;
    TextView itegral;//家庭金币
    TextView noneFamily;//没有成员
    TextView myFamilyNum;
    TextView question;
    TextView quitFamily;//退出
    ImageView headImg_home;
    ListView myFamilyListView;
    GridView myFamilygridView;
    FrameLayout headLayout;
    Dialog dialog;
    HomerelationListAdapter homerelationListAdapter;
    HomerelationListGridViewAdapter gridViewAdapter;
    int pageSize = 10;
    int pageIndex = 1;
    GetHomerelationCheckRsp homerelationCheck;
    GetHomerelationListRsp.selfinfo self;
    ArrayList<GetHomerelationListRsp.relationlist> getListBean;
    int recode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerelationlist);
        // A nonzero "recode" extra takes priority over the logged-in user's own home ids when
        // loading the member list.
        recode = getIntent().getIntExtra("recode",0);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        message = findViewById(R.id.message);
        messageLayout = findViewById(R.id.messageLayout);
        messageLayout.setOnClickListener(new messageLayoutListener());
        title.setText("家庭账户");

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        // Only pull-to-refresh is used, so pageIndex never moves off 1.
        recyclerview.setLoadingMoreEnabled(false);
        BlockguideListAdapter adapter = new BlockguideListAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        // initHeadView assigns headLayout, headImg and the list and grid fields, so it must run
        // before any of them are used below.
        smartRecyclerAdapter.setHeaderView(initHeadView());
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        recyclerview.setAdapter(smartRecyclerAdapter);
        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // The avatar is a square two eighths of the screen width, rounded down. For example, 1080
        // / 8 = 135, times 2 = 270 px.
        headLayoutParams.width = ScreenUtil.getScreenWidth(this) / 8 * 2;
        headLayoutParams.height = headLayoutParams.width;
        GlideTools.GlideNofit(App.getInstance().getUser_2().portrait, headImg, R.drawable.photo);

        homerelationListAdapter = new HomerelationListAdapter();
        myFamilyListView.setAdapter(homerelationListAdapter);

        //myFamilygridView初始化
        gridViewAdapter = new HomerelationListGridViewAdapter(1);
        myFamilygridView.setAdapter(gridViewAdapter);
        // Registered so that ActivityManger.finishAllActivity can close this screen after the user
        // quits the family.
        ActivityManger.addActivity(this);
    }

    View initHeadView() {
        View headview = LayoutInflater.from(this).inflate(R.layout.activity_homerelationlist_headview, null);
        headImg = headview.findViewById(R.id.headImg);
        itegral = headview.findViewById(R.id.itegral);//家庭金币
        noneFamily = headview.findViewById(R.id.noneFamily);//没有成员
        myFamilyNum = headview.findViewById(R.id.myFamilyNum);
        question = headview.findViewById(R.id.question);
        quitFamily = headview.findViewById(R.id.quitFamily);//退出
        myFamilyListView = headview.findViewById(R.id.myFamilyListView);
        myFamilygridView = headview.findViewById(R.id.myFamilygridView);
        headLayout = headview.findViewById(R.id.headLayout);
        headImg_home = headview.findViewById(R.id.headImg_home);
        question.setOnClickListener(this);
        quitFamily.setOnClickListener(this);
        return headview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the page refreshes when returning from the review list or
        // the guide.
        homerelatioMailstateData();//查询是否有未读红点
        getData(pageIndex);
    }

    /**
     * Home id order: first recode if nonzero, then createhomeid if logged in and nonzero, then
     * homeid. It is 0 when logged out. The member list and the role list are requested separately,
     * and only the role list response ends the refresh spinner.
     */
    void getData(int pageIndex) {
        GetHomerelationListReq getHomerelationListReq = new GetHomerelationListReq();
        if (recode != 0) {
            getHomerelationListReq.homeid = recode;
        } else
            if (App.getInstance().isLogin() && App.getInstance().getUser_2().createhomeid != 0) {
                getHomerelationListReq.homeid = App.getInstance().isLogin() ? App.getInstance().getUser_2().createhomeid : 0;
            } else {
                getHomerelationListReq.homeid = App.getInstance().isLogin() ? App.getInstance().getUser_2().homeid : 0;
            }
        getHomerelationListReq.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        getHomerelationListReq.pageIndex = pageIndex;
        getHomerelationListReq.pageSize = pageSize;
        App.getInstance().requestJsonData(getHomerelationListReq, new getHomerelationListListener(), new errorListener());

        GetHomerelationroleListReq getHomerelationroleListReq = new GetHomerelationroleListReq();
        getHomerelationroleListReq.pageIndex = pageIndex;
        getHomerelationroleListReq.pageSize = pageSize;
        App.getInstance().requestJsonData(getHomerelationroleListReq, new homerelationroleListListener(), new errorListener());
    }

    /**
     * 设置数据为空的visibility
     */
    void familySetVisibility() {
        noneFamily.setVisibility(View.VISIBLE);
        myFamilyNum.setText("您最多可添加3名家庭成员");
        itegral.setText("家庭金币：0 金币");
        myFamilygridView.setVisibility(View.VISIBLE);
        quitFamily.setVisibility(View.GONE);
        headImg_home.setVisibility(View.GONE);
        myFamilyListView.setVisibility(View.GONE);
        gridViewAdapter.setArrayRelationlist(getListBean);
    }

    /**
     * Both dialog buttons route to this activity's onClick. Each call replaces the dialog field,
     * so only the newest dialog gets dismissed there.
     */
    public void showDialog(final Context context, String message) {
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(ActivityHomerelationList.this).inflate(R.layout.activity_updatehomerelationadd_dialog, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dialog is the screen width less 70 px.
        ll.width = ScreenUtil.getScreenWidth(ActivityHomerelationList.this) - 70;
        dialog.getWindow().setContentView(dialogView, ll);
        TextView Textmessage = dialog.findViewById(R.id.message);
        Textmessage.setText(message);
        dialog.findViewById(R.id.sure).setOnClickListener(this);
        TextView cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.sure://确定
                // The isShowing check keeps a repeated tap from sending the quit request twice.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    updateHomerelation();
                }
                break;
            case R.id.cancel://取消
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.question:
                startActivity(new Intent(this, ActivityBlockguideList.class));
                break;
            case R.id.quitFamily://退出家庭账户
                // A list holding exactly one entry gets the warning that the account will be
                // dissolved.
                if (getListBean != null && getListBean.size() == 1) {
                    showDialog(this, "当前账户不足2人,退出后账户\n将被解散,是否退出？");
                } else {
                    showDialog(this, "确定退出当前家庭账户？");
                }
                break;
        }
    }

    /**
     * 更新家庭成员
     */
    public void updateHomerelation() {
        UpdateHomerelationAddReq updateHomerelationAdd = new UpdateHomerelationAddReq();
        // If the member list has not loaded yet, self is null and both ids go out as 0.
        updateHomerelationAdd.userid = self != null ? self.userid : Integer.valueOf(0);
        updateHomerelationAdd.homeid = self != null ? self.homeid : Integer.valueOf(0);
        updateHomerelationAdd.operation = 4;
        // No error listener is passed, so a failed quit shows nothing.
        App.getInstance().requestJsonData(updateHomerelationAdd, new updateHomerelationAddListener(), null);
    }


    /**
     * 查询是否有未读红点
     */
    private void homerelatioMailstateData() {
        GetHomerelatioMailstateReq mReq = new GetHomerelatioMailstateReq();
        mReq.userid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(mReq, new homerelatioMailstateListener(), null);
    }

    private class homerelatioMailstateListener implements Response.Listener<BaseBeanRsp<GetHomerelationMailstateRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationMailstateRsp> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    // Only the first item is read. State 0 shows the dotted (unread) icon; any
                    // other value shows the plain one.
                    int state = response.data.get(0).state;
                    if (state == 0) {
                        message.setBackgroundResource(R.drawable.news_dian);
                    } else {
                        message.setBackgroundResource(R.drawable.news);
                    }
                }
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // Refresh reuses the current pageIndex, which is always 1 here.
            getData(pageIndex);
            homerelatioMailstateData();//查询是否有未读红点
        }

        @Override
        public void onLoadMore() {
        }
    }

    class updateHomerelationAddListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    Toast.makeText(ActivityHomerelationList.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    // State 1 means the quit succeeded. Both home ids are cleared locally before
                    // every registered activity is finished and the create-account screen is
                    // opened.
                    if (response.data.get(0).state == 1) {
                        SetMemberLoginRsp mSetMemberLoginBean = App.getInstance().getUser_2();//退出后跳转到创建账户
                        mSetMemberLoginBean.homeid = 0;
                        mSetMemberLoginBean.createhomeid = 0;
                        App.getInstance().setUser(mSetMemberLoginBean);
                        ActivityManger.finishAllActivity();
                        Intent intent = new Intent(ActivityHomerelationList.this, AcivityHomeAccountAdd.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class getHomerelationListListener implements Response.Listener<BaseBeanRsp<GetHomerelationListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationListRsp> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    self = response.data.get(0).selfinfo;
                    if (self != null) {
                        if (!TextUtils.isEmpty(self.homescore)) {
                            itegral.setText("家庭金币：" + self.homescore + "金币");
                        } else {
                            itegral.setText("家庭金币：0金币");
                        }
                        // The owner ("1") cannot quit and instead sees the home badge and the
                        // member count.
                        quitFamily.setVisibility(self.isowner.equals("1") ? View.GONE : View.VISIBLE);
                        headImg_home.setVisibility(self.isowner.equals("1") ? View.VISIBLE : View.GONE);
                        myFamilyNum.setVisibility(self.isowner.equals("1") ? View.VISIBLE : View.GONE);
                    }
                    // The member cap is 3. The grid adapter gets length 6 for up to one member and
                    // 3 for two; at three members the grid is hidden.
                    if (response.data.get(0).relationlist != null && response.data.get(0).relationlist.size() > 0) {
                        getListBean = response.data.get(0).relationlist;
                        homerelationListAdapter.notifyData(getListBean, self);
                        noneFamily.setVisibility(View.GONE);
                        myFamilyListView.setVisibility(View.VISIBLE);
                        if (getListBean != null && getListBean.size() == 0) {
                            noneFamily.setVisibility(View.VISIBLE);
                            myFamilyNum.setText("您最多可添加3名家庭成员");
                            gridViewAdapter.setLenght(6);
                        } else if (getListBean != null && getListBean.size() == 1) {
                            gridViewAdapter.setLenght(6);
                            myFamilyNum.setText("您还可以添加2名家庭成员");
                        } else if (getListBean != null && getListBean.size() == 2) {
                            gridViewAdapter.setLenght(3);
                            myFamilyNum.setText("您还可以添加1名家庭成员");
                        } else if (getListBean != null && getListBean.size() == 3) {
                            myFamilyNum.setText("您还可以添加0名家庭成员");
                        }
                        // && binds tighter than ||. The grid is hidden when three members are
                        // present, when self is missing, or when the user is not the owner.
                        myFamilygridView.setVisibility(getListBean != null && getListBean.size() == 3 || self == null || !self.isowner.equals("1") ? View.GONE : View.VISIBLE);
                        gridViewAdapter.setArrayRelationlist(getListBean);

                    } else {//说明，除我之外，为空
                        familySetVisibility();
                    }

                } else {//数据为空
                    familySetVisibility();
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(ActivityHomerelationList.this, "获取信息失败，请重新请求！", Toast.LENGTH_SHORT).show();
            App.getInstance().Log_2.e(error);
        }
    }

    class homerelationroleListListener implements Response.Listener<BaseBeanRsp<GetHomerelationroleListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationroleListRsp> response) {
            if (response.verification) {
                gridViewAdapter.setListDate(response.data);
            }
            // This runs even when verification fails, but not on a network error, which goes to
            // errorListener instead.
            if (pageIndex == 1) recyclerview.refreshComplete();
            if (pageIndex != 1) recyclerview.loadMoreComplete(); //加载更多完成
        }
    }

    class messageLayoutListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {//跳转到审核列表
            // Opens the review list of pending join requests.
            Intent intent = new Intent(ActivityHomerelationList.this, ActivityHomerelationCheck.class);
            startActivity(intent);
        }
    }
}
