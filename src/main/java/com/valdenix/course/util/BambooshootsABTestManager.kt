/*
 * Decides which homepage experience version the current app and user see. The app label is checked
 * first, and only apps outside the four named labels fall through to the remote toggle. The
 * toggle's group is cached in common prefs, so a later read without the toggle reuses the last
 * group.
 */
package com.valdenix.course.util

import com.valdenix.subject.util.TutuSubjectTabABTestManger
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.storage.v2.Storage

/**
 * 当前用户所在的首页实验版本
 * 可能为 v1（对照组）、v2 或 v3
 */
var homepageV2AndroidExperienceName: String = "v1"
    get() {
        // Each read re-evaluates everything. For example, under an unlisted label, a group of
        // "original" yields v1 and any other group yields v2. A read with the toggle allowed also
        // rewrites the cached group.
        return if (IAppContext.get().getAppLabel() == "valdenix") {
            "v2"
        } else if (IAppContext.get().getAppLabel() == "tutu" && TutuSubjectTabABTestManger.newHome()) {
            "v3"
        } else if (IAppContext.get().getAppLabel() == "ketang" || IAppContext.get().getAppLabel() == "zhixue") {
            "v1"
        } else if ((syncGroupFromRock() ?: readStoredGroup()) == defaultGroupName) {
            "v1"
        } else {
            "v2"
        }
    }

private fun readStoredGroup(): String {
    return Storage.getCommonPrefs().getString(HOMEPAGE_V2_ANDROID_KEY, defaultGroupName)
}

/**
 * 同步 rock 中的配置到本地
 * @return 分组名称；未获取到 rock 开关时返回 null
 */
private fun syncGroupFromRock() =
    RockUtils.getSyncToggle(homepageToggleName)?.let {
        // When allowed, a missing assignment falls back to the original group, and that value is
        // saved before it is returned.
        if (it.isAllow) {
            val storedGrouped = it.assignment?.name ?: defaultGroupName
            Storage.getCommonPrefs().putString(HOMEPAGE_V2_ANDROID_KEY, storedGrouped)
            storedGrouped
        } else {
            readStoredGroup()
        }
    }

private const val HOMEPAGE_V2_ANDROID_KEY = "homepage_v2_android"
private val defaultGroupName = BambooShootsGroup.ORIGINAL.groupName
private val homepageToggleName = RockToggleName.HomepageV2Android
