/*
 * A Kotlin one-argument callback whose constructor takes the activity, the context and the
 * button's text, size, tag and extra. invoke returns whatever addTextImageButton returns, with the
 * callback's argument passed as the drawable.
 */
package com.callaria.superclass.base.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

/**
 * Holds the right-button arguments until a drawable is available. It then passes them, with that
 * drawable, to NoahWebViewV2Activity.addTextImageButton.
 */
public final class NoahWebViewDrawableFunction implements Function1 {
    public NoahWebViewDrawableFunction(NoahWebViewV2Activity activity, Context context, String text, int width, int height, String tag, String extra) {
        this.activity = activity;
        this.context = context;
        this.text = text;
        this.width = width;
        this.height = height;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object drawable) {
        // A null argument passes the cast and reaches addTextImageButton as null, while any object
        // that is not a Drawable throws ClassCastException.
        return this.activity.addTextImageButton(
                this.context, this.text, this.width, this.height, this.tag, this.extra, (Drawable) drawable);
    }

    public final NoahWebViewV2Activity activity;
    public final Context context;
    public final String text;
    public final int width;
    public final int height;
    public final String tag;
    public final String extra;
}
