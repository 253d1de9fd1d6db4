/*
 * Bottom font-size chooser for an article shown in a TWebView. On creation it checks the radio
 * button that matches the stored size. Picking a different size saves it, sets the web view's text
 * zoom and closes the dialog.
 */
package cmj.app_government.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RadioGroup;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.weight.web.TWebView;

/**
 * 正文字号:14/16/18/20,对应网页缩放100/114/129/143,选择后保存
 */
public class FontDialog extends Dialog {
    private final TWebView mWebView;

    public FontDialog(Activity activity, TWebView webView) {
        super(activity);
        this.mWebView = webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.govern_dialog_font);
        // The window attributes are changed after setContentView so the dialog sits at the bottom
        // and spans the full width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        RadioGroup group = findViewById(R.id.govern_font_group);
        int size = BaseApplication.getInstance().getNewsFontSize();
        // Any stored size other than 14, 16 or 18 falls through to the 20 button.
        group.check(size == 14 ? R.id.govern_font_14 : size == 16 ? R.id.govern_font_16 : size == 18 ? R.id.govern_font_18 : R.id.govern_font_20);
        // The listener is attached after group.check, so the initial check does not fire it and
        // rewrite the stored size.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            int font = checkedId == R.id.govern_font_14 ? 14 : checkedId == R.id.govern_font_16 ? 16 : checkedId == R.id.govern_font_18 ? 18 : 20;
            SPUtils.getInstance().put(BaseConstant.FONT_SIZE, font);
            // Example: choosing 16 stores 16 and sets the zoom to 114. Choosing 20, or any
            // unmatched id, gives 143.
            mWebView.getSettings().setTextZoom(font == 14 ? 100 : font == 16 ? 114 : font == 18 ? 129 : 143);
            dismiss();
        });
    }
}
