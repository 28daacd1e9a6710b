/*
 * Registers a router service at "/inspector/service" that opens an inspector page by passing the
 * given jump URL to SchemeUtil.
 */
package com.valdenix.course.arouter

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.router.service.IInspectorService

@Route(path = "/inspector/service")
class InspectorServiceImpl : IInspectorService {


    override fun init(context: Context?) {

    }

    /**
     * Ignores the supplied context and jumps with the application context from IAppContext
     * instead.
     */
    override fun navigateToInspectorPage(context: Context, jumpUrl: String) {
        SchemeUtil.jump(
            IAppContext.application,
            jumpUrl
        )
    }
}
