// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.strategy.source.StrategySource;

/** A video named by vid and a play-auth token; the engine would fetch its urls from the vendor's service. */
public class VidPlayAuthTokenSource implements StrategySource {
    private final String vid;
    private final String playAuthToken;
    private final String encodeType;
    private final Resolution resolution;

    VidPlayAuthTokenSource(String vid, String playAuthToken, String encodeType, Resolution resolution) {
        this.vid = vid;
        this.playAuthToken = playAuthToken;
        this.encodeType = encodeType;
        this.resolution = resolution;
    }

    @Override
    public String vid() { return vid; }
    public String playAuthToken() { return playAuthToken; }
    public String encodeType() { return encodeType; }
    public Resolution resolution() { return resolution; }

    public static class Builder {
        private String vid;
        private String playAuthToken;
        private String encodeType;
        private Resolution resolution;

        public Builder setVid(String vid) { this.vid = vid; return this; }
        public Builder setPlayAuthToken(String playAuthToken) { this.playAuthToken = playAuthToken; return this; }
        public Builder setEncodeType(String encodeType) { this.encodeType = encodeType; return this; }
        public Builder setResolution(Resolution resolution) { this.resolution = resolution; return this; }
        public VidPlayAuthTokenSource build() { return new VidPlayAuthTokenSource(vid, playAuthToken, encodeType, resolution); }
    }
}
