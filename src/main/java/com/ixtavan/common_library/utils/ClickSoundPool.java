/*
 * Keeps one lazily created SoundPool that loads a fixed click sound when it is built, and can
 * later load one extra raw resource on request. getInstance builds the pool from the application
 * context on the first call. setDynamicSoundID has to run before playDynamicSound, otherwise the
 * stored dynamic ID is still 0.
 */
package com.ixtavan.common_library.utils;

import android.content.Context;
import android.media.SoundPool;

import androidx.annotation.RawRes;

import com.ixtavan.common_library.R;
import com.ixtavan.common_library.app.AppConfig;

public class ClickSoundPool {
    private static final String TAG = "ClickSoundPool";

    private static ClickSoundPool soundPoolUtil;
    private SoundPool soundPool;
    private int soundID = 0;
    private int dynamicSoundID = 0;

    /**
     * ClickSoundPool 初始化,禁止外部创建
     */
    private ClickSoundPool(Context context) {
        try {
            soundPool = new SoundPool.Builder().build();
            // If building or loading throws, soundID stays 0, and play() catches the errors that
            // follow.
            soundID = soundPool.load(context, R.raw.click, 1);
        } catch (Exception e) {
            XLog.d(TAG, "error:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 获取单例
     */
    public static ClickSoundPool getInstance() {
        if (soundPoolUtil == null) {
            soundPoolUtil = new ClickSoundPool(AppConfig.INSTANCE.getApplication());
        }
        return soundPoolUtil;
    }

    public void play() {
        try {
            // Left and right volume are 1, priority 0, no loop and normal rate.
            soundPool.play(soundID, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            XLog.d(TAG, "error:" + e.getMessage());
            e.printStackTrace();
        }
    }


    public void playDynamicSound() {
        // There is no try/catch here, so a pool that failed to build throws to the caller.
        soundPool.play(dynamicSoundID, 1, 1, 0, 0, 1);
    }

    public void setDynamicSoundID(@RawRes int resId, SoundPool.OnLoadCompleteListener listener, Context context){
        // The listener is set before load so that it receives the completion of this load. load
        // returns an ID at once, but the sound can be played only after loading finishes.
        soundPool.setOnLoadCompleteListener(listener);
        dynamicSoundID = soundPool.load(context,resId,1);
    }
}
