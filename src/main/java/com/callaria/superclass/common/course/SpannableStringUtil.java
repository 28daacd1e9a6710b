/*
 * Builds a SpannableString that colors the first occurrence of a key inside a value with one fixed
 * color.
 */
package com.callaria.superclass.common.course;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {
    public static SpannableString getSpannableString(String value, String key) {
        // Returns null when either string is null or empty, so callers must check the result
        // before using it.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return null;
        }
        // Only the first match is colored. For example, value "Save 20 now, 20 off" with key "20"
        // spans indices 5 to 7, and a key that is not found yields the text uncolored.
        int start = value.indexOf(key);
        SpannableString spannableString = new SpannableString(value);
        if (start != -1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF382E")), start,
                    start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
