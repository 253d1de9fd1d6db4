/*
 * Shows one image album as a swipeable pager and keeps the counter, title and caption in step with
 * the current page. It also offers saving the current image, opening the comment list, posting a
 * comment, collecting and sharing. The injected id_2 and newsid are handed with this view to a new
 * AltasDetailsActivityPresenter in initData. setPresenter stores and binds the presenter that
 * holds the loaded album. updateView reads that album to build the adapter and fill the labels,
 * and the presenter reports results back through addCommentSuccess and updateCollect.
 */
package cmj.app_news.ui.news;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasAdapter;
import cmj.app_news.serviceimpl.StatisticsIml;
import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.app_news.ui.news.presenter.AltasDetailsActivityPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.dialog.AddGoldDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DownLoadUtil;
import cmj.baselibrary.util.ShareUtil;
import cmj.baselibrary.util.ToolbarUtil;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/AtlasDetailsVC", desc = "图集详情")
public class AltasActivity extends BaseActivity implements AltasDetailsActivityContract.View{

    private TopHeadView mTopHeadView;
    private HackyViewPager pager;
    private AltasAdapter mAdapter;
    private TextView mIndex;
    private TextView mTotal;
    private TextView mTitle;
    private TextView mNotes;
    private TextView mCommentsNum;
    private View mCommentsViewLayout;
    private AppCompatCheckBox mCollectBtn;
    private AppCompatImageButton mShareBtn;
    private AltasDetailsActivityContract.Presenter mPresenter;
    private WriteCommentDialog writeCommentDialog;
    private AddGoldDialog mAddGoldDialog;
    private ShareDialog shareDialog;

    @Autowired
    String id_2;
    @Autowired
    String newsid;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here; mPresenter is assigned only in setPresenter.
        new AltasDetailsActivityPresenter(this,id_2,newsid);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_altas;
    }

    @Override
    public void initView() {
        ToolbarUtil.setColor(this, Color.BLACK);
        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        mTopHeadView.setTopShareListener(view -> {

            // The page to save is read when the runnable runs, not when the button is tapped;
            // nothing is saved until updateView has set mAdapter.
            Runnable runnable = () -> {
                // The toast appears only when down returns true; a false result shows nothing.
                if (mAdapter != null && DownLoadUtil.down("altas/",
                        mAdapter.getitem(pager.getCurrentItem()).getImgurl())){
                    showToastTips("图片保存相册成功");
                }
            };
            // new Handler() binds to the looper of the click's thread, so the save runs after the
            // click handler returns.
            new Handler().post(runnable);

        });
        pager = (HackyViewPager) findViewById(R.id.mViewPager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third image (position 2) shows "3/"; the total
                // after the slash lives in mTotal and is set once in updateView.
                mIndex.setText((position+1)+"/");
                // The pager gets an adapter only in updateView, so pages can be selected only once
                // mAdapter is set.
                mTitle.setText(mAdapter.getitem(position).getTitle());
                mNotes.setText(mAdapter.getitem(position).getExplain());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mIndex = (TextView) findViewById(R.id.index);
        mTotal = (TextView) findViewById(R.id.total);
        mTitle = (TextView) findViewById(R.id.title);
        mNotes = (TextView) findViewById(R.id.notes);
        mCommentsNum = (TextView) findViewById(R.id.mCommentsNum);
        mCommentsViewLayout = findViewById(R.id.mCommentsViewLayout);

        mCommentsViewLayout.setOnClickListener(view -> {
            // Values are concatenated as they are, so a null id becomes the text "null" in the
            // URI.
            UIRouter.getInstance().openUri(this,
                    "sqrb://news/commentlist?newsid=" + newsid + "&albumid=" + id_2,
                    null);
        });

        findViewById(R.id.mCommentsBtn).setOnClickListener(view -> {
            // Routes the comments button through the layout's listener so both open the same list.
            mCommentsViewLayout.performClick();
        });

        mCollectBtn = (AppCompatCheckBox) findViewById(R.id.mCollectBtn);
        findViewById(R.id.mShareBtn).setOnClickListener(view -> {
            GetAltasDetailsResult data = mPresenter.getAltasDetailsData();
            // Sharing before the presenter has an album shows a failure toast instead.
            if(data == null){
                showToastTips("分享失败",false);
                return;
            }
            if(shareDialog == null){
                // Built once from the album available on the first share and then reused, so later
                // data does not change it; the title goes in two positions, beside the first
                // image's URL and the share URL.
                shareDialog = ShareDialog.newsIntent(new ShareData(
                        data.getTitle(),
                        data.getTitle(),
                        data.getImgslist().get(0).getImgurl(),
                        data.getShareurl()));
                shareDialog.setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE.NEWS, newsid);
            }
            shareDialog.show(getFragmentManager(), getLocalClassName());

            // Recorded on every share tap that has data, including the ones that reuse the dialog.
            StatisticsIml.setArticleShare("图集", newsid);
        });

        findViewById(R.id.mCommentsLayout).setOnClickListener(view -> {
            if(writeCommentDialog == null){
                writeCommentDialog = new WriteCommentDialog();
                writeCommentDialog.setSendClickListener(etContent -> {
                    // Empty text and text shorter than 5 characters are rejected with different
                    // toasts: "good" (4) is refused and "great!" (6) passes.
                    if(etContent.getText().toString().isEmpty()){
                        showToastTips("评论内容不能为空");
                        return;
                    }else if(etContent.getText().length() < 5){
                        showToastTips("再多说点什么吧");
                        return;
                    }
                    // The request is built and sent only when handleLogin returns true.
                    if (AppUtils.handleLogin(AltasActivity.this)) {
                        ReqAddComment reqAddComment = new ReqAddComment();
                        reqAddComment.userid = BaseApplication.getInstance().getUserId_2();
                        reqAddComment.albumid = id_2;
                        reqAddComment.newsid = newsid;
                        reqAddComment.comment = etContent.getText().toString();
                        mPresenter.addComment(reqAddComment);
                    }
                });
            }

            writeCommentDialog.show(getFragmentManager(), getLocalClassName());
        });

        mCollectBtn.setOnClickListener(view -> {
            if (AppUtils.handleLogin(AltasActivity.this)) {
                // The checkbox toggles itself on click; its final state is set afterwards by
                // updateCollect.
                mPresenter.requestCollect();
            }
        });

    }


    @Override
    public void setPresenter(AltasDetailsActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        // Binding happens as soon as the presenter is received.
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        GetAltasDetailsResult data = mPresenter.getAltasDetailsData();
        // The item listener is empty, so tapping an image does nothing.
        mAdapter = new AltasAdapter((v, position, item) -> {});
        pager.setAdapter(mAdapter);
        mAdapter.notifyDataSet(data.getImgslist());

        mTitle.setText(data.getTitle());
        // The first page's counter and caption are set directly here; until a page is selected the
        // title shows the album title rather than the image title.
        mIndex.setText("1/");
        mTotal.setText(String.valueOf(data.getImgslist().size()));
        mNotes.setText(data.getImgslist().get(0).getExplain());

        // The count badge is hidden when the count is zero or below.
        if(data.getCommentnum() > 0){
            mCommentsNum.setVisibility(View.VISIBLE);
            mCommentsNum.setText(String.valueOf(data.getCommentnum()));
        }else {
            mCommentsNum.setVisibility(View.GONE);
        }
        // Only a value of 1 checks the box; any other value leaves it unchecked.
        mCollectBtn.setChecked(data.getIscollection() == 1);

        StatisticsIml.setArticleBrowse("图集", data.getTitle());
    }

    @Override
    public void addCommentSuccess(String msg) {
        if(writeCommentDialog != null){
            writeCommentDialog.dismiss();
        }

        // The gold dialog appears only for a non-null message containing "金币"; one dialog is kept
        // and its text is replaced on later successes.
        if(msg != null && msg.contains("金币")){
            if (mAddGoldDialog != null) mAddGoldDialog.setMsg(msg);
            else mAddGoldDialog = AddGoldDialog.newsIntent(msg);
            mAddGoldDialog.show(getFragmentManager(), getLocalClassName());
        }

        // Recorded for every successful comment, whether or not the gold dialog was shown.
        StatisticsIml.setArticleComment("图集", newsid);
    }

    @Override
    public void updateCollect(boolean isCollect) {
        mCollectBtn.setChecked(isCollect);
    }
}
