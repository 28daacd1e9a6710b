// Stand-in for the ByteDance/Volcengine speech SDK's SpeechEngineGenerator: hands out engines.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public class SpeechEngineGenerator {
    public static SpeechEngine getInstance() {
        return new SpeechEngine();
    }

    public static boolean PrepareEnvironment(Context context, Application application) {
        return true;
    }
}
