/*
 * Contract for one report's detail screen: the view redraws from getReportDetailsData after
 * updateView and is told when a posted comment succeeds.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;

/**
 * 爆料详情
 */
public interface ReportDetailsContract {

    interface View extends BaseView<Presenter> {
        void updateView();

        void addCommentSuccess();
    }

    interface Presenter extends BasePresenter {
        GetReportDetailsResult getReportDetailsData();

        void addComment(ReqAddComment req);
    }
}
