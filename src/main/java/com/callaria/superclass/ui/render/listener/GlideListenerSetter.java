package com.callaria.superclass.ui.render.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide listener for images in recycled views (the remote "glide recycler fix" switch): with the fix on, a
 * drawable whose bitmap has already been recycled is not set on the view (drawing it would crash); otherwise
 * Glide goes on as usual.
 */
public class GlideListenerSetter implements RequestListener<Drawable> {

    private final boolean mFixRecycled;

    public GlideListenerSetter(boolean fixRecycled) {
        mFixRecycled = fixRecycled;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        if (mFixRecycled && resource instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            return bitmap == null || bitmap.isRecycled();
        }
        return false;
    }
}
