/*
 * Gives a multi-type adapter each cell's type from its path alone: null and an empty string both
 * yield 0, and any other path yields 1.
 */
package cmj.app_government.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 提问图片格:路径为空时是添加按钮(类型0),否则是已上传的图片(类型1)
 */
public class AddImageData implements MultiItemEntity {

    private String path;

    public AddImageData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getItemType() {
        return path == null || path.isEmpty() ? 0 : 1;
    }
}
