/*
 * Caps an EditText's text at maxLength chars. Insertions that would overflow are trimmed, and a
 * formatted hint toast appears when nothing more fits.
 */
package com.callaria.superclass.ui.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.callaria.superclass.ui.toast.ToastManager;

public class EditTextMaxLimitFilter implements InputFilter {

    private final int maxLength;
    private Context context;
    private String hintText;

    public EditTextMaxLimitFilter(Context context, int maxLength) {
        this.maxLength = maxLength;
        this.context = context;
    }

    private void showMaxLengthToast() {
        // hintText is a format string that receives maxLength, so "max %d" gives "max 10". If
        // hintText is unset or empty, no toast is shown.
        if (!TextUtils.isEmpty(hintText)) {
            ToastManager.getInstance().showToast(context, String.format(hintText, maxLength));
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left after the replaced range is removed. For example, with maxLength
        // 10, 8 chars present and 5 typed, keep is 2, so only the first 2 chars are inserted.
        int keep = maxLength - (dest.length() - (dend - dstart));
        // With no room left the whole input is rejected. The hint toast appears only here, not
        // when input is trimmed.
        if (keep <= 0) {
            showMaxLengthToast();
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // A trailing high surrogate is dropped so a surrogate pair is never split. If that
            // empties the result, nothing is inserted.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax() {
        return maxLength;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
}
