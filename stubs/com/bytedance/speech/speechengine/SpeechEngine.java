// Stand-in for the ByteDance/Volcengine speech engine SDK's SpeechEngine (not served by any registry
// here). Written from the app's calls. It keeps the options it is given; without the native engine,
// initEngine() answers with a non-zero error code, so callers take their "engine unavailable" path.
package com.bytedance.speech.speechengine;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class SpeechEngine {
    public static final int ERR_ENGINE_UNAVAILABLE = -1;

    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    private final Map<String, Object> options = new HashMap<>();
    private SpeechListener listener;
    private Context context;
    private long handle;
    private static long nextHandle = 1;

    public synchronized long createEngine() {
        handle = nextHandle++;
        return handle;
    }

    public void destroyEngine() {
        handle = 0;
    }

    public void setContext(Context context) { this.context = context; }

    public void setListener(SpeechListener listener) { this.listener = listener; }

    public void setOptionString(String key, String value) { options.put(key, value); }

    public void setOptionInt(String key, int value) { options.put(key, value); }

    public void setOptionBoolean(String key, boolean value) { options.put(key, value); }

    public int initEngine() { return ERR_ENGINE_UNAVAILABLE; }

    public int sendDirective(int directive, String data) { return ERR_ENGINE_UNAVAILABLE; }

    public int feedAudio(byte[] data, int length) { return ERR_ENGINE_UNAVAILABLE; }
}
