/*
 * Shows one show entry with its comment thread: a header built in getHeaderView displays the
 * entry, and a paged CommentAdapter lists comments beneath it. initData wires the adapter and then
 * constructs ShowDetailsPresenter with this view, the show id and a flag saying whether the id
 * came from the intent. Results come back through the ShowDetailContract.View callbacks, which
 * read getShowDetailsData and getCommentListData to refresh the header and the list. Likes,
 * comments, replies and reports are gathered through reused dialogs and passed to mPresenter as
 * request objects. pagerIndex is shared by the load-more listener and updateCommentList to decide
 * whether a result replaces or extends the list.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.adapter.CommentAdapter;
import cmj.app_square.contract.ShowDetailContract;
import cmj.app_square.presenter.ShowDetailsPresenter;
import cmj.app_square.util.ShowImgUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.dialog.AddGoldDialog;
import cmj.baselibrary.dialog.CommentItemDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.EllipsizeTextView;
import cmj.baselibrary.weight.TopHeadView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/showdetail", desc = "我秀详情")
public class ShowDetailsActivity extends BaseActivity implements ShowDetailContract.View {
    private TopHeadView mTopHeadView;
    private RecyclerView mRecyclerView;
    /**
     * Assigned only in setPresenter; the click handlers and the refresh callbacks call it, so it
     * must be set before any of them run.
     */
    private ShowDetailContract.Presenter mPresenter;
    //头布局
    private ImageView userHeader;
    /**
     * Header views are looked up in getHeaderView and filled by updateShowDetailsView; the
     * counters' text also serves as the stored count, with empty text meaning zero.
     */
    private TextView userName, createTime;
    private EllipsizeTextView content;
    private ImageView bigImage;
    private View mImageLayout0, mImageLayout1, mImageLayout2;
    private TextView shareNum, commentNum;
    private CheckedTextView supportNum;

    private TextView mAddComment;

    private CommentAdapter mAdapter;
    /**
     * Injected from the intent by the generated injector, data as parsed JSON and showid as a
     * plain extra; either may be absent.
     */
    @Autowired
    GetShowListResult data;
    @Autowired
    String showid;
    /**
     * Each dialog is created once and reused, while its listeners are set again on every opening
     * so they act on the current comment id.
     */
    private WriteCommentDialog writeCommentDialog;
    private CommentItemDialog dialog;
    private ReportDialog mReportDialog;
    /**
     * 1-based number of the comment page last requested; load-more raises it, and
     * updateCommentList reads it to choose between replacing and appending.
     */
    private int pagerIndex = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Records whether the extra existed at all, before any fallback, so an empty-string extra
        // still counts as present.
        boolean hasShowidExtra = showid != null;
        // A missing or empty showid falls back to the id inside the injected data.
        if (showid == null || showid.length() == 0) {
            showid = data.getShowid();
        }

        mAdapter = new CommentAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Relies on mRecyclerView having been set by initView; the header added next holds the
        // views that updateShowDetailsView fills.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnLoadMoreListener(() -> {
            // The page number is raised before the request so that updateCommentList sees a value
            // above 1 and appends rather than replaces.
            pagerIndex = pagerIndex + 1;
            mPresenter.getCommentListDataFromNet(pagerIndex);
        }, mRecyclerView);
        //点赞
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A request is sent only for a tap on the like button of a comment not yet liked; the
            // row is then marked liked and its count raised locally, e.g. 4 becomes 5, straight
            // after the presenter call.
            if (view.getId() == R.id.mSupportNum && !mAdapter.getItem(position).isSupport()) {
                mPresenter.addSupport(new ReqComment(
                        mAdapter.getItem(position).getCommentid(),
                        BaseApplication.getInstance().getUserId_2()));
                mAdapter.getItem(position).setSupport(true);
                mAdapter.getItem(position).setSupport(mAdapter.getItem(position).getSupport() + 1);
                mAdapter.updateSupport(mAdapter.getData().get(position), position);
            } else {
                showToastTips("您已经点过赞了", true);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetCommentListResult bean = (GetCommentListResult) adapter.getItem(position);
            // Taps that resolve to no comment do nothing.
            if (bean == null) return;
            if (dialog == null) {
                dialog = new CommentItemDialog();
            }
            // Listeners are bound again on each tap so that the shared dialog acts on this row's
            // comment id.
            dialog.setReplyClickListener(v -> {
                dialog.dismiss();
                writeComment(bean.getCommentid());
            });
            dialog.setReportClickListener(v -> {
                dialog.dismiss();
                reportComment(bean.getCommentid());
            });
            // The delete option is hidden in this menu.
            dialog.setDelViewVisiable(false);
            dialog.show(getFragmentManager(), getLocalClassName());
        });
        // When data is present, its show id is used over the showid extra; the presenter is handed
        // this activity as its view.
        new ShowDetailsPresenter(this, data != null ? data.getShowid() : showid, hasShowidExtra);
    }

    private View getHeaderView() {
        // Inflating against mRecyclerView without attaching gives the header proper layout params
        // before the adapter adds it.
        View view = getLayoutInflater().inflate(R.layout.square_layout_show_details_header, mRecyclerView, false);
        userHeader = view.findViewById(R.id.one_headPhoto);
        userName = view.findViewById(R.id.one_name);
        createTime = view.findViewById(R.id.one_time);
        content = view.findViewById(R.id.one_content);
        content.setMovementMethod(LinkMovementMethod.getInstance());//加了这句才可以响应点击事件
        bigImage = view.findViewById(R.id.one_img);
        mImageLayout0 = view.findViewById(R.id.mImageLayout0);
        mImageLayout1 = view.findViewById(R.id.mImageLayout1);
        mImageLayout2 = view.findViewById(R.id.mImageLayout2);
        shareNum = view.findViewById(R.id.shareNum);
        commentNum = view.findViewById(R.id.one_pinglun);
        supportNum = view.findViewById(R.id.one_zan);
        // Liking the entry first goes through the login check, and goSupport is called only when
        // that check passes.
        supportNum.setOnClickListener(v -> {
            if (AppUtils.handleLogin(ShowDetailsActivity.this)) {
                mPresenter.goSupport();
            }
        });
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_details;
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAddComment = findViewById(R.id.mAddComment);
        // A null head id makes the dialog post a top-level comment instead of a reply.
        mAddComment.setOnClickListener(v -> ShowDetailsActivity.this.writeComment(null));
    }

    /**
     * 评论
     *
     * @param headid comment的id
     */
    private void writeComment(String headid) {
        // The send listener is replaced on each call so that it captures this call's headid.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        writeCommentDialog.setSendClickListener(content -> {
            // Text must be non-empty and at least 5 characters: "hi" (2) prompts for more, while a
            // text of 5 or more characters goes on to the login check.
            if (!content.getText().toString().isEmpty()) {
                if (content.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                } else {
                    if (AppUtils.handleLogin(this)) {
                        ReqAddComment comment = new ReqAddComment();
                        comment.userid = BaseApplication.getInstance().getUserId_2();
                        comment.showid = showid;
                        // headid is set only for replies, so a top-level comment leaves it unset
                        // on the request.
                        if (headid != null)
                            comment.headid = headid;
                        comment.comment = content.getText().toString();
                        mPresenter.addComment(comment);
                    }
                }
            } else {
                showToastTips(headid != null ? "回复" : "回复内容不能为空");
            }
        });
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 举报评论
     */
    private void reportComment(String id) {
        if (mReportDialog == null) {
            mReportDialog = new ReportDialog();
        }
        // The listener is set again on every opening so that the report names the comment id
        // passed to this call.
        mReportDialog.setOnClickCommitListener((type, reason) -> {
            ReqCommentReport mReqCommentReport = new ReqCommentReport();
            mReqCommentReport.setCommentid(id);
            mReqCommentReport.setReporttype(type);
            mReqCommentReport.setReason(reason);
            mReqCommentReport.setUserid(BaseApplication.getInstance().getUserId_2());
            mPresenter.reportComment(mReqCommentReport);
        });
        mReportDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void setPresenter(ShowDetailContract.Presenter presenter) {
        mPresenter = presenter;
        // The presenter is bound as soon as it is handed to the view.
        mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int resType) {
        return null;
    }

    @Override
    public void updateCommentList() {
        List<GetCommentListResult> list = mPresenter.getCommentListData();
        // The first page replaces the whole list; the load-more state is not touched on this path.
        if (pagerIndex == 1)
            mAdapter.setNewData(list);
        else {
            int size = list != null ? list.size() : 0;
            if (size > 0) {
                mAdapter.addData(list);
            }
            // A page of fewer than 10 entries is taken as the last one: page 3 returning 7 appends
            // them and ends loading, while exactly 10 keeps loading enabled.
            if (size < 10) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void updateShowDetailsView() {
        GetShowListResult temp = mPresenter.getShowDetailsData();
        // When the presenter has no details yet, the injected data is shown.
        temp = temp == null ? data : temp;
        GlideAppUtil.glideRound(this, temp.getHeadimg(), userHeader, GlideAppUtil.DEFULT_TYPE.USER_HEAD_B);
        userName.setText(temp.getLocke());
        createTime.setText(TimeType.time(temp.getAddtime()));
        // Notes that are blank after trimming hide the content view entirely.
        if (!TextUtils.isEmpty(temp.getNotes().trim())) {
            content.setVisibility(View.VISIBLE);
            if (temp.getTopics().size() > 0) {
                String value = temp.getNotes();
                SpannableString spannableString = new SpannableString(value);
                for (int i = 0; i < temp.getTopics().size(); i++) {
                    String topicTitle = temp.getTopics().get(i).getTitle();
                    if (!TextUtils.isEmpty(topicTitle)) {
                        // indexOf finds only the first occurrence of each topic title, so a title
                        // that appears twice gets one link, and titles not found in the notes are
                        // skipped.
                        int start = spannableString.toString().indexOf(topicTitle);
                        if (start > -1)
                            spannableString.setSpan(new MxgsaSpan(temp.getTopics().get(i).getId()), start, start + topicTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                content.setText(spannableString);
            } else
                content.setText(temp.getNotes());
            content.showAll();
        } else {
            content.setVisibility(View.GONE);
        }

        // Item type 0 shows no image, 1 shows one large image, and 2 shows a grid of up to three
        // rows of three.
        switch (temp.getItemType()) {
            case 0:
                bigImage.setVisibility(View.GONE);
                break;
            case 1:
                bigImage.setVisibility(View.VISIBLE);
                GlideAppUtil.glide(this, temp.getImgs().get(0), bigImage, GlideAppUtil.DEFULT_TYPE.SQUARE);
                // Copied into a local so that the click lambda captures a value that does not
                // change.
                GetShowListResult singleTemp = temp;
                bigImage.setOnClickListener(v -> {
                    goScanImage(0, ShowImgUtil.getOriginalImages(singleTemp.getImgs()));
                });
                break;
            case 2:
                // Nine cells in row order: indices 0-2 are row one, 3-5 row two and 6-8 row three,
                // matching the image indices.
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add(mImageLayout0.findViewById(R.id.mImageView0));
                imageViews.add(mImageLayout0.findViewById(R.id.mImageView1));
                imageViews.add(mImageLayout0.findViewById(R.id.mImageView2));
                imageViews.add(mImageLayout1.findViewById(R.id.mImageView0));
                imageViews.add(mImageLayout1.findViewById(R.id.mImageView1));
                imageViews.add(mImageLayout1.findViewById(R.id.mImageView2));
                imageViews.add(mImageLayout2.findViewById(R.id.mImageView0));
                imageViews.add(mImageLayout2.findViewById(R.id.mImageView1));
                imageViews.add(mImageLayout2.findViewById(R.id.mImageView2));
                // The number of rows follows the image count: 7 or more shows three rows, 4-6 two
                // and 1-3 one. With 5 images, rows one and two appear, cells 0-4 are filled and
                // cell 5 is INVISIBLE so it still takes space; images past the ninth are not
                // shown.
                if (temp.getImgs().size() > 6) {
                    mImageLayout0.setVisibility(View.VISIBLE);
                    mImageLayout1.setVisibility(View.VISIBLE);
                    mImageLayout2.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 9; i++) {
                        if (i < temp.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            GlideAppUtil.glide(this, temp.getImgs().get(i), imageViews.get(i), GlideAppUtil.DEFULT_TYPE.SQUARE);
                            // Each cell opens the preview at its own index within the full image
                            // list.
                            int finalI = i;
                            GetShowListResult finalTemp = temp;
                            imageViews.get(i).setOnClickListener(v -> goScanImage(finalI, ShowImgUtil.getOriginalImages(finalTemp.getImgs())));
                        } else {
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (temp.getImgs().size() > 3) {
                    mImageLayout0.setVisibility(View.VISIBLE);
                    mImageLayout1.setVisibility(View.VISIBLE);
                    mImageLayout2.setVisibility(View.GONE);
                    for (int i = 0; i < 6; i++) {
                        if (i < temp.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            GlideAppUtil.glide(this, temp.getImgs().get(i), imageViews.get(i), GlideAppUtil.DEFULT_TYPE.SQUARE);
                            int finalI = i;
                            GetShowListResult finalTemp1 = temp;
                            imageViews.get(i).setOnClickListener(v -> goScanImage(finalI, ShowImgUtil.getOriginalImages(finalTemp1.getImgs())));
                        } else {
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    mImageLayout0.setVisibility(View.VISIBLE);
                    mImageLayout1.setVisibility(View.GONE);
                    mImageLayout2.setVisibility(View.GONE);
                    for (int i = 0; i < 3; i++) {
                        if (i < temp.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            GlideAppUtil.glide(this, temp.getImgs().get(i), imageViews.get(i), GlideAppUtil.DEFULT_TYPE.SQUARE);
                            int finalI = i;
                            GetShowListResult finalTemp2 = temp;
                            imageViews.get(i).setOnClickListener(v -> goScanImage(finalI, ShowImgUtil.getOriginalImages(finalTemp2.getImgs())));
                        } else {
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }
        // A zero count is shown as empty text, which the increment methods below read as zero.
        shareNum.setText(temp.getSharecount() > 0 ? String.valueOf(temp.getSharecount()) : "");
        commentNum.setText(temp.getCommentnum() > 0 ? String.valueOf(temp.getCommentnum()) : "");
        supportNum.setText(temp.getPraisenum() > 0 ? String.valueOf(temp.getPraisenum()) : "");
    }

    @Override
    public void updateShowSupportView() {
        // Adds one to the shown count, with empty text treated as zero: "" becomes "1" and "12"
        // becomes "13".
        if (!TextUtils.isEmpty(supportNum.getText())) {
            supportNum.setText(String.valueOf(Integer.parseInt(supportNum.getText().toString()) + 1));
        } else
            supportNum.setText("1");
        supportNum.setChecked(true);
    }

    @Override
    public void updateShowShareView() {
        // The same increment as the like counter, without the checked state.
        if (!TextUtils.isEmpty(shareNum.getText())) {
            shareNum.setText(String.valueOf(Integer.parseInt(shareNum.getText().toString()) + 1));
        } else
            shareNum.setText("1");
    }

    @Override
    public void addCommentSuccess(String msg) {
        // A null message does nothing, so the write dialog stays open.
        if (msg != null) {
            // Messages that mention coins open the reused AddGoldDialog; any other message is
            // shown as a short toast.
            if (msg.contains("金币")) {
                if (mAddGoldDialog == null)
                    mAddGoldDialog = AddGoldDialog.newsIntent(msg);
                else
                    mAddGoldDialog.setMsg(msg);
                mAddGoldDialog.show(getFragmentManager(), getLocalClassName());
            } else
                ToastUtil.showShortSafe(msg);
            writeCommentDialog.dismiss();
        }
    }

    /**
     * Created on the first coin message and reused afterwards, with only its text updated.
     */
    private AddGoldDialog mAddGoldDialog;

    //预览
    private void goScanImage(int position, List<String> urls) {
        // A null list opens nothing.
        if (urls == null) return;
        String[] mPaths = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++)
            mPaths[i] = urls.get(i);
        Bundle bundle = new Bundle();
        // The paths are sent as a JSON array string under mPaths, and the start index goes in the
        // URI's mPositon query parameter.
        bundle.putString("mPaths", JSON.toJSONString(mPaths));
        UIRouter.getInstance().openUri(this, "sqrb://news/scanimage?mPositon=" + position, bundle);
    }

    /**
     * 自定义span 链接
     */
    private class MxgsaSpan extends ClickableSpan {
        /**
         * Topic id captured when the span is built for a matched title.
         */
        int topicid;

        public MxgsaSpan(int topicid) {
            this.topicid = topicid;
        }

        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                widget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            // A tap opens TopicDetailsActivity with the topic id under "keyid".
            Bundle bundle = new Bundle();
            bundle.putInt("keyid", topicid);
            ActivityUtil.startActivity(bundle, TopicDetailsActivity.class);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The default link styling is applied first and then overridden by the two settings
            // below.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(ShowDetailsActivity.this, R.color.square_LinkColor));    //设置文字颜色
            ds.setUnderlineText(false);      //不显示下划线
        }
    }
}
