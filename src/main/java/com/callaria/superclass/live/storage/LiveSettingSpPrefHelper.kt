/*
 * Saves the background-playback switch through one shared instance that is created on first use.
 * The first call to getInstance builds the instance from its Context, and later calls return that
 * same instance and ignore their argument. setAllowPlayBackOn writes the same key and value three
 * times: to "courser_common" through the older helper, to "courser_common" through PrefsStorage,
 * and to the app's default-named preferences file.
 */
package com.callaria.superclass.live.storage

import android.content.Context

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.storage.SharedPreferencesHelper
import com.callaria.superclass.base.storage.SharedPreferencesManager
import com.callaria.superclass.base.storage.v2.PrefsStorage

class LiveSettingSpPrefHelper private constructor(context: Context?) {

    private var mSharedPreferencesHelper: SharedPreferencesHelper? =
        SharedPreferencesManager.getSp(context?.applicationContext, "courser_common")

    fun setAllowPlayBackOn(isOn: Boolean) {
        mSharedPreferencesHelper?.put(LiveSettingPrefConstants.SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS, isOn)?.apply()
        PrefsStorage(IAppContext.Companion.application, "courser_common")
            .putBoolean(LiveSettingPrefConstants.SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS, isOn)

        // Android names the default shared preferences file packageName + "_preferences", so code
        // that reads the default preferences also sees this value.
        PrefsStorage(IAppContext.Companion.application,
            IAppContext.Companion.application.packageName + "_preferences"
        )
            .putBoolean(LiveSettingPrefConstants.SP_KEY_ALLOW_PLAY_BACKGROUND_STATUS, isOn)
    }

    companion object {
        @Volatile
        var mInstance: LiveSettingSpPrefHelper? = null

        //单例
        fun getInstance(context: Context): LiveSettingSpPrefHelper {
            // The lock plus this second null check keep threads that race past the first check
            // from building two instances, and @Volatile makes the new instance visible to other
            // threads.
            if (mInstance == null) {
                synchronized(LiveSettingSpPrefHelper::class) {
                    if (mInstance == null)
                        mInstance = LiveSettingSpPrefHelper(context)
                }
            }
            return mInstance!!
        }
    }

}
