/*
 * Settings presenter that maps display names to stored values through parallel lists. The name at
 * index i in FONT_NAMES or VOICE_NAMES matches the value at index i in FONT_SIZES or VOICE_KEYS.
 * Getters turn the stored preference back into a name, and setters do the reverse.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.util.SPUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 系统设置:正文字号存为字号(14/16/18/20),语音声源存为讯飞发音人
 */
public class SystemSetPresenter implements SystemSetContract.Presenter {
    private static final List<String> FONT_NAMES = Arrays.asList("小", "中", "大", "特大");
    private static final List<Integer> FONT_SIZES = Arrays.asList(14, 16, 18, 20);
    private static final List<String> VOICE_NAMES = Arrays.asList("普通话男", "普通话女", "普通话（老年男声）", "河南话", "粤语", "四川话", "湖南话", "陕西话", "东北话");
    private static final List<String> VOICE_KEYS = Arrays.asList("xiaoyu", "xiaoyan", "vils", "vixk", "vixm", "vixr", "vixqa", "vixying", "vixyun");

    private SystemSetContract.View mView;

    public SystemSetPresenter(SystemSetContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        mView.updateView();
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public String getFontSize() {
        // With nothing stored, the default 16 sits at index 1 and gives 中. A stored size not in
        // the list, such as 15, gives index -1 and falls back to 特大.
        int index = FONT_SIZES.indexOf(SPUtils.getInstance().getInt(BaseConstant.FONT_SIZE, 16));
        return FONT_NAMES.get(index < 0 ? 3 : index);
    }

    @Override
    public void setFontSize(String fontSize) {
        // The name must be one of FONT_NAMES; any other name gives index -1, and get throws
        // IndexOutOfBoundsException. setSpeechVoice follows the same rule.
        SPUtils.getInstance().put(BaseConstant.FONT_SIZE, FONT_SIZES.get(FONT_NAMES.indexOf(fontSize)));
    }

    @Override
    public String getSpeechVoice() {
        int index = VOICE_KEYS.indexOf(SPUtils.getInstance().getString("voicekey", "xiaoyan"));
        // Both the default key and any unknown key resolve to index 1.
        return VOICE_NAMES.get(index < 0 ? 1 : index);
    }

    @Override
    public void setSpeechVoice(String voice) {
        SPUtils.getInstance().put("voicekey", VOICE_KEYS.get(VOICE_NAMES.indexOf(voice)));
    }
}
