// Stand-in for VP (com.nmbb.oplayer.ui.player), the player's settings: the subtitle typefaces.
package com.nmbb.oplayer.ui.player;

import android.graphics.Typeface;

public class VP {

    private static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};

    public static Typeface getTypeface(int type) {
        return TYPEFACES[type];
    }
}
