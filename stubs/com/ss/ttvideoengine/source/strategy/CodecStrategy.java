// Stand-in for the Volcengine video engine (TTVideoEngine, com.ss.ttvideoengine), which no registry serves.
// The JVM has no video engine: only the calls the app makes, holding what it hands over and playing nothing.
package com.ss.ttvideoengine.source.strategy;

public final class CodecStrategy {
    private CodecStrategy() {
    }

    /** Codec capabilities that can be asked about. */
    public static final class Dimension {
        public static final int h264_HARDWARE = 0;
        public static final int h265_HARDWARE = 1;

        private Dimension() {
        }
    }

    public static final class Decoder {
        private Decoder() {
        }

        /** The JVM has no hardware decoders, so no capability is supported. */
        public static boolean isSupport(int dimension) {
            return false;
        }
    }
}
