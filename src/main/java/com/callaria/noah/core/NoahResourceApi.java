package com.callaria.noah.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Looks up facts about the resources a page names (for now: their MIME type).
 */
public class NoahResourceApi {

    private final ContentResolver contentResolver;
    private final PluginManager pluginManager;

    public NoahResourceApi(Context context, PluginManager pluginManager) {
        this.contentResolver = context.getContentResolver();
        this.pluginManager = pluginManager;
    }

    /** The MIME type from the file extension (file: and http(s):) or the content resolver (content:). */
    public String getMimeType(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return contentResolver.getType(uri);
        }
        return getMimeTypeFromPath(uri.getPath());
    }

    public static String getMimeTypeFromPath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        if (extension.equals("3ga")) {
            return "audio/3gpp";
        } else if (extension.equals("js")) {
            return "text/javascript";
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
