/*
 * Pairs the add-report view with its presenter: the presenter fetches report classes and the
 * agreement, uploads images and submits, then calls the view back to redraw.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 发表报料:类型、报料热线、上传图片、提交
 */
public interface AddReportContract {

    interface View extends BaseView<Presenter> {
        void updateView();

        void updateArgeementView();

        void reportSuccess(boolean isSuccess);

        /**
         * Receives each image's local path and the server address for it.
         */
        void updateImageAdapter(String path, String url);
    }

    interface Presenter extends BasePresenter {
        List<GetReportClassResult> getReportClassData();

        GetAgreementResult getAreementData();

        void uploadImage(List<LocalMedia> list);

        void postAddReport(ReqAddReport req);
    }
}
