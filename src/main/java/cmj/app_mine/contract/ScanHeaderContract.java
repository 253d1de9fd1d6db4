/*
 * The presenter uploads an image from a local path, updates the user's head with a head string,
 * and saves what an ImageView shows. The view shows a new image through updateImage and supplies a
 * Context.
 */
package cmj.app_mine.contract;

import android.content.Context;
import android.widget.ImageView;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * 浏览、上传、保存头像
 */
public interface ScanHeaderContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateImage(String photoPath);

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void uploadImage(String path);

        void updateUserHead(String head);

        void save(ImageView imageView);
    }
}
