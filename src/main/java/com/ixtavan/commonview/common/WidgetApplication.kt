/*
 * Lazily created singleton holding the Application passed to initApplication; app stays null until
 * then.
 */
package com.ixtavan.commonview.common

import android.app.Application

class WidgetApplication private constructor(){
    companion object {
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
             WidgetApplication()
        }
    }

    var app : Application? = null

    fun initApplication(app: Application) {
        this@WidgetApplication.app = app
    }

}
