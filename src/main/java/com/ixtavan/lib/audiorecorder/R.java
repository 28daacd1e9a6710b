package com.ixtavan.lib.audiorecorder;

/**
 * Resource declarations for the audioreocrder library.
 */
public final class R {

    public static final class raw {
        public static final int recorder = 0x7f120004;

        private raw() {
        }
    }

    public static final class attr {
        public static final int baselineColor = 0x7f040074;
        public static final int invalidateTime = 0x7f0402e7;
        public static final int maxValue = 0x7f0403d7;
        public static final int rtl = 0x7f0404cf;
        public static final int space = 0x7f040514;
        public static final int waveColor = 0x7f040665;
        public static final int waveStokeWidth = 0x7f04066b;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] WaveView = {
                0x7f040074, 0x7f0402e7, 0x7f0403d7, 0x7f0404cf, 0x7f040514, 0x7f040665, 0x7f04066b
        };
        public static final int WaveView_baselineColor = 0;
        public static final int WaveView_invalidateTime = 1;
        public static final int WaveView_maxValue = 2;
        public static final int WaveView_rtl = 3;
        public static final int WaveView_space = 4;
        public static final int WaveView_waveColor = 5;
        public static final int WaveView_waveStokeWidth = 6;

        private styleable() {
        }
    }

    private R() {
        // No instances.
    }
}
