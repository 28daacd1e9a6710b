/*
 * Maintains a comma-separated list of illegal device IDs. saveIllegalDids copies it from the
 * DidBlacklist toggle into preferences, getIllegalDidList reads and splits it, and
 * saveIllegalDidListToHolder passes it to DidCheckHolder. The holder only gets data after a list
 * has been saved.
 */
package com.callaria.superclass.logic

import android.text.TextUtils
import com.valravia.hubble.utils.DidCheckHolder
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.common.rock.CommonRockHelper

private const val ILLEGAL_DID_KEY = "illegalDid"

fun getIllegalDidList(): List<String> {
    // A failed read counts as blank, which yields an empty list.
    val tmpLegal = try {
        CommonPrefHelper.getInstance(IAppContext.getApplication().getApplicationContext())
            .getString(ILLEGAL_DID_KEY)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    // 不存在或者换不合法
    if (tmpLegal.isNullOrBlank()) return emptyList()
    // Items are not trimmed: "a,b" gives [a, b], while "a, b" gives [a, " b"].
    return tmpLegal.split(",")
}

fun saveIllegalDidListToHolder() {
    val tmp = getIllegalDidList()
    // An empty list leaves the holder's current list untouched.
    if (tmp.isNotEmpty()) {
        // 保存到holder
        DidCheckHolder.getInstance().setIllegalDidList(tmp)
    }
}

/**
 * 保存非法的did，用于非法did判断
 */
fun saveIllegalDids() {
    val tmpIllegal = CommonRockHelper.getToggleParam(RockToggleName.DidBlacklist, ILLEGAL_DID_KEY, "")
    // An empty toggle value keeps the previously stored list rather than clearing it.
    if (TextUtils.isEmpty(tmpIllegal)) {
        return
    }
    try {
        CommonPrefHelper.getInstance(IAppContext.getApplication().getApplicationContext())
            .putString(ILLEGAL_DID_KEY, tmpIllegal)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
