/*
 * Loads a URL into an ImageView through Glide, cropped to a circle, with the default avatar shown
 * while it loads or when it fails.
 */
package com.baijiahulian.live.ui.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.baijiahulian.live.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null)
            return;
        // An Application context skips the check. A destroyed Activity returns early, because
        // Glide refuses to start a load for a destroyed activity.
        if (!(context instanceof Application)) {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(R.drawable.live_ic_video_speak_default_avatar))
                .into(imageView);
    }

}
