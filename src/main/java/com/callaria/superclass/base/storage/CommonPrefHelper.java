/*
 * Persists app-wide flags, timestamps, counters and small JSON blobs in one private
 * SharedPreferences file named by NAME, behind a lazily created process-wide instance. Callers get
 * the instance from getInstance, then use typed getter/setter pairs that each read or write a
 * fixed key, plus generic key-based accessors that share the same file and therefore the same key
 * space. Each accessor checks the preferences handle for null and falls back to a per-method
 * default. Writes go through Editor.apply, which updates the in-memory map at once and writes to
 * disk in the background, so a read right after a write sees the new value. Lists and objects are
 * stored as Gson JSON strings.
 */
package com.callaria.superclass.base.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.dyeingrecord.DyeingRecordInfo;
import com.callaria.superclass.base.statistical.Channel;
import com.callaria.superclass.base.utils.GTEncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonPrefHelper {
    // 20 days
    private static final long INTERVAL = 1000 * 60 * 60 * 24 * 20;
    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static CommonPrefHelper mSharedPreferencesHelper;
    private SharedPreferences mSharedPreferences;
    private static final String KEY_DYEING_RECORD_DATA = "key_dyeing_record_data";
    private static final String KEY_FIRST_LAUNCH_APP = "key_first_launch";
    public static final String KEY_HAD_LOGIN = "key_had_login";
    private static final String KEY_CORRECT_DOWNLOAD = "key_correct_download";
    public static final String KEY_ERROR_BOOK_PDF_DOWNLOAD_TIP = "key_error_book_pdf_download_tip";
    private static final String KEY_STUDY_CENTER_SHOW_TIP = "study_center_show_tip";
    private static final String KEY_COURSE_SECTION_SHOW_TEACHER_TIP = "study_center_show_teacher_tip";
    private static final String KEY_STUDY_CENTER_SHOW_COURSE_TIP = "study_center_show_course_tip";
    private static final String KEY_STUDY_CENTER_SHOW_LIVE_TIP = "study_center_show_live_tip";
    private static final String KEY_STUDY_CENTER_SHOW_PLAYBACK_TIP = "study_center_show_playback_tip";
    private static final String KEY_STUDY_CENTER_SHOW_EXERCISE_TIP = "study_center_show_exercise_tip";
    private static final String KEY_STUDY_CENTER_SHOW_TIMETABLE_TIP = "study_center_show_timetable_tip";
    private static final String KEY_ERROR_BOOK_INCLUSION_HINT_TIMES = "KEY_ERROR_BOOK_INCLUSION_HINT_TIMES";
    private static final String KEY_SECTION_LIST_SHOW_TIP = "section_list_show_tip";
    private static final String KEY_HERMES_SECTION_LIST_SHOW_TIP = "hermes_section_list_show_tip";
    private static final String KEY_CHANNEL = "channel";
    private static final String FIRST_QUESTION_NOTICE = "newer_guide";
    private static final String KEY_COIN_STORE_USED = "coin_store_used";
    private static final String RETURN_RETAIN_TIME_STAMP = "return_retain_time_stamp";
    private static final String RETURN_RETAIN_SHOW_COUNT = "return_retain_show_count";
    private static final String KEY_LAST_LAUNCH_SCREEN = "last_launch_screen";
    private static final String KEY_LAST_SHOW_RENEWAL_UNPAID = "KEY_LAST_SHOW_RENEWAL_UNPAID";
    private static final String KEY_NEXT_TRIGGER_GIFT_SHOW_TIME = "KEY_NEXT_TRIGGER_GIFT_SHOW_TIME";
    private static final String KEY_NEXT_FLOAT_TRIGGER_GIFT_SHOW_TIME = "KEY_NEXT_FLOAT_TRIGGER_GIFT_SHOW_TIME";
    private static final String KEY_SPLASH_BANNER_JSON_STRING = "KEY_SPLASH_BANNER_JSON_STRING";
    private static final String KEY_GIFT_SHOW_TIME = "gift_show_time";
    private static final String KEY_APP_EVALUATION_TIME = "app_evaluation_time";
    private static final String KEY_USER_CLOSED_OPEN_OTHER_APP_BANNER = "userClosedOpenOtherAppBanner";
    /**
     * Created lazily by the JSON write paths and by getDyeingRecord; getMiniProgramData and
     * getSearchHistoryDataList build their own Gson instead.
     */
    private Gson gson;

    /**
     * Opens the preferences through the application context rather than the caller's context. NAME
     * is a static constant, so it is already set when this runs even though it is declared further
     * down.
     */
    private CommonPrefHelper(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances. The
     * context is only used on that first call and is ignored afterwards.
     */
    public static synchronized CommonPrefHelper getInstance(Context context) {
        if (null == mSharedPreferencesHelper) {
            mSharedPreferencesHelper = new CommonPrefHelper(context);
        }
        return mSharedPreferencesHelper;
    }

    /**
     * Returns true when more than INTERVAL has passed since the stored evaluation time. When
     * nothing is stored the value reads as 0, so the difference is the current epoch time and the
     * result is true. After saveAppEvaluationTime(T) it stays false until now exceeds T +
     * 1,728,000,000 ms. A saved time in the future makes the difference negative, which also
     * yields false.
     */
    public static boolean isShowTimeAppEvaluation(Context context){
        long last_app_evaluation_time = CommonPrefHelper.getInstance(context).getLastAppEvaluationTime();
        return System.currentTimeMillis() - last_app_evaluation_time > INTERVAL;
    }
    /**
     * Reads the timestamp written by setGiftShowTime; 0 means it was never set or there is no
     * preferences handle.
     */
    public long getGiftLastShowTime() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getLong(KEY_GIFT_SHOW_TIME, 0);
        }
        return 0;
    }

    /**
     * Stamps the current wall-clock time in milliseconds, not a caller-supplied value.
     */
    public void setGiftShowTime() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putLong(KEY_GIFT_SHOW_TIME, System.currentTimeMillis());
            edit.apply();
        }
    }

    public long getLastAppEvaluationTime() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getLong(KEY_APP_EVALUATION_TIME, 0);
        }
        return 0;
    }

    /**
     * Stores whatever epoch-millisecond value the caller passes; isShowTimeAppEvaluation measures
     * INTERVAL from it.
     */
    public void saveAppEvaluationTime(long time) {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putLong(KEY_APP_EVALUATION_TIME, time).apply();
        }
    }

    /**
     * The tip getters below default to true when the key has never been written, so a tip shows
     * until its setter stores false. With no preferences handle they return false instead.
     */
    public boolean needShowStudyCenterTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_STUDY_CENTER_SHOW_TIP, true);
    }

    public void setShowStudyCenterTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_STUDY_CENTER_SHOW_TIP, isShow);
            editor.apply();
        }
    }

    public boolean isShowCourseSectionTeacherTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_COURSE_SECTION_SHOW_TEACHER_TIP, true);
    }

    public void setShowCourseSectionTeacherTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_COURSE_SECTION_SHOW_TEACHER_TIP, isShow);
            editor.apply();
        }
    }

    public boolean isShowStudyCenterCourseTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_STUDY_CENTER_SHOW_COURSE_TIP, true);
    }

    public void setShowStudyCenterCourseTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_STUDY_CENTER_SHOW_COURSE_TIP, isShow);
            editor.apply();
        }
    }

    public boolean isShowStudyCenterLiveTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_STUDY_CENTER_SHOW_LIVE_TIP, true);
    }

    public void setShowStudyCenterLiveTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_STUDY_CENTER_SHOW_LIVE_TIP, isShow);
            editor.apply();
        }
    }

    public boolean isShowStudyCenterPlaybackTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_STUDY_CENTER_SHOW_PLAYBACK_TIP, true);
    }

    public void setShowStudyCenterPlaybackTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_STUDY_CENTER_SHOW_PLAYBACK_TIP, isShow);
            editor.apply();
        }
    }

    public boolean isShowStudyCenterExerciseTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_STUDY_CENTER_SHOW_EXERCISE_TIP, true);
    }

    public void setShowStudyCenterExerciseTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_STUDY_CENTER_SHOW_EXERCISE_TIP, isShow);
            editor.apply();
        }
    }
    public boolean isShowStudyCenterTimetableTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_STUDY_CENTER_SHOW_TIMETABLE_TIP, true);
    }

    public void setShowStudyCenterTimetableTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_STUDY_CENTER_SHOW_TIMETABLE_TIP, isShow);
            editor.apply();
        }
    }

    /**
     * The count reads as 0 when it has never been written. This class does not increment it;
     * callers pass the new total to the setter.
     */
    public int getErrorBookInclusionHintTimes() {
        return mSharedPreferences == null ? 0 : mSharedPreferences.getInt(KEY_ERROR_BOOK_INCLUSION_HINT_TIMES, 0);
    }

    public void setErrorBookInclusionHintTimes(int count) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(KEY_ERROR_BOOK_INCLUSION_HINT_TIMES, count);
            editor.apply();
        }
    }

    public boolean needShowSectionListTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_SECTION_LIST_SHOW_TIP, true);
    }

    public void setShowSectionListTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_SECTION_LIST_SHOW_TIP, isShow);
            editor.apply();
        }
    }

    public boolean needShowHermesSectionListTip() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_HERMES_SECTION_LIST_SHOW_TIP, true);
    }

    public void setShowHermesSectionListTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_HERMES_SECTION_LIST_SHOW_TIP, isShow);
            editor.apply();
        }
    }

    /**
     * Unlike the tip getters, this uses ||, so a missing preferences handle counts as a first
     * launch. setFirstLaunchApp only ever stores false.
     */
    public boolean isFirstLaunchApp() {
        return mSharedPreferences == null || mSharedPreferences.getBoolean(KEY_FIRST_LAUNCH_APP, true);
    }

    public void setFirstLaunchApp() {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putBoolean(KEY_FIRST_LAUNCH_APP, false).apply();
        }
    }

    private static final String NAME = "courser_common";
    private static final String KEY_MINI_PROGRAM_DATA = "mini_program_data";
    private static final String SHOW_MINI_PROGRAM_DATA = "mini_program_data_tip";

    /**
     * Returns an empty HashMap when nothing is stored, when the stored string is empty, or when
     * parsing throws, because the exception is caught and logged. Otherwise the map comes from
     * Gson with Object values, so JSON numbers come back as Double and nested objects come back as
     * maps rather than the types that were saved.
     */
    public Map getMiniProgramData() {
        Map map = new HashMap<String, String>();
        try {
            if (mSharedPreferences != null) {
                String miniProgramData = mSharedPreferences.getString(KEY_MINI_PROGRAM_DATA, null);
                if (!TextUtils.isEmpty(miniProgramData)) {
                    map = new Gson().fromJson(miniProgramData, new TypeToken<Map<String, Object>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Defaults to true until setShowMiniProgram runs. That setter always stores false, so despite
     * its name it only hides the item.
     */
    public boolean isShowMiniProgram() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(SHOW_MINI_PROGRAM_DATA, true);
    }

    public void setShowMiniProgram() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(SHOW_MINI_PROGRAM_DATA, false);
            editor.apply();
        }
    }

    /**
     * A null map leaves the stored data untouched rather than clearing it. Serialization errors
     * are caught and logged, so a failed write also keeps the old value.
     */
    public void setMiniProgramData(Map map) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            if (map != null) {
                String mini = gson.toJson(map);
                if (mSharedPreferences != null) {
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putString(KEY_MINI_PROGRAM_DATA, mini);
                    editor.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveChannel(String channel) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(KEY_CHANNEL, channel);
            editor.apply();
        }
    }

    /**
     * Returns the stored channel. When that value is null or empty, which includes the case where
     * Channel.DEFAULT_CHANNEL (returned for a missing key) is empty, it takes Channel.getChannel()
     * and persists it so later calls skip that lookup. Logs the result at error level on every
     * call.
     */
    public static String getChannel(Context context) {
        String channel = CommonPrefHelper.getInstance(context).getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = Channel.getChannel();
            CommonPrefHelper.getInstance(context).saveChannel(channel);
        }
        Log.e("Channel", "getChannel: " + channel);
        return channel;
    }

    /**
     * A missing key yields Channel.DEFAULT_CHANNEL, not null, so callers only see an empty value
     * if one was stored or if the default itself is empty.
     */
    public String getChannel() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getString(KEY_CHANNEL, Channel.DEFAULT_CHANNEL);
        } else {
            return Channel.DEFAULT_CHANNEL;
        }
    }

    /**
     * Pins the first channel seen. On the first call the current channel is copied into
     * "channel_from" and returned. Later calls return that stored copy even if the channel key
     * changes afterwards. Without a preferences handle it returns the live channel each time.
     */
    public String getFrom() {
        if (mSharedPreferences != null) {
            String from = mSharedPreferences.getString("channel_from", "");
            if (TextUtils.isEmpty(from)) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // The channel is fetched once for the write and again for the return. Both fetches
                // go through getChannel(Context), which may itself persist a fallback channel.
                editor.putString("channel_from", getChannel(IAppContext.Companion.getApplication()));
                editor.apply();
                return getChannel(IAppContext.Companion.getApplication());
            } else {
                return from;
            }
        }
        return getChannel(IAppContext.Companion.getApplication());
    }

    /**
     * Returns the raw value from getAll, typed as it was stored (for example String, Boolean,
     * Integer or Long), or null when the key is missing or there is no preferences handle.
     */
    @Nullable
    public Object getObject(String key) {
        if (mSharedPreferences != null) {
            Map<String, ?> all = mSharedPreferences.getAll();
            return all.get(key);
        } else {
            return null;
        }
    }

    /**
     * Only String, Boolean and Integer values are written. Any other type, including Long and
     * null, leaves the key unchanged, although apply is still called on the empty edit.
     */
    public void setObject(String key, Object value) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            if (value instanceof String) {
                String s = (String) value;
                editor.putString(key, s);
            } else if (value instanceof Boolean) {
                Boolean aBoolean = (Boolean) value;
                editor.putBoolean(key, aBoolean);
            } else if (value instanceof Integer) {
                Integer i = (Integer) value;
                editor.putInt(key, i);
            }
            editor.apply();
        }
    }

    /**
     * Missing keys read as an empty string, never null.
     */
    public String getString(String key) {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getString(key, "");
        } else {
            return "";
        }
    }

    public void putString(String key, String value) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }


    /**
     * Both offline flags start false, and their setters only ever store true.
     */
    public boolean getDownloadingSuccessStatus() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean("offline_move_downloading", false);
        } else {
            return false;
        }
    }

    public void setMoveDownloadingSuccess() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("offline_move_downloading", true);
            editor.apply();
        }
    }

    public boolean getMoveDownloadedSuccessStatus() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean("offline_move_download", false);
        } else {
            return false;
        }
    }

    public void setMoveDownloadedSuccess() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("offline_move_download", true);
            editor.apply();
        }
    }

    /**
     * One-way flag: the setter only stores true, and the getter reads false until it has run.
     */
    public void saveCoinStoreUsed() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_COIN_STORE_USED, true);
            editor.apply();
        }
    }

    public boolean isUsedCoinStore() {
        return mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_COIN_STORE_USED, false);
    }

    /**
     * Same one-way pattern: false until setOrderTipVisible stores true.
     */
    public boolean getOrderTipVisible() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean("order_tip", false);
        } else {
            return false;
        }
    }

    public void setOrderTipVisible() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("order_tip", true);
            editor.apply();
        }
    }

    /**
     * Stores the caller's string under FIRST_QUESTION_NOTICE; getIsFirstQuestion returns null
     * until this has run.
     */
    public void saveFirstQuestion(String time) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(FIRST_QUESTION_NOTICE, time);
            edit.apply();
        }
    }

    public String getIsFirstQuestion() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getString(FIRST_QUESTION_NOTICE, null);
        } else {
            return null;
        }
    }

    /**
     * Defaults to false and becomes true once userCloseOpenOtherAppBanner runs.
     */
    public boolean getUserClosedOpenOtherAppBanner() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(KEY_USER_CLOSED_OPEN_OTHER_APP_BANNER, false);
        } else {
            return false;
        }
    }

    public void userCloseOpenOtherAppBanner() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putBoolean(KEY_USER_CLOSED_OPEN_OTHER_APP_BANNER, true);
            edit.apply();
        }
    }

    /**
     * The timestamp and the show count are stored independently and both read as 0 until written;
     * callers decide how they relate.
     */
    public long getReturnRetainTimeStamp() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getLong(RETURN_RETAIN_TIME_STAMP, 0);
        }
        return 0;
    }

    public void setReturnRetainTimeStamp(long timeStamp) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong(RETURN_RETAIN_TIME_STAMP, timeStamp);
            editor.apply();
        }
    }

    public int getReturnRetainShowCount() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getInt(RETURN_RETAIN_SHOW_COUNT, 0);
        }
        return 0;
    }

    public void setReturnRetainShowCount(int count) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(RETURN_RETAIN_SHOW_COUNT, count);
            editor.apply();
        }
    }

    /**
     * Defaults to true both when the key is missing and when the preferences handle is null,
     * unlike the tip getters.
     */
    public boolean getMessageManageStatus() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(KEY_MESSAGE_MANAGE, true);
        } else {
            return true;
        }
    }

    public void setMessageManageStatus(boolean isOpen) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_MESSAGE_MANAGE, isOpen);
            editor.apply();
        }
    }

    /**
     * Declared after its use; as a static final String constant it is still available to the
     * accessors above.
     */
    private static final String KEY_MESSAGE_MANAGE = "KEY_MESSAGE_MANAGE";

    /**
     * Returns true for a missing key but false when there is no preferences handle. The
     * setting-update, WeChat-reminder and material-video-guide getters below follow the same
     * split.
     */
    public boolean getShowRestartErrorTip() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean("is_show_restartErrorTip", true);
        } else {
            return false;
        }
    }

    public void setShowRestartErrorTip(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("is_show_restartErrorTip", isShow);
            editor.apply();
        }
    }


    public void setLastShowRenewalUnpaidTime(long time) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong(KEY_LAST_SHOW_RENEWAL_UNPAID, time);
            editor.apply();
        }
    }

    /**
     * Uses -1 rather than 0 as the never-set value, so callers can tell an unset time from epoch
     * zero.
     */
    public long getLastShowRenewalUnpaidTime() {
        return mSharedPreferences == null ? -1 : mSharedPreferences.getLong(KEY_LAST_SHOW_RENEWAL_UNPAID, -1);
    }

    /**
     * Keys are suffixed per grade. For example, grade 3 writes "last_launch_screen_grade_3" and
     * "KEY_SPLASH_BANNER_JSON_STRING_grade_3", so each grade keeps its own pair. Both strings go
     * into one edit and are applied together.
     */
    public void setLaunchScreenPoster(String poster, String date, int grade) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(KEY_LAST_LAUNCH_SCREEN + "_grade_" + grade, poster);
            editor.putString(KEY_SPLASH_BANNER_JSON_STRING + "_grade_" + grade, date);
            editor.apply();
        }
    }

    /**
     * Reads the KEY_SPLASH_BANNER_JSON_STRING key for the grade, which holds the value passed as
     * date to setLaunchScreenPoster. Returns null when nothing is stored for that grade.
     */
    public String getLaunchScreenPoster(int grade) {
        return mSharedPreferences != null ? mSharedPreferences.getString(KEY_SPLASH_BANNER_JSON_STRING + "_grade_" + grade, null) : null;
    }

    private static final String SHOW_SETTING_UPDATE_REMINDER = "shouldShowSettingUpdateReminder";

    public boolean isShowSettingUpdateReminder() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(SHOW_SETTING_UPDATE_REMINDER, true);
        } else {
            return false;
        }
    }

    public void setShowSettingUpdateReminder(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(SHOW_SETTING_UPDATE_REMINDER, isShow);
            editor.apply();
        }
    }

    public long getNextTriggerGiftTime() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getLong(KEY_NEXT_TRIGGER_GIFT_SHOW_TIME, 0);
        }
        return 0;
    }

    /**
     * Only moves the stored time forward: with 1000 stored, passing 500 is ignored and passing
     * 2000 replaces it. The stored value reads as 0 when unset, so any positive timestamp is
     * accepted the first time. The boxed values are unboxed for the comparison.
     */
    public void setNextTriggerGiftTime(Long timeStamp) {
        Long storeTime = getNextTriggerGiftTime();
        if (timeStamp > storeTime) {
            if (mSharedPreferences != null) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putLong(KEY_NEXT_TRIGGER_GIFT_SHOW_TIME, timeStamp);
                editor.apply();
            }
        }
    }

    public long getNextFloatTriggerGiftTime() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getLong(KEY_NEXT_FLOAT_TRIGGER_GIFT_SHOW_TIME, 0);
        }
        return 0;
    }

    /**
     * Applies the same forward-only rule as setNextTriggerGiftTime, on a separate key, so the two
     * schedules never affect each other.
     */
    public void setNextFloatTriggerGiftTime(Long timeStamp) {
        Long storeTime = getNextFloatTriggerGiftTime();
        if (timeStamp > storeTime) {
            if (mSharedPreferences != null) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putLong(KEY_NEXT_FLOAT_TRIGGER_GIFT_SHOW_TIME, timeStamp);
                editor.apply();
            }
        }
    }

    private static final String SHOW_WECHAT_REMIND_SERVICE_UPDATE_REMINDER = "shouldShowWechatRemindServiceUpdateReminder";

    public boolean isShowWechatRemindServiceUpdateReminder() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(SHOW_WECHAT_REMIND_SERVICE_UPDATE_REMINDER, true);
        } else {
            return false;
        }
    }

    public void setShowWechatRemindServiceUpdateReminder(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(SHOW_WECHAT_REMIND_SERVICE_UPDATE_REMINDER, isShow);
            editor.apply();
        }
    }

    /**
     * Encrypts with GTEncryptUtils before storing, passing the literal "login_data" both as the
     * preference key and as the second argument to encrypt. getLoginData must pass the same
     * argument to decrypt.
     */
    public void setLoginData(String loginData) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            String encrypt = GTEncryptUtils.encrypt(loginData, "login_data");
            edit.putString("login_data", encrypt);
            edit.apply();
        }
    }

    /**
     * Returns null when nothing is stored; otherwise the stored text is decrypted with the same
     * "login_data" argument used by setLoginData. The local named decrypt holds the ciphertext
     * until the decrypt call.
     */
    public String getLoginData() {
        if (mSharedPreferences != null) {
            String decrypt = mSharedPreferences.getString("login_data", null);
            if (decrypt != null) {
                decrypt = GTEncryptUtils.decrypt(decrypt, "login_data");
            }
            return decrypt;
        } else {
            return null;
        }

    }

    /**
     * The return type is boxed but is never null here: a missing key and a missing handle both
     * give false.
     */
    public Boolean getBoolean(String key) {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(key,false);
        }
        return false;
    }
    public void putBoolean(String key,boolean value) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(key,value);
            editor.apply();
        }
    }
    /**
     * Stores the uid as given; getPushInfoUid returns null until one has been stored.
     */
    public void  storePushInfoUid(String uid){
        if(mSharedPreferences != null){
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("push_info_uid",uid);
            editor.apply();
        }
    }
    public String getPushInfoUid(){
        String uid = null;
        if(mSharedPreferences != null){
             uid = mSharedPreferences.getString("push_info_uid",null);
        }
        return uid;
    }
    /**
     * Stores the device id as given; getDeviceId returns null until one has been stored.
     */
    public void storeDeviceId(String deviceId) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("device_id", deviceId);
            editor.apply();
        }
    }
    public String getDeviceId(){
        String spStoreDeviceId = null;
        if (mSharedPreferences != null) {
            spStoreDeviceId = mSharedPreferences.getString("device_id", null);
        }
        return spStoreDeviceId;
    }
    private static final String SHOW_COMMON_RESPONSE_DIALOG_TIME = "showCommonResponseDialogTime";
    /**
     * Records the current time in milliseconds under SHOW_COMMON_RESPONSE_DIALOG_TIME.
     */
    public void storeShowCommonResponseDialogTime() {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong(SHOW_COMMON_RESPONSE_DIALOG_TIME,System.currentTimeMillis());
            editor.apply();
        }
    }
    /**
     * Inverted flag: returns true while the key is unset or false, and false once setAddWeChatFlag
     * has stored true. It also returns false without a preferences handle. Keys are supplied by
     * the caller, so each call site can track its own flag.
     */
    public boolean getAddWeChatFlag(String key){
        if (mSharedPreferences != null) {
            return !mSharedPreferences.getBoolean(key,false);
        }
        return false;
    }
    public void setAddWeChatFlag(String key){
        if (mSharedPreferences!=null){
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putBoolean(key,true);
            edit.apply();
        }
    }


    private static final String SHOW_MATERIAL_VIDEO_GUIDE = "SHOW_MATERIAL_VIDEO_GUIDE";

    public boolean isShowMaterialVideoGuide() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(SHOW_MATERIAL_VIDEO_GUIDE, true);
        } else {
            return false;
        }
    }

    public void setShowMaterialVideoGuide(boolean isShow) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(SHOW_MATERIAL_VIDEO_GUIDE, isShow);
            editor.apply();
        }
    }

    /**
     * Delegates with the default history key, the same key that getSearchHistoryDataList() reads.
     */
    public void setSearchHistoryDataList(String query) {
        setSearchHistoryDataList(query,"search_history_data_list");
    }

    /**
     * Keeps a most-recent-first history, capped at 10, for the given key. An existing query moves
     * to the front: [a, b, c] with query b becomes [a, c] and then [b, a, c]. A new query on a
     * full list drops the oldest entry at index 9 before inserting at 0. An empty or null query
     * replaces the stored history with an empty list, which clears it.
     */
    public void setSearchHistoryDataList(String query,String searchKey) {
        List<String> searchHistoryDataList;
        if(!TextUtils.isEmpty(query)) {
        searchHistoryDataList = getSearchHistoryDataList(searchKey);
            // The list is null only when the stored JSON is the literal null; in that case nothing
            // is added and null is serialized back.
            if (searchHistoryDataList != null) {
                if (searchHistoryDataList.size() == 0) {
                    searchHistoryDataList.add(query);
                } else {
                    if (searchHistoryDataList.contains(query)) {
                        // query is a String, so this calls remove(Object) and deletes the first
                        // equal element; remove(9) below is the index overload.
                        searchHistoryDataList.remove(query);
                        searchHistoryDataList.add(0, query);
                    } else {
                        // keep at most 10 entries, newest first
                        if (searchHistoryDataList.size() == 10) {
                            searchHistoryDataList.remove(9);
                            searchHistoryDataList.add(0, query);
                        } else {
                            searchHistoryDataList.add(0, query);
                        }
                    }
                }
            }
        }else{
            searchHistoryDataList = new ArrayList<>();
        }
        if (gson == null) {
            gson = new Gson();
        }
        String json = gson.toJson(searchHistoryDataList);
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(searchKey, json);
            editor.apply();
        }
    }

    public List<String> getSearchHistoryDataList() {
        return getSearchHistoryDataList("search_history_data_list");
    }

    /**
     * Returns a new list on each call, so callers can modify it without affecting storage until
     * they write it back. A missing or empty stored string yields an empty ArrayList. Malformed
     * JSON is not caught here, so the Gson exception reaches the caller.
     */
    public List<String> getSearchHistoryDataList(String searchKey) {
        List<String> list = new ArrayList<>();
        if (mSharedPreferences != null) {
            String searchHistoryList = mSharedPreferences.getString(searchKey, null);
            if (!TextUtils.isEmpty(searchHistoryList)) {
                list = new Gson().fromJson(searchHistoryList, new TypeToken<List<String>>() {
                }.getType());
            }
        }
        return list;
    }

    /**
     * Overwrites any previous record with the JSON of subset. A null subset is serialized by Gson
     * as the text null, which getDyeingRecord then reads back as null.
     */
    public void setDyeingRecord(DyeingRecordInfo.Subset subset) {
        if (null != mSharedPreferences) {
            if (gson == null) {
                gson = new Gson();
            }
            String json = gson.toJson(subset);
            if (mSharedPreferences != null) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString(KEY_DYEING_RECORD_DATA, json);
                editor.apply();
            }
        }
    }

    /**
     * Returns null when nothing is stored. Otherwise it deserializes the JSON into
     * DyeingRecordInfo.Subset, and parse errors propagate to the caller.
     */
    public DyeingRecordInfo.Subset getDyeingRecord() {
        if (null != mSharedPreferences) {
            String json = mSharedPreferences.getString(KEY_DYEING_RECORD_DATA, null);
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                if (gson == null) {
                    gson = new Gson();
                }
                return gson.fromJson(json, DyeingRecordInfo.Subset.class);
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the decimal text of popupType as the key, so popup type 7 is stored under "7". These
     * keys share the file with every named key, and 0 means never shown.
     */
    public long getPopupShowTime(int popupType){
        if (mSharedPreferences != null) {
            return mSharedPreferences.getLong(String.valueOf(popupType), 0);
        } else {
            return 0;
        }
    }

    /**
     * Stamps the current time for that popup type, overwriting any earlier time.
     */
    public void setPopupShowTime(int popupType){
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong(String.valueOf(popupType), System.currentTimeMillis());
            editor.apply();
        }
    }
}
