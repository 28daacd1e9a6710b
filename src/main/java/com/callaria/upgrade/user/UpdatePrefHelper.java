/*
 * Stores the download type, network and version of the current update in a private
 * SharedPreferences file named "update", behind a lazily created singleton. Ints are saved as
 * their decimal strings, so readers get strings such as "2". Each setter writes asynchronously
 * with apply.
 */
package com.callaria.upgrade.user;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePrefHelper {
    private static final String KEY_DOWNLOAD_TYPE = "download_type";
    private static final String KEY_DOWNLOAD_NET = "download_net";
    private static final String KEY_DOWNLOAD_VERSION = "download_version";

    private static final String PREF_NAME = "update";
    private SharedPreferences preferences;
    private static UpdatePrefHelper instance;

    private UpdatePrefHelper(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the context from the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static UpdatePrefHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdatePrefHelper.class) {
                if (instance == null) {
                    instance = new UpdatePrefHelper(context);
                }
            }
        }
        return instance;
    }

    public void clear() {
        // Removes every key in the file, so later reads return the getter defaults.
        preferences.edit().clear().apply();
    }

    public String getDownLoadType(){
        return preferences.getString(KEY_DOWNLOAD_TYPE, "0");
    }

    public String getDownloadNet(){
        return preferences.getString(KEY_DOWNLOAD_NET, "1");
    }

    public String getVersionInfo(){
        return preferences.getString(KEY_DOWNLOAD_VERSION, "");
    }

    public void setDownloadNet(int netType){
        SharedPreferences.Editor editor = preferences.edit();
        // netType + "" stores 2 as "2", matching the string type the getter returns.
        editor.putString(KEY_DOWNLOAD_NET, netType + "");
        editor.apply();
    }

    public void setDownloadType(int downType){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DOWNLOAD_TYPE, downType + "");
        editor.apply();
    }

    public void setUpdateVersion(String version) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DOWNLOAD_VERSION, version);
        editor.apply();
    }

}
