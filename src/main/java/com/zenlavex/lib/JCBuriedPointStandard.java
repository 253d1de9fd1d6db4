package com.zenlavex.lib;

/**
 * 只处理 JCMediaPlayer 标准版。
 * 描述：JCMediaPlayer 相关用户行为埋点。{@link JCBuriedPoint}
 *
 */

public interface JCBuriedPointStandard extends JCBuriedPoint {
    //点击开始按键
    void onClickStartThumb(String url, Object... objects);

    //点击空白处
    void onClickBlank(String url, Object... objects);

    //全屏状态下，点击空白处
    void onClickBlankFullscreen(String url, Object... objects);
}
