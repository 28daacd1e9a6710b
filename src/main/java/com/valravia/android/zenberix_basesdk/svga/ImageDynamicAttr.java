/*
 * Holds one image substitution for a named SVGA layer, either a drawable resource id or an image
 * URL. Instances are made only through the nested builder, which rejects an empty layer id. The
 * fields are package-private so Loader can read them directly.
 */
package com.valravia.android.zenberix_basesdk.svga;

import android.text.TextUtils;

public class ImageDynamicAttr {
    String mLayerId;
    int mImgId;
    String mImgUrl;

    public static class Build {
        private String mLayerId;
        private int mImgId;
        private String mImgUrl;

        public Build(String layerId) {
            this.mLayerId = layerId;
        }

        public Build setBitmapRes(int bitmapId) {
            this.mImgId = bitmapId;
            return this;
        }

        public Build setUrl(String url) {
            this.mImgUrl = url;
            return this;
        }

        public ImageDynamicAttr build() {
            // Only the layer id is checked: an attr with neither an id nor a URL still builds, and
            // Loader then skips it.
            if (TextUtils.isEmpty(mLayerId))
                throw new IllegalArgumentException("please set invalid layerId");
            return new ImageDynamicAttr(this);
        }
    }

    private ImageDynamicAttr(Build build) {
        this.mLayerId = build.mLayerId;
        this.mImgId = build.mImgId;
        this.mImgUrl = build.mImgUrl;
    }
}
