// Stand-in for AutoUtils (com.zhy.autolayout.utils). The real one rescales a view's px sizes to the screen
// against a design width; this project's layouts are in dp, which Android already scales, so a view is
// left as it is.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
