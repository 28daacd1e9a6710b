/*
 * Connects Glide to the gallery library's ImageLoader interface by loading a local file path into
 * a GFImageView. Each load skips both the memory cache and the disk cache, and shows the default
 * drawable while loading and on error. The custom target stores its Glide request in the view tag
 * under adapter_item_tag_key instead of the view's default tag.
 */
package com.ixtavan.common_library.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.ixtavan.common_library.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideImageLoader implements ImageLoader {
    public GlideImageLoader() {
    }

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView,
                             Drawable defaultDrawable, int resizeWidth, int resizeHeight) {
        Glide.with(activity)
                .load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(resizeWidth, resizeHeight)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public Request getRequest() {
                        // Reading the stored request lets Glide find and cancel the previous load
                        // when the same view is reused for another image.
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }

                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {

    }
}
