/*
 * Asks the home-feed A/B service through ARouter whether the new home is used; returns false when
 * the service is absent.
 */
package com.valdenix.subject.util

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.router.service.IHomeFeedABService

fun userRNSubjectPage():Boolean{
  return (ARouter.getInstance()
    .build("/homefeed/ab/service")
    .navigation() as? IHomeFeedABService)?.userNewHome()?:false//判断是否走rn
}
