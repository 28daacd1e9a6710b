/*
 * An ImageSpan that also stores the LabelType given to its constructor and returns it from
 * getType; drawing is left to ImageSpan.
 */
package com.zenberix.playback.chat.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class PlaceHolderImageSpan extends ImageSpan {

    private LabelType type;

    public PlaceHolderImageSpan(@NonNull Drawable d, LabelType type) {
        super(d);
        this.type = type;
    }

    public LabelType getType() {
        return type;
    }
}
