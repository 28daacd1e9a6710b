/*
 * Requests remote feature toggles asynchronously through Rock.INSTANCE and stores the outcomes in
 * the private SharedPreferences file "rock_Info". Each init method asks for one toggle. In its
 * onSuccess callback it writes either the toggle's parameters, when the toggle is allowed and they
 * are non-empty, or a fallback value, when it is denied. All writes go through apply, so they
 * persist asynchronously. The only in-memory state is isIjkPlayerOpen. If onSuccess never runs,
 * nothing is written, so readers must handle absent keys.
 */
package com.zenberix.pbvm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixtavan.rock.http.pojo.Toggle;
import com.zenberix.live.infs.log.rock.Rock;
import com.zenberix.live.infs.log.rock.RockToggleName;
import com.zenberix.live.infs.log.rock.SimpleToggleCallBack;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;

import java.util.HashMap;

public class RockUtils {

    /**
     * Stays false until the Wz_Player_Ijk callback runs, and is also persisted under
     * isIjkPlayerOpen.
     */
    public static boolean isIjkPlayerOpen = false;

    /**
     * A public constructor exists, but every member is static.
     */
    public RockUtils() {
    }

    public static void initWzPlayerVersionSwitch(final Context context) {

        // When allowed with params, stores is_use_v7 and log_level as strings. When allowed with
        // no params, writes nothing. When denied, sets isPlayerV7 to "false" and leaves
        // playerLogLevel unchanged.
        Rock.INSTANCE.getAsyncToggle(RockToggleName.Dov_V7_Setting, new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (toggle.isAllow()) {
                    Log.d("rock", "onSuccess: " + RockToggleName.Dov_V7_Setting + " : true");

                    HashMap<String, String> params = toggle.getParams();
                    if (params != null && params.size() > 0) {
                        // Values are stored as raw strings. A missing key yields null, and
                        // putString with null removes the stored key.
                        editor.putString("isPlayerV7", params.get("is_use_v7"));
                        editor.putString("playerLogLevel", params.get("log_level"));
                        editor.apply();
                        String playerV7 = params.get("is_use_v7");
                        BJFileLog.d(RockUtils.class, "isPlayerV7: " + playerV7);
                    }

                } else {
                    Log.d("rock", "onSuccess: " + RockToggleName.Dov_V7_Setting + " : false");
                    editor.putString("isPlayerV7", "false");
                    editor.apply();
                    BJFileLog.d(RockUtils.class, "isPlayerV7: false");
                }
            }
        });
    }

    public static void initWzPlayerIjkSwitch(final Context context) {

        // Both branches write the same value to memory and to isIjkPlayerOpen, so the two stay in
        // agreement.
        Rock.INSTANCE.getAsyncToggle(RockToggleName.Wz_Player_Ijk, new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {

                if (toggle.isAllow()) {
                    Log.d("rock", "onSuccess: true");
                    isIjkPlayerOpen = true;

                    SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isIjkPlayerOpen", true);
                    editor.apply();

                } else {
                    Log.d("rock", "onSuccess: false");
                    isIjkPlayerOpen = false;

                    SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isIjkPlayerOpen", false);
                    editor.apply();
                }
            }
        });
    }

    public static void initDovPlayerSwitch(final Context context) {

        // When allowed, sets isDovPlayerSetting and then copies every param. When denied, only
        // isDovPlayerUseCache is reset to false, and isDovPlayerSetting and the other keys keep
        // their earlier values.
        Rock.INSTANCE.getAsyncToggle(RockToggleName.Dov_Setting, new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (toggle.isAllow()) {
                    Log.d("rock", "onSuccess: " + RockToggleName.Dov_Setting + " : true");

                    // Applied before the params check, so it is true even when params are empty or
                    // a later parse throws.
                    editor.putBoolean("isDovPlayerSetting", true);
                    editor.apply();

                    HashMap<String, String> params = toggle.getParams();

                    if (params != null && params.size() > 0) {
                        // A boolean param counts as true only for the exact string "true". Any
                        // other value, including a missing one, stores false.
                        editor.putBoolean("isDovPlayerUseCache", "true".equals(params.get("use_cache")));
                        editor.apply();
                        editor.putBoolean("isDovPlayerIpTest", "true".equals(params.get("ip_test")));
                        editor.apply();
                        editor.putString("isDovPlayerBufferTimeout", params.get("buffer_timeout"));
                        editor.apply();
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // value such as "abc". The exception leaves onSuccess, so every put after
                        // it is skipped, while the puts already applied stay queued.
                        editor.putInt("isDovPlayerneedAddIndex", Integer.parseInt(params.get("need_add_index")));
                        editor.apply();
                        editor.putString("isDovPlayerConnectTimeout", params.get("connect_timeout_us"));
                        editor.apply();
                        editor.putBoolean("isDovPlayerKeepCdnDefault", "true".equals(params.get("keep_cdn_default")));
                        editor.apply();
                        editor.putInt("isDovPlayerMaxQueueDuration", Integer.parseInt(params.get("max_queue_duration")));
                        editor.apply();
                        editor.putInt("isDovPlayerMaxCacheDuration", Integer.parseInt(params.get("max_cache_duration")));
                        editor.apply();
                        editor.putInt("isDovPlayerMinCacheDuration", Integer.parseInt(params.get("min_cache_duration")));
                        editor.apply();
                        editor.putInt("isDovPlayerSeekDelayDuration", Integer.parseInt(params.get("seek_delay_duration")));
                        editor.apply();
                        editor.putInt("isDovPlayerEnableVideoStrategy", Integer.parseInt(params.get("enable_video_strategy")));
                        editor.apply();
                        editor.putInt("isDovPlayerEnableAudioStrategy", Integer.parseInt(params.get("enable_audio_strategy")));
                        editor.apply();
                        editor.putInt("isDovPlayerCatonDurationTime", Integer.parseInt(params.get("caton_duration_time")));
                        editor.apply();
                        editor.putInt("isDovPlayerFastFlv", Integer.parseInt(params.get("is_fast_flv")));
                        editor.apply();
                        editor.putString("log_capacity", params.get("log_capacity"));
                        editor.apply();
                        //对log的控制
                        editor.putString("CanSubmitLog", params.get("can_submit_log"));
                        editor.putInt("DovLogLevel", Integer.parseInt(params.get("log_level")));
                        editor.apply();

                        String KeepCdnDefault = params.get("keep_cdn_default");
                        BJFileLog.d(RockUtils.class, "KeepCdnDefault: " + KeepCdnDefault);
                        // These three durations are parsed again only for the log line. They
                        // already parsed successfully above, so these calls do not throw.
                        int MaxQueue = Integer.parseInt(params.get("max_queue_duration"));
                        int MaxCache = Integer.parseInt(params.get("max_cache_duration"));
                        int MinCache = Integer.parseInt(params.get("min_cache_duration"));
                        String log_capacity = params.get("log_capacity");
                        BJFileLog.d(RockUtils.class, ("MaxQueue: " + MaxQueue + "MaxCache: " + MaxCache + "MinCache: " + MinCache + ", log_capacity: " + log_capacity));
                    }

                } else {
                    Log.d("rock", "onSuccess: " + RockToggleName.Dov_Setting + " : false");
                    editor.putBoolean("isDovPlayerUseCache", false);
                    editor.apply();
                }
            }
        });
    }

    public static void initWzMediaFormatSwitch(final Context context) {

        // Looked up by string name. The toggle maps directly to media_format 1 when allowed or 0
        // when denied, and params are not read.
        Rock.INSTANCE.getAsyncToggleWithNameStr("dov_media_format", new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                if (toggle.isAllow()) {
                    Log.d("rock", "onSuccess: dov_media_format : true");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("media_format", 1);
                    editor.apply();


                } else {
                    Log.d("rock", "onSuccess: dov_media_format : false");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("media_format", 0);
                    editor.apply();

                }
            }
        });
    }

    public static void initWzMediaCodecModeSwitch(final Context context) {

        // When allowed with params, stores is_support_h265 as an int. When allowed without params,
        // writes nothing. When denied, writes 0.
        Rock.INSTANCE.getAsyncToggle(RockToggleName.Dov_H265_Setting, new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (toggle.isAllow()) {
                    Log.d("rock", "onSuccess: " + RockToggleName.Dov_H265_Setting + " : true");


                    HashMap<String, String> params = toggle.getParams();

                    if (params != null && params.size() > 0) {
                        // A missing or non-numeric is_support_h265 throws here, before anything is
                        // stored.
                        editor.putInt("isDovPlayerSupportH265", Integer.parseInt(params.get("is_support_h265")));
                        editor.apply();

                        String is_support_h265 = params.get("is_support_h265");
                        BJFileLog.d(RockUtils.class, "isDovPlayerSupportH265: " + is_support_h265);
                    }

                } else {
                    Log.d("rock", "onSuccess: " + RockToggleName.Dov_H265_Setting + " : false");

                    editor.putInt("isDovPlayerSupportH265", 0);
                    editor.apply();

                    BJFileLog.d(RockUtils.class, "isDovPlayerSupportH265: 0");
                }
            }
        });
    }

    public static void initWzPlayerHwCodec(final Context context) {

        Rock.INSTANCE.getAsyncToggleWithNameStr("dov_android_hw_setting", new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (toggle.isAllow()) {
                    Log.d("rock", "onSuccess: dov_hwcodec_setting : true");

                    HashMap<String, String> params = toggle.getParams();

                    // All ten values are copied as raw strings and committed together by a single
                    // apply. A missing value removes its key.
                    if (params != null && params.size() > 0) {
                        editor.putString("use_hwcodec", params.get("use_hwcodec"));
                        editor.putString("hw_device_model", params.get("hw_device_model"));
                        editor.putString("only_manu", params.get("only_manu"));
                        editor.putString("manu", params.get("manu"));
                        editor.putString("use_hwcodec_flag", params.get("use_hwcodec_flag"));
                        editor.putString("hw_brand", params.get("hw_brand"));
                        editor.putString("hw_device_whitelist", params.get("hw_device_whitelist"));
                        editor.putString("hw_device_blacklist", params.get("hw_device_blacklist"));
                        editor.putString("hw_series_blacklist", params.get("hw_series_blacklist"));
                        editor.putString("hw_version_blacklist", params.get("hw_version_blacklist"));

                        editor.apply();


                        String use_hwcodec = params.get("use_hwcodec");
                        BJFileLog.d(RockUtils.class, "use_hwcodec: " + use_hwcodec);
                    }

                } else {
                    Log.d("rock", "onSuccess: dov_hwcodec_setting : false");

                    // Denial sets only use_hwcodec to "false". The device lists and flags saved
                    // from an earlier allowed result remain stored.
                    editor.putString("use_hwcodec", "false");
                    editor.apply();

                    BJFileLog.d(RockUtils.class, "use_hwcodec: false");
                }

            }
        });
    }
    public static void initAliHttpDnxSwitch(final Context context) {

        // When allowed with params, copies the support, cacheip and expiredip strings. When
        // denied, removes only enableAliSupport, leaving enableAliCacheIp and enableAliExpiredIp
        // as previously stored.
        Rock.INSTANCE.getAsyncToggleWithNameStr("dov_ali_httpdns_setting", new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (toggle.isAllow()) {
                    Log.d("rock", "onSuccess: dov_ali_httpdns_setting : true");

                    HashMap<String, String> params = toggle.getParams();

                    if (params != null && params.size() > 0) {
                        editor.putString("enableAliSupport", params.get("support"));
                        editor.putString("enableAliCacheIp", params.get("cacheip"));
                        editor.putString("enableAliExpiredIp", params.get("expiredip"));
                        editor.apply();
                    }

                } else {
                    Log.d("rock", "onSuccess: dov_ali_httpdns_setting : false");
                    editor.remove("enableAliSupport");
                    editor.apply();
                }

            }
        });
    }
}
