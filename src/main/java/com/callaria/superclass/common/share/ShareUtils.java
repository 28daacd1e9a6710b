package com.callaria.superclass.common.share;

/**
 * Keys under which a share's cover image, link and title travel to the share screens (ScanActivity reads them
 * with @Autowired).
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static final class Params {
        public static final String IMAGE_URL = "image_url";
        public static final String SHARE_URL = "share_url";
        public static final String TITLE = "title";

        private Params() {
        }
    }
}
