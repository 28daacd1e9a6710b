/*
 * Glide listener for FrameSequenceDrawable loads that switches the target ImageView between
 * software and default layer types. On success it builds a fresh drawable from the loaded frame
 * sequence, applies the loop and frame settings, and sets it on the view itself. On failure it
 * resets the layer type and, when an address was supplied, posts a retry through ImageRender that
 * uses the placeholder as both placeholder and error image.
 */
package com.callaria.superclass.ui.utils.gifHelper;

import android.os.Handler;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.ui.utils.ImageRender;

public class GifSoftwareLayerSetter implements RequestListener<FrameSequenceDrawable> {

    /**
     * This value is passed unchanged to setLoopBehavior, and both constructors overwrite the
     * initial 3.
     */
    private int loopCount = 3;
    /**
     * Frame position passed to setPosition; it stays -1 with the one-argument constructor.
     */
    private int framePosition = -1;
    private String imageUrl;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this listener, so the
     * fallback load runs on that thread.
     */
    private final Handler handler = new Handler();
    private int placeholderResId;

    public GifSoftwareLayerSetter(int loopCount) {
        this.loopCount = loopCount;
    }

    public GifSoftwareLayerSetter(int loopCount, int framePosition, String imageUrl, int placeholderResId) {
        this.loopCount = loopCount;
        this.framePosition = framePosition;
        this.imageUrl = imageUrl;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<FrameSequenceDrawable> target, boolean isFirstResource) {
        // Both callbacks cast the target, so this listener only works with ImageViewTarget
        // targets, such as the one into(ImageView) in ImageGifHelper produces.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Without an address there is nothing to fall back to, so only the layer reset happens.
        if (!TextUtils.isEmpty(imageUrl) && handler != null) {
            handler.post(()->{
                try {
                    ImageRender.getInstance().setImage(view, imageUrl, placeholderResId, placeholderResId);
                } catch (Exception exception) {
                    BuglyUtil.postError(exception);
                }
            });
        }
        // Returning false leaves the target's normal failure handling in place, such as showing
        // the error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(FrameSequenceDrawable resource, Object model, Target<FrameSequenceDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        FrameSequenceDrawable drawable = new FrameSequenceDrawable(resource.getFramSequence());
        drawable.setLoopBehavior(loopCount);
        drawable.setPosition(framePosition);
        view.setImageDrawable(drawable);
        // Returning true tells Glide the resource was handled, so the target does not set its own
        // copy over the drawable configured here.
        return true;
    }
}
