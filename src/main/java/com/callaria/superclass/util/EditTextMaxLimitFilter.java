/*
 * Caps an EditText's length as an InputFilter. filter works out how much room is left after the
 * pending replacement, then accepts the input, cuts it to fit, or rejects it and shows the
 * optional hint toast.
 */
package com.callaria.superclass.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.callaria.superclass.ui.toast.ToastManager;

/**
 * EditText 最大长度限制
 */
public class EditTextMaxLimitFilter implements InputFilter {

    private final int maxLength;
    private Context context;
    private String hintText;

    public EditTextMaxLimitFilter(Context context, int maxLength) {
        this.maxLength = maxLength;
        this.context = context;
    }

    private void showMaxLengthToast() {
        // 默认需要提示的EditText需要在外部设置上对应 hintText 内容
        if (!TextUtils.isEmpty(hintText)) {
            // hintText is a format string that receives maxLength, e.g. "At most %d characters".
            ToastManager.getInstance().showToast(context, String.format(hintText, maxLength));
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // maxLength 剩余可输入的长度
        // 不管输入什么，只要长度已经到最大值，就不允许输入了
        int maxLength = this.maxLength - (dest.length() - (dend - dstart));
        if (maxLength <= 0) {
            // The toast appears only when the field is already full, not when input is merely cut
            // short.
            showMaxLengthToast();
            return "";
        }

        // 当前还能输入多少个字
        if (maxLength >= end - start) {
            // 不超过剩余长度时，全部允许输入
            return null;
        }
        int mEnd = maxLength + start;
        // 超过最大值的，只允许输入定额的值
        // 还需要剔除不接受的值
        char startChar = source.charAt(mEnd - 1);
        // If the cut lands just after a high surrogate, the cut moves back one place so half a
        // pair is never inserted; with one slot left, an emoji is rejected entirely.
        if (Character.isHighSurrogate(startChar)) {
            // 末尾是不完整的高位代理，去掉它
            if (--mEnd == start) {
                return "";
            }
        }
        return source.subSequence(start, mEnd);
    }

    public int getMax() {
        return maxLength;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
}
