/*
 * Entry point for showing a possibly animated image in an ImageView. The full display overload
 * sends https GIF addresses through Glide with the FrameSequence decoder, transcoder and
 * GifSoftwareLayerSetter when optimization is on, and sends everything else to ImageRender.
 * isUseGifOptimization computes that flag from a feature switch and the device type.
 */
package com.callaria.superclass.ui.utils.gifHelper;

import android.content.Context;
import android.net.Uri;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;

import java.io.InputStream;

public class ImageGifHelper {

    public static void display(Context context, String url, ImageView imageView, int loopCount, int placeHolderResId, boolean useGifOptimization) {
        // The shorter overloads reuse the placeholder as the error image, and this one also passes
        // position -1.
        display(context, url, imageView, loopCount, placeHolderResId, placeHolderResId, useGifOptimization, -1);
    }

    /**
     * A null context gives false and a switch that is off gives false; with the switch on, the
     * result is pad on tablets and true elsewhere.
     */
    public static boolean isUseGifOptimization(Context context, boolean utopiaUseGifIsOpen, boolean pad) {
        if (context == null) {
            return false;
        }
        if (utopiaUseGifIsOpen) {
            if (DisplayUtils.isTablet(context)) {
                return pad;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static void display(Context context, String url, ImageView imageView, int loopCount, int placeHolderResId, boolean useGifOptimization, int position) {
        display(context, url, imageView, loopCount, placeHolderResId, placeHolderResId, useGifOptimization, position);
    }


    public static void display(Context context, String url, ImageView imageView, int loopCount, int placeHolderResId, int errorResId, boolean useGifOptimization, int position) {
        if (imageView == null || context == null) {
            return;
        }
        // A null address becomes empty so the string checks cannot throw; it then fails the .gif
        // test and goes to ImageRender.
        if (url == null) {
            url = "";
        }
        //支持https的gif图片优化
        if (url.endsWith(".gif") && url.startsWith("https") && useGifOptimization) {
            // Reached only when all three checks pass, and they are case-sensitive: an address
            // starting with http: or ending in .GIF takes the ImageRender branch even with
            // optimization on.
            try {
                Uri uri = Uri.parse(url);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(placeHolderResId)
                        .error(errorResId);
                // Registers the transcoder and appends the decoder on the shared Glide registry so
                // there is a path from InputStream to the FrameSequenceDrawable type requested by
                // as(); this runs on every optimized call.
                Glide.get(context).getRegistry().register(FrameSequence.class, FrameSequenceDrawable.class, new GifDrawableTranscoder())
                        .append(InputStream.class, FrameSequence.class, new GifDecoder());
                // The listener receives the placeholder, not errorResId, for its own fallback
                // load.
                Glide.with(context)
                        .as(FrameSequenceDrawable.class)
                        .listener(new GifSoftwareLayerSetter(loopCount, position, url, placeHolderResId))
                        .apply(requestOptions)
                        .load(uri)
                        .into(imageView);
            } catch (Exception e) {
                // Any exception while building or starting the Glide request falls back to a plain
                // ImageRender load and is reported through BuglyUtil.
                ImageRender.getInstance().setImage(imageView, url, placeHolderResId, errorResId);
                BuglyUtil.postError(e);
            }
        } else {
            ImageRender.getInstance().setImage(imageView, url, placeHolderResId, errorResId);
        }
    }

}
