/*
 * Cannot be created, as its constructor is private; it only scopes KeyRequest, which pairs request
 * bytes with a default URL.
 */
package com.ixtavan.dov.media;

/**
 * DRM（播放器自带的 android.media.MediaDrm 对应类型），当前播放器不支持
 */
public final class MediaDrm {
    private MediaDrm() {
    }

    public static final class KeyRequest {
        private final byte[] mData;
        private final String mDefaultUrl;

        public KeyRequest(byte[] data, String defaultUrl) {
            mData = data;
            mDefaultUrl = defaultUrl;
        }

        /**
         * Returns the stored array itself, so changes made by the caller show in this request.
         */
        public byte[] getData() {
            return mData;
        }

        public String getDefaultUrl() {
            return mDefaultUrl;
        }
    }
}
