/*
 * Implements ICommonService and registers it with ARouter under a route path. Each method returns
 * either a value from shared utilities or a fixed list.
 */
package com.callaria.superclass.common.manufacturer.impl

import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.common.manufacturer.utils.getCommonParamCfrom
import com.callaria.superclass.common.video.VideoPlayActivity
import com.callaria.superclass.router.service.ICommonService

@Route(path = "/common/manufacturer")
class ICommonServiceImpl : ICommonService {

    override fun getCommonParamPCfrom(): String {
        return getCommonParamCfrom()
    }

    /**
     * Builds a new list on each call, holding only the video player activity's fully qualified
     * class name.
     */
    override fun getCommonFloatBlackList(): List<String> {
        return listOf(
            VideoPlayActivity::class.java.name
        )
    }

    override fun getScanHostWhitelist(): MutableList<String> {
        return Switcher.getScanHostWhitelist()
    }
}
