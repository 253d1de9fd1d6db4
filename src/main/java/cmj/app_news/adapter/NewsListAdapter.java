/*
 * Binds news feed rows of five view types into a RecyclerView, picking the layout registered for
 * each item type and filling it in convert. Image, big-image and atlas rows show time, category
 * and click count; special rows host a horizontal nested list; video rows start inline playback
 * through a ListPlayLogic built on first tap. After the type-specific binding, convert may add an
 * ad banner to the row's content layout, using only the first entry of the ad list. setCateTypes
 * and setOnInnerItemClickListener affect only rows bound after the call, while setAdListData
 * rebinds every row itself.
 */
package cmj.app_news.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.app_news.data.CateType;
import cmj.app_news.play.ListPlayLogic;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {
    /**
     * Ad data for the feed. Only element 0 is read: its carousel list for the first row and its
     * cut lists for every third row. An empty list means convert adds no banners.
     */
    private List<GetNewsAdListResult> mAdListData = new ArrayList<>();

    /**
     * Only tested for null. When set, rows append the category name after the time.
     */
    private ArrayList<CateType> cateTypes;
    /**
     * Null until a video row's play image is first tapped, then reused for every later tap.
     */
    private ListPlayLogic mListPlayLogic;
    /**
     * The list this adapter feeds. It is handed to ListPlayLogic together with its visible height.
     */
    private RecyclerView recyclerView;

    /**
     * Passed to each nested special-row adapter as that adapter is built.
     */
    private BaseQuickAdapter.OnItemClickListener listener;

    /**
     * The item's view type selects one of five layouts: 0 small image, 1 big image, 2 special, 3
     * atlas, 4 video.
     */
    public NewsListAdapter(List data, RecyclerView recyclerView) {
        super(data);
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        addItemType(4, R.layout.news_layout_video_hybrid_list_item);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsListResult bean) {
        switch (holder.getItemViewType()) {
            case 0:
            case 1:
                // Types 0 and 1 share this binding and differ only in the placeholder style passed
                // to the rounded image load.
                GlideAppUtil.glideRounded(mContext, bean.breviaryimges, (ImageView) holder.getView(R.id.image),
                        holder.getItemViewType() == 0 ? GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO : GlideAppUtil
                                .DEFULT_TYPE.XINWENDATU, 6);
                holder.setText(R.id.title
                        , bean.title);
                // Shows the relative time, plus " | name" only when cateTypes has been set and the
                // category name is non-empty.
                holder.setText(R.id.type,
                        TimeType.time(bean.releasetime) +
                                ((cateTypes != null && bean.catename != null && bean.catename.length() > 0) ?
                                        " | " + bean.catename :
                                        ""));
                // A zero or negative count hides the counter instead of showing 0.
                if (bean.clicknum > 0) {
                    holder.setText(R.id.num, String.valueOf(bean.clicknum));
                    holder.setVisible(R.id.num, true);
                } else
                    holder.setVisible(R.id.num, false);
                // The label text and its icon are shown or hidden together.
                if (bean.articletype != null && bean.articletype.length() > 0) {
                    holder.setVisible(R.id.articletype, true);
                    holder.setVisible(R.id.articletypeIV, true);
                    holder.setText(R.id.articletype, bean.articletype);
                } else {
                    holder.setVisible(R.id.articletype, false);
                    holder.setVisible(R.id.articletypeIV, false);
                }
                break;
            case 2:
                // Types 1 and 2 share one badge. Any other value leaves whatever image the
                // recycled view already held.
                switch (bean.coldata.type) {
                    case 1:
                        holder.setImageResource(R.id.mImageView, R.drawable.news_list_special);
                        break;
                    case 2:
                        holder.setImageResource(R.id.mImageView, R.drawable.news_list_special);
                        break;
                    case 3:
                        holder.setImageResource(R.id.mImageView, R.drawable.news_list_video);
                        break;
                }
                holder.setText(R.id.title, bean.coldata.stype + "|" + bean.coldata.title);
                RecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                        false));
                // A new inner adapter is built on every bind and replaces the one attached to the
                // recycled nested list.
                NewsListInnerSpecialAdapter mNewsListInnerSpecialAdapter = new NewsListInnerSpecialAdapter();
                mNewsListInnerSpecialAdapter.bindToRecyclerView(mRecyclerView);
                if (listener != null)
                    mNewsListInnerSpecialAdapter.setOnItemClickListener(listener);
                mNewsListInnerSpecialAdapter.setNewData(bean.coldata.recmdnews);
                // Load more is turned off after the data is set, so the horizontal strip never
                // asks for another page.
                mNewsListInnerSpecialAdapter.setEnableLoadMore(false);
                break;
            case 3:
                // Only comma-separated values are split. A single URL with no comma loads no
                // images in this row.
                if (bean.breviaryimges.contains(",")) {
                    try {
                        String arr[] = bean.breviaryimges.split(",");
                        // At most three thumbnails load. For example "a,b,c,d" fills image0 to
                        // image2 and ignores d, while "a,b" fills only image0 and image1.
                        for (int i = 0; i < (arr.length >= 3 ? 3 : arr.length); ++i) {
                            GlideAppUtil.glideRounded(mContext, arr[i], (ImageView) holder.getView(i == 0 ? R.id
                                            .image0 : i == 1 ? R.id.image1 : R.id.image2), GlideAppUtil
                                            .DEFULT_TYPE.TUJI,
                                    6);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.setText(R.id.type, TimeType.time(bean.releasetime) +
                        ((cateTypes != null && bean.catename != null && bean.catename.length() > 0) ? " | " + bean
                                .catename : ""));
                holder.setText(R.id.title, bean.title);
                if (bean.clicknum > 0) {
                    holder.setText(R.id.num, String.valueOf(bean.clicknum));
                    holder.setVisible(R.id.num, true);
                } else
                    holder.setVisible(R.id.num, false);
                break;
            case 4:
                holder.setText(R.id.mVideoTitleTV, bean.title);
                holder.setText(R.id.mVideoTimeTV, TimeType.time(bean.releasetime));
                holder.setText(R.id.mVideoScanTV, String.valueOf(bean.clicknum));
                GlideAppUtil.glideRounded(mContext, bean.breviaryimges, (ImageView) holder.getView(R.id.mPlayImage),
                        GlideAppUtil.DEFULT_TYPE.SHIPIN, 8);
                FrameLayout layoutContainer = holder.getView(R.id.layoutContainer);
                // Clears any views left in the container by an earlier binding of this recycled
                // holder.
                layoutContainer.removeAllViews();
                // The position is read at tap time, not bind time, so it stays correct after items
                // above are inserted or removed.
                holder.getView(R.id.mPlayImage).setOnClickListener(v -> {
                    // Built once, on the first tap, from the context, the list, this adapter and
                    // the list's visible vertical extent.
                    if (mListPlayLogic == null) {
                        mListPlayLogic = new ListPlayLogic(mContext, this.recyclerView, this, this.recyclerView
                                .computeVerticalScrollExtent());
                    }
                    // The target position is updated before playback of that position is
                    // requested.
                    mListPlayLogic.updatePlayPosition(holder.getAdapterPosition());
                    mListPlayLogic.playPosition(holder.getAdapterPosition());
                });
                break;
        }

        // Banner handling runs only once some ad data has been set.
        if (mAdListData.size() > 0) {
            ConstraintLayout mContentLayout = holder.getView(R.id.mContentLayout);
            // Removes a banner left by an earlier binding of this recycled row, so a row that no
            // longer qualifies loses it.
            View adView = mContentLayout.getViewById(R.id.mAdViewFlipper);
            if (adView != null)
                mContentLayout.removeView(adView);

            // 滚动图
            if (holder.getAdapterPosition() == this.getHeaderLayoutCount() && mAdListData.get(0).getLunbolist() !=
                    null &&
                    mAdListData.get(0).getLunbolist().size() > 0) {
                // The first row after the headers gets the carousel. Returning here means that row
                // never also gets a cut ad.
                initAd(mContentLayout, mAdListData.get(0).getLunbolist());
                return;
            }

            // 广告
            if (holder.getAdapterPosition() % 3 == 0 && mAdListData.get(0).getAdlist() != null && mAdListData.get(0).getAdlist().size() > 0) {
                // Every third position maps to a slot. For example position 6 gives 6 / 3 = 2,
                // which matches the entry with cutnum 1, and the first match wins.
                for (GetNewsAdListResult.AdlistBean bean1 : mAdListData.get(0).getAdlist()) {
                    if (bean1.getCutnum() + 1 == holder.getAdapterPosition() / 3) {
                        initAd(mContentLayout, bean1.getCutadlist());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inflates a banner and anchors it below mLine at full width and wrap-content height. It fills
     * the banner's flipper with the given ads and routes a tapped ad through
     * ChoiceSkip.adListSkip.
     */
    private void initAd(ConstraintLayout mContentLayout, List<GetAdListResult> cutadlist) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams
                .MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToBottom = R.id.mLine;

        View view = LayoutInflater.from(mContext).inflate(R.layout.news_layout_ad_banner, mContentLayout, false);
        AdapterViewFlipper mAdViewFlipper = view.findViewById(R.id.mAdViewFlipper);

        NewsAdListAdapter mAdapter = new NewsAdListAdapter(mContext);
        mAdViewFlipper.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(result -> ChoiceSkip.adListSkip(mContext, result));

        mAdapter.setNewData(cutadlist);

        mContentLayout.addView(view, params);
    }

    public void setCateTypes(ArrayList<CateType> cateTypes) {
        this.cateTypes = cateTypes;
    }

    /**
     * Replaces the ad list and rebinds every row, so banners are added, moved or removed.
     */
    public void setAdListData(List<GetNewsAdListResult> data) {
        mAdListData = data;
        this.notifyDataSetChanged();
    }

    public void setOnInnerItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null until a video row has been tapped.
     */
    public ListPlayLogic getListPlayLogic() {
        return mListPlayLogic;
    }
}
