package com.ixtavan.lib.speech.params;

/**
 * Checks SpeechEvalParams before an evaluation. Returns 0 when they can be used, 1001 when there
 * are none.
 */
public class ParamValidator {

    public int validate(SpeechEvalParams params) {
        if (params == null) {
            return 1001;
        }
        return 0;
    }
}
