/*
 * Combines an Android WebView with the XZJsBridgeWebView interface in one open, bodiless class.
 */
package com.ixtavan.syrabex.cocos.lantelor

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import com.lantelor.common.webview.jsbridge.XZJsBridgeWebView

open class CopyXZWebView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), XZJsBridgeWebView
