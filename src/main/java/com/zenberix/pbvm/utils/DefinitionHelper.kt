/*
 * Reads and writes a preferred video definition in shared preferences, with a key made by
 * appending the user number to a fixed prefix.
 */
package com.zenberix.pbvm.utils

import android.content.Context
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition

private const val KEY_PREFERRED_DEFINITION = "preferredDefinition"

fun getStorageDefinition(context: Context, userNumber: String?): VideoDefinition {
    // A null user number makes the key the bare prefix.
    val definitionName = SharedPreferencesUtil.getInstance().getString(context, "$KEY_PREFERRED_DEFINITION${userNumber ?: ""}", "")
    // A missing or unrecognized stored name falls back to UNKNOWN.
    return VideoDefinition.values().find { it.name == definitionName } ?: VideoDefinition.UNKNOWN
}

fun saveStorageDefinition(context: Context, userNumber: String?, definition: VideoDefinition) {
    // Stores the enum name, which the reader matches back exactly.
    SharedPreferencesUtil.getInstance().putData(context, "$KEY_PREFERRED_DEFINITION${userNumber ?: ""}", definition.name)
}
