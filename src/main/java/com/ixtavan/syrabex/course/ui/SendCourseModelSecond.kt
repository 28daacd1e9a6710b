/*
 * Converts the referenced course model to JSON with Gson and hands it to the page's getCourseModel
 * callback, ignoring any result.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.data.CocosDataModel
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

suspend fun sendCourseModelSecond(cocosDataModel: Ref.ObjectRef<CocosDataModel>, activity: PhaseActivity) {
    val data = Gson().toJson(cocosDataModel.element)
    activity.sessionWebView.evaluateJavascript("javascript:window.callbackMap.getCourseModel($data)", null)
}
