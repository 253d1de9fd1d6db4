/*
 * A file uri returns its own path; any other uri is queried through the ContentResolver for the
 * MediaStore DATA column, giving null when there is no cursor or no row.
 */
package com.daltaria.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a file:// or content:// uri (camera file, gallery pick).
 */
public class Uri2Path {
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closes the cursor on every return path.
            cursor.close();
        }
    }
}
