/*
 * Exposes two home-feed queries through an ARouter route, and both just delegate to
 * userNewHomeList and getGroupName; init does nothing, so no setup order is required.
 */
package com.callaria.superclass.utils

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.router.service.IHomeFeedABService
import com.callaria.superclass.utils.feed.getGroupName
import com.callaria.superclass.utils.feed.userNewHomeList

@Route(path = "/homefeed/ab/service")
class HomeFeedABService : IHomeFeedABService {

    override fun init(context: Context?) {}
    override fun userNewHome(): Boolean = userNewHomeList()
    override fun getNewHome(): String = getGroupName()
}
