/*
 * Backs the screen for submitting a new public question. bindPresenter fetches the question
 * categories, and the view pulls them through getQuestionClass after setDialogData. uploadImg
 * uploads each picked image in its own request, and after each success the view reads the returned
 * address with getImgUrl inside updateImgItem. addComment stamps the current user id onto the
 * request, submits it and calls updateView when the reply arrives. onDetach clears mView so that
 * later replies are dropped.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernQuestionUpdateContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交问政:进入时取分类,图片逐张上传(成功时msg为图片地址),提交时带上当前用户
 */
public class GovernQuestionUpdatePresenter implements GovernQuestionUpdateContract.Presenter {

    private GovernQuestionUpdateContract.View mView;
    /**
     * Null before the category reply arrives, and an empty list rather than null after it.
     */
    private ArrayList<GetGovernQuestionClassResult> mClassData;
    /**
     * Holds the address from the most recent successful upload only, so the view has to read it
     * during updateImgItem before the next upload overwrites it.
     */
    private String imgUrl;

    public GovernQuestionUpdatePresenter(GovernQuestionUpdateContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionClassList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernQuestionClassResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernQuestionClassResult> data) {
                        // The categories are stored even if the view has already detached; the
                        // null check only guards the view call.
                        mClassData = data != null ? data : new ArrayList<>();
                        if (mView != null) {
                            mView.setDialogData();
                        }
                    }
                }));
    }

    @Override
    public void uploadImg(List<LocalMedia> medias) {
        for (LocalMedia media : medias) {
            // Prefers the compressed copy when the picker made one; otherwise the original path is
            // used.
            File file = new File(media.getCompressPath() != null ? media.getCompressPath() : media.getPath());
            // Files missing on disk are skipped without notice, so fewer updateImgItem calls than
            // selected images can arrive.
            if (!file.exists()) {
                continue;
            }
            // Uploads run independently, so their replies, and the order of updateImgItem calls,
            // need not follow the order of medias.
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(mView, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object data) {

                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    // A state of 1 counts as success. Any other state, or a null result, leaves
                    // imgUrl unchanged and the view is not told.
                    if (result != null && result.state == 1 && mView != null) {
                        imgUrl = result.msg;
                        mView.updateImgItem();
                    }
                }
            }));
        }
    }

    @Override
    public void addComment(ReqGovernAddQuestion req) {
        // The user id is always overwritten here, replacing any value the caller set.
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestion(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        if (mView != null) {
                            mView.updateView();
                        }
                    }
                }));
    }

    @Override
    public ArrayList<GetGovernQuestionClassResult> getQuestionClass() {
        return mClassData;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
