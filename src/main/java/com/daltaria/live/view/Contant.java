/*
 * Default encoding and recording-duration settings, kept as shared constants for recording and
 * export.
 */
package com.daltaria.live.view;

/**
 * 趣拍录制与导出的默认参数
 */
public class Contant {
    /** 视频码率 */
    public static final int DEFAULT_BITRATE = 800 * 1000;
    /** x264编码预设 */
    public static final String DEFAULT_VIDEO_Preset = "faster";
    /** 恒定质量因子 */
    public static final int DEFAULT_VIDEO_RATE_CRF = 6;
    /** H.264 level */
    public static final int DEFAULT_VIDEO_LEVEL = 30;
    /** x264调优 */
    public static final String DEFAULT_VIDEO_TUNE = "zerolatency";
    /** mov封装参数：moov放到文件头，边下边播 */
    public static final String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";
    /**
     * Value for the movflags key above; the two are used as a pair.
     */
    public static final String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";
    /** 录制时长上限与下限(秒) */
    public static final float DEFAULT_DURATION_MAX_LIMIT = 8;
    /**
     * Together with the maximum, this bounds a recording to between 2 and 8 seconds.
     */
    public static final float DEFAULT_DURATION_LIMIT_MIN = 2;
}
