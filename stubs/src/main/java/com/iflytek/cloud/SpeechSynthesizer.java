// Stand-in for the iFlytek MSC speech SDK's SpeechSynthesizer (com.iflytek.cloud), speaking through the device's
// own text-to-speech engine (android.speech.tts) instead of the iFlytek cloud. The parameters "speed", "pitch"
// (0-100, 50 normal), "volume" (0-100) and "stream_type" are applied; the others need the iFlytek engine.
// A pause stops the speech, and resuming speaks the text again from its start. Callbacks come on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int ERROR_ENGINE = 20999;
    private static final String UTTERANCE_ID = "speech";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final TextToSpeech tts;
    private boolean ready;
    private boolean speaking;
    private boolean paused;
    private String text;
    private SynthesizerListener listener;

    private SpeechSynthesizer(Context context, InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (initListener != null) {
                initListener.onInit(ready ? 0 : ERROR_ENGINE);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.onSpeakBegin();
                        // Buffering is reported as complete at once, unlike the iFlytek SDK, which
                        // reports it in steps as the audio arrives.
                        listener.onBufferProgress(100, 0, text.length(), null);
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(() -> {
                    speaking = false;
                    if (listener != null) {
                        // Progress is reported only once, at the end, unlike the iFlytek SDK,
                        // which reports it in steps while the speech plays.
                        listener.onSpeakProgress(100, 0, text.length());
                        listener.onCompleted(null);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(() -> {
                    speaking = false;
                    if (listener != null) {
                        listener.onCompleted(new SpeechError(ERROR_ENGINE));
                    }
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** A null value removes the key; the key "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (!ready) {
            return ERROR_ENGINE;
        }
        this.text = text;
        this.listener = listener;
        paused = false;
        return speak();
    }

    private int speak() {
        tts.setSpeechRate(number("speed", 50) / 50f);
        tts.setPitch(number("pitch", 50) / 50f);
        Bundle options = new Bundle();
        options.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, number("volume", 100) / 100f);
        options.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, (int) number("stream_type", 3));
        int code = tts.speak(text, TextToSpeech.QUEUE_FLUSH, options, UTTERANCE_ID);
        speaking = code == TextToSpeech.SUCCESS;
        return speaking ? 0 : ERROR_ENGINE;
    }

    private float number(String key, float defaultValue) {
        try {
            return params.containsKey(key) ? Float.parseFloat(params.get(key)) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void pauseSpeaking() {
        if (speaking) {
            speaking = false;
            paused = true;
            tts.stop();
            if (listener != null) {
                listener.onSpeakPaused();
            }
        }
    }

    public void resumeSpeaking() {
        if (paused) {
            paused = false;
            if (speak() == 0 && listener != null) {
                listener.onSpeakResumed();
            }
        }
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
        tts.stop();
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        tts.shutdown();
        return true;
    }
}
