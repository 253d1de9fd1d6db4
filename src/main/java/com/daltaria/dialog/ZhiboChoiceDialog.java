/*
 * Bottom choice sheet for one live-post entry, with up to two action rows and cancel. The caller
 * passes the visible labels, and the click handler picks the callback by comparing those labels to
 * fixed strings, so the label text also decides the action. Every callback gets the position given
 * at construction. The dialog is dismissed before any callback runs.
 */
package com.daltaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

/**
 * 直播发言的操作选择：第一项"置顶"或"回复"，第二项"删除"或"举报"，为null的项不显示
 */
public class ZhiboChoiceDialog extends Dialog implements View.OnClickListener {
    Context context;
    /**
     * Label of the first row; null hides the row. Any text other than 置顶 leads to huifu.
     */
    String first;
    /**
     * Label of the second row; null hides the row. Any text other than 举报 leads to delete.
     */
    String second;
    /**
     * Called without a null check, so it must be set whenever a visible row can be clicked.
     */
    ZhiboChoiceOnClick choiceOnClick;
    /**
     * List position handed back unchanged to whichever callback fires.
     */
    int position;

    public interface ZhiboChoiceOnClick {
        void zhiding(int position);

        void delete(int position);

        void huifu(int position);

        void jubao(int position);
    }

    public ZhiboChoiceDialog(Context context, String first, String second, ZhiboChoiceOnClick choiceOnClick, int position) {
        this(context, R.style.shareDialog);
        this.context = context;
        this.first = first;
        this.second = second;
        this.choiceOnClick = choiceOnClick;
        this.position = position;
    }

    public ZhiboChoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zhibo_choice_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        TextView firstView = (TextView) findViewById(R.id.first);
        TextView secondView = (TextView) findViewById(R.id.second);
        firstView.setText(first);
        // GONE rather than INVISIBLE, so a missing row takes up no space.
        firstView.setVisibility(first == null ? View.GONE : View.VISIBLE);
        secondView.setText(second);
        secondView.setVisibility(second == null ? View.GONE : View.VISIBLE);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for every click, including cancel, which has no case of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.first:
                // Needs an exact match. 置顶 calls zhiding, and anything else, for example 回复, calls
                // huifu.
                if ("置顶".equals(first)) {
                    choiceOnClick.zhiding(position);
                } else {
                    choiceOnClick.huifu(position);
                }
                break;
            case R.id.second:
                // 举报 calls jubao, and any other label, for example 删除, calls delete.
                if ("举报".equals(second)) {
                    choiceOnClick.jubao(position);
                } else {
                    choiceOnClick.delete(position);
                }
                break;
        }
    }
}
