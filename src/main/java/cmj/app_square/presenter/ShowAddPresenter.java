/*
 * Uploads each chosen image on its own request, handing the server address back to the view, and
 * later posts the show by reading text, images and topic from the view. Posting is refused with a
 * toast when both text and images are empty. The view is cast to ContractImpl for toasts, so it
 * must implement that type, and onDetach drops it so late callbacks do nothing.
 */
package cmj.app_square.presenter;

import android.content.Context;
import android.text.TextUtils;

import cmj.app_square.contract.ShowAddContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表我秀:图片逐张上传(成功时msg为图片地址),发表时带上文字、图片地址和话题;没有文字也没有图片时不发表
 */
public class ShowAddPresenter implements ShowAddContract.Presenter {

    private ShowAddContract.View mView;
    private Context mContext;

    public ShowAddPresenter(ShowAddContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void addShow() {
        // Text is trimmed, so whitespace-only input counts as empty; this must run while the view
        // is attached, as mView is used directly.
        String notes = mView.getShowDetails().trim();
        String imgs = mView.getShowImages();
        if (TextUtils.isEmpty(notes) && TextUtils.isEmpty(imgs)) {
            ((ContractImpl) mView).showToastTips("说点什么或添加图片吧");
            return;
        }
        // fastjson's ordered constructor keeps the keys in insertion order in the sent string.
        JSONObject req = new JSONObject(true);
        req.put("userid", BaseApplication.getInstance().getUserId_2());
        req.put("notes", notes);
        req.put("imgs", imgs);
        // With no topic selected the request sends topicid 0.
        req.put("topicid", mView.getShowTopic() != null ? mView.getShowTopic().getTopicid() : 0);
        api().addShow(req.toJSONString(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // On success the server message is toasted and the screen closes; on failure
                // nothing happens in this callback.
                if (result.isSuccessRequest() && mView != null) {
                    ((ContractImpl) mView).showToastTips(result.msg, true);
                    mView.finishActivity();
                }
            }
        }));
    }

    @Override
    public void uploadImage(List<LocalMedia> medias) {
        for (int i = 0; i < medias.size(); i++) {
            LocalMedia media = medias.get(i);
            // Compressed path preferred; a file missing on disk is skipped and the view never
            // hears about it.
            File file = new File(media.getCompressPath() != null ? media.getCompressPath() : media.getPath());
            if (!file.exists()) {
                continue;
            }
            api().uploadImage(file, new SimpleCallBack<>(mView, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object data) {
                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    // Only state 1 delivers the local path and the returned msg address to the
                    // view.
                    if (result != null && result.state == 1 && mView != null) {
                        mView.updateImageAdapter(file.getPath(), result.msg);
                    }
                }
            }));
        }
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
