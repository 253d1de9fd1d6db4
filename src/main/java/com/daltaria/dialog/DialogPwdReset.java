/*
 * Shows a centered notice, 70 percent of the screen width, that counts down about three seconds
 * and then sends the app to the login screen. Each call to onCreateView starts a CountDownTimer.
 * Its ticks rewrite the commit text with the seconds left, and onFinish calls the listener, starts
 * LoginActivity and then calls ActivityManger.finishAllActivity. Touching outside does not close
 * it.
 */
package com.daltaria.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mine.LoginActivity;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.ActivityManger;
import com.daltaria.tools.ScreenUtil;

@SuppressLint("ValidFragment")
public class DialogPwdReset extends DialogFragment {

    Context mContext;

    /**
     * Label the timer rewrites; it only displays text and has no click handler.
     */
    TextView commit;

    DialogSureOnSuccess mListener;

    public DialogPwdReset(Context context, DialogSureOnSuccess listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pwd_reset);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.7);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pwd_reset, container, false);
        commit = (TextView) view.findViewById(R.id.commit);
        // 3000 ms in total, with a tick every 1000 ms.
        TimeTask task=new TimeTask(3000, 1000);
        task.start();
        return view;
    }

    private class TimeTask extends CountDownTimer {

        public TimeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 2990 ms left shows 2 and 1990 ms
            // shows 1.
            long time = millisUntilFinished / 1000;
            // The seconds value is wrapped in a red font tag and rendered through Html.fromHtml
            // ahead of the fixed text.
            commit.setText(Html.fromHtml("<font color='#ee0c00'>" + time + "</font> 秒后自动跳转到登录页面"));
        }

        @Override
        public void onFinish() {
            commit.setText("正在跳转");
            // The listener runs before LoginActivity is started and before the activities are
            // finished.
            mListener.onSuccess();
            IntentUtils.getInstance().startActivity(mContext, new Intent(mContext, LoginActivity.class));
            ActivityManger.finishAllActivity();
        }

    }

    /**
     * Callback invoked when the countdown ends.
     */
    public interface DialogSureOnSuccess {
        public void onSuccess();
    }
}
