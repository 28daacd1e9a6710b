// Stand-in for the ImagePicker library's entry point (com.github.dhaval2404.imagepicker.ImagePicker),
// which no registry serves here. The builder keeps the options; there is no camera or gallery
// screen behind it, so start() opens nothing and no result comes back.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

public class ImagePicker {
    /** resultCode of a failed pick. */
    public static final int RESULT_ERROR = 64;
    public static final int REQUEST_CODE = 2404;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean crop;
        private long maxSizeKb;
        private ImageProvider provider = ImageProvider.BOTH;
        private int maxWidth;
        private int maxHeight;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public Builder provider(ImageProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        /** No picker screen exists in the stand-in; nothing is opened. */
        public void start() {
        }
    }
}
