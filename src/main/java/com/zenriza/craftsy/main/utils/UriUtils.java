/*
 * Resolves a URI to a file path. file: URIs give their own path, content: URIs are queried for
 * MediaStore's DATA column, and any other scheme gives null.
 */
package com.zenriza.craftsy.main.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path behind a file: or media content: URI, or null when the URI has none.
     */
    public static String getPath(Context context, Uri uri) {
        // The scheme compare ignores case; a null scheme passes neither check and ends in null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // The resolver can return a null cursor, in which case the method falls through to
            // null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor, or a provider without the DATA column, gives null; the
                    // finally block closes the cursor even on the early return.
                    if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
                        return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
