/*
 * Backs the image grid, holding one entry per selected image plus a trailing entry with an empty
 * path that draws the add button; indexOfUploading lets an upload result find its tile by local
 * path.
 */
package cmj.baselibrary.adapter;

import android.widget.ImageView;

import cmj.baselibrary.R;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 添加图片网格:已选图片在前,最后一项(path为空)是添加按钮;满maxImgNum张时不再显示添加按钮
 */
public class AddImageAdapter extends BaseQuickAdapter<UploadFileData, BaseViewHolder> {
    private int maxImgNum = 9;

    public AddImageAdapter() {
        super(R.layout.base_layout_add_image_item);
    }

    public int getMaxImgNum() {
        return maxImgNum;
    }

    public void setMaxImgNum(int maxImgNum) {
        this.maxImgNum = maxImgNum;
    }

    /**
     * 选中的图片插在添加按钮之前;图片数达到上限时去掉添加按钮
     */
    public void addFileData(List<LocalMedia> list) {
        // Requires the add-button entry already last; new images go just before it, e.g. with 2
        // images plus button they land at 2, 3 and so on.
        int index = getData().size() - 1;
        for (LocalMedia media : list) {
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            getData().add(index++, new UploadFileData(path, false));
        }
        // Example with max 9: 8 images plus button, add 1, giving 10 entries, so the button is
        // dropped. Only one entry is removed, so callers must not add more than the remaining
        // room.
        if (getData().size() > maxImgNum) {
            getData().remove(getData().size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * 按本地路径找上传中的图片位置;已被删除时返回 -1
     */
    public int indexOfUploading(String path) {
        for (int i = 0; i < getData().size(); i++) {
            // Finished tiles are skipped, so a path picked twice resolves to the first tile still
            // uploading.
            if (!getData().get(i).isUploadFinish() && path.equals(getData().get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFileData item) {
        // A null or empty path marks the add button: no delete icon, no spinner, fixed drawable.
        boolean isAdd = item.getPath() == null || item.getPath().length() == 0;
        helper.setVisible(R.id.mDel, !isAdd);
        helper.setVisible(R.id.mUploading, !isAdd && !item.isUploadFinish());
        ImageView imageView = helper.getView(R.id.mImageView);
        if (isAdd) {
            imageView.setImageResource(R.drawable.base_add_image);
        } else {
            GlideAppUtil.glide(mContext, item.getPath(), imageView, GlideAppUtil.DEFULT_TYPE.SQUARE);
        }
        helper.addOnClickListener(R.id.mDel);
    }
}
