/*
 * Classifies a scanned link as legal, as a web link outside the host whitelist, or as unsupported.
 * checkLegal treats anything starting with "http" as a web link and checks its host against a
 * whitelist fetched once through an ARouter service. Any other link must start with the app's
 * deep-link schema. Host matching ignores case and also accepts subdomains of a listed domain.
 */
package com.callaria.superclass.scan.util

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.router.service.ICommonService

object ScanLinkLegalUtil {

    /**
     * What checkLegal answers (ScanQRView reads the same numbers: 1 = black list, 2 = illegal link, 3 = legal).
     */
    object ScanCodeCheckResult {
        const val QR_CODE_IS_BLACK_LIST = 1
        const val QR_CODE_LEGAL_ILLEGAL = 2
        const val QR_CODE_LEGAL = 3
    }

    /** a web link whose host is not on the whitelist */
    private const val LINK_OUTSIDE_HOST = ScanCodeCheckResult.QR_CODE_IS_BLACK_LIST

    /** neither a web link nor one of the app's deep links */
    private const val LINK_ILLEGAL_LINK = ScanCodeCheckResult.QR_CODE_LEGAL_ILLEGAL

    private const val LINK_LEGAL = ScanCodeCheckResult.QR_CODE_LEGAL

    /**
     * Resolved on the first checkLegal of a web link and then kept for the object's lifetime.
     */
    private val hostWhitelist by lazy {
        (ARouter.getInstance()
            .build("/common/manufacturer")
            .navigation(IAppContext.application) as ICommonService).getScanHostWhitelist()
    }

    fun checkLegal(link: String): Int {
        // Any "http" prefix counts here, including "https" and strings such as "httpx:".
        if (link.startsWith("http")) {
            // An empty whitelist lets every web host through as legal.
            if (hostWhitelist.isNotEmpty()) {
                val uri = Uri.parse(link)
                val host = uri.host
                // A link without a parsable host, such as "http:foo", is treated as outside the
                // whitelist.
                if (host == null || !hostWhitelist.any {
                        isHostMatched(host, it)
                    }) {
                    return LINK_OUTSIDE_HOST
                }
            }
        } else if (!link.startsWith(IAppContext.get().getDeepLinkSchema())) {
            return LINK_ILLEGAL_LINK
        }
        return LINK_LEGAL
    }

    /**
     * Example: "example.com" matches "example.com" and "a.example.com" but not "badexample.com".
     * ".example.com" matches "a.example.com" but not "example.com" itself.
     */
    private fun isHostMatched(host: String, domain: String): Boolean {
        // An empty entry never matches; otherwise the suffix check would test hosts against a bare
        // ".".
        if (domain.isEmpty()) return false
        if (domain.startsWith(".")) {
            return host.endsWith(domain, ignoreCase = true)
        }
        return host.equals(domain, ignoreCase = true)
            || host.endsWith(".$domain", ignoreCase = true)
    }

}
