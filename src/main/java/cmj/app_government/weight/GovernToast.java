/*
 * Shows a short toast in the middle of the screen using a custom coloured TextView. The two public
 * methods differ only in the background colour resource passed to show.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cmj.app_government.R;
import cmj.baselibrary.util.DeviceUtils;

/**
 * 居中提示:成功用蓝底,取消类用灰底
 */
public class GovernToast {

    public static void showToast(Context context, String msg) {
        show(context, msg, R.color.colorBlue);
    }

    public static void showToastGrey(Context context, String msg) {
        show(context, msg, R.color.colorGrey_9);
    }

    private static void show(Context context, String msg, int colorRes) {
        TextView textView = new TextView(context);
        // Padding is 12dp vertically and 24dp horizontally, converted to pixels for the current
        // screen.
        int pad = DeviceUtils.dp2px(context, 12);
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        textView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        textView.setText(msg);
        // The toast is built on the application context, while the text view uses the caller's
        // context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        toast.show();
    }
}
