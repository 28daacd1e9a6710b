/*
 * Both append overloads end in replace at the end of the text. The spanned overload records the
 * start offset, then delegates to the plain overload, so the span covers exactly the appended
 * characters.
 */
package com.callaria.superclass.ui.widget;

import android.text.SpannableStringBuilder;

/**
 * SpannableStringBuilder whose append methods ignore null text and return this type.
 *
 * Used in the same way as SpannableStringBuilder.
 */
public class SpannableStringBuilderAllVer extends SpannableStringBuilder {

    public SpannableStringBuilderAllVer() {
        super("");
    }

    public SpannableStringBuilderAllVer(CharSequence text) {
        super(text, 0, text.length());
    }

    public SpannableStringBuilderAllVer(CharSequence text, int start, int end) {
        super(text, start, end);
    }

    @Override
    public SpannableStringBuilderAllVer append(CharSequence text) {
        if (text == null) {
            return this;
        }

        int length = length();
        // replace returns this builder, so the cast only narrows the declared type to allow
        // chaining.
        return (SpannableStringBuilderAllVer) replace(length, length, text, 0, text.length());
    }

    @Override
    public SpannableStringBuilderAllVer append(CharSequence text, Object what, int flags) {
        if (text == null) {
            return this;
        }

        int start = length();
        append(text);
        // The span runs from the old length to the new one: appending "cd" to "ab" gives a span
        // from 2 to 4.
        setSpan(what, start, length(), flags);

        return this;
    }
}
