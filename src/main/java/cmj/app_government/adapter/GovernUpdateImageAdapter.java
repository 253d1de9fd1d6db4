/*
 * Drives an image-picking grid in which each item's type chooses its layout, and exposes the add
 * tile and each image's delete control as child-click targets. The backing list is never changed
 * here; the adapter's child-click listener decides what a tap on the add tile or a delete button
 * does to it.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.app_government.data.AddImageData;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GovernUpdateImageAdapter extends BaseMultiItemQuickAdapter<AddImageData, BaseViewHolder> {

    public GovernUpdateImageAdapter(@Nullable List<AddImageData> data) {
        super(data);
        // 0: "add image" button, 1: picked image
        addItemType(0, R.layout.govern_layout_question_add_image);
        addItemType(1, R.layout.govern_layout_question_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddImageData item) {
        switch (item.getItemType()) {
            case 0:
                helper.addOnClickListener(R.id.add_image_mImageView);
                break;
            case 1:
                GlideAppUtil.glide(mContext,item.getPath(),(ImageView) helper.getView(R.id.image_mImageView));
                helper.addOnClickListener(R.id.image_mImageDel);
                break;
            // Items of any other type bind nothing.
            default:
                break;
        }
    }
}
