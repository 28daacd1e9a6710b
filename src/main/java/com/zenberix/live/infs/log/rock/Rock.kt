/*
 * Process-wide holder for a single feature-toggle client. initRock builds it once from a
 * package-derived app label, a manifest version, a persisted random device id, the user id and an
 * environment, and the toggle and user-id methods then use it. Until initRock succeeds the client
 * is null, so each later call throws inside its own try block, prints the stack trace and does
 * nothing, and sync lookups return null. The app label, the version and the preferences are cached
 * in fields after their first successful load.
 */
package com.zenberix.live.infs.log.rock

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import com.ixtavan.rock.RockBuilder
import com.ixtavan.rock.RockClient
import com.ixtavan.rock.http.RockEnv
import com.ixtavan.rock.http.pojo.Toggle
import java.util.HashMap

object Rock {

    /**
     * Opened lazily by getUUID and reused on later calls.
     */
    private var sp: SharedPreferences? = null
    private const val SP_NAME = "sp_bj_video_player"
    private const val SP_KEY_UUID = "sp_key_uuid"
    private const val SP_KEY_HAS_UUID = "sp_key_has_uuid"

    private var appName: String? = null
    private var version: String? = null
    private var rockClient: RockClient? = null
    private const val KEY_ROCK = "wenzaizhibo"

    /**
     * Produces 8-4-4-4-12 hex groups from 4-digit seeds; for example, two seeds of "8000" make the
     * first group "80008000".
     */
    private fun generateUUID(): String {
        return String.format(
                "%s-%s-%s-%s-%s",
                seed() + seed(),
                seed(),
                seed(),
                seed(),
                seed() + seed() + seed()
        )
    }

    /**
     * Maps the package name to a fixed label, and any package not listed becomes "rockTest"; the
     * label is cached after the first call.
     */
    private fun getAppName(context: Context): String? {
        if (appName == null) {
            try {
                appName = context.packageName
                Log.d("rock", "appName: $appName")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            appName =
                    when (appName) {
                        "com.valravia.jinyou" -> "haoke"
                        "com.dralania.student" -> "haoke"
                        "com.callaria.superclass" -> "valdenix"
                        else -> "rockTest"
                    }
        }
        Log.d("rock", "getVersionName: $appName")
        return appName
    }

    /**
     * Returns the stored id when its flag is set; otherwise it generates an id and saves it with
     * the flag, so later calls return the same id. A null context before the preferences are
     * opened gives an empty string.
     */
    private fun getUUID(context: Context?): String? {
        if (sp == null) {
            if (context == null) {
                return ""
            }
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        }
        return if (sp!!.getBoolean(SP_KEY_HAS_UUID, false)) {
            sp!!.getString(SP_KEY_UUID, "")
        } else {
            val uuid: String = generateUUID()
            val editor: SharedPreferences.Editor = sp!!.edit()
            editor.putString(SP_KEY_UUID, uuid)
            editor.putBoolean(SP_KEY_HAS_UUID, true)
            editor.apply()
            Log.d("rock", "getUUID: $uuid")
            uuid
        }
    }

    /**
     * Reads one manifest metadata value, chosen by playType "1" or "2"; any other playType leaves
     * version null, so the lookup runs again on the next call.
     */
    private fun getVersion(context: Context, playType: String?): String? {
        if (version == null) {
            try {
                version =
                        if (playType == "1") {
                            val ApplicationInfo =
                                    context.packageManager.getApplicationInfo(
                                            context.packageName,
                                            PackageManager.GET_META_DATA
                                    )
                            "" +
                                    ApplicationInfo.metaData.get("BJHLWZZBLivePlayerCoreVersion")
                        } else if (playType == "2") {
                            val ApplicationInfo =
                                    context.packageManager.getApplicationInfo(
                                            context.packageName,
                                            PackageManager.GET_META_DATA
                                    )
                            "" +
                                    ApplicationInfo.metaData.get("BJHLWZZBVideoPlayerCoreVersion")
                        } else {
                            null
                        }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        Log.d("rock", "getVersion: $version")
        return version
    }

    /**
     * (1 + random) times 0x10000 falls in 0x10000 to 0x1FFFF, a five-digit hex string that always
     * starts with 1; dropping that digit leaves four zero-padded digits, so 0.5 gives 0x18000 and
     * then "8000".
     */
    private fun seed(): String {
        return Integer.toHexString(((1 + Math.random()) * 0x10000).toInt()).substring(1)
    }

    /**
     * If initRock has not built the client, the null-pointer throw is caught here and this method
     * never passes the callback on.
     */
    fun getAsyncToggle(toggleName: RockToggleName, callback: SimpleToggleCallBack) {
        try {
            rockClient!!.getToggleAsync(toggleName.mValue, callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAsyncToggleWithNameStr(toggleName: String, callback: SimpleToggleCallBack) {
        try {
            rockClient!!.getToggleAsync(toggleName, callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null both when the client is missing and when the lookup throws.
     */
    fun getSyncToggle(toggleName: RockToggleName): Toggle? {
        var toggle: Toggle? = null
        try {
            toggle = rockClient!!.getToggle(toggleName.mValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return toggle
    }

    fun getSyncToggleWithNameStr(toggleName: String): Toggle? {
        var toggle: Toggle? = null
        try {
            toggle = rockClient!!.getToggle(toggleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return toggle
    }

    /**
     * Only the first successful call builds the client; if building throws, the client stays null
     * and a later call tries again.
     */
    fun initRock(application: Application, userId: String?, playType: String?, type: Int) {
        if (rockClient != null) {
            return
        }
        val params: MutableMap<String, String?> = HashMap()
        params["custom_type"] = getAppName(application)
        // A null playType is sent as the text "null".
        params["play_type"] = "$playType"
        try {
            val builder: RockBuilder =
                    RockBuilder()
                            .setNamespace(KEY_ROCK)
                            .setAppVersion(getVersion(application, playType))
                            .setDeviceId(getUUID(application))
                            .setUserId(userId)
                            .setParams(params)
                            .setEnv(
                                    when (type) {
                                        // Only type 2 selects production; every other value
                                        // selects the beta environment.
                                        2 -> RockEnv.PROD
                                        else -> RockEnv.BETA
                                    }
                            )

            // setDeviceId above already saved the id, so this logs that same id.
            Log.d("rock", "initRock: ${getUUID(application)}")
            rockClient = RockClient.newInstance(application, builder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the id on an existing client; before init the throw is caught and nothing changes.
     */
    fun setUserId(userId: String) {
        try {
            rockClient!!.userId = userId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
