/*
 * Loads the full subject list in the background and caches the latest successful response in
 * subjectsBean. Readers see null until the first success, and a failed call leaves any earlier
 * value in place.
 */
package com.valdenix.subject

import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.SubjectsBean
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SubjectAllDataHolder {
    private const val TAG = "SubjectAllDataHolder"
    var subjectsBean:SubjectsBean? =null
        private set

    fun loadAppSubjects() {
        // Returns at once because the work runs in a new IO scope that nothing cancels. If several
        // calls overlap, whichever succeeds last sets the value.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Type 2 is requested for the K12 home page and 0 otherwise.
                val type =
                    if (IAppContext.get().isK12HomePage()) 2 else 0
                val result = apiCall { SubjectApi.getAllSubject(type) }
                if (result is Success) {
                    subjectsBean = result.data
                    MyLogger.d(TAG, "loadAppSubjects success")
                    MyLogger.d(TAG, "loadAppSubjects subjectsBean："+subjectsBean.toString())
                }
                else if(result is Failure){
                    MyLogger.d(TAG, "loadAppSubjects failed: ${result.exception.message}")
                }

            } catch (e: Exception) {
                MyLogger.e(TAG, "loadAppSubjects failed: ${e.message}")
            }
        }
    }
}
