/*
 * Turns the remote NoahPrefetchSwitch toggle, plus NoahAutoPrefetchSwitch for the API list, into
 * yes/no answers and config values. Its params map holds JSON strings under keys such as
 * "default", "discovery_tab" and "res_config", and a JSON array under "api". Each method reads the
 * toggle again on every call. It yields false or null when the toggle is disallowed, the params or
 * key are missing, or the JSON does not parse. The user agent for prefetch requests is cached
 * through NoahPrefetchSp and rebuilt when it no longer carries the current app version.
 */
package com.callaria.superclass.hybrid.prefetch

import android.text.TextUtils
import android.util.Log
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.WebUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NoahPrefetchHelper {

    private const val TAG = "NoahPrefetchHelper"

    private const val SWITCH_ON = "1"

    private const val KEY_SWITCH = "switch"

    private const val KEY_CDN = "cdn"

    private const val KEY_URL = "url"

    private const val KEY_DEFAULT = "default"

    private const val KEY_DISCOVERY_TAB = "discovery_tab"

    private const val KEY_BLACKLIST = "blacklist"

    private const val KEY_RES_CONFIG = "res_config"

    private const val KEY_API = "api"

    /**
     * Whether [url] asks for the page's main document: it starts with [originUrl] and has the same
     * path, so a sub-resource whose address merely extends the page's doesn't match.
     */
    fun isMainDocument(url: String, originUrl: String): Boolean =
        url.startsWith(originUrl) && url.substringBefore('?') == originUrl.substringBefore('?')

    /**
     * Only the toggle's allow flag is read here, so getPrefetchData can serve cache while the
     * "default" JSON switch is "0".
     */
    fun canPrefetch(): Boolean {
        val syncToggle = RockUtils.getSyncToggle(RockToggleName.NoahPrefetchSwitch)
        return syncToggle != null && syncToggle.isAllow
    }

    /**
     * 获取key键值
     **/
    private fun isPrefetchEnabled(key: String): Boolean {
        // 获取SSR预缓存开关
        val syncToggle = RockUtils.getSyncToggle(RockToggleName.NoahPrefetchSwitch)
        if (syncToggle == null || !syncToggle.isAllow) {
            MyLogger.d(TAG, "useNoahPrefetch：SSR预取开关关闭")
            return false
        }
        MyLogger.d(TAG, "useNoahPrefetch：params=${syncToggle.params}, key=$key")
        // Example: params {"default": "{\"switch\":\"1\"}"} gives true for key "default" and false
        // for "discovery_tab", since that key is absent.
        if (syncToggle.params == null || syncToggle.params.isEmpty()) return false
        val field = syncToggle.params[key]
        if (field == null || field.isEmpty()) return false
        return try {
            val json = JSONObject(field)
            // Only the string "1" counts. A numeric 1 fails the cast and, like malformed JSON,
            // ends in the catch as false.
            TextUtils.equals(json.get(KEY_SWITCH) as String, SWITCH_ON)
        } catch (e: Exception) {
            MyLogger.e(TAG, "useNoahPrefetch：Rock解析异常，默认关闭")
            false
        }
    }

    /**
     * 加载预缓存数据核心逻辑
     */
    fun useNoahPrefetch(): Boolean {
        return isPrefetchEnabled(KEY_DEFAULT)
    }

    /**
     * 首页发现tab预缓存开关
     */
    fun useNoahPrefetchForDiscoveryTab(): Boolean {
        return isPrefetchEnabled(KEY_DISCOVERY_TAB)
    }

    /**
     * 能否采用Noah渐进式渲染H5
     **/
    fun useNoah(): Boolean {
        val syncToggle = RockUtils.getSyncToggle(RockToggleName.NoahPrefetchSwitch)
        if (syncToggle == null || !syncToggle.isAllow) {
            MyLogger.d(TAG, "useNoah：SSR预取开关关闭")
            return false
        }
        MyLogger.d(TAG, "useNoah：params=${syncToggle.params}")
        if (syncToggle.params == null || syncToggle.params.isEmpty()) return false
        // Only the presence of "default" is checked, not its switch, so
        // {"default":"{\"switch\":\"0\"}"} makes this true while useNoahPrefetch is false.
        return syncToggle.params.containsKey(KEY_DEFAULT)
    }

    /**
     * Noah 渐进式渲染拦截黑名单逻辑
     */
    fun isInInterceptBlacklist(url: String?): Boolean {
        if (url == null || url.isEmpty()) return false
        // 获取SSR预缓存开关
        val syncToggle = RockUtils.getSyncToggle(RockToggleName.NoahPrefetchSwitch)
        if (syncToggle == null || !syncToggle.isAllow) {
            MyLogger.d(TAG, "isInInterceptBlacklist：SSR预取开关关闭")
            return false
        }
        MyLogger.d(TAG, "isInInterceptBlacklist：params=${syncToggle.params}")
        if (syncToggle.params == null || syncToggle.params.isEmpty()) return false

        val field = syncToggle.params[KEY_DEFAULT]
        if (field == null || field.isEmpty()) return false
        return try {
            val json = JSONObject(field)
            val blacklist = json.optJSONArray(KEY_BLACKLIST)
            MyLogger.w(TAG, "Noah拦截黑名单: blacklist=${blacklist}")
            if (blacklist == null || blacklist.length() == 0) {
                MyLogger.w(TAG, "Noah拦截黑名单: 黑名单为空")
                return false
            }
            for (index in 0 until blacklist.length()) {
                val configUrl = blacklist[index] as String
                if (url.contains(configUrl)) {
                    MyLogger.d(
                        TAG,
                        "Noah拦截黑名单：命中黑名单， url=$url, configUrl=${blacklist[index]}"
                    )
                    return true
                }
            }
            false
        } catch (e: JSONException) {
            MyLogger.e(TAG, "Noah拦截黑名单：参数解析异常")
            false
        }.apply {
            MyLogger.d(TAG, "Noah拦截黑名单：不在黑名单中")
        }
    }

    /**
     * 获取Noah预缓存cdn映射表
     */
    fun getCDNs(): HashMap<String, String>? {
        // 获取SSR预缓存开关
        val syncToggle = RockUtils.getSyncToggle(RockToggleName.NoahPrefetchSwitch)
        if (syncToggle == null || !syncToggle.isAllow) {
            MyLogger.w(TAG, "Noah-SSR-预缓存开关未开启")
            return null
        }
        if (syncToggle.params == null || syncToggle.params.isEmpty()) {
            MyLogger.w(TAG, "Noah-SSR-预缓存开关参数未配置")
            return null
        }

        // The CDN map lives in the same "default" JSON as the blacklist and useNoahPrefetch's
        // switch, and is only returned when that switch is "1".
        val mapField = syncToggle.params[KEY_DEFAULT]
        if (mapField == null || mapField.isEmpty()) return null
        return try {
            val json = JSONObject(mapField)
            val switchStr = json.get(KEY_SWITCH) as String
            MyLogger.w(TAG, "Noah-SSR-预缓存开关: default=$switchStr")
            if (!TextUtils.equals(switchStr, SWITCH_ON)) {
                return null
            }
            val cdnJson = json.get(KEY_CDN) as JSONObject
            val keys = cdnJson.keys()
            val cdnMap = hashMapOf<String, String>()
            keys.forEach {
                cdnMap[it] = cdnJson[it] as String
            }
            MyLogger.e(TAG, "Noah-SSR-预缓存开关: cdn映射表=$cdnMap")
            cdnMap
        } catch (e: org.json.JSONException) {
            MyLogger.e(TAG, "Noah-SSR-预缓存开关参数解析异常")
            null
        }
    }

    /**
     * 静态资源预缓存开关
     **/
    fun getResConfigUrl(): String? {
        // 获取SSR预缓存总开关
        val syncToggle = RockUtils.getSyncToggle(RockToggleName.NoahPrefetchSwitch)
        if (syncToggle == null || !syncToggle.isAllow) {
            MyLogger.d(TAG, "resPreCacheEnabled：总开关关闭-静态资源预缓存关闭")
            return null
        }
        MyLogger.d(TAG, "resPreCacheEnabled：params=${syncToggle.params}")
        if (syncToggle.params == null || syncToggle.params.isEmpty()) return null
        val field = syncToggle.params[KEY_RES_CONFIG]
        if (field == null || field.isEmpty()) return null
        return try {
            val json = JSONObject(field)
            // optString gives an empty string for a missing switch and turns a numeric 1 into "1",
            // so unlike isPrefetchEnabled a number also enables this.
            val switch = json.optString(KEY_SWITCH)
            MyLogger.w(TAG, "resPreCacheEnabled: switch=$switch")
            if (!TextUtils.equals(switch, SWITCH_ON)) {
                // 开关
                return null
            }
            // 配置文件URL
            json.optString(KEY_URL)
        } catch (e: JSONException) {
            MyLogger.e(TAG, "resPreCacheEnabled：参数解析异常")
            MyLogger.d(TAG, "resPreCacheEnabled：兜底逻辑，关闭")
            null
        }
    }

    /**
     * 空闲时预加载的Api接口名单
     */
    fun getAutoPrefetchApis(): List<String>? {
        // 获取自动预取开关
        val syncToggle = RockUtils.getSyncToggle(RockToggleName.NoahAutoPrefetchSwitch)
        // Uses its own toggle, so the API list works apart from NoahPrefetchSwitch.
        if (syncToggle == null || !syncToggle.isAllow) {
            MyLogger.d(TAG, "autoPrefetch：开关关闭")
            return null
        }
        MyLogger.d(TAG, "autoPrefetch：params=${syncToggle.params}")
        if (syncToggle.params == null || syncToggle.params.isEmpty()) return null
        val field = syncToggle.params[KEY_API]
        if (field == null || field.isEmpty()) return null
        return try {
            // Example: "[\"/api/a\",\"/api/b\"]" gives a two-item list, and "[]" gives an empty
            // list rather than null. A JSON object instead of an array throws and returns null.
            val jsonArray = JSONArray(field)
            val list = arrayListOf<String>()
            for (index in 0 until jsonArray.length()) {
                list.add(jsonArray.getString(index))
            }
            MyLogger.e(TAG, "autoPrefetch：api接口名单, $list")
            list
        } catch (e: JSONException) {
            MyLogger.e(TAG, "autoPrefetch：参数解析异常, ${Log.getStackTraceString(e)}")
            null
        }
    }

    /**
     * 兜底UA信息：{@see WebUtils.getUserAgentAppendix()}
     */
    fun getUserAgent(): String {
        // A stored UA that lacks Env.getVersion() is treated as stale and rebuilt from the system
        // http.agent property plus the app appendix.
        var ua = NoahPrefetchSp.getUserAgent()
        if (ua.contains(Env.getVersion()).not()) {
            // 先读系统UA, UA过期比较(UA是否包含当前版本号)
            ua = System.getProperty("http.agent")
            val userAgentAppendix = WebUtils.getUserAgentAppendix(true)
            // The value saved is the same concatenation returned below, so the next call finds the
            // version and skips the rebuild.
            updateUserAgent(ua, userAgentAppendix)
            ua += userAgentAppendix
            MyLogger.d(TAG, "读取UA：使用系统UA， $ua")
        }
        MyLogger.d(TAG, "读取UA：$ua")
        return ua
    }

    /**
     * UA信息更新
     */
    fun updateUserAgent(userAgent: String, appendix: String) {
        NoahPrefetchSp.saveUsrAgent(userAgent + appendix)
        MyLogger.d(TAG, "更新UA：$userAgent$appendix")
    }
}
