/*
 * Same bottom font chooser, applied to a question's content and answer TextViews in sp units
 * instead of a web view zoom. It starts from the stored size. A pick saves the new size, resizes
 * both views and closes the dialog.
 */
package cmj.app_government.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.util.SPUtils;

/**
 * 问政正文与答复的字号:14/16/18/20sp,选择后保存
 */
public class QuestionFontDialog extends Dialog {
    private final TextView content;
    private final TextView answer;

    public QuestionFontDialog(Context context, TextView content, TextView answer) {
        super(context);
        this.content = content;
        this.answer = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the same layout and radio ids as FontDialog, so the button-to-size mapping
        // must match in both dialogs.
        setContentView(R.layout.govern_dialog_font);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        RadioGroup group = findViewById(R.id.govern_font_group);
        // Both dialogs write BaseConstant.FONT_SIZE, so a size chosen here is also what FontDialog
        // stores.
        int size = BaseApplication.getInstance().getNewsFontSize();
        group.check(size == 14 ? R.id.govern_font_14 : size == 16 ? R.id.govern_font_16 : size == 18 ? R.id.govern_font_18 : R.id.govern_font_20);
        // The listener is set after the initial check, so opening the dialog does not save or
        // apply anything.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            int font = checkedId == R.id.govern_font_14 ? 14 : checkedId == R.id.govern_font_16 ? 16 : checkedId == R.id.govern_font_18 ? 18 : 20;
            SPUtils.getInstance().put(BaseConstant.FONT_SIZE, font);
            // Example: choosing 18 sets both views to 18sp. As with any sp size, the user's system
            // font scale is applied on top.
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
            answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
            dismiss();
        });
    }
}
