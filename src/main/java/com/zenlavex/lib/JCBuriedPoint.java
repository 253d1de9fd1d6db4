package com.zenlavex.lib;

/**
 * 描述：JCMediaPlayer 用户行为埋点的基础接口，标准版的埋点见 {@link JCBuriedPointStandard}
 */
public interface JCBuriedPoint {
}
