/*
 * Parcelable set of three mutable permission flags (record audio, camera, storage), all false by
 * default.
 */
package com.ixtavan.syrabex.confucianism

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PermissionModel(
    var recordaudio: Boolean = false,
    var camera: Boolean = false,
    var storage: Boolean = false,
) : Parcelable
