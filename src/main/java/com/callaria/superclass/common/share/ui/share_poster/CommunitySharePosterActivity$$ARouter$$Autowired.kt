/*
 * Fills posterInfo on CommunitySharePosterActivity from the launching intent's "posterInfo"
 * Parcelable extra when ARouter's injection calls inject on it.
 */
package com.callaria.superclass.common.share.ui.share_poster

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.common.share.bean.CommunityPosterInfo

class `CommunitySharePosterActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target, and a missing extra leaves
        // posterInfo null.
        val substitute = target as CommunitySharePosterActivity
        substitute.posterInfo = substitute.intent.getParcelableExtra<CommunityPosterInfo>("posterInfo")
    }

}
