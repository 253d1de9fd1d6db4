/*
 * Renders a live event's host posts as a multi-type list, where getItemType picks text, one image,
 * several images or video for each item. Every row first resets the quote block and sets the
 * pinned badge, time, host name and optional HTML content, then fills its type-specific views.
 * Video rows pass playback to a ListPlayLogic bound to this adapter and the RecyclerView; tapping
 * the poster tells it which position to play. Image views are registered as child click targets
 * for the host screen.
 */
package cmj.app_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.FrameLayout;

import cmj.app_news.R;
import cmj.app_news.play.ListPlayLogic;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveDetailsAdapter extends BaseMultiItemQuickAdapter<GetLiveHostSpeakResult, BaseViewHolder> {
    /**
     * One playback controller shared by all video rows, created with the adapter.
     */
    private ListPlayLogic mListPlayLogic;
    public LiveDetailsAdapter(List<GetLiveHostSpeakResult> data, RecyclerView mRecyclerView) {
        super(data);
        mListPlayLogic=new ListPlayLogic(mContext,mRecyclerView,this,900);
        // item types: 0 text, 1 single image, 2 several images, 3 video
        addItemType(0,R.layout.news_layout_live_details_item);
        addItemType(3,R.layout.news_layout_live_details_video_item);
        addItemType(2,R.layout.news_layout_live_details_imgs_item);
        addItemType(1,R.layout.news_layout_live_details_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveHostSpeakResult item) {
        // Rows are recycled, so the quote block is hidden first and shown again at the end only
        // when this item has a quote; without this, a reused row would keep an earlier quote.
        helper.setGone(R.id.mQuoteGroup,false);
        // The pinned badge shows only on the first row when istop is 1; setVisible(false) keeps
        // its space on other rows.
        if(helper.getAdapterPosition()==0&&item.getIstop()==1){
            helper.setVisible(R.id.mIsEverTop,true);
        }else {
            helper.setVisible(R.id.mIsEverTop,false);
        }
        // Formats the speak time as month.day hour:minute.
        helper.setText(R.id.mTimeTV,TimeType.getDate(item.getSpeaktime(),"MM.dd HH:mm"));
        // Wraps the host name with the [主持人] prefix and a full-width colon.
        helper.setText(R.id.mHostNameTV,"[主持人]"+item.getLocke()+"：");
        // Null or empty content hides the text view completely instead of leaving a blank line.
        if(item.getSpeakcontent()!=null&&item.getSpeakcontent().length()>0) {
            helper.setGone(R.id.mContentTV,true);
            helper.setText(R.id.mContentTV, Html.fromHtml(item.getSpeakcontent()));
        }else {
            helper.setGone(R.id.mContentTV,false);
        }
        switch (item.getItemType()) {
            case 1:
                // Each image entry is an array, and element 0 is used as the URL; this type
                // expects at least one entry.
                GlideAppUtil.glide(mContext,item.getImage().get(0)[0], helper.getView(R.id.mImageOne), GlideAppUtil.DEFULT_TYPE.XINWENDATU);
                helper.addOnClickListener(R.id.mImageOne);
                break;
            case 2:
                // This type expects at least two entries; the third slot depends on the list size
                // below.
                GlideAppUtil.glide(mContext,item.getImage().get(0)[0], helper.getView(R.id.mImageOne), GlideAppUtil.DEFULT_TYPE.SQUARE);
                GlideAppUtil.glide(mContext,item.getImage().get(1)[0], helper.getView(R.id.mImageTwo), GlideAppUtil.DEFULT_TYPE.SQUARE);
                helper.addOnClickListener(R.id.mImageOne);
                helper.addOnClickListener(R.id.mImageTwo);
                // With 3 images the third shows and the extra marker stays hidden; with 5 both
                // show, because the marker appears only when size is above 3.
                if(item.getImage().size()>=3){
                    GlideAppUtil.glide(mContext,item.getImage().get(2)[0], helper.getView(R.id.mImageThree), GlideAppUtil.DEFULT_TYPE.SQUARE);
                    helper.setVisible(R.id.mImageThree,true);
                    helper.setVisible(R.id.mImageType,item.getImage().size()>3);
                    helper.addOnClickListener(R.id.mImageThree);
                }else {
                    helper.setVisible(R.id.mImageThree,false);
                    helper.setVisible(R.id.mImageType,false);
                }
                break;
            case 3:
                GlideAppUtil.glide(mContext,item.getVideo(), helper.getView(R.id.mPlayImage), GlideAppUtil.DEFULT_TYPE.TUJI);
                ((FrameLayout) helper.getView(R.id.layoutContainer)).removeAllViews();
                helper.getView(R.id.mPlayImage).setOnClickListener(v -> {
                    // The position is read when the tap happens, not when the row is bound, so
                    // rows that move after binding still report their current place.
                    mListPlayLogic.updatePlayPosition(helper.getAdapterPosition());
                    mListPlayLogic.playPosition(helper.getAdapterPosition());
                });
                break;
            default:
                break;
        }
        // The quote shows only when the quoted speech is non-empty; fromHtml renders the red
        // "@name:" prefix before the quoted text.
        if(item.getQuoteuserspeak()!=null&&item.getQuoteuserspeak().length()>0){
            helper.setText(R.id.mQuoteContentTV,Html.fromHtml("<font color=\"#f95f5f\">@"+item.getQuoteuserlocke()+":</font>"+item.getQuoteuserspeak()));
            helper.setGone(R.id.mQuoteGroup,true);
        }
    }
}
