/*
 * Pairs the question form with its presenter. getQuestionClass supplies the category options, and
 * uploadImg takes the picked LocalMedia items, whose result getImgUrl returns as a single string.
 * addComment sends the finished ReqGovernAddQuestion, and the view has callbacks for a general
 * update, a changed image cell and the dialog's data.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 提交问政:分类、图片上传与提交
 */
public interface GovernQuestionUpdateContract {

    interface View extends BaseView<Presenter> {

        void updateView();

        void updateImgItem();

        void setDialogData();
    }

    interface Presenter extends BasePresenter {

        ArrayList<GetGovernQuestionClassResult> getQuestionClass();

        void uploadImg(List<LocalMedia> medias);

        String getImgUrl();

        void addComment(ReqGovernAddQuestion req);
    }
}
