/*
 * Shows one posted listing's details in a list header and, below it, a paged list of further
 * listings, reached through the "/inforeldetails" route with an inforelId. initView builds the
 * views and header, initData creates the presenter with the id, and the presenter, once stored
 * through setPresenter, supplies the data that updatInforelDetailsView and updateInforelListView
 * render. The call, text, report and user-page actions read the first entry of the data field, so
 * they do nothing until details arrive. Load-more raises pageIndex and asks the presenter for that
 * page, and tapping a list item opens this same route with that item's id.
 */
package com.valtemex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.dialog.CollageShareDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.PhoneUtils;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.valtemex.R;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.ui.contract.InforelDetailsActivityContract;
import com.valtemex.ui.presenter.InforelDetailsActivityPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布分类列表页
 */

@RouteNode(path = "/inforeldetails", desc = "发布分类列表页")
public class InforelDetailsActivity extends BaseActivity implements InforelDetailsActivityContract.View, CollageShareDialog.OnClickQRCodeListener {

    /**
     * Filled by the generated injector from the Intent extra "inforelId"; stays 0 when the extra
     * is missing, and that value is what initData hands to the presenter.
     */
    @Autowired
    int inforelId;
    private TopHeadView mTopHeadView;
    private TextView userName, userPhone, callPhone, message;
    private TextView reportImg, account;
    private RecyclerView mRecyclerView;
    /**
     * Page 1 is the first page, so the first load-more request asks for page 2; the value is never
     * reset or lowered here, including when a request fails.
     */
    private int pageIndex = 1;
    private InforelListAdapter mAdapter;
    private InforelDetailsActivityContract.Presenter mPresenter;
    private ShareDialog mShareDialog;
    private Banner bg_photo;
    private ImageView headerImg;
    private TextView title, prices, address, times, outdate, details, detailsDescription;//标题，价格，地址，时间，过期，详情，详情说明
    private TextView name, count, addtime;//名字，条数，加入时间
    private ConstraintLayout userLayout;
    final int GO_PHONE = 100;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter object is not kept by this line; mPresenter is assigned only in
        // setPresenter, and load-more, rendering and sharing all go through mPresenter.
        new InforelDetailsActivityPresenter(this, inforelId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforedetails;
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        userName = findViewById(R.id.userName);
        userPhone = findViewById(R.id.userPhone);
        callPhone = findViewById(R.id.callPhone);
        message = findViewById(R.id.message);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new InforelListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // getHeaderView inflates against mRecyclerView's parent, so it has to run after
        // mRecyclerView has been looked up above.
        mAdapter.addHeaderView(getHeaderView());
        mTopHeadView.setTopShareListener(v -> showShareDialog());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                mPresenter.requestData(pageIndex);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetInforelListResult val = (GetInforelListResult) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("inforelId", val.getId());
                // Opens a new instance of this same detail page for the tapped listing, passing
                // its id under the key the injector reads.
                UIRouter.getInstance().openUri(InforelDetailsActivity.this, "sqrb://inforel/inforeldetails", bundle);
            }
        });
        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling, texting, reporting and opening the user page all read data.get(0), so
                // a tap before the detail data has loaded does nothing.
                if (data == null) return;
                PhoneUtils.dial(data.get(0).account);
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + data.get(0).account));
                smsIntent.putExtra("sms_body", "");
                startActivity(smsIntent);
            }
        });
    }

    /**
     * Starts empty, so the banner is first shown with no images; it is replaced only when loaded
     * details carry a non-empty image list.
     */
    ArrayList<String> picDataList = new ArrayList<>();

    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.inforel_layout_inforeldetails_header, (ViewGroup) mRecyclerView.getParent(), false);
        bg_photo = headerView.findViewById(R.id.bg_photo);
        headerImg = headerView.findViewById(R.id.headerImg);
        title = headerView.findViewById(R.id.title);
        prices = headerView.findViewById(R.id.prices);
        account = headerView.findViewById(R.id.account);
        address = headerView.findViewById(R.id.address);
        times = headerView.findViewById(R.id.times);
        outdate = headerView.findViewById(R.id.outdate);
        details = headerView.findViewById(R.id.details);
        detailsDescription = headerView.findViewById(R.id.detailsDescription);
        name = headerView.findViewById(R.id.name);
        count = headerView.findViewById(R.id.count);
        addtime = headerView.findViewById(R.id.addtime);
        reportImg = headerView.findViewById(R.id.reportImg);
        userLayout = headerView.findViewById(R.id.userLayout);
        bg_photo.update(picDataList);
        bg_photo.setBannerStyle(0);
        bg_photo.setImageLoader(new BannerImageLoader());
        bg_photo.setIndicatorGravity(7);
        detailsDescription.setText("联系我时，请说明在" + getResources().getString(R.string.appname) + "客户端看到");
        reportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the data check, so an unloaded page still runs the login
                // handling first.
                final boolean isLogin = AppUtils.handleLogin(InforelDetailsActivity.this);
                if (!isLogin || data == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                // Hands the first detail entry to the report page as a JSON string under
                // "resultAddReport"; that page has to parse the same type back.
                bundle.putString("resultAddReport", JsonService.Factory.getInstance().create().toJsonString(data.get(0)));
                UIRouter.getInstance().openUri(InforelDetailsActivity.this, "sqrb://inforel/inforeaddreport", bundle);
            }
        });

        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("resultMyStatic", JsonService.Factory.getInstance().create().toJsonString(data.get(0)));
                UIRouter.getInstance().openUri(InforelDetailsActivity.this, "sqrb://inforel/inforelmystatic", bundle);
            }
        });
        return headerView;
    }

    @Override
    public void setPresenter(InforelDetailsActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        // bindPresenter runs as soon as the presenter is stored, so nothing that needs mPresenter
        // should run before this method.
        this.mPresenter.bindPresenter();
    }

    /**
     * Null until updatInforelDetailsView receives a non-null list; it is replaced on every call,
     * so a later null result makes the action buttons inert again while the views keep their old
     * text.
     */
    private List<GetInforelDetailsResult> data;

    @Override
    public void updatInforelDetailsView() {
        data = mPresenter.getInforelDetailsData();
        if (data == null) {
            return;
        }

        userName.setText(data.get(0).locke + "  (商家)");
        // The account is masked by keeping characters 0–2 and 7–10, e.g. "12345678901" becomes
        // "123****8901"; an account shorter than 11 characters makes substring throw.
        userPhone.setText(data.get(0).account.substring(0, 3) + "****" + data.get(0).account.substring(7, 11) + "—" + data.get(0).address);

        title.setText(data.get(0).title);//标题
        prices.setText(data.get(0).prices);//价格
        account.setText("浏览 " + data.get(0).state);//浏览
        address.setText(data.get(0).address + "—" + data.get(0).cname);//地址

        //时间
        String addTimeText = TimeType.getDate(data.get(0).addtime, "yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        // Keeps characters 2–9 and 11–15 of the formatted time and drops the first two and
        // position 10; text shorter than 16 characters makes substring throw.
        times.setText(addTimeText.substring(2, 10) + " " + addTimeText.substring(11, 16));

        outdate.setText(data.get(0).outday+"天后过期");//过期
        details.setText(data.get(0).notes);//详情
        name.setText(data.get(0).locke);//用户名
        // The registration time is shown only when applytime is non-empty; otherwise addtime keeps
        // whatever text the layout gave it.
        if (data.get(0).applytime != null && !data.get(0).applytime.isEmpty()) {
            String applyTimeText = TimeType.getDate(data.get(0).applytime, "yyyy年MM月dd'T'HH:mm:ss.SSS Z");
            // Only the first 8 characters of the formatted registration time are shown.
            addtime.setText("，注册时间：" + applyTimeText.substring(0, 8));
        }
        count.setText(data.get(0).relnum+"条");
        ArrayList<String> imgs = data.get(0).imgs;
        // When there are no images, the banner is refreshed with the list it already had rather
        // than being cleared.
        if (imgs != null && imgs.size() > 0) {
            picDataList = imgs;
            bg_photo.update(picDataList);
        } else {
            bg_photo.update(picDataList);
        }

        GlideAppUtil.glideRound(this, data.get(0).headimg, headerImg, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
    }

    @Override
    public void updateInforelListView(int requestType) {
        // This local list is the page of related listings and hides the detail field of the same
        // name within this method.
        List<GetInforelListResult> data = mPresenter.getInforelListData();
        int dataCount = 0;
        if (data != null) {
            dataCount = data.size();
        }

        // Type 1 replaces the whole list and leaves the load-more state as it is; any other type
        // appends the page and then ends or completes loading.
        if (requestType == 1) {
            mAdapter.setNewData(data);
        } else {
            if (dataCount > 0) {
                mAdapter.addData(data);
            }
            // A page with fewer than 15 items counts as the last one: 7 items end load-more, while
            // 15 items mark it complete so the next scroll requests another page. A null or empty
            // page also ends it.
            if (dataCount < 15) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public View getStatueLayout(int flag) {
        return null;
    }

    private void showShareDialog() {
        // Uses the first detail entry; a null or empty list, or a null element, ends the tap here.
        final List<GetInforelDetailsResult> detailsData = mPresenter.getInforelDetailsData();
        if (detailsData == null || detailsData.isEmpty()) {
            return;
        }
        final GetInforelDetailsResult object = detailsData.get(0);
        if (object == null) {
            return;
        }

        // The dialog is built once, from the first entry at the first tap, and reused afterwards
        // even if the details change; the share image is the first picture, or an empty string
        // when there is none.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.newsIntent(new ShareData(object.title, object.notes, object.imgs != null && !object.imgs.isEmpty() ? object.imgs.get(0) : "", object.shareurl));
        }
        mShareDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void onClickQRCode() {

    }
}
