package com.zenberix.playback.util;

import android.content.Context;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays an SVGA animation from the app's assets in an SVGAImageView (loading logo, knowledge
 * list marker). A missing or broken asset leaves the view as it is.
 */
public class LoadSvgaUtil {

    private static final LoadSvgaUtil INSTANCE = new LoadSvgaUtil();

    public static LoadSvgaUtil getInstance() {
        return INSTANCE;
    }

    public void loadSVGA(Context context, String assetName, SVGAImageView imageView) {
        if (context == null || imageView == null || assetName == null) {
            return;
        }
        new SVGAParser(context).decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                imageView.setImageDrawable(new SVGADrawable(videoItem));
                imageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
