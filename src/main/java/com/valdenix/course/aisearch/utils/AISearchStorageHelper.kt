/*
 * Keeps AI search preferences in the shared MMKV store: a Gson-serialized config object, per-user
 * guide and deep-seek flags, per-user input modes saved as enum ordinals, and one device-wide crop
 * flag. Most keys are built by appending the signed-in user's id to a fixed prefix, so a getter
 * only sees a saved value while the same user is signed in; otherwise it returns that key's
 * default.
 */
package com.valdenix.course.aisearch.utils

import com.valdenix.course.aisearch.api.model.AISearchConfigData
import com.valdenix.course.aisearch.api.model.InputState
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.rx.impl.GsonFactory

object AISearchStorageHelper {

    private const val inputMethodKey = "KEY_INPUT_METHOD"

    private const val inputMethodForInspectorKey = "KEY_INPUT_METHOD_FOR_INSPECTOR"

    private const val showUserGuideKey = "KEY_SHOW_USER_GUIDE"

    private const val aiSearchConfigKey = "KEY_AI_SEARCH_CONFIG"

    private const val deepSeekKey = "KEY_AI_SEARCH_DEEP_SEEK"

    private const val cropRetainKey = "KEY_AI_SEARCH_CROP_RETAIN"

    //导师模式首次使用指引展示标记
    private const val counselingUseGuideShownKey = "KEY_COUNSELING_MODE_USE_GUIDE_SHOW"
    //导师模式首次文字高亮指引展示标记
    private const val tutorHighlightGuideKey = "key_tutor_highlight_guide"

    /**
     * Reads the JSON written by saveConfig; an absent entry, a null parse result or any exception
     * while parsing all yield a fresh AISearchConfigData(), so callers never get null.
     */
    fun getConfig(): AISearchConfigData {
        return try {
            Storage.getCommonMMKV().getString(aiSearchConfigKey, "").let {
                GsonFactory.getGson().fromJson(it, AISearchConfigData::class.java) ?: AISearchConfigData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AISearchConfigData()
        }
    }

    fun saveConfig(config: AISearchConfigData) {
        val json = GsonFactory.getGson().toJson(config)
        Storage.getCommonMMKV().putString(aiSearchConfigKey, json)
    }

    /**
     * 展示新手指引
     */
    fun shouldShowUserGuide(): Boolean {
        // Defaults to true, so a user with nothing saved sees the guide until
        // saveNewUserGuideState(false) is called.
        return Storage.getCommonMMKV()
            .getBoolean(showUserGuideKey + SignInUser.getInstance().userId, true)
    }

    fun saveNewUserGuideState(state: Boolean) {
        Storage.getCommonMMKV().putBoolean(showUserGuideKey + SignInUser.getInstance().userId, state)
    }

    fun getUserInputMethod(): InputState {
        // Stored as the enum ordinal with default 0, so the first InputState constant applies
        // until a save; reordering InputState constants changes what saved values mean, and a
        // stored number at or beyond the constant count throws when indexed.
        val input = Storage.getCommonMMKV().getInt(inputMethodKey + SignInUser.getInstance().userId, 0)
        return InputState.values()[input]
    }

    fun saveUserInputMethod(state: InputState) {
        Storage.getCommonMMKV().putInt(inputMethodKey + SignInUser.getInstance().userId, state.ordinal)
    }

    fun getUserInputMethodForInspector(): InputState {
        // Same ordinal scheme as getUserInputMethod, but under its own key and with default 1, so
        // the second InputState constant applies when nothing is saved.
        val input = Storage.getCommonMMKV().getInt(inputMethodForInspectorKey + SignInUser.getInstance().userId, 1)
        return InputState.values()[input]
    }

    fun saveUserInputMethodForInspector(state: InputState) {
        Storage.getCommonMMKV().putInt(inputMethodForInspectorKey + SignInUser.getInstance().userId, state.ordinal)
    }

    fun enableDeepSeek(): Boolean {
        return Storage.getCommonMMKV().getBoolean(deepSeekKey + SignInUser.getInstance().userId, false)
    }

    fun isCropRetained(): Boolean {
        // Unlike the other flags, this key has no user id suffix, so one value is shared by every
        // account on the device.
        return Storage.getCommonMMKV().getBoolean(cropRetainKey, false)
    }

    fun saveDeepSeekState(enable: Boolean) {
        Storage.getCommonMMKV().putBoolean(deepSeekKey + SignInUser.getInstance().userId, enable)
    }

    fun saveCropRetainState(retained: Boolean) {
        Storage.getCommonMMKV().putBoolean(cropRetainKey, retained)
    }

    /**
    * 导师模式页面指引是否已展示
    */
    fun isTutorModePageGuideShown(): Boolean {
        return Storage.getCommonMMKV()
            .getBoolean(counselingUseGuideShownKey + SignInUser.getInstance().userId, false)
    }

    fun saveTutorModePageGuideState(shown: Boolean) {
        Storage.getCommonMMKV().putBoolean(counselingUseGuideShownKey + SignInUser.getInstance().userId, shown)
    }

    /**
    * 是否展示导师模式重点句子指引
    */
    fun isTutorModeHighlightGuideShown(): Boolean {
        return Storage.getCommonMMKV()
            .getBoolean(tutorHighlightGuideKey + SignInUser.getInstance().userId, false)
    }

    fun saveTutorModeHighlightGuideState(shown: Boolean) {
        Storage.getCommonMMKV().putBoolean(tutorHighlightGuideKey + SignInUser.getInstance().userId, shown)
    }
}
