/*
 * Binds search results in the same four layouts as the news feed, with type 4 reusing the
 * small-image layout. Special rows host a horizontal strip through NewsListInnerSpecialAdapter and
 * pass on the inner click listener. Unlike the feed, it adds no ad banners and no inline video.
 */
package cmj.app_news.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeachListAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {
    /**
     * Passed to each nested strip adapter as that adapter is built.
     */
    private BaseQuickAdapter.OnItemClickListener listener;

    /**
     * Null turns highlighting off.
     */
    private String keyword;

    /**
     * Type 4 is bound as a small-image row, not as a video row.
     */
    public SeachListAdapter(List data) {
        super(data);
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        addItemType(4, R.layout.news_layout_news_small_image_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsListResult bean) {
        switch (holder.getItemViewType()) {
            case 0:
            case 1:
            case 4:
                // Types 0, 1 and 4 all use the list placeholder style. The feed instead uses the
                // big-image style for type 1.
                GlideAppUtil.glideRounded(mContext,bean.breviaryimges, (ImageView) holder.getView(R.id.image),
                        GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO, 6);

                // Every match is wrapped in a colored font tag and rendered as HTML. For example,
                // "rain" in "rain and more rain" colors both words.
                if (keyword != null && bean.title.contains(keyword)) {
                    holder.setText(R.id.title, Html.fromHtml(bean.title.replace(keyword, "<font color=\"#f95f5f\">" +
                            keyword + "</font>")));
                } else {
                    holder.setText(R.id.title, bean.title);
                }

                // The category is appended whenever it is non-empty. Unlike the feed, it does not
                // depend on any category list being set.
                holder.setText(R.id.type,
                        TimeType.time(bean.releasetime) +
                                ((bean.catename != null && bean.catename.length() > 0) ? " | " + bean.catename : ""));
                // A zero or negative count hides the counter.
                if (bean.clicknum > 0) {
                    holder.setText(R.id.num, String.valueOf(bean.clicknum));
                    holder.setVisible(R.id.num, true);
                } else
                    holder.setVisible(R.id.num, false);
                // The label and its icon are shown or hidden together.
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
                // Types 1 and 2 share one badge. Other values leave the recycled image unchanged.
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

                if (keyword != null && bean.coldata.title.contains(keyword)) {
                    holder.setText(R.id.title, Html.fromHtml(bean.coldata.stype + "|" + bean.coldata.title
                            .replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>")));
                } else {
                    holder.setText(R.id.title, bean.coldata.stype + "|" + bean.coldata.title);
                }


                holder.setText(R.id.title, bean.coldata.stype + "|" + bean.coldata.title);
                // A new horizontal layout manager and inner adapter are attached on every bind and
                // replace those of the recycled row.
                RecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                NewsListInnerSpecialAdapter mNewsListInnerSpecialAdapter = new NewsListInnerSpecialAdapter();
                mNewsListInnerSpecialAdapter.bindToRecyclerView(mRecyclerView);
                // Only a listener set before this bind reaches the inner strip.
                if (listener != null)
                    mNewsListInnerSpecialAdapter.setOnItemClickListener(listener);
                mNewsListInnerSpecialAdapter.setNewData(bean.coldata.recmdnews);
                // Load more is turned off so the strip never asks for another page.
                mNewsListInnerSpecialAdapter.setEnableLoadMore(false);
                break;
            case 3:
                // With no comma, no images load for this atlas row.
                if (bean.breviaryimges.contains(",")) {
                    try {
                        String arr[] = bean.breviaryimges.split(",");
                        // Fixed indices 0 to 2. With "a,b" the third index throws and the catch
                        // logs it, while the two loads already requested stay.
                        GlideAppUtil.glideRounded(mContext,arr[0], (ImageView) holder.getView(R.id.image0),
                                GlideAppUtil.DEFULT_TYPE.TUJI, 6);
                        GlideAppUtil.glideRounded(mContext,arr[1], (ImageView) holder.getView(R.id.image1),
                                GlideAppUtil.DEFULT_TYPE.TUJI, 6);
                        GlideAppUtil.glideRounded(mContext,arr[2], (ImageView) holder.getView(R.id.image2),
                                GlideAppUtil.DEFULT_TYPE.TUJI, 6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Atlas rows set only images and title here. Time and click count are not filled.
                if (keyword != null && bean.title.contains(keyword)) {
                    holder.setText(R.id.title, Html.fromHtml(bean.title.replace(keyword, "<font color=\"#f95f5f\">" +
                            keyword + "</font>")));
                } else {
                    holder.setText(R.id.title, bean.title);
                }
                break;
        }
    }

    /**
     * Rows already on screen keep their old highlighting until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Affects only special rows bound after the call.
     */
    public void setOnInnerItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
