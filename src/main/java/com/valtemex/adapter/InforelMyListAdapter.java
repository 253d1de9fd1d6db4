/*
 * Binds the user's own listings into rows: title, a status label from the release code, the first
 * ten characters of addtime, and the first comma-separated image. The release code decides which
 * action buttons show. Edit, pay and delete clicks go to an optional listener with the item and
 * its row position.
 */
package com.valtemex.adapter;

import android.view.View;
import android.widget.ImageView;

import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InforelMyListAdapter extends BaseQuickAdapter<GetInforelMyListResult, BaseViewHolder> {

    /**
     * Null until set; every click handler checks it, so clicks do nothing when no listener is set.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public InforelMyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InforelMyListAdapter() {
        this(R.layout.inforel_layout_mylist_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GetInforelMyListResult item) {
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.type, types(item.release));
        // addtime must be at least ten characters long, or substring throws.
        helper.setText(R.id.time, "发布于" + item.addtime.substring(0, 10));

        // setGone shows a view when its flag is true; release 0 shows edit, pay and delete and
        // hides refund, while release 3 hides edit and pay.
        helper.setGone(R.id.edit, item.release != 3);
        helper.setGone(R.id.pay, item.release == 0);
        helper.setGone(R.id.del, true);
        helper.setGone(R.id.refund, item.release == 1);

        // imgs is one comma-separated string; only the first piece is loaded, which is the whole
        // string when it has no comma.
        String[] imgs = item.imgs.split(",");

        GlideAppUtil.glideRounded(mContext, imgs[0], (ImageView) helper.getView(R.id.image), R.drawable.inforel_list_bg, 12);

        helper.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read from the holder when clicked, not captured when bound.
                    mListener.setOnItemEdit(item, helper.getPosition());
                }
            }
        });

        helper.getView(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setOnItemPay(item, helper.getPosition());
                }
            }
        });

        helper.getView(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setOnItemDel(item, helper.getPosition());
                }
            }
        });
    }

    /**
     * Maps release codes 0 to 3 to status labels; any other code yields an empty string.
     */
    String types(int release) {
        String type = "";
        switch (release) {
            case 0:
                type = "待支付";
                break;
            case 1:
                type = "被驳回";
                break;
            case 2:
                type = "审核中";
                break;
            case 3:
                type = "显示中";
                break;
        }
        return type;
    }

    public interface OnItemClickListener {
        void setOnItemEdit(GetInforelMyListResult item, int position);

        void setOnItemPay(GetInforelMyListResult item, int position);

        void setOnItemDel(GetInforelMyListResult item, int position);
    }

}
