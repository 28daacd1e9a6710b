package com.ixtavan.lib.speech;

/**
 * Values of SpeechEvalParams' lang and audioType. The app's callers pass 1 for Chinese and 2 for
 * English (see QBaseEvaluateQuestionView), and audioType 1 for their wav recordings.
 */
public final class SpeechConstants {
    public static final int LANG_CHS = 1;
    public static final int LANG_ENG = 2;

    public static final int AUDIO_TYPE_WAV = 1;
    public static final int AUDIO_TYPE_MP3 = 2;

    private SpeechConstants() {
    }
}
