// Stand-in for IntentHelper (com.nmbb.oplayer.util).
package com.nmbb.oplayer.util;

import android.content.Intent;
import android.net.Uri;

public class IntentHelper {

    /** The media address an intent carries: its data, else a shared stream, else null. */
    public static Uri getIntentUri(Intent intent) {
        if (intent.getData() != null) {
            return intent.getData();
        }
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }
}
