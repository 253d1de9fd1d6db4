/*
 * Handles the profile-picture screen. uploadImage sends a local file, and on state 1 passes the
 * returned msg to updateUserHead as the new head image. updateUserHead then saves it to the user's
 * info and, on success, tells the view to show it. save renders the ImageView to an image file
 * under the name "photo" and shows a toast when that succeeds.
 */
package cmj.app_mine.prensenter;

import android.os.Handler;
import android.widget.ImageView;

import cmj.app_mine.contract.ScanHeaderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ViewToBitmap;

import java.io.File;
import java.util.ArrayList;

public class ScanHeaderPresenter implements ScanHeaderContract.Presenter {
    private ScanHeaderContract.View mView;

    public ScanHeaderPresenter(ScanHeaderContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * 上传图片
     */
    @Override
    public void uploadImage(String path) {
        File file = new File(path);
        // If the path does not point to an existing file, nothing is sent and the user gets no
        // feedback.
        if (file.exists()) {
            //这是上传图片的请求
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(mView, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object data) {

                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    // Only state 1 counts as success here, and the server's msg field is used as
                    // the head-image value.
                    if (result != null && result.state == 1) {
                        updateUserHead(result.msg);
                    }
                }
            }));
        }

    }

    /**
     * 更新用户头像
     */
    @Override
    public void updateUserHead(final String head) {
        ReqUpdateUserInfo req = new ReqUpdateUserInfo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setHeadimage(head);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view shows the new head only after the user-info update succeeds, so a
                // failed update leaves the old image in place.
                if (result != null && result.isSuccessRequest()) {
                    mView.updateImage(head);
                }
            }
        }));
    }

    /**
     * 保存图片
     */
    @Override
    public void save(ImageView imageView) {
        // new Handler() binds to the calling thread's Looper, so save must be called on a thread
        // that has one, such as the main thread. The rendering runs later as a posted message.
        Handler handler = new Handler();
        handler.post(() -> {
            if (ViewToBitmap.viewSaveToImage(imageView, "photo")) {
                mView.showToastTips("保存至/sqrb/photo/photo.png");
            }
        });
    }
}
