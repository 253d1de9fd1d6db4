/*
 * Speaks one fixed text aloud through the iFlytek SpeechSynthesizer, using the chosen cloud voice,
 * and reports playback progress to an optional VoicePlayListener as integer codes. The constructor
 * creates the synthesizer with an init listener that shows a toast on a non-zero init code.
 * controlSpeech(true) either resumes or configures the synthesizer and starts a new playback, and
 * controlSpeech(false) pauses it. The inner listener writes the shared state field and forwards
 * codes: 1 begun, 0 paused, 2 resumed, 3 completed, -1 error. After onDestroy the synthesizer is
 * null and every control method returns without effect.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播放
 */
public class XunFeiUtil {
    /**
     * Set to null by onDestroy, so each control method checks it before use.
     */
    private SpeechSynthesizer speechSynthesizer;
    private String speechStr;
    private String voice;

    public XunFeiUtil(Context context, String speechStr, String voice) {
        this.speechStr = speechStr;
        this.voice = voice;
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
    }

    /**
     * Each fresh start in controlSpeech appends a listener at position 0, while startSpeaking is
     * always handed the first element of this list.
     */
    private List<MySynthesizerListener> mTtsListener = new ArrayList<MySynthesizerListener>();

    private class MySynthesizerListener implements SynthesizerListener {
        /**
         * 位置
         */
        private int position;

        public MySynthesizerListener(int position) {
            this.position = position;
        }

        @Override
        public void onSpeakBegin() {
            // Only a listener at position 0 reports begin to the callback, but every listener
            // records state 1.
            if (position == 0 && listener != null) {
                listener.onSpeakState(1);
            }
            state = 1;
        }

        @Override
        public void onSpeakPaused() {
            if (listener != null) {
                listener.onSpeakState(0);
            }
        }

        @Override
        public void onSpeakResumed() {
            if (listener != null) {
                listener.onSpeakState(2);
            }
            state = 2;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            if (position > 1) {
                if (percent == 100) {
                    mTtsListener.get(position + 1).onSpeakBegin();
                }
            }
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (position + 1 < 1) {
                return;
            }
            if (error == null) {
                if (listener != null) {
                    listener.onSpeakState(3);
                }
                state = 3;
            } else if (error != null) {
                ToastUtil.showShortSafe(error.getPlainDescription(true));
                if (listener != null) {
                    listener.onSpeakState(-1);
                }
                state = -1;
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                ToastUtil.showShortSafe("初始化失败,错误码：" + code);
            }
        }
    };

    private VoicePlayListener listener;
    /**
     * Holds the last code written by the inner listener or controlSpeech. A pause does not change
     * it, so after a pause it still reads 1 or 2.
     */
    private int state = 0;

    public void setVoicePlayListener(VoicePlayListener listener) {
        this.listener = listener;
    }


    /**
     * 播放或暂停
     */
    public void controlSpeech(boolean isPlayMode) {
        if (speechSynthesizer == null) {
            return;
        }
        // For example, start (state 1), then pause, then play again: this resumes. After
        // completion (3) or an error (-1), the else branch configures and starts again.
        if (isPlayMode && (state == 1 || state == 2)) {
            speechSynthesizer.resumeSpeaking();
        } else if (isPlayMode) {
            speechSynthesizer.setParameter("params", null);
            speechSynthesizer.setParameter("engine_type", "cloud");
            speechSynthesizer.setParameter("voice_name", voice);
            speechSynthesizer.setParameter("speed", "50");
            // 设置音调
            speechSynthesizer.setParameter("pitch", "50");
            // 设置音量
            speechSynthesizer.setParameter("volume", "100");
            // 设置播放器音频流类型
            speechSynthesizer.setParameter("stream_type", "3");
            // 设置播放合成音频打断音乐播放
            speechSynthesizer.setParameter("request_audio_focus", "true");
            speechSynthesizer.setParameter("audio_format", "wav");
            // Also writes the synthesized audio as a wav file under the external storage root.
            speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
            mTtsListener.add(new MySynthesizerListener(0));
            // A non-zero return means synthesis did not start, and the error is reported as state
            // -1 just as a failed completion would be.
            int code = speechSynthesizer.startSpeaking(speechStr, mTtsListener.get(0));
            if (code != 0) {
                ToastUtil.showShortSafe("语音合成失败,错误码: " + code);
                if (listener != null) {
                    listener.onSpeakState(-1);
                }
                state = -1;
            }
        } else {
            speechSynthesizer.pauseSpeaking();
        }
    }

    /**
     * Resumes without checking whether anything was paused.
     */
    public void onResume() {
        if (speechSynthesizer != null) {
            speechSynthesizer.resumeSpeaking();
        }
    }

    /**
     * Pauses only while audio is actually playing.
     */
    public void onPause() {
        if (speechSynthesizer != null && speechSynthesizer.isSpeaking()) {
            speechSynthesizer.pauseSpeaking();
        }
    }

    /**
     * Stops playback but keeps the synthesizer, unlike onDestroy, so controlSpeech can start again
     * later.
     */
    public void onBack() {
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
        }
    }

    /**
     * 取消语音播放
     */
    public void onDestroy() {
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
            speechSynthesizer.destroy();
            speechSynthesizer = null;
        }
    }

    /**
     * type values: 1 begin, 0 paused, 2 resumed, 3 completed, -1 error.
     */
    public interface VoicePlayListener {
        void onSpeakState(int type);
    }


}
