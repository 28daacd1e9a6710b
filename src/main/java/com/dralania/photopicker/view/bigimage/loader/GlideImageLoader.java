/*
 * Implements ImageLoader with Glide's downloadOnly, which fetches a uri into Glide's disk cache
 * and delivers the cached File to a CustomTarget. Each pending load is kept under its request id
 * so that cancel can clear it. A target removes its own entry when it succeeds or fails. Starting
 * a load under an id that is still pending clears the earlier load first.
 */
package com.dralania.photopicker.view.bigimage.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads images with Glide into its disk cache and hands back the cached file.
 */
public class GlideImageLoader implements ImageLoader {
    private final RequestManager requestManager;
    /**
     * A concurrent map lets cancelAll iterate the keys while cancel removes entries, and lets
     * targets remove themselves from a callback thread.
     */
    private final ConcurrentHashMap<Integer, CustomTarget<File>> targets = new ConcurrentHashMap<>();

    protected GlideImageLoader(Context context) {
        requestManager = Glide.with(context);
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    @Override
    public void loadImage(final int requestId, Uri uri, final BigImageLoaderCallback callback) {
        CustomTarget<File> target = new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                targets.remove(requestId);
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                targets.remove(requestId);
                // Glide gives no cause here, so the callback gets a generic Exception.
                callback.onFail(new Exception("image load failed"));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        // For example, two loadImage calls with id 5: the first target is cleared here and only
        // the second reports back.
        cancel(requestId);
        targets.put(requestId, target);
        requestManager.downloadOnly().load(uri).into(target);
    }

    @Override
    public void cancel(int requestId) {
        // Removing first means a cancelled id no longer appears in the map, and a second cancel of
        // it does nothing.
        CustomTarget<File> target = targets.remove(requestId);
        if (target != null) {
            requestManager.clear(target);
        }
    }

    @Override
    public void cancelAll() {
        for (Integer id : targets.keySet()) {
            cancel(id);
        }
    }
}
