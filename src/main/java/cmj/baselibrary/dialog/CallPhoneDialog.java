/*
 * Full-width dialog anchored to the bottom, with a call entry that shows the number and a cancel
 * entry. Tapping call closes the dialog and opens the dialer with the number filled in but not yet
 * dialed.
 */
package cmj.baselibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * 拨打电话弹窗:打开拨号界面并填好号码
 */
public class CallPhoneDialog extends Dialog {
    private Activity activity;
    private String phone;

    public CallPhoneDialog(Activity activity, String phone) {
        super(activity);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_call_phone);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        TextView mCallPhone = findViewById(R.id.mCallPhone);
        mCallPhone.setText("拨打" + phone);
        mCallPhone.setOnClickListener(v -> {
            dismiss();
            // Hyphens are removed only for the URI, so "12-34" becomes "tel:1234", while the label
            // above keeps them. phone must be non-null by this point, or replaceAll throws.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("-", ""))));
        });
        findViewById(R.id.mCallCancel).setOnClickListener(v -> dismiss());
    }
}
