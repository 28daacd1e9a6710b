/*
 * Keeps the user's profile and settings in the SharedPreferences file user_profile, shared through
 * one lazily created instance. The profile and the extra profile are written as Gson JSON passed
 * through GTEncryptUtils.encrypt, with the key string as the second argument, and are read back
 * the reverse way. The chat fields sit in their own plain keys and are merged into the profile on
 * read. Each other getter or store method maps one key, and the getter applies a default when the
 * key is unset. clear() wipes the file, then writes the grade, stage, area and identity selections
 * back.
 */
package com.callaria.superclass.common.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valdenix.subject.util.RNSubjectABTestManagerKt;
import com.callaria.superclass.base.utils.GTEncryptUtils;
import com.google.gson.Gson;

public class UserPrefHelper {
    /**
     * Same value as the default getFilterId uses for filter_id_key.
     */
    public static final int DEFAULT_SELECT_CLASS_ID = 13;
    public static final String DEFAULT_SELECT_CLASS_NAME = "一年级";
    private static final String KEY_CHAT_APP_ID = "key_chat_app_id";
    private static final String KEY_CHAT_ID = "key_user_chat_id";
    private static final String KEY_CHAT_SIGN = "key_user_chat_sign";
    private static final String KEY_ENCRYPT_EXTRA_PROFILE_NAME = "key_encrypt_extra_profile";
    private static final String KEY_EXTRA_PROFILE_DATA_NAME = "key_extra_profile_data";
    private static final String KEY_NAME = "key_user_profile";
    private static final String NAME = "user_profile";
    private static UserPrefHelper mSharedPreferencesHelper;
    private Context mContext;
    private Gson mGson;
    private SharedPreferences mSharedPreferences;

    private UserPrefHelper(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity passed in
        // by a caller.
        this.mContext = context.getApplicationContext();
        this.mSharedPreferences = this.mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        this.mGson = new Gson();
    }

    /**
     * synchronized, so concurrent first calls create only one instance; the context passed on any
     * later call is ignored.
     */
    public static synchronized UserPrefHelper getInstance(Context context) {
        if (mSharedPreferencesHelper == null) {
            mSharedPreferencesHelper = new UserPrefHelper(context);
        }
        return mSharedPreferencesHelper;
    }

    // Clears all stored data but keeps the grade, stage, area and identity selections.
    public void clear() {
        // Each kept value is read before the wipe, because clear() removes it. The getters apply
        // defaults, so unset keys come back as concrete values; for example, filter_id_key is then
        // written as 13, and getSelectClassId returns 13 instead of -1.
        int filterId = getFilterId();
        int stageId = getStageId();
        // This is getFilterName's computed value, so the name written back may be 一年级 or an empty
        // string rather than the raw stored name.
        String filterName = getFilterName();
        String filterProvince = getFilterProvince();
        int filterProvinceId = getFilterProvinceId();
        int filterProvinceCode = getFilterProvinceCode();
        String filterCity = getFilterCity();
        int filterCityId = getFilterCityId();
        int filterCityCode = getFilterCityCode();
        String identityId = getIdentityId();
        String identityName = getIdentityName();
        // apply() updates the in-memory map at once, so the store calls below write into the
        // cleared map and are not lost when the pending disk write runs.
        this.mSharedPreferences.edit().clear().apply();
        storeFilterId(filterId);
        storeStageId(stageId);
        storeFilterName(filterName);
        storeFilterProvince(filterProvince);
        storeFilterProvinceId(filterProvinceId);
        storeFilterProvinceCode(filterProvinceCode);
        storeFilterCity(filterCity);
        storeFilterCityId(filterCityId);
        storeFilterCityCode(filterCityCode);
        storeIdentityId(identityId);
        storeIdentityName(identityName);
    }

    /**
     * True only when stage_id_key holds 200 or 210; with nothing stored, the default 100 gives
     * false.
     */
    public boolean currentStageIsAdult() {
        return getStageId() == 200 || getStageId() == 210;
    }

    public ExtraProfileData getExtraProfileData() {
        String json;
        String encrypted = this.mSharedPreferences.getString(KEY_ENCRYPT_EXTRA_PROFILE_NAME, "");
        if (!TextUtils.isEmpty(encrypted)) {
            // The key name is also the second argument to decrypt, matching how
            // storeExtraProfileData encrypts.
            json = GTEncryptUtils.decrypt(encrypted, KEY_ENCRYPT_EXTRA_PROFILE_NAME);
        } else {
            // Fall back to the older unencrypted entry.
            json = this.mSharedPreferences.getString(KEY_EXTRA_PROFILE_DATA_NAME, "");
        }
        // When both keys are empty, parsing is skipped and the method returns null.
        if (!TextUtils.isEmpty(json)) {
            return this.mGson.fromJson(json.replaceAll("null", ""), ExtraProfileData.class);
        }
        return null;
    }

    public String getFilterAreaTip1() {
        return this.mSharedPreferences.getString("filter_area_tip1_key", "选择地区");
    }

    public String getFilterAreaTip3() {
        return this.mSharedPreferences.getString("filter_area_tip3_key", "请选择所在地区");
    }

    public String getFilterCity() {
        return this.mSharedPreferences.getString("filter_city_key", "");
    }

    public int getFilterCityCode() {
        return this.mSharedPreferences.getInt("filter_city_code_key", 0);
    }

    public int getFilterCityId() {
        return this.mSharedPreferences.getInt("filter_city_id_key", 0);
    }

    /**
     * Defaults to 13. getSelectClassId reads the same key with a default of -1, which lets callers
     * tell when no value is set.
     */
    public int getFilterId() {
        return this.mSharedPreferences.getInt("filter_id_key", 13);
    }

    public String getFilterName() {
        // Returns "" when the id is 76 or 13 and userRNSubjectPage() is true. Otherwise, an empty
        // stored name or one of 小学, 初中 or 高中 maps to DEFAULT_SELECT_CLASS_NAME, and any other
        // stored name is returned unchanged. Example: id 13, check false, stored 初中 gives 一年级.
        return (76 == getFilterId() || 13 == getFilterId()) && RNSubjectABTestManagerKt.userRNSubjectPage() ? "" : (TextUtils.isEmpty(this.mSharedPreferences.getString("filter_name_key", "")) || "小学".equals(this.mSharedPreferences.getString("filter_name_key", "")) || "初中".equals(this.mSharedPreferences.getString("filter_name_key", "")) || "高中".equals(this.mSharedPreferences.getString("filter_name_key", ""))) ? DEFAULT_SELECT_CLASS_NAME : this.mSharedPreferences.getString("filter_name_key", "");
    }

    public String getFilterProvince() {
        return this.mSharedPreferences.getString("filter_province_key", "");
    }

    public int getFilterProvinceCode() {
        return this.mSharedPreferences.getInt("filter_province_code_key", 0);
    }

    public int getFilterProvinceId() {
        return this.mSharedPreferences.getInt("filter_province_id_key", 0);
    }

    public int getGradeId() {
        // Uses its own key, separate from filter_id_key; -1 means saveGradeId has never stored a
        // value.
        return this.mSharedPreferences.getInt("gradeIdForSpecialClass", -1);
    }

    public String getIdentityId() {
        return this.mSharedPreferences.getString("identity_id_key", "");
    }

    public String getIdentityName() {
        return this.mSharedPreferences.getString("identity_name_key", "");
    }

    public boolean getLaunchLogin() {
        return this.mSharedPreferences.getBoolean("launch_login", false);
    }

    public int getSelectClassId() {
        return this.mSharedPreferences.getInt("filter_id_key", -1);
    }

    public int getStageId() {
        return this.mSharedPreferences.getInt("stage_id_key", 100);
    }

    public UserProfile getUserProfile() {
        // An unset key yields an empty string, which goes through decrypt with KEY_NAME. If the
        // result is empty, the method returns null.
        String json = GTEncryptUtils.decrypt(this.mSharedPreferences.getString(KEY_NAME, ""), KEY_NAME);
        if (!TextUtils.isEmpty(json)) {
            UserProfile userProfile = this.mGson.fromJson(json.replaceAll("null", ""), UserProfile.class);
            // The chat fields come from their own keys and overwrite whatever the decoded JSON
            // held; a missing key gives "" or 0.
            userProfile.chat_name = this.mSharedPreferences.getString(KEY_CHAT_ID, "");
            userProfile.chat_user_sig = this.mSharedPreferences.getString(KEY_CHAT_SIGN, "");
            userProfile.chat_app_id = this.mSharedPreferences.getInt(KEY_CHAT_APP_ID, 0);
            return userProfile;
        }
        return null;
    }

    public void saveGradeId(int gradeId) {
        this.mSharedPreferences.edit().putInt("gradeIdForSpecialClass", gradeId).apply();
    }

    public void setLaunchLogin(boolean launchLogin) {
        this.mSharedPreferences.edit().putBoolean("launch_login", launchLogin).apply();
    }

    public void storeExtraProfileData(ExtraProfileData extraProfileData) {
        // A null argument writes nothing, so the previous value stays. Only the encrypted key is
        // written, and the older plain key read by the fallback in getExtraProfileData is left as
        // it is.
        if (extraProfileData != null) {
            String json = this.mGson.toJson(extraProfileData);
            this.mSharedPreferences.edit().putString(KEY_ENCRYPT_EXTRA_PROFILE_NAME, GTEncryptUtils.encrypt(json, KEY_ENCRYPT_EXTRA_PROFILE_NAME)).apply();
        }
    }

    public void storeFilterAreaTip1(String value) {
        this.mSharedPreferences.edit().putString("filter_area_tip1_key", value).apply();
    }

    public void storeFilterAreaTip3(String value) {
        this.mSharedPreferences.edit().putString("filter_area_tip3_key", value).apply();
    }

    public void storeFilterCity(String value) {
        this.mSharedPreferences.edit().putString("filter_city_key", value).apply();
    }

    public void storeFilterCityCode(int value) {
        this.mSharedPreferences.edit().putInt("filter_city_code_key", value).apply();
    }

    public void storeFilterCityId(int value) {
        this.mSharedPreferences.edit().putInt("filter_city_id_key", value).apply();
    }

    /**
     * This also changes what getSelectClassId returns, since both methods read filter_id_key.
     */
    public void storeFilterId(int value) {
        this.mSharedPreferences.edit().putInt("filter_id_key", value).apply();
    }

    public void storeFilterName(String value) {
        this.mSharedPreferences.edit().putString("filter_name_key", value).apply();
    }

    public void storeFilterProvince(String value) {
        this.mSharedPreferences.edit().putString("filter_province_key", value).apply();
    }

    public void storeFilterProvinceCode(int value) {
        this.mSharedPreferences.edit().putInt("filter_province_code_key", value).apply();
    }

    public void storeFilterProvinceId(int value) {
        this.mSharedPreferences.edit().putInt("filter_province_id_key", value).apply();
    }

    public void storeIdentityId(String value) {
        this.mSharedPreferences.edit().putString("identity_id_key", value).apply();
    }

    public void storeIdentityName(String value) {
        this.mSharedPreferences.edit().putString("identity_name_key", value).apply();
    }

    /**
     * The values 200 and 210 make currentStageIsAdult return true.
     */
    public void storeStageId(int value) {
        this.mSharedPreferences.edit().putInt("stage_id_key", value).apply();
    }

    public void storeUserProfile(UserProfile userProfile) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        // Each chat key is written only when the new value is non-empty or positive. An empty
        // value therefore keeps the earlier one, and getUserProfile returns that earlier value.
        if (!TextUtils.isEmpty(userProfile.chat_name)) {
            editor.putString(KEY_CHAT_ID, userProfile.chat_name);
        }
        if (!TextUtils.isEmpty(userProfile.chat_user_sig)) {
            editor.putString(KEY_CHAT_SIGN, userProfile.chat_user_sig);
        }
        int chatAppId = userProfile.chat_app_id;
        if (chatAppId > 0) {
            editor.putInt(KEY_CHAT_APP_ID, chatAppId);
        }
        // The whole profile, chat fields included, is also stored as JSON passed through encrypt
        // under KEY_NAME. All of the puts are saved together by a single apply().
        editor.putString(KEY_NAME, GTEncryptUtils.encrypt(this.mGson.toJson(userProfile), KEY_NAME));
        editor.apply();
    }
}
