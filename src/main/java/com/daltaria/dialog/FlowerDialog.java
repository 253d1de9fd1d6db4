/*
 * Shows the flower_dialog layout centered in a dialog styled with flowerDialog; the back key or a
 * touch outside closes it. It wires no views and sends no requests.
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.daltaria.R;

public class FlowerDialog extends Dialog {
    Activity context;

    public FlowerDialog(Activity context) {
        // The Activity is stored after the theme constructor runs.
        this(context, R.style.flowerDialog);
        this.context = context;
    }

    public FlowerDialog(Context context, int theme) {
        super(context, theme);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;//这句就是设置dialog透明度的
        wl.gravity = Gravity.CENTER;
        // No width is set, so the window keeps its existing width instead of spanning the screen
        // like the other dialogs here.
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }
}
