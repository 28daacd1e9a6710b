/*
 * Loads the question page HTML into the question web view under a base URL that carries the pad
 * flag. When there is no HTML, it reports failure with message 10011.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog

internal fun QLiveH5InteractGameMainQuestionView.loadIndexHtml(indexHtml: String?, questionParamType: Int) {
  XLog.d("QLiveH5InteractGameMainQuestionView", "start load url")
  if (indexHtml != null) {
    var loadUrl = getLoadBaseUrl()
    // The flag is appended with & if the base URL already has a query string, and it starts one
    // with ? otherwise.
    loadUrl += if (loadUrl.contains("?")) {
      "&isPad=${RouterPath.IS_PAD}"
    } else {
      "?isPad=${RouterPath.IS_PAD}"
    }

    questionWebView.loadDataWithBaseURL(loadUrl, indexHtml, "text/html", "UTF-8", null)
  } else {
    XLog.d("QLiveH5InteractGameMainQuestionView", "index is null")
    questionHandler?.sendEmptyMessage(10011)
  }
}
