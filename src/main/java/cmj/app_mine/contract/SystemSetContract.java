/*
 * Font size and speech voice are read and written as strings through the presenter. The view
 * redraws through updateView and has no ContractImpl.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 系统设置:正文字号、语音播报声源
 */
public interface SystemSetContract {

    interface View extends BaseView<Presenter> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        String getFontSize();

        void setFontSize(String fontSize);

        String getSpeechVoice();

        void setSpeechVoice(String voice);
    }
}
