package com.valravia.android.zenberix_basesdk.util;

import android.content.Context;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays an SVGA file of the assets in a view, once it is decoded. The view's own callback, loops and
 * fill mode are kept; a file that can't be decoded leaves the view as it is.
 */
public class SVGALoader {

    private static final SVGALoader INSTANCE = new SVGALoader();

    public static SVGALoader getInstance() {
        return INSTANCE;
    }

    private SVGALoader() {
    }

    public void loadSVGA(Context context, String assetName, final SVGAImageView svgaImageView) {
        if (context == null || svgaImageView == null || assetName == null || assetName.isEmpty()) {
            return;
        }
        new SVGAParser(context).decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
