/*
 * Pairs a special-topic view with a presenter that holds one loaded detail; the view also supplies
 * the Context that the presenter uses to reach the API client.
 */
package cmj.app_news.ui.news.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;

/**
 * 专题详情
 */
public interface SpecialTopicContract {

    interface View extends BaseView<Presenter> {
        void updateSpecialTopic();

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        GetSpecialDetailsResult getSpecialDetail();
    }
}
