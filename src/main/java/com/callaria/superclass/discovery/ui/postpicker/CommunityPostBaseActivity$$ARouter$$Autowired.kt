/*
 * Copies the launching intent's extras into the matching fields of a CommunityPostBaseActivity,
 * one extra key per field. Any field whose extra is missing keeps the value it already held. The
 * activity calls inject early in onCreate, so its fields hold the route arguments before any
 * fragment is set up.
 */
package com.callaria.superclass.discovery.ui.postpicker

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommunityPostBaseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        // Looked up on every inject call; the extra reads below do not use it.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = `object` as CommunityPostBaseActivity
        // Two fallbacks keep the field unchanged: the default handed to getString and the elvis
        // when extras itself is null.
        activity.topicNumber = activity.intent.extras?.getString(
            "topicNumber",
            activity.topicNumber
        ) ?: activity.topicNumber
        activity.redirectTopicDetial = activity.intent.getBooleanExtra(
            "redirectTopicDetial",
            activity.redirectTopicDetial
        )
        activity.source = activity.intent.getIntExtra("source", activity.source)
        activity.identifier = activity.intent.extras?.getString(
            "identifier",
            activity.identifier
        ) ?: activity.identifier
        activity.fromPage = activity.intent.extras?.getString(
            "fromPage",
            activity.fromPage
        ) ?: activity.fromPage
        activity.offset = activity.intent.getIntExtra("offset", activity.offset)
        // A missing extra casts null to the nullable list type, and the elvis then keeps the
        // existing list.
        activity.photoPathList = activity.intent
            .getSerializableExtra("photoPathList") as ArrayList<String>? ?: activity.photoPathList
        activity.circleNumber = activity.intent.extras?.getString(
                "circleNumber",
                activity.circleNumber)
                ?: activity.circleNumber
        activity.pageSource = activity.intent.extras?.getString(
            "pageSource",
            activity.pageSource)
            ?: activity.pageSource
    }
}
