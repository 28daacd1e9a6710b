/*
 * Asks the passport endpoint whether access is granted and opens TransparentActivity with the
 * requested type only when it is. The request goes through the transformer bound to the activity.
 * The result arrives in BaseObserver.onSuccess, where the activity's state decides how the screen
 * is started.
 */
package com.callaria.superclass.api

import android.app.Activity
import android.content.Intent

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.bean.PassportAccessData
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.home.avtivity.TransparentActivity
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

/**
 * These values are passed as type to checkPassportPopup and forwarded unchanged as the
 * passport_type extra.
 */
const val TYPE_PASSPORT_CHANGE_PASSWORD = 2
const val TYPE_PASSPORT_BIND_WX = 3
const val TYPE_PASSPORT_BIND_PHONE = 4

fun checkPassportPopup(activity: Activity, type: Int) {
    APIFactory.getApiService(PassportApiService::class.java).getPassportAccessData()
        .compose(TransformHelper.observableIO2Main(activity))
        .subscribe(object : BaseObserver<PassportAccessData?>() {
            override fun onSuccess(data: PassportAccessData?) {
                super.onSuccess(data)
                // A null response, or an access flag that is null or false, opens nothing.
                if (data?.access == true) {
                    if (activity.isFinishing || activity.isDestroyed) {
                        // The activity is gone, so start from the application context in a new task
                        val intent = Intent(activity, TransparentActivity::class.java)
                        intent.putExtra("passport_type", type)
                        // This flag is needed because starting an activity from a non-activity
                        // context requires a new task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        IAppContext.getApplication().startActivity(intent)
                    } else {
                        val intent = Intent(activity, TransparentActivity::class.java)
                        intent.putExtra("passport_type", type)
                        activity.startActivity(intent)
                    }
                }
            }
        })
}
