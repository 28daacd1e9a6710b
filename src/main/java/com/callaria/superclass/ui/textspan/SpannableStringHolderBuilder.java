/*
 * Builds a SpannableString from one piece of text, with optional color, background, size, style
 * and click spans that each cover the whole text. The setters store values and return the builder
 * for chaining. build applies only the settings that were given.
 */
package com.callaria.superclass.ui.textspan;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

public class SpannableStringHolderBuilder {

    private String text;
    private int textColor = -1;
    private int backgroundColor = -1;
    // opaque ARGB colors are negative ints, so track whether a color was set
    private boolean hasTextColor;
    private boolean hasBackgroundColor;
    /**
     * Text size in pixels for AbsoluteSizeSpan; 0, the default, and negative values add no size
     * span.
     */
    private int size;
    /**
     * Typeface style constant; only values above 0 are applied, so NORMAL (0) and the default -1
     * add nothing.
     */
    private int style = -1;
    private ClickableSpan clickSpan;

    public SpannableStringHolderBuilder(@NonNull String text) {
        this.text = text;
    }

    public SpannableStringHolderBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        this.hasTextColor = true;
        return this;
    }

    public SpannableStringHolderBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.hasBackgroundColor = true;
        return this;
    }

    public SpannableStringHolderBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public SpannableStringHolderBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    /**
     * Only one click span is kept; a second call replaces the first.
     */
    public SpannableStringHolderBuilder addClick(ClickableSpan spn) {
        this.clickSpan = spn;
        return this;
    }

    public SpannableString build() {
        // Null or empty text yields an empty string, and every setting is ignored.
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        // Each build makes a new string and new spans, except the click span, which is the same
        // object every time.
        SpannableString builder = new SpannableString(text);
        // set color
        if (hasTextColor) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            builder.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // set backgroundColor
        if (hasBackgroundColor) {
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(backgroundColor);
            builder.setSpan(backgroundColorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // set size
        if (size > 0) {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
            builder.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // set style
        if (style > 0) {
            StyleSpan span = new StyleSpan(style);
            builder.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // set click
        if (clickSpan != null) {
            builder.setSpan(clickSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
