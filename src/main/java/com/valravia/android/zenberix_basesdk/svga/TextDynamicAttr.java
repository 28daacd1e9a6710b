/*
 * Holds one text substitution for a named SVGA layer: its content, typeface, color, size and bold
 * flag, filled in through a chained builder. build() rejects an empty layer id and turns null
 * content into an empty string.
 */
package com.valravia.android.zenberix_basesdk.svga;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

public class TextDynamicAttr {
    String mLayerId;
    String mContent;
    Typeface mTypeface;
    /**
     * Loader always applies this value to its TextPaint.
     */
    int mColor;
    /**
     * Loader treats 0 or less as "keep the paint's default size".
     */
    int mSize;
    boolean isBold;

    public static class Build {
        private String mLayerId;
        private String mContent;
        private Typeface mTypeface;
        /**
         * White is the default because Loader sets this color on the paint unconditionally.
         */
        private int mColor = Color.WHITE;
        private int mSize;
        private boolean isBold;

        public Build(String layerId) {
            this.mLayerId = layerId;
        }


        public Build setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Build setTypeface(Typeface typeface) {
            this.mTypeface = typeface;
            return this;
        }

        public Build setColor(@ColorInt int color) {
            this.mColor = color;
            return this;
        }

        public Build setSize(int size) {
            this.mSize = size;
            return this;
        }

        public Build isBold(boolean bold) {
            this.isBold = bold;
            return this;
        }

        public TextDynamicAttr build() {
            if (TextUtils.isEmpty(mLayerId))
                throw new IllegalArgumentException("please set invalid layerId");
            // Null or empty content becomes "", so the entity always receives a non-null text.
            if (TextUtils.isEmpty(mContent))
                mContent = "";
            return new TextDynamicAttr(this);
        }
    }

    private TextDynamicAttr(Build build) {
        this.mLayerId = build.mLayerId;
        this.mContent = build.mContent;
        this.mTypeface = build.mTypeface;
        this.mColor = build.mColor;
        this.mSize = build.mSize;
        this.isBold = build.isBold;
    }
}
