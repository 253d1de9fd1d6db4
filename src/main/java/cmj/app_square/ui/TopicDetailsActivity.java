/*
 * Shows one topic as a collapsing header (title, introduction, cover and blurred background image,
 * discussion count, creator, date) above a paged list of posts, and passes post actions to a
 * presenter. initData reads the topic and/or its id from the bundle, builds the adapter with its
 * header and click handlers, and then creates TopicDetailPresenter. The listeners and the update
 * callbacks all use mPresenter, which is assigned only in setPresenter. The page counter
 * pagerIndex links the load-more listener, which advances it, to updateShowList, which uses it to
 * choose between replacing and appending rows.
 */
package cmj.app_square.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.contract.TopicDetailContract;
import cmj.app_square.presenter.TopicDetailPresenter;
import cmj.app_square.util.ShowImgUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.CommentItemDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class TopicDetailsActivity extends BaseActivity implements TopicDetailContract.View {

    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private AppBarLayout appBarLayout;

    private AppCompatImageButton mBackIB;
    private AppCompatImageButton mWriteIB;

    private ImageView mImageViewBg;
    private ImageView mImageView;

    private RecyclerView mRecyclerView;

    private TextView mDiscussTV;
    private TextView mCreateTV;
    private TextView mTimeTV;

    private TextView mTopicIntroduction;

    private TopicDetailContract.Presenter mPresenter;

    /**
     * Bundle key for a serialized GetShowTopicListResult; when it is present, the header is filled
     * at once instead of waiting for the presenter.
     */
    public static final String KEY_DATA = "keydata";
    private GetShowTopicListResult mTopicData;
    /**
     * Bundle key for the topic id; the default of 0 means the id is taken from mTopicData instead.
     */
    public static final String KEY_ID = "keyid";
    private int topicId;

    /**
     * 1-based page number of the post list; page 1 replaces the rows and later pages append to
     * them.
     */
    private int pagerIndex = 1;
    private ShowAdapter mAdapter;

    @Override
    public void initData(Bundle bundle) {

        if (bundle != null) {
            mTopicData = (GetShowTopicListResult) bundle.getSerializable(KEY_DATA);
            topicId = bundle.getInt(KEY_ID, 0);
        }

        // The adapter starts with no data; it is bound to mRecyclerView, which initView looks up,
        // so initView must already have run.
        mAdapter = new ShowAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.addHeaderView(getHeader());
        // The page is advanced before the request, so the first load-more asks for page 2.
        mAdapter.setOnLoadMoreListener(() -> {
            pagerIndex++;
            mPresenter.getShowListDataFromNet(pagerIndex);
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //获取item的数据
            GetShowListResult data = (GetShowListResult) adapter.getItem(position);
            if (data == null)
                return;
            //点击不同的控件进行不同的操作
            if (view.getId() == R.id.one_xiala) {//下拉菜单
                // The dialog is created once and reused; its listeners are set again each time so
                // they carry the data and position of the item that opened it.
                if (dialog == null) {
                    dialog = new CommentItemDialog();
                }
                    //举报
                    dialog.setReportClickListener(view1 -> {
                        if (AppUtils.handleLogin(TopicDetailsActivity.this)) {
                            dialog.dismiss();
                            reportShow(data.getShowid());
                        }
                    });
                    //删除
                    dialog.setDelClickListener(view1 -> {
                        // The delete call passes the row position so that removeShowItem can drop
                        // that same row when the presenter reports success.
                        if (AppUtils.handleLogin(TopicDetailsActivity.this))
                            mPresenter.delShow(new ReqShowDel(mAdapter.getItem(position).getShowid(), BaseApplication.getInstance().getUserId_2()), position);
                    });
                //下拉菜单布局显示设置
                dialog.setReplyViewVisiable(false);
                // The delete entry is shown only to a logged-in user who owns the post, and the
                // report entry is shown in every other case, so exactly one of the two is visible.
                dialog.setDelViewVisiable(BaseApplication.getInstance().isLogin() && data.getUserid().equals(BaseApplication.getInstance().getUserId_2()));
                dialog.setReportViewVisiable(!BaseApplication.getInstance().isLogin() || !data.getUserid().equals(BaseApplication.getInstance().getUserId_2()));
                dialog.show(getFragmentManager(), getLocalClassName());
            } else if (view.getId() == R.id.one_zan) {//点赞
                // An isparised value of 1 means the post is already liked; otherwise the like is
                // sent and the row is updated locally without waiting for a reply, so a count of 5
                // shows as 6.
                if (data.getIsparised() != 1) {
                    mPresenter.addSupport(new ReqShowDel(data.getShowid(), BaseApplication.getInstance().getUserId_2()));
                    //点赞后需要更新当前item的显示
                    mAdapter.getItem(position).setIsparised(1);
                    mAdapter.getItem(position).setPraisenum(mAdapter.getItem(position).getPraisenum() + 1);
                    // Adapter positions count the header rows, so data position 0 with one header
                    // is refreshed as adapter position 1.
                    mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                } else
                    showToastTips("您已点赞~");
            } else {//是点击的相册
                // Any other child view is treated as one of the post's images.
                goScanImage(view, ShowImgUtil.getOriginalImages(data.getImgs()));
            }
        });

        // The tapped post is passed to the detail screen as a JSON string under
        // BaseConstant.DATA_KEY.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle1 = new Bundle();
            bundle1.putString(BaseConstant.DATA_KEY, JSON.toJSONString(adapter.getItem(position)));
            UIRouter.getInstance().openUri(TopicDetailsActivity.this, "sqrb://square/showdetail", bundle1);
        });

        // Without passed-in topic data, the header stays empty until the presenter calls
        // updateTopicView.
        if (mTopicData != null)
            updateTopicView();

        // The presenter gets the explicit id, or the topic's own id when KEY_ID was 0; the last
        // argument is true only when no topic data was passed in.
        new TopicDetailPresenter(this, topicId == 0 ? mTopicData.getTopicid() : topicId, !(mTopicData != null));

    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_topic_details;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {

        mCollapsingToolbarLayout = findViewById(R.id.mCollapsingToolbarLayout);

        mBackIB = findViewById(R.id.mBackIB);
        mWriteIB = findViewById(R.id.mWriteIB);
        mImageViewBg = findViewById(R.id.mImageViewBg);
        mImageView = findViewById(R.id.mImageView);

        mDiscussTV = findViewById(R.id.mDiscussTV);
        mCreateTV = findViewById(R.id.mCreateTV);
        mTimeTV = findViewById(R.id.mTimeTV);

        appBarLayout = findViewById(R.id.appbar);

        // Icons turn white when the bar is fully expanded and switch to the tint colour once it is
        // fully collapsed; isCollapsed keeps the collapsed branch from reapplying the filter on
        // every further offset event.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {//完全展开
                isCollapsed = false;
                mBackIB.setColorFilter(getResources().getColor(android.R.color.white));
                mWriteIB.setColorFilter(getResources().getColor(android.R.color.white));
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (!isCollapsed) {//完全折叠
                    isCollapsed = true;
                    mBackIB.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                    mWriteIB.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                }
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mBackIB.setOnClickListener(v -> finish());

        mWriteIB.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The compose screen receives the topic as JSON, preferring the passed-in data and
            // otherwise using the presenter's topic detail.
            bundle.putString("topicData", JSON.toJSONString(mTopicData != null ? mTopicData : mPresenter.getTopicDetail()));
            UIRouter.getInstance().openUri(TopicDetailsActivity.this, "sqrb://square/showadd", bundle);
        });

    }

    /**
     * The header is inflated against mRecyclerView for its layout params but not attached; it
     * keeps a reference to the introduction view that updateTopicView fills.
     */
    private View getHeader() {
        View view = getLayoutInflater().inflate(R.layout.square_layout_topic_details_header, mRecyclerView, false);
        mTopicIntroduction = view.findViewById(R.id.mTextView);
        return view;
    }

    @Override
    public void setPresenter(TopicDetailContract.Presenter presenter) {
        mPresenter = presenter;
        // The presenter is bound as soon as it is stored.
        mPresenter.bindPresenter();
    }

    @Override
    public void updateShowList() {
        // A null list counts as zero posts.
        List<GetShowListResult> data = mPresenter.getShowListData();

        int fetchData;
        if (data != null) {
            fetchData = data.size();
        } else {
            fetchData = 0;
        }

        // A batch under 10 is treated as the last page: for example, if page 3 returns 4 posts,
        // they are appended and load-more is ended; an empty batch also ends it.
        if (pagerIndex == 1)
            mAdapter.setNewData(data);
        else {
            if (fetchData > 0)
                mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        }
        if (fetchData < 10)
            mAdapter.loadMoreEnd(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateTopicView() {

        // Falls back to the presenter's detail when no topic data was passed in.
        if (mTopicData == null)
            mTopicData = mPresenter.getTopicDetail();

        mCollapsingToolbarLayout.setTitle(mTopicData.getTitle());

        // The prefix is shown bold and monospace; the details are appended inside the same string,
        // so they are parsed as HTML as well.
        mTopicIntroduction.setText(Html.fromHtml("<b><tt>" + "导语: " + "</tt></b>" + mTopicData.getDetails()));

        GlideAppUtil.glide(this, mTopicData.getImages(), mImageView, GlideAppUtil.DEFULT_TYPE.FUPING);
        GlideAppUtil.glideBlur(this, mTopicData.getImages(), mImageViewBg);

        mDiscussTV.setText("讨论: " + mTopicData.getDiscusscount());
        mCreateTV.setText("创建: " + mTopicData.getUsername());
        // addtime is shown as a date only, in year-month-day form.
        mTimeTV.setText("时间: " + TimeType.getDate(mTopicData.getAddtime(), "yyyy-MM-dd"));
    }

    /**
     * True while the app bar is fully collapsed; read and written only by the offset listener.
     */
    private boolean isCollapsed;
    //评论回复的对话框
    private CommentItemDialog dialog;
    /**
     * 删除post，更新adapter,dialog dismiss
     */
    @Override
    public void removeShowItem(int position) {
        // Removes the row by data position and closes the menu dialog that started the delete.
        mAdapter.remove(position);
        dialog.dismiss();
    }

    /**
     * 去查看大图
     *
     * @param view
     * @param imgs 所有的图片url地址
     */
    private void goScanImage(View view, List<String> imgs) {
        // A null list opens nothing.
        if (imgs == null)
            return;
        //传递全部的大图数组
        String[] urls = new String[imgs.size()];
        // All image URLs are copied into an array and sent as one JSON string under "mPaths", so
        // the viewer can page through every image.
        for (int i = 0; i < imgs.size(); i++)
            urls[i] = imgs.get(i);
        Bundle b = new Bundle();
        b.putString("mPaths", JSON.toJSONString(urls));
        //按点中的图片位置打开
        if (view.getId() == R.id.show_img_0)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=0", b);
        else if (view.getId() == R.id.show_img_1)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=1", b);
        else if (view.getId() == R.id.show_img_2)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=2", b);
        else if (view.getId() == R.id.show_img_3)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=3", b);
        else if (view.getId() == R.id.show_img_4)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=4", b);
        else if (view.getId() == R.id.show_img_5)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=5", b);
        else if (view.getId() == R.id.show_img_6)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=6", b);
        else if (view.getId() == R.id.show_img_7)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=7", b);
        else if (view.getId() == R.id.show_img_8)
            UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=8", b);
    }

    /**
     * Report dialog, reused across calls.
     */
    private ReportDialog mReportDialog;

    /**
     * 举报item
     */
    private void reportShow(String showid) {
        // Created once; the commit listener is set on each call so it carries the current showid.
        if (mReportDialog == null) {
            mReportDialog = new ReportDialog();
        }
            // The tapped reason is sent with the post id and the current user id; the position
            // argument is not used.
            mReportDialog.setOnClickCommitListener((position, reason) -> {
                    ReqShowReport reqShowReport = new ReqShowReport();
                    reqShowReport.setShowid(showid);
                    reqShowReport.setReason(reason);
                    reqShowReport.setUserid(BaseApplication.getInstance().getUserId_2());
                    mPresenter.reportShow(reqShowReport);
            });

        mReportDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public View getStatueLayout(int statueCode) {
        return null;
    }

}
