/*
 * Passes the data model as JSON to the page's getCourseModel callback; a null model is sent as the
 * literal null.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.data.CocosDataModel
import com.google.gson.Gson

fun getCourseModelCoroutine1(cocosDataModel: CocosDataModel?, activity: PhaseActivity) {
    val model = Gson().toJson(cocosDataModel)
    activity.sessionWebView.evaluateJavascript(
        "javascript:window.callbackMap.getCourseModel(${model})",
        null
    )

}
