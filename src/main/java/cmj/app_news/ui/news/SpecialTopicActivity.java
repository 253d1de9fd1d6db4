/*
 * Shows a topic page: a header with the topic image, title, notes and a row of column tags sits
 * above an expandable list where each column is a group of news items. While scrolling, the name
 * of the first visible column stays pinned at the top. initData hands id_2 to a new presenter, and
 * setPresenter stores that presenter and binds it. updateSpecialTopic reads the presenter's detail
 * result and fills the header, the tag adapter and the list adapter, then expands every group.
 * Tapping a tag jumps the list to that column's group, and the share button builds its dialog
 * lazily from the same detail result.
 */
package cmj.app_news.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.SpecialNewsAdapter;
import cmj.app_news.adapter.SpecialTagAdapter;
import cmj.app_news.serviceimpl.StatisticsIml;
import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.app_news.ui.news.presenter.SpecialTopicPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.PinnedHeaderExpandableListView;
import cmj.baselibrary.weight.TagFlowLayoutCompact;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题
 */
@RouteNode(path = "/NewsSpecialVC", desc = "专题")
public class SpecialTopicActivity extends BaseActivity implements SpecialTopicContract.View {

    /**
     * Assigned only in setPresenter; the share listener and updateSpecialTopic both read it, so it
     * must be set before either runs.
     */
    private SpecialTopicContract.Presenter mPresenter;

    private ImageView mTopicImg;
    private AlignTextView mTopicTitle;
    private TextView mTopicMsg;
    private TagFlowLayoutCompact mTopicTag;
    private PinnedHeaderExpandableListView mExpandableListView;
    private SpecialNewsAdapter mAdapter;
    private TopHeadView mTopHeadView;
    private SpecialTagAdapter tagAdapter;
    /**
     * Built on the first share tap after details have loaded, then reused, so later taps share the
     * values from that first result.
     */
    private ShareDialog dialog;
    /**
     * Filled by the injector from the "id" intent extra and passed to the presenter in initData.
     */
    @Autowired
    String id_2;//专题id

    @Override
    public void initData(Bundle savedInstanceState) {
        // The activity keeps no reference from this constructor call; mPresenter is only assigned
        // through setPresenter.
        new SpecialTopicPresenter(this, id_2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_special_topic;
    }

    @Override
    public void initView() {

        mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);

        mTopHeadView.setTopShareListener(v -> {
            if (dialog == null) {
                GetSpecialDetailsResult result = mPresenter.getSpecialDetail();
                // If details have not arrived yet, the tap does nothing and dialog stays null, so
                // a later tap tries again.
                if (result == null) {
                    return;
                }
                dialog = ShareDialog.newsIntent(new ShareData(result.getProjectname(), result.getNotes(), result.getProjectimage(), result.getShareurl()));
            }
            dialog.show(getFragmentManager(), getLocalClassName());
        });

        mExpandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.mExpandableListView);
        // Returning true consumes every group click, so the user cannot collapse the groups that
        // updateSpecialTopic expands.
        mExpandableListView.setOnGroupClickListener((expandableListView, view, i, l) -> {
            return true;
        });
        mExpandableListView.setGroupIndicator(null);
        // The header is added before setAdapter; older Android ListView versions reject header
        // views added after an adapter is set.
        mExpandableListView.addHeaderView(getHeaderView());
        // Article clicks inside the list are forwarded to StatisticsIml.setArticleClick.
        mAdapter = new SpecialNewsAdapter(StatisticsIml::setArticleClick);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {


            @Override
            public View getPinnedHeader() {
                View headerView = getLayoutInflater().inflate(R.layout.news_layout_project_list_group_item, null);
                //不设置这个，占据不了空间
                headerView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // A negative position means no group is visible, for example when only the header
                // is on screen; the pinned header then keeps its old text.
                if (firstVisibleGroupPos < 0) {
                    return;
                }
                // The text is rebound only when the first visible group changes; scrolling within
                // group 2 keeps position 2 and skips the lookup.
                if (lastFirstVisibleGroupPos != firstVisibleGroupPos) {
                    lastFirstVisibleGroupPos = firstVisibleGroupPos;
                    GetSpecialDetailsResult.ColumnBean result = mAdapter.getGroup(firstVisibleGroupPos);
                    TextView columnTitle = (TextView) headerView.findViewById(R.id.mTopicTag);
                    columnTitle.setText(result.getColumnname());
                }
            }
        });


    }

    /**
     * Starts at -1 so the first real group position, 0 or higher, always differs and triggers the
     * first text update.
     */
    private int lastFirstVisibleGroupPos = -1;

    private View getHeaderView() {
        // The list is passed as parent so layout params resolve, but attachToRoot is false because
        // addHeaderView attaches the view.
        View headView = getLayoutInflater().inflate(R.layout.news_layout_special_topic_head, mExpandableListView, false);
        mTopicImg = (ImageView) headView.findViewById(R.id.mTopicImg);
        mTopicTitle = (AlignTextView) headView.findViewById(R.id.mTopicTitle);
        mTopicMsg = (TextView) headView.findViewById(R.id.mTopicMsg);
        mTopicTag = (TagFlowLayoutCompact) headView.findViewById(R.id.mTopicTag);
        // Tags act as jump buttons, so they are not kept in a selected state.
        mTopicTag.setIsOpenSelected(false);
        mTopicTag.setOnTagClickListener((view, position, parent) -> {
            // Tag positions match group indexes because updateSpecialTopic builds the tags in
            // column order; tapping the third tag selects group 2.
            mExpandableListView.setSelectedGroup(position);
            return false;
        });

        tagAdapter = new SpecialTagAdapter(this);
        mTopicTag.setAdapter(tagAdapter);

        return headView;
    }

    @Override
    public void setPresenter(SpecialTopicContract.Presenter presenter) {
        mPresenter = presenter;
        // The reference is stored before bindPresenter runs.
        mPresenter.bindPresenter();
    }


    @Override
    public void updateSpecialTopic() {
        // The result is used without a null check here, unlike in the share listener.
        GetSpecialDetailsResult result = mPresenter.getSpecialDetail();
        GlideAppUtil.glideFitXY(this, result.getProjectimage(), mTopicImg, GlideAppUtil.DEFULT_TYPE.ZHUANTI);
        mTopicTitle.setText(result.getProjectname());
        mTopicMsg.setText(result.getNotes());

        // Column names are collected in column order, which keeps each tag index equal to its
        // group index in the list.
        List<String> tags = new ArrayList<>();
        for (GetSpecialDetailsResult.ColumnBean bean : result.getColumn()) {
            tags.add(bean.getColumnname());
        }

        tagAdapter.updateTagDataList(tags);
        // The tag layout is redrawn only after its adapter holds the new names.
        mTopicTag.changeAdapter();
        mAdapter.notifyData(result.getColumn());

        // Runs after notifyData so getGroupCount reflects the new columns; every column's items
        // are shown at once.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    @Override
    public View getStatueLayout(int code) {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
