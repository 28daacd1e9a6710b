// Stand-in for the LAME MP3 encoder's JNI bridge (libmp3lame.so is not part of this tree): init and
// close do nothing, encode and flush produce no MP3 bytes (return 0), so recording runs and writes
// an empty file.
package com.czt.mp3recorder.util;

public class LameUtil {
    public static void init(int inSamplerate, int inChannel, int outSamplerate, int outBitrate, int quality) {
    }

    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}
