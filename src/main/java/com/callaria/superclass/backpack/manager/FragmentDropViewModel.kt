/*
 * Reports a live-class event to the backpack repository and shows a full-screen fragment view when
 * the response says a fragment drops. The request runs on IO inside viewModelScope, and results
 * are handled back on Main, where the view is created and errors are logged. Failure results and
 * thrown exceptions are both only tracked; nothing is rethrown to the caller. The
 * clazzLessonNumber field is set from outside and read on each report.
 */
package com.callaria.superclass.backpack.manager

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.callaria.superclass.backpack.api.BackPackRepository
import com.callaria.superclass.backpack.api.model.RequestParamsBusinessEventBody
import com.callaria.superclass.backpack.view.FragmentFullView
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.zenberix.livecore.models.type.ClazzStatusType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentDropViewModel : ViewModel() {

    var status = ClazzStatusType.BreakClazz
    var clazzLessonNumber: String? = ""

    //课中查询碎片天降接口
    fun reportAndCheckFragmentDrop(
        context: Context,
        eventScene: Int,
        businessEventBody: RequestParamsBusinessEventBody? = null,
        originEventBody: String? = null
    ) {
        // Because the job runs in viewModelScope, it is cancelled when this ViewModel is cleared,
        // including a request still in flight.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val repository = BackPackRepository()
                // A null lesson number is sent as an empty string rather than failing the call.
                val result = repository.reportLiveEvent(eventScene, clazzLessonNumber?:"", businessEventBody, originEventBody)
                withContext(Dispatchers.Main) {
                    when (result) {
                        is Success -> {
                            val data = result.data
                            if (data != null) {
                                // Only isFall == 1 attaches the view. Null data or any other
                                // isFall value leaves the screen unchanged.
                                if (data.isFall == 1) {
                                    FragmentFullView(context).attach(data)
                                }
                            }
                        }
                        is Failure -> {
                            Tracker.e(result.exception)
                                .withString("cause", "reportAndCheckFragmentDrop error ")
                                .track()
                        }
                    }
                }
            } catch (e: Exception) {
                // This catch also covers exceptions thrown while attaching the view. They are
                // logged on Main the same way as a Failure result.
                withContext(Dispatchers.Main) {
                    Tracker.e(e)
                        .withString("cause", "reportAndCheckFragmentDrop error ")
                        .track()
                }
            }
        }
    }
}
