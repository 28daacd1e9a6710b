/*
 * Decides whether a web URL may be opened under a server-supplied domain whitelist, and rewrites
 * plain http links to https under a rock toggle. updateDomainWhiteList fetches the switch and
 * domain list, replaces the in-memory copies and saves them as JSON in common prefs.
 * isInDomainWhiteList reloads that JSON whenever the in-memory list is empty, then matches the URL
 * host against each domain. When a URL fails the check, callers can show
 * showRemindToGoThirdAppDialog, which offers to open it in an external app and reports the choice
 * as a statistics event. The https rewrite ignores this state and uses its own host list from the
 * toggle's params.
 */
package com.callaria.superclass.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.hybrid.R
import com.callaria.superclass.net.HybridNetApi
import com.callaria.superclass.net.model.HybridDomainWhiteList
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

/**
 * Web访问限制: 封装了rock开关的功能的类-目前是白名单功能
 *
 */
object HybridRockHelper {

    private const val TAG = "HybridRockHelper"

    private const val WHITELIST_KEY = "whitelist"

    /**
     * Starts false and becomes true only after storage or the server says so; while false,
     * isInDomainWhiteList lets every URL through.
     */
    private var enableSwitch: Boolean = false

    /**
     * Shared by all callers of this object; an empty list is what makes isInDomainWhiteList reload
     * from storage.
     */
    private val domainWhiteList: MutableList<String> = mutableListOf()

    private fun loadWhiteListFromStorage() {
        // Reads the same JSON shape that saveWhiteListToStorage writes: a boolean enableSwitch and
        // a domainWhiteList array.
        var str = Storage.getCommonPrefs().getString("hybrid_domain_white_list", "")
        if (str.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(str)
            // optBoolean yields false when the key is missing, which leaves the whitelist check
            // disabled.
            enableSwitch = json.optBoolean("enableSwitch")
            val listArray = json.optJSONArray("domainWhiteList")
            listArray?.let {
                val length = it.length()
                // Appends without clearing; isInDomainWhiteList only calls this when the list is
                // already empty.
                for (i in 0..length - 1) {
                    domainWhiteList.add(it.optString(i))
                }
            }
        } catch (e: Exception) {
            // On unparsable JSON the error is only traced, and the fields keep their current
            // values.
            Tracker.d(TAG, "Web访问域白名单：从文件加载域白名单-解析异常").track()
        }
    }

    private fun saveWhiteListToStorage() {
        val json = JSONObject()
        json.put("enableSwitch", enableSwitch)
        // JSONArray copies the list's strings, so the stored text reflects the list at this
        // moment.
        json.put("domainWhiteList", JSONArray(domainWhiteList))
        Storage.getCommonPrefs().putString("hybrid_domain_white_list", json.toString())
    }

    /**
     * url的host是否在域名白名单中
     */
    fun isInDomainWhiteList(
        url: String?,
        isNoIntercept: Boolean = false
    ): Boolean {
        // 不要检查
        if (isNoIntercept) {
            // The caller-side bypass skips the empty-URL check, the storage load and all matching.
            return true
        }

        // Used only to report elapsed time in the trace lines below.
        val startTime = System.currentTimeMillis()
        //空地址直接返回true
        if (TextUtils.isEmpty(url)) {
            return true
        }
        //读取域名白名单
        if (domainWhiteList.isEmpty()) {
            // The reload happens before the switch check, because enableSwitch is also restored
            // from storage.
            loadWhiteListFromStorage()
        }
        //开关未打开，直接返回true
        if (!enableSwitch) {
            Tracker.d(TAG, "Web访问域白名单：关闭, 默认通过").track()
            return true
        }
        //非http协议，直接返回true
        val uri = Uri.parse(url)
        // Both parts are lowercased so matching ignores case; a missing scheme or host becomes an
        // empty string, and an empty host never matches a domain.
        val scheme = (uri.scheme ?: "").lowercase()
        val host = (uri.host ?: "").lowercase()
        if (!scheme.startsWith("http")) {
            Tracker.d(TAG, "Web访问域白名单：非http协议=$scheme，通过").track()
            return true
        }
        // The return inside forEach leaves isInDomainWhiteList itself, so the first matching
        // domain ends the search.
        domainWhiteList.forEach { domain ->
            if (isHostMatchDomain(host, domain)) {
                Tracker.d(
                    TAG,
                    "Web访问域白名单：在白名单中，host=$host, domain=$domain, 方法耗时=${System.currentTimeMillis() - startTime}ms"
                ).track()
                return true
            }
        }
        Tracker.d(
            TAG,
            "Web访问域白名单：不在在白名单中，host=$host, 方法耗时=${System.currentTimeMillis() - startTime}ms"
        ).track()
        // Reached for an http(s) URL when no domain matches, including when the list is still
        // empty after loading.
        return false
    }


    /**
     * host与白名单域名相同，或是该域名的子域名
     */
    private fun isHostMatchDomain(host: String, domain: String?): Boolean {
        val d = (domain ?: "").trim().lowercase().trimStart('.')
        if (d.isEmpty() || host.isEmpty()) {
            return false
        }
        // For example, domain " .Example.com" becomes "example.com" and matches hosts
        // "example.com" and "m.example.com", but not "badexample.com", because the suffix must
        // include the leading dot.
        return host == d || host.endsWith(".$d")
    }

    /**
     * 不在白名单中：提示用户跳转第三方/自带浏览器打开
     */
    fun showRemindToGoThirdAppDialog(activity: Activity, url: String?, needFinish: Boolean = false): GTUIDialog {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException; the
        // first action handles cancel and the second handles confirm.
        return GTUIDialog.showDoubleAction(
            (activity as FragmentActivity).supportFragmentManager,
            "",
            activity.getString(R.string.web_go_to_third_app),
            null,
            activity.getString(R.string.web_go_to_third_app_cancel),
            {
                // With needFinish, the hosting page closes on either choice.
                if (needFinish) {
                    activity.finish()
                }
                reportThirdAppDialogAction(activity, url, true)
                Tracker.d(TAG, "Web访问域白名单: 跳转第三方App弹框-取消").track()
            },
            activity.getString(R.string.web_go_to_third_app_confirm),
            {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // startActivity throws when no installed app can handle the intent, and the user
                // then sees a toast instead.
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    GTUIToastManager.showToast("未找到可用浏览器，请安装浏览器应用")
                    Tracker.d(TAG, "未找到可用浏览器").track()
                }
                // Runs even when the launch failed, so the page still closes.
                if (needFinish) {
                    activity.finish()
                }
                reportThirdAppDialogAction(activity, url, false)
                Tracker.d(TAG, "Web访问域白名单: 跳转第三方App弹框-确认").track()
            })
    }

    /**
     * 弹框埋点
     */
    private fun reportThirdAppDialogAction(activity: Activity, url: String?, isCancel: Boolean) {
        val map = HashMap<String, String>()
        map["url"] = url ?: ""
        map["action"] = if (isCancel) "cancel" else "confirm"
        // The label depends on whether the activity's simple class name contains "noah", ignoring
        // case.
        map["activity_type"] =
            if (activity.javaClass.simpleName.contains("noah", true)) "noah" else "other"
        HubbleStatisticsUtils.onEvent(
            IAppContext.application, "13282579799894016",
            map
        )
    }

    /**
     * 更新域名白名单
     */
    fun updateDomainWhiteList() {
        APIFactory.getApiService(HybridNetApi::class.java)
            .updateHybridDomainWhiteList()
            .compose(TransformHelper.observableIO2Main(IAppContext.application))
            .subscribe(object : BaseObserver<HybridDomainWhiteList?>() {
                override fun onSuccess(data: HybridDomainWhiteList?) {
                    data?.let {
                        try {
                            // Clearing before addAll leaves no stale domains; a null list from the
                            // server leaves the list empty, and null data changes nothing.
                            enableSwitch = it.enableSwitch
                            domainWhiteList.clear()
                            it.domainWhiteList?.let { it1 -> domainWhiteList.addAll(it1) }
                            // Saving here lets loadWhiteListFromStorage restore this state in a
                            // later process.
                            saveWhiteListToStorage()
                            Tracker.d(
                                TAG,
                                "Web访问域白名单: 更新域名白名单-success, enableSwitch=${it.enableSwitch}"
                            ).track()
                        } catch (e: Exception) {
                            Tracker.d(
                                TAG,
                                "Web访问域白名单: 更新域名白名单-保存异常, exp=${e.message}"
                            ).track()
                        }
                    }
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    Tracker.d(TAG, "uWeb访问域白名单: 更新域名白名单-fail: $msg, code=$code, exp=${e.message}")
                        .track()
                    // On failure the in-memory and stored whitelist stay as they were, and
                    // handling is left to BaseObserver.
                    return super.onFailure(e, msg, code)
                }
            })
        // Logged when the request is subscribed, before any response arrives.
        Tracker.d(TAG, "Web访问域白名单: 更新域名白名单").track()
    }

    /**
     * 强制https
     * 对于以"http://" 开头的链接，转换为https才进行访问
     */
    fun handleUrlForForceHttps(url: String?): String {
        // A null or empty input yields "" rather than null.
        if (url.isNullOrEmpty()) {
            return ""
        }

        //url值置为小写，方便和http://进行判断
        val httpHeader = url.trim().lowercase()

        if (!httpHeader.startsWith("http://")) {
            MyLogger.d("ForceHttps", "非http链接，不处理")
            return url
        }

        val rockToggle = RockUtils.getSyncToggle(RockToggleName.WebHttpsSwitch, true)
        if (rockToggle != null && rockToggle.isAllow) {
            MyLogger.d("ForceHttps", "params=${rockToggle.params}")
            if (!rockToggle.params.isNullOrEmpty()) {
                //获取白名单
                val whiteListStr = rockToggle.params[WHITELIST_KEY] as String?
                try {
                    val jsonArray = JSONArray(whiteListStr)

                    val length = jsonArray.length()
                    for (i in 0..length - 1) {
                        val whiteHost = jsonArray.optString(i)
                        //如果是白名单host，返回原值
                        if (url.contains(whiteHost)) {
                            MyLogger.d("ForceHttps", "白名单中的url：$url")
                            return url
                        }
                    }
                } catch (e: Exception) {
                    // After a parse error, the URL falls through to the https rewrite.
                    MyLogger.e("ForceHttps", "强制https：参数解析异常")
                }

            }
            //其他情况
            return url.replaceFirst("http", "https", true)
        }
        MyLogger.d("ForceHttps", "强制https开关关闭")
        return url
    }
}
