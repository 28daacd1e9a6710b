package com.ixtavan.lib.audiorecorder;

/**
 * Format of raw PCM audio: sample rate, channel count and bits per sample.
 */
public class AudioConfig {

    /** What the app's recorders capture: 16 kHz, mono, 16 bit. */
    public static final AudioConfig DEFAULT = new AudioConfig(16000, 1, 16);

    private final int sampleRate;
    private final int channels;
    private final int bitsPerSample;

    public AudioConfig(int sampleRate, int channels, int bitsPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int getByteRate() {
        return sampleRate * channels * bitsPerSample / 8;
    }

    public int getBlockAlign() {
        return channels * bitsPerSample / 8;
    }
}
