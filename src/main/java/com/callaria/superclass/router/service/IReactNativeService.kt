/*
 * ARouter provider for React Native routing: it reports whether an activity path can be
 * intercepted, and intercepts that path using a context and a bundle.
 */
package com.callaria.superclass.router.service

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

interface IReactNativeService : IProvider {

    fun interceptAble(activityPath: String): Boolean

    fun intentInterceptor(context: Context, activityPath: String, bundle: Bundle)

}
