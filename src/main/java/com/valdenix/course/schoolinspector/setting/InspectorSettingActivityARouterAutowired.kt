package com.valdenix.course.schoolinspector.setting

import com.alibaba.android.arouter.facade.template.ISyringe
import com.callaria.superclass.model.SchoolExploreInitInfo
import com.callaria.superclass.model.SchoolExploreSettingInfo

/**
 * Fills the routed fields from the launching intent's extras (the school_explore deep link's showWelcomePage,
 * initInfo and settingInfo); a missing extra keeps the field's default.
 */
class `InspectorSettingActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val substitute = target as InspectorSettingActivity
        val intent = substitute.intent
        substitute.showWelcomePage = intent.getBooleanExtra("showWelcomePage", substitute.showWelcomePage)
        substitute.initInfo = intent.getSerializableExtra("initInfo") as? SchoolExploreInitInfo ?: substitute.initInfo
        substitute.settingInfo =
            intent.getSerializableExtra("settingInfo") as? SchoolExploreSettingInfo ?: substitute.settingInfo
    }
}
