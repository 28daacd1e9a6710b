/*
 * Exposes home-page experiment flags through a router service: the short video feed toggle name
 * and whether AI search shows.
 */
package com.valdenix.course.aisearch.abtest

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.course.util.VideoFeedManage
import com.callaria.superclass.router.service.IHomeABService

/**
 * 首页AB服务
 */
@Route(path = "/home/ab/service")
class HomeABService : IHomeABService {
    /**
     * Nothing to set up, because both answers come from top-level state.
     */
    override fun init(context: Context?) {
    }

    override fun getShortVideoAB(): String {
        return VideoFeedManage.videFeedToggleNameAb
    }

    override fun showAiSearch(): Boolean {
        // Reads the top-level variable on each call, so any later assignment to it shows here.
        return showAiSearch
    }

}
