/*
 * An InputFilter that caps the text length at mMax chars, trims pasted text to fit, and shows a
 * toast only when nothing more fits.
 */
package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.valravia.android.zenberix_basesdk.util.UIToastUtil;

/**
 * 限制EditText只能输入多少个字符
 */
public class EditTextMaxLimitFilter implements InputFilter {
    /**
     * A format pattern that receives mMax. When it is null or empty, no toast is shown.
     */
    private String mHint;
    private final int mMax;
    private Context mContext;

    public EditTextMaxLimitFilter(Context context, int max) {
        mMax = max;
        mContext = context;
    }

    private void showHint() {
        if (!TextUtils.isEmpty(mHint)) {
            String finalHint = String.format(mHint, mMax);
            UIToastUtil.showToast(mContext, finalHint);
        }
    }

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标
     * @param end    新输入的字符串终点下标（不含）
     * @param dest   输入之前文本框内容
     * @param dstart 被替换内容的起始下标
     * @param dend   被替换内容的终点下标（不含）
     * @return 输入内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // 剩余可输入的字符数（被替换的部分不计入已有长度）
        int keep = mMax - (dest.length() - (dend - dstart));
        // For example, with mMax 10, a current length of 8 and nothing replaced, keep is 2.
        // Pasting 5 chars then keeps only the first 2.
        if (keep <= 0) {
            showHint();
            return "";
        } else if (keep >= end - start) {
            // The whole input fits, and null tells the framework to accept it unchanged.
            return null; // keep original
        } else {
            // Turns the char count into an end index inside source, because the source range
            // starts at start.
            keep += start;
            //判断是否为代理对
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                // Drops a high surrogate that would be cut from its low half, so an emoji is never
                // split.
                --keep;
                // 去掉半个代理对后没有可保留的字符
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setHintText(String hint) {
        mHint = hint;
    }
}
