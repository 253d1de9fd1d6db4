// Stand-in for the iFlytek MSC speech SDK's SpeechError (com.iflytek.cloud): a failed synthesis and its code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("语音合成出错");
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "（错误码：" + errorCode + "）" : getMessage();
    }
}
