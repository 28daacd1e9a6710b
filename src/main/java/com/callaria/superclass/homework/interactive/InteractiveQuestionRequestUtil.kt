/*
 * Loads the course-ware question list for one class lesson through InteractiveApiService, runs it
 * on IO with results delivered on the main thread, and reports the outcome to an
 * InteractiveQuestionListener. Each outcome is also logged as an analytics event under
 * OPEN_LIVE_EXAM_EVENT_ID, with is_success set to SUCCESS or FAIL and error_info holding the
 * failure code.
 */
package com.callaria.superclass.homework.interactive

import android.content.Context
import com.callaria.superclass.common.util.UploadHubble
import com.callaria.superclass.homework.interactive.api.InteractiveApiService
import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionData
import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionReq
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import java.lang.ref.WeakReference

object InteractiveQuestionRequestUtil {

    const val SUCCESS = "0"

    const val FAIL = "1"

    const val OPEN_LIVE_EXAM_EVENT_ID: String = "7105161767905280"

    fun getStudentCourseWareList(
            context: Context?,
            clazzLessonNumber: String?,
            listener: InteractiveQuestionListener?
    ) {
        // With either value null, no request is made and the listener is never called.
        if (context == null || clazzLessonNumber == null) {
            return
        }
        val req = InteractiveQuestionReq(clazzLessonNumber)
        val weakReference = WeakReference(context)
        val retrofit = APIFactory.getInstance().retrofit
        retrofit.create(InteractiveApiService::class.java)
                .getCourseWareList(req)
                .compose(TransformHelper.observableIO2Main(weakReference.get()))
                .subscribe(object : BaseObserver<InteractiveQuestionData>() {
                    // The failure event is logged first, whatever the base observer decides. If
                    // super.onFailure returns true, the error counts as handled and the listener
                    // is not told.
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        UploadHubble
                                .getInstance()
                                .put("is_success", FAIL)
                                .put("error_info", "$code")
                                .commitClick(context, OPEN_LIVE_EXAM_EVENT_ID)
                        if (super.onFailure(e, msg, code)) {
                            return true
                        }
                        listener?.onLoadFailure(e, code, msg)
                        return false
                    }

                    override fun onSuccess(dataBean: InteractiveQuestionData) {
                        super.onSuccess(dataBean)
                        // The success event is only logged when a listener exists, and only after
                        // it has been called.
                        if (listener != null) {
                            listener.onLoadSuccess(dataBean)
                            UploadHubble
                                    .getInstance()
                                    .put("is_success", SUCCESS)
                                    .put("error_info", "")
                                    .commitClick(context, OPEN_LIVE_EXAM_EVENT_ID)
                        }
                    }
                })
    }
}
