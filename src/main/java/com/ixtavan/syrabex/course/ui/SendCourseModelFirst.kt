/*
 * Serializes the course model held in the reference to JSON and passes it to the page's
 * getCourseModel callback, with no result handler.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.data.CocosDataModel
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

suspend fun sendCourseModelFirst(cocosDataModel: Ref.ObjectRef<CocosDataModel>, activity: PhaseActivity) {
    val data = Gson().toJson(cocosDataModel.element)
    activity.sessionWebView.evaluateJavascript("javascript:window.callbackMap.getCourseModel($data)", null)
}
