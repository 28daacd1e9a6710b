package com.callaria.superclass.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * The live room's skin: colours, drawables and asset files, from a loaded skin or the app's own.
 */
public interface ISkinAdapter {
    void init(Context context);

    int getColor(Context context, int colorResId);

    Drawable getDrawable(Context context, int drawableResId);

    void onLoadSkin(Context context, String pathOrUrl, ISkinLoadCallback skinLoaderListener);

    @Nullable
    InputStream loadAssetsRes(Context context, String pathOrUrl);
}
