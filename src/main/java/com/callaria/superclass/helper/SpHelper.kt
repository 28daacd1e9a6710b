/*
 * Holds store names and a table that maps a key name to where its value lives: the stored key, the
 * store name and a Transform applied to the value.
 */
package com.callaria.superclass.helper

class SpHelper {
    companion object {
        const val  COMMON  = "common"
        const val CourserCommon = "courser_common"
        const val SettingNoDisturb = "setting_no_disturb"
        //学习中心MMKV引导
        const val StudyCenterMMKVGuide = "study_center_mmkv_guide"
        //学习中心SP引导
        const val StudyCenterSpGuide = "study_center_sp_guide"
    }

    /**
     * Returns the value unchanged.
     */
    val noTransform: Transform<Any> = object : Transform<Any> { override fun transform(value: Any): Any = value }
    /**
     * Some entries keep the same key and only choose a store, such as disturbStatus; every entry
     * here uses noTransform.
     */
    val spMap: Map<String,Triple<String,String,Transform<Any>>> = mapOf(
        "userHasCheckedWechatRemind" to Triple("shouldShowWechatRemindServiceUpdateReminder",CourserCommon,
            noTransform),
        "com.callaria.superclass.setting.disturbStatus" to Triple("com.callaria.superclass.setting.disturbStatus",SettingNoDisturb,
            noTransform
        ),
        "kStudyHomePageErrorBookGuideShowed" to Triple("errorBookGuide",StudyCenterSpGuide,
            noTransform
        ),
        "kHomeTodayRecommendGuideShowed" to Triple("todayRecommendGuide",StudyCenterSpGuide,
            noTransform),
        // mmkv key
        "kStudyHomePageGoalPlanGuideShowed" to Triple("sp_key_study_center_guide",
            StudyCenterMMKVGuide,
            noTransform),
        "switch_account_list" to Triple("sp_switch_account_list",
            COMMON,
            noTransform)
    )

    /**
     * Converts a raw stored value into T.
     */
    interface Transform<T> {
        fun transform(value: Any): T
    }
}
