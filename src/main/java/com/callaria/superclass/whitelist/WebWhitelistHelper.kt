/*
 * Decides whether a web URL may be loaded by matching its host exactly against a host list that
 * comes from a remote toggle, with a copy cached in app preferences. inWhitelist reads the
 * toggle-driven needVerifyWhitelist flag and the in-memory rockWhitelist. When the in-memory list
 * is empty, it falls back to the preference copy and starts a refresh. updateWhitelist fetches the
 * toggle asynchronously, saves the switch and the list JSON to preferences, and retries on failure
 * up to the given count. While a fetch is pending, loadingRock makes further calls return early.
 * Each check and each fetch result is sent as an analytics event.
 */
package com.callaria.superclass.whitelist

import android.net.Uri
import com.ixtavan.rock.ToggleCallback
import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.extensions.toObject
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.storage.AppPrefHelper
import com.callaria.superclass.base.thread.ThreadManager
import java.util.Locale

object WebWhitelistHelper {
    /**
     * Starts true, is reloaded from the stored switch when a fetch begins, and is set from the
     * toggle on success; while false, every non-empty URL passes.
     */
    var needVerifyWhitelist = true
    /**
     * Host list from the last successful toggle; it stays empty until one arrives and is cleared
     * when the toggle turns checking off.
     */
    var rockWhitelist: List<String> = emptyList()

    var KEY_WEB_WHITELIST = "7286823658416128"

    var KEY_WEB_WHITELIST_ROCK = "7336404160768000"

    /**
     * Both callbacks clear this, so calls to updateWhitelist made before the current request
     * answers return without fetching.
     */
    var loadingRock = false

    @JvmStatic
    fun inWhitelist(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            // The "$url" template reports a null URL as the text "null".
            reportWhitelistAsync(needVerifyWhitelist, "$url", inWhitelist = false)
            return false
        }
        if (!needVerifyWhitelist) {
            reportWhitelistAsync(needVerifyWhitelist, url, inWhitelist = true)
            return true
        }
        val host = extractHost(url)
        if (host.isEmpty()) {
            reportWhitelistAsync(needVerifyWhitelist, url,host, inWhitelist = false)
            return false
        }
        val whitelist = resolveWhitelist()
        // An empty whitelist lets every host through
        if (whitelist.isEmpty()) {
            reportWhitelistAsync(needVerifyWhitelist, url, host, rockWhitelist, loadWhitelistFromPrefs(), inWhitelist = true)
            return true
        }
        // Matching is exact on the whole host, so with the list ["example.com"] the host
        // "m.example.com" is rejected.
        val result = whitelist.contains(host)
        reportWhitelistAsync(needVerifyWhitelist, url, host, rockWhitelist, loadWhitelistFromPrefs(),result)
        return result
    }

    @JvmStatic
    @JvmOverloads
    fun updateWhitelist(retryCount: Int = 0) {
        if (loadingRock) {
            MyLogger.d("webwhitelist updateWhitelist block")
            return
        }
        loadingRock = true
        // Uses the last stored switch until the network answers, so checks made in the meantime
        // follow the previous setting.
        needVerifyWhitelist = AppPrefHelper.getInstance(Env.getApplicationContext()).getWebWhitelistSwitch()
        MyLogger.d("webwhitelist updateWhitelist retryCount$retryCount")
        RockUtils.getAsyncToggle(
            RockToggleName.WebURLWhitelist,
            object : ToggleCallback {
                override fun onFailure(exception: Exception) {
                    loadingRock = false
                    reportRockInfo(false, exception.message.toString(), retryCount)
                    // loadingRock is already false here, so the retry is not blocked;
                    // resolveWhitelist passes 3, giving at most four attempts.
                    if (retryCount > 0) {
                        updateWhitelist(retryCount - 1)
                    }
                }

                override fun onSuccess(toggle: Toggle) {
                    loadingRock = false
                    reportRockInfo(true, retryCount = retryCount)
                    needVerifyWhitelist = toggle.isAllow
                    AppPrefHelper.getInstance(Env.getApplicationContext())
                        .saveWebWhitelistSwitch(needVerifyWhitelist)
                    MyLogger.d("webwhitelist onSuccess isOpenWhitelist $needVerifyWhitelist")
                    if (!needVerifyWhitelist) {
                        rockWhitelist = emptyList()
                        AppPrefHelper.getInstance(Env.getApplicationContext())
                            .saveWebWhitelist("")
                        return
                    }
                    // Without a "whitelist" param, both the in-memory list and the stored list
                    // keep their previous values.
                    val whitelistJson = toggle.params?.get("whitelist")
                    if (whitelistJson != null) {
                        MyLogger.d("webwhitelist whitelistJson $whitelistJson")
                        whitelistJson.toObject(Whitelist::class.java)?.whitelist?.let {
                            rockWhitelist = it
                        }
                        // The raw JSON is stored whether or not it parsed into a list, and
                        // loadWhitelistFromPrefs parses it again on each call.
                        AppPrefHelper.getInstance(Env.getApplicationContext())
                            .saveWebWhitelist(whitelistJson)
                    }
                }
            })
    }

    private fun loadWhitelistFromPrefs(): List<String> {
        return AppPrefHelper.getInstance(Env.getApplicationContext()).getWebWhitelist().toObject(Whitelist::class.java)?.whitelist ?: emptyList()
    }

    private fun extractHost(url: String): String {
        val uri = Uri.parse(url)
        uri.host?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        val uriWithScheme = if (url.lowercase(Locale.ENGLISH).startsWith("http")) url else "https://$url"
        return Uri.parse(uriWithScheme).host.orEmpty()
    }

    // Falls back to the cached whitelist and refreshes it when nothing has been loaded yet
    private fun resolveWhitelist(): List<String> {
        return if (rockWhitelist.isNotEmpty()) {
            rockWhitelist
        } else {
            val prefWhitelist = loadWhitelistFromPrefs()
            // This runs on every check while the in-memory list is empty; only loadingRock stops
            // these refreshes from stacking up.
            updateWhitelist(3)
            prefWhitelist
        }
    }

    private fun reportWhitelistAsync(
        needVerifyWhitelist: Boolean,
        originalURL: String = "",
        host: String = "",
        rockWhitelist: List<String> = emptyList(),
        defaultWhitelist: List<String> = emptyList(),
        inWhitelist: Boolean
    ) {
        // The event is built and sent on the IO thread, so the caller does not wait for analytics;
        // the list arguments are read before posting.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
            reportWhitelistEvent(
                needVerifyWhitelist,
                originalURL,
                host,
                rockWhitelist,
                defaultWhitelist,
                inWhitelist
            )
        }
    }

    private fun reportWhitelistEvent(
        needVerifyWhitelist: Boolean,
        originalURL: String,
        host: String,
        rockWhitelist: List<String>,
        defaultWhitelist: List<String>,
        inWhitelist: Boolean
    ) {
        val event = HashMap<String, String>()
        event["needVerifyWhitelist"] = needVerifyWhitelist.toString()
        event["originalURL"] = originalURL
        event["host"] = host
        // The lists are sent as their toString form, such as "[a.com, b.com]".
        event["rockWhitelist"] = rockWhitelist.toString()
        event["defaultWhitelist"] = defaultWhitelist.toString()
        event["inWhitelist"] = inWhitelist.toString()
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), KEY_WEB_WHITELIST, event)
        MyLogger.d("webwhitelist report\n $event")
    }

    /**
     * On success msg is empty; on failure it carries the exception message, which becomes "null"
     * when the exception has none.
     */
    private fun reportRockInfo(isSuccess: Boolean, msg: String = "", retryCount: Int) {
        val event = HashMap<String, String>()
        event["isSuccess"] = isSuccess.toString()
        event["msg"] = msg
        event["retryCount"] = retryCount.toString()
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), KEY_WEB_WHITELIST_ROCK, event)
        MyLogger.d("webwhitelist reportRockInfo\n $event")
    }
}
