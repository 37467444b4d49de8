/*
 * Turns a picked Uri into a file path according to its kind. File Uris give their path at once.
 * Document Uris are handled by their provider authority and document id. Other content Uris are
 * looked up in their DATA column through queryDataColumn. Any runtime failure along the way is
 * logged and gives null, as does every case not handled.
 */
package com.picker.media.storage.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import timber.log.Timber;

/**
 * Finds the file behind a content or file Uri picked from the gallery or a documents provider.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * The file path of the picked media, or null when the provider does not expose one.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Handles a file Uri without any query, since it already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                String authority = uri.getAuthority();
                if ("com.android.externalstorage.documents".equals(authority)) {
                    // External storage ids look like "primary:DCIM/a.jpg", which gives the
                    // external storage directory + "/DCIM/a.jpg". Ids on other volumes fall
                    // through to null.
                    String[] parts = documentId.split(":");
                    if ("primary".equalsIgnoreCase(parts[0]) && parts.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + parts[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    // Ids of the form "raw:/storage/.../x.pdf" already carry the path after the
                    // 4-character prefix.
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring(4);
                    }
                    // Any other download id must be a number; a non-numeric id throws
                    // NumberFormatException, which the catch below turns into null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId));
                    return queryDataColumn(context, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    // Media ids look like "image:123". The kind picks the table, with anything
                    // other than image or video falling to audio, and the number is matched
                    // against _id.
                    String[] parts = documentId.split(":");
                    Uri contentUri;
                    if ("image".equals(parts[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(parts[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
                }
                // A document from any other provider gives null.
                return null;
            }
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryDataColumn(context, uri, null, null);
            }
        } catch (RuntimeException e) {
            Timber.w("getRealPathFromURI - " + uri + ": " + e, new Object[0]);
        }
        return null;
    }

    /**
     * Reads the DATA column of the first matching row. No cursor, no row or an empty value all
     * give null, and the cursor is closed on every path.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection,
                selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                return TextUtils.isEmpty(path) ? null : path;
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
