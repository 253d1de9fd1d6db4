/*
 * Lets the user choose which news columns appear, shown as added and not-added channel tags in a
 * ChannelTagView. updateChannelTagView builds both lists in one of two ways. If a JSON list is
 * saved under CHANNEL_EDIT, it combines that list with the presenter's full column list; otherwise
 * it puts every presenter column in the added list. The header's right action toggles edit mode,
 * and leaving edit mode writes the view's added channels back as JSON, sets CHANNEL_RESULT_CODE
 * and finishes. Click callbacks move items between the local added and unadded lists by position.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cmj.app_news.R;
import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.app_news.ui.news.presenter.ChannelTagPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.weight.TopHeadView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.alibaba.fastjson.JSON;
import com.zhl.channeltagview.bean.ChannelItem;
import com.zhl.channeltagview.bean.GroupItem;
import com.zhl.channeltagview.listener.OnChannelItemClicklistener;
import com.zhl.channeltagview.view.ChannelTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 频道定制
 */
public class ChannelTagActivity extends BaseActivity implements ChannelTagContract.View {

    /**
     * Assigned only in setPresenter; updateChannelTagView reads the column list from it, so
     * binding must come before that call.
     */
    private ChannelTagContract.Presenter mPresenter;

    private TopHeadView mTopHeadView;

    private ChannelTagView mChannelTagView;

    /**已添加频道**/
    private ArrayList<ChannelItem> addedChannels = new ArrayList<>();
    /**未添加频道**/
    private ArrayList<ChannelItem> unAddedChannels = new ArrayList<>();
    /**未添加频道组**/
    @SuppressWarnings("unchecked")
    private ArrayList<GroupItem> unAddedItems = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not stored here; mPresenter is filled only when setPresenter is
        // called with it.
        new ChannelTagPresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_channel_tag;
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        // When edit mode (item drawables shown) is on, the current added channels are saved and
        // the screen closes; otherwise edit mode is switched on.
        mTopHeadView.setTopShareListener(view -> {
            //提交数据
            if (mChannelTagView.isShowItemDrawableLeft()) {
                // Each added ChannelItem is copied field by field into a GetNextcolumnListResult,
                // the same type updateChannelTagView parses back from storage.
                List<GetNextcolumnListResult> channels = new ArrayList<>();
                for (ChannelItem item : mChannelTagView.getAddedChannels()) {
                    GetNextcolumnListResult columnListResult = new GetNextcolumnListResult();
                    columnListResult.setCateid(item.id);
                    columnListResult.setCatename(item.title);
                    columnListResult.setContenttype(item.contenttype);
                    columnListResult.setGuidetype(item.guidetype);
                    columnListResult.setSon(item.son);
                    channels.add(columnListResult);
                }

                // The presence of this key is what sends updateChannelTagView into its saved-list
                // branch on the next visit.
                SPUtils.getInstance().put(BaseConstant.CHANNEL_EDIT, JSON.toJSONString(channels));
                // CHANNEL_RESULT_CODE tells the caller the channel list was saved.
                setResult(BaseConstant.CHANNEL_RESULT_CODE);
                finish();
            }

            // Flips edit mode and sets the title from the new state: turning it on shows 完成,
            // turning it off shows 编辑.
            mChannelTagView.showItemDrawableLeft(!mChannelTagView.isShowItemDrawableLeft());
            mTopHeadView.setRightTitle(mChannelTagView.isShowItemDrawableLeft() ?"完成" :"编辑");
        });
        mChannelTagView = findViewById(R.id.mChannelTagView);
        mChannelTagView.setCategoryBannerTXColor(getResources().getColor(R.color.base_title_lightGray));
        mChannelTagView.showPahtAnim(true);
        mChannelTagView.setOnChannelItemClicklistener(new OnChannelItemClicklistener() {
            @Override
            public void onAddedChannelItemClick(View view, int position) {
            }

            @Override
            public void onUnAddedChannelItemClick(View view, int position) {
                // move to added list
                ChannelItem item = unAddedChannels.remove(position);
                // The position indexes unAddedChannels, so that list must keep the same order as
                // the group given to initChannels.
                addedChannels.add(item);
            }

            @Override
            public void onItemDrawableClickListener(View view, int position) {
                // move to unAdded list
                unAddedChannels.add(addedChannels.remove(position));
            }
        });
    }

    @Override
    public void updateChannelTagView() {
        // Saved-list branch: restores the user's added order from storage, then marks as unadded
        // every presenter column whose cateid is absent from it.
        if(SPUtils.getInstance().contains(BaseConstant.CHANNEL_EDIT)){
            List<GetNextcolumnListResult> channels = JSON.parseArray(SPUtils.getInstance().getString(BaseConstant.CHANNEL_EDIT),GetNextcolumnListResult.class);
            // Every saved entry becomes an added item in stored order, all under the single
            // category 头条.
            for (int i=0;i<channels.size();i++){
                ChannelItem item = new ChannelItem();
                item.id = channels.get(i).getCateid();
                item.title = channels.get(i).getCatename();
                item.category = "头条";
                item.contenttype = channels.get(i).getContenttype();
                item.guidetype = channels.get(i).getGuidetype();
                item.son = channels.get(i).getSon();
                addedChannels.add(item);
            }

            List<GetNextcolumnListResult> columnList = mPresenter.getNewsColumnList();
            GroupItem unAddedGroup = new GroupItem();
            unAddedGroup.category = "头条";
            // A column is unadded only if no saved entry has its cateid; e.g. saved [A, C] against
            // columns [A, B, C] leaves only B. The scan costs columns times saved entries.
            for (int i = 0; i < columnList.size(); i++) {
                GetNextcolumnListResult columnListResult = columnList.get(i);
                boolean isAdd = false;
                for (GetNextcolumnListResult result : channels) {
                    if(result.getCateid() == columnListResult.getCateid()){
                        isAdd = true;
                        break;
                    }
                }
                if(!isAdd) {
                    ChannelItem item = new ChannelItem();
                    item.id = columnListResult.getCateid();
                    item.title = columnListResult.getCatename();
                    item.category = "头条";
                    item.contenttype = columnListResult.getContenttype();
                    item.guidetype = columnListResult.getGuidetype();
                    item.son = columnListResult.getSon();
                    unAddedChannels.add(item);
                    // The item goes into both unAddedChannels and the group in the same order, so
                    // a group position maps to the same item in the list.
                    unAddedGroup.addChanelItem(item);
                }
            }
            // A single group holds all unadded items.
            unAddedItems.add(unAddedGroup);
        }else {

            // With nothing saved, every column is added and unAddedItems stays empty.
            for (int i = 0; i < mPresenter.getNewsColumnList().size(); i++) {
                ChannelItem item = new ChannelItem();
                item.id = mPresenter.getNewsColumnList().get(i).getCateid();
                item.title = mPresenter.getNewsColumnList().get(i).getCatename();
                item.category = "头条";
                item.contenttype = mPresenter.getNewsColumnList().get(i).getContenttype();
                item.guidetype = mPresenter.getNewsColumnList().get(i).getGuidetype();
                item.son = mPresenter.getNewsColumnList().get(i).getSon();
                addedChannels.add(item);
            }

        }
        mChannelTagView.initChannels(addedChannels, unAddedItems, true, new ChannelTagView.RedDotRemainderListener() {

            @Override
            public boolean showAddedChannelBadge(BGABadgeTextView badgeView, int position) {
                // Both show callbacks return false for every position.
                return false;
            }


            @Override
            public void handleAddedChannelReddot(BGABadgeTextView badgeView, int position) {
                badgeView.showCirclePointBadge();
            }


            @Override
            public void OnDragDismiss(BGABadgeTextView badgeView, int position) {
                Toast.makeText(ChannelTagActivity.this, "拖拽取消红点提示-", Toast.LENGTH_SHORT).show();
                badgeView.hiddenBadge();
            }


            @Override
            public boolean showUnAddedChannelBadge(BGABadgeTextView badgeView, int position) {
                return false;
            }


            @Override
            public void handleUnAddedChannelReddot(BGABadgeTextView badgeView, int position) {

                // An unadded channel titled 科技 gets a "new" text badge; any other gets a circle
                // dot.
                if (unAddedChannels.get(position).title.equals("科技")) {
                    badgeView.showTextBadge("new");
                }else{
                    badgeView.showCirclePointBadge();
                }

            }

        });
        mChannelTagView.oPenCategory(false); // 是否开启分组
    }

    @Override
    public void setPresenter(ChannelTagContract.Presenter presenter) {
        // The presenter is bound right after it is stored.
        mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

}
