/*
 * Glide target that keeps the plugin, image url and share type from the start of a load, and hands
 * the ready bitmap to GTSharePlugin.saveOrShareImageFor, which shares or saves it.
 */
package com.callaria.superclass.hybrid.plugins;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ShareBitmapTarget extends SimpleTarget<Bitmap> {
    final GTSharePlugin plugin;
    final String imageUrl;
    final int shareType;

    ShareBitmapTarget(GTSharePlugin plugin, String imageUrl, int shareType) {
        this.plugin = plugin;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        GTSharePlugin.saveOrShareImageFor(this.plugin, resource, this.imageUrl, this.shareType);
    }
}
