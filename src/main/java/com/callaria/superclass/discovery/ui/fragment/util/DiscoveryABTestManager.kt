/*
 * Decides whether the discovery tab may show, based on the channel name prefix, and builds the
 * discovery page URL with the app's source and p_client values appended.
 */
package com.callaria.superclass.discovery.ui.fragment.util

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.setting.AppConfig

object DiscoveryABTestManager {
    private val urlParamKey = "url"
    private val debugDiscoveryUrl =
        AppConfig.BASE_SERVER_M + "blog?hideBackIcon=1&utm_source=app&utm_medium=discoverTab"
    private val releaseDiscoveryUrl =
        AppConfig.BASE_SERVER_M + "blog?hideBackIcon=1&utm_source=app&utm_medium=discoverTab"


    //限制显示逻辑说明：
    //1:数组里面不配置限制，表示所有渠道都显示社区
    //2：数组只有一个空""值时，表示所有渠道不显示社区
    //3：数组有渠道名称参数，如：eebbk121，表示除此渠道外，其他渠道都显示社区
    //4：可以写前缀名称，如eebbk，表示所有eebbk的渠道都不显示
    private val allowedChannelPrefixes = listOf(
        "eebbk"
    )


    /**
     * Returns false as soon as the channel starts with any listed prefix, so channel "eebbk121"
     * gives false. A null channel never matches and gives true, and an empty list gives true for
     * every channel.
     */
    fun allowShowDiscovery(): Boolean {
        return !allowedChannelPrefixes.any { prefix -> Env.getChannel()?.startsWith(prefix) == true };
    }

    fun getDiscoveryUrl(): String {
        val source = IAppContext.get().discoverySource()
        val url = if (Env.isDebug) debugDiscoveryUrl else releaseDiscoveryUrl

        // The base URL already has a query string, so the extra parameters are joined with &
        // rather than ?.
        return "$url&source=$source&p_client=${IAppContext.get().getPClient()}"
    }
}
