/*
 * Pairs the post-a-show screen with its presenter: the view supplies text, chosen topic and image
 * addresses, and the presenter uploads images, posts the show and closes the screen on success.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 发表我秀:逐张上传图片,再提交文字、图片地址和话题
 */
public interface ShowAddContract {

    interface View extends BaseView<Presenter> {
        String getShowDetails();

        GetShowTopicListResult getShowTopic();

        String getShowImages();

        void finishActivity();

        void updateImageAdapter(String path, String url);
    }

    interface Presenter extends BasePresenter {
        void addShow();

        void uploadImage(List<LocalMedia> medias);
    }
}
