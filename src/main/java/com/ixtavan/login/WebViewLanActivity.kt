package com.ixtavan.login

/**
 * The web page screen of the pad build (RouterPath.ISPAD == 1). It shows the same page as
 * WebViewActivity; pads give it its own manifest entry (landscape).
 */
class WebViewLanActivity : WebViewActivity()
