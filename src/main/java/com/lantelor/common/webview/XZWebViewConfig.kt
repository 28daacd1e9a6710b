/*
 * App package and version, empty by default, plus optional attributes, null by default.
 */
package com.lantelor.common.webview

class XZWebViewConfig {
    var appPackage: String = ""
    var appVersion: String = ""
    var appUserAgentAttribute: Map<String, String>? = null
}
