/*
 * Stores app settings and update-prompt state in one private SharedPreferences file through a
 * lazily created singleton. Each getter reads one key with a fixed default. Each setter writes one
 * key with apply(), which updates memory at once and writes to disk in the background.
 */
package com.callaria.superclass.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPrefHelper {
    private static final String NAME = "courser_setting";
    /**
     * 需要提示更新的版本
     */
    private static final String KEY_UPDATE_HINT_VERSION = "hint_app_version";
    /**
     * 本地保存的最近更新提示过的version信息
     */
    private static final String KEY_LOCAL_APK_VERSION = "last_local_apk_version";
    /**
     * 记录上次弹出版本信息提示的versionInfo
     */
    private static final String KEY_VERSION_INFO = "last_show_version_info";
    /**
     * 记录是否使用当前的提示，提示用户使用的时长
     */
    private static final String KEY_USED_TIME_HINT = "used_time_hint";

    /**
     * 是否首次提交
     */
    private static final String KEY_IS_FIRST_COMMIT_ANWSER = "is_first_commit_anwser";

    /**
     * 是否显示欢迎页
     */
    private static final String KEY_IS_SHOW_WELCOME = "is_show_welcome2";

    /**
     * 版本更新
     */
    private static final String KEY_IS_NEW_VERSION = "is_new_version";

    /**
     * 是否只在wifi下播放
     */
    private static final String KEY_IS_ONLY_WIFI_PLAY = "is_only_wifi_play";

    /**
     * Created once by getInstance; the Context passed to later calls is ignored.
     */
    private static SettingPrefHelper mSharedPreferencesHelper;
    private SharedPreferences mSharedPreferences;
    private Context mContext;

    private SettingPrefHelper(Context context) {
        // Keeps the application context, so the singleton does not hold on to the Context it was
        // created from, such as an Activity.
        this.mContext = context.getApplicationContext();
        mSharedPreferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized SettingPrefHelper getInstance(Context context) {
        if (mSharedPreferencesHelper == null) {
            mSharedPreferencesHelper = new SettingPrefHelper(context);
        }
        return mSharedPreferencesHelper;
    }

    /**
     * Paired with setShowLocalVersionInfo, which writes the same KEY_LOCAL_APK_VERSION key; the
     * empty default means nothing has been saved yet.
     */
    public String getLastLocalShowVersionInfo() {
        return mSharedPreferences.getString(KEY_LOCAL_APK_VERSION, "");
    }

    public String getUpdateHintVersion() {
        return mSharedPreferences.getString(KEY_UPDATE_HINT_VERSION, "");
    }

    public boolean hasNewVersion() {
        return mSharedPreferences.getBoolean(KEY_IS_NEW_VERSION, false);
    }

    public boolean isFirstCommitAnwser() {
        // Defaults to true until updateFirstCommitState runs; no method here sets it back to true.
        return mSharedPreferences.getBoolean(KEY_IS_FIRST_COMMIT_ANWSER, true);
    }

    public boolean isOnlyWifiPlay() {
        return mSharedPreferences.getBoolean(KEY_IS_ONLY_WIFI_PLAY, false);
    }

    public boolean isOpenedByUsedTimeHint() {
        // Defaults to true, so the hint stays on until saveUsedTimeHintSwitch(false) is called.
        return mSharedPreferences.getBoolean(KEY_USED_TIME_HINT, true);
    }

    public boolean isShowWelcomePage() {
        // Defaults to true, so the welcome page shows until setShowWelcomePage(false) is saved.
        return mSharedPreferences.getBoolean(KEY_IS_SHOW_WELCOME, true);
    }

    public void saveUsedTimeHintSwitch(boolean flag) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_USED_TIME_HINT, flag);
        editor.apply();
    }

    public void setNewVersion(boolean version) {
        mSharedPreferences.edit().putBoolean(KEY_IS_NEW_VERSION, version).apply();
    }

    public void setOnlyWifiPlay(boolean isON) {
        mSharedPreferences.edit().putBoolean(KEY_IS_ONLY_WIFI_PLAY, isON).apply();
    }

    public void setShowLocalVersionInfo(String versionInfo) {
        mSharedPreferences.edit().putString(KEY_LOCAL_APK_VERSION, versionInfo).apply();
    }

    public void setShowWelcomePage(boolean isShow) {
        mSharedPreferences.edit().putBoolean(KEY_IS_SHOW_WELCOME, isShow).apply();
    }

    public void setUpdateHintVersion(String version) {
        mSharedPreferences.edit().putString(KEY_UPDATE_HINT_VERSION, version).apply();
    }

    public void updateFirstCommitState() {
        mSharedPreferences.edit().putBoolean(KEY_IS_FIRST_COMMIT_ANWSER, false).apply();
    }
}
