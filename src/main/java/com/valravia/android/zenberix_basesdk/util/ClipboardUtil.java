/*
 * Copies non-empty text to the system clipboard. It does nothing for a null context, for null or
 * empty text, or when the clipboard service is unavailable.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtil {

    public static void copyToClipboard(Context context, String content){
        if(context == null || TextUtils.isEmpty(content)){
            return;
        }

        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if( cmb != null){
            cmb.setText(content);
        }
    }
}
