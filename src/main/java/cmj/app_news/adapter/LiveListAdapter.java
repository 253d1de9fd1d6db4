/*
 * Binds live-event list rows: a banner image, the title, and a state icon with a viewer count.
 * State 0 shows the start icon and hides the count. States 1 and 2 each show their own icon plus
 * the count. Any other state leaves the icon and count as the recycled row had them.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveListAdapter extends BaseQuickAdapter<GetLiveListResult, BaseViewHolder> {

    public LiveListAdapter() {
        this(R.layout.news_layout_live_list_item);
    }

    public LiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveListResult item) {
        GlideAppUtil.glideFitXY(mContext,item.getBannerimg(), helper.getView(R.id.mLiveImageView), GlideAppUtil.DEFULT_TYPE.XINWENDATU);
        helper.setText(R.id.mLiveTitleTV,item.getTitle());
        helper.setBackgroundColor(R.id.mLiveImageView,mContext.getResources().getColor(R.color.base_title_lightGray));
        if(item.getLivestate()==0){//开始
            helper.setImageResource(R.id.mLiveStateIV,R.drawable.zb_kaishi);
            helper.setVisible(R.id.mLivePopleNumTV,false);
        }else if(item.getLivestate()==1){//直播中
            helper.setImageResource(R.id.mLiveStateIV,R.drawable.zb_jinxing);
            helper.setVisible(R.id.mLivePopleNumTV,true);
            // The count gets the 人在线 suffix, so totalpeople 25 reads "25人在线".
            helper.setText(R.id.mLivePopleNumTV,String.valueOf(item.getTotalpeople())+"人在线");
        }else if(item.getLivestate()==2){//结束
            helper.setImageResource(R.id.mLiveStateIV,R.drawable.zb_jieshu);
            helper.setVisible(R.id.mLivePopleNumTV,true);
            // This state shows the same count text as the live state.
            helper.setText(R.id.mLivePopleNumTV,String.valueOf(item.getTotalpeople())+"人在线");
        }
    }
}
