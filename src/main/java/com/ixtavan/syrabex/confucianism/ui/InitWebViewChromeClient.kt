/*
 * An empty WebChromeClient subclass that keeps every default chrome behaviour.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.webkit.WebChromeClient

class InitWebViewChromeClient: WebChromeClient()
