/*
 * Reads feature switches from RockUtils toggle parameters. The switches that return a constant
 * false never consult a toggle.
 */
package com.callaria.superclass.download.util

import android.text.TextUtils
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

private const val TRUE_VALUE = "true"

/**
 * The default is returned when toggleName is null, paramKey is empty, the toggle is missing, or
 * the key is absent.
 */
private fun getToggleParam(toggleName: RockToggleName?, paramKey: String, defValue: String): String {
  return if (toggleName != null && !TextUtils.isEmpty(paramKey)) {
    RockUtils.getSyncToggle(toggleName)?.params?.get(paramKey) ?: defValue
  } else defValue
}

/**
 * Only the exact string "true" counts as true. A default of true becomes "true", while false or
 * null becomes "". For example, with a default of true and the param missing, the result is true;
 * if the param is set to "yes", the result is false.
 */
private fun getToggleBoolean(toggleName: RockToggleName?, paramKey: String?, defValue: Boolean?): Boolean {
  return if (toggleName != null && paramKey != null) {
    val defString = when (defValue) {
      true -> TRUE_VALUE
      false -> ""
      else -> ""
    }
    val strValue = getToggleParam(toggleName = toggleName, paramKey = paramKey, defValue = defString)
    TextUtils.equals(TRUE_VALUE, strValue)
  } else {
    defValue ?: false
  }
}

fun isFixServiceDownload(): Boolean = false

fun reportDownloadStatistics(): Boolean = getToggleBoolean(RockToggleName.CommonParams, "reportDownloadStatistics", true)

fun isGTHomeWorkLogReport(): Boolean = false

fun isGTLogOtherAllEnable(): Boolean = false
