/*
 * Turns an Android Uri into a file-system path string, or null when none is found. getPath uses
 * only the API-19 routine. Document URIs are sorted by provider authority into external-storage,
 * downloads and media cases, and other URIs are handled by scheme. Content lookups end in a query
 * for the single _data column, read from the first row, and the two other routines read _data the
 * same way.
 */
package com.ixtavan.dov.media;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class URIParser {
    /**
     * Each authority test calls equals on the literal, so a Uri with no authority gives false.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    @TargetApi(19)
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // For example, the id "primary:Movies/a.mp4" gives the external storage directory
                // plus "/Movies/a.mp4". Any other volume name falls through to null.
                String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(idParts[0]))
                    return Environment.getExternalStorageDirectory() + "/" + idParts[1];
            } else if (isDownloadsDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Downloads document ids are parsed as numeric row ids. A non-numeric id
                // returns null.
                try {
                    // For example, the id "42" is appended as row 42 to the public-downloads URI
                    // and queried with no selection.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // For example, "video:17" picks the video table and selects _id = 17. Types other
                // than image, video and audio use the general external files table.
                String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                String type = idParts[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }

                return getDataColumn(context, contentUri, "_id=?", new String[]{idParts[1]});
            }
        } else {

            // Schemes are compared case-insensitively. A content URI is queried for _data
            // directly, and a file URI yields its path part.
            if ("content".equalsIgnoreCase(uri.getScheme()))
                return getDataColumn(context, uri, null, null);
            if ("file".equalsIgnoreCase(uri.getScheme()))
                return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the _data value of the first row. It returns null when the query gives no cursor or
     * no rows, or when it throws, in which case the exception is printed. The finally block closes
     * the cursor on every path, including the early returns.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};
        String path = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider has no _data column, and the catch below turns that into
                // a null result.
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                path = cursor.getString(columnIndex);
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return path;
    }

    /**
     * Returns null when the query gives no cursor or no rows.
     */
    private static String getRealPathFromUri_BelowApi11(Context context, Uri uri) {
        String[] projection = {"_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String path = null;
        if (cursor != null) {
            boolean hasRow = cursor.moveToFirst();
            path = null;
            if (hasRow) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                path = cursor.getString(columnIndex);
                cursor.close();
            }
        }
        return path;
    }

    /**
     * loadInBackground is called directly, so the query runs on the calling thread.
     */
    private static String getRealPathFromUri_Api11To18(Context context, Uri uri) {
        String[] projection = {"_data"};
        CursorLoader cursorLoader = new CursorLoader(context, uri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        String path = null;
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            path = cursor.getString(columnIndex);
            cursor.close();
        }
        return path;
    }

    /**
     * The public entry point, returning null for any Uri that none of the cases match.
     */
    public static String getPath(Context context, Uri uri) {
        return getRealPathFromUri_AboveApi19(context, uri);
    }
}
