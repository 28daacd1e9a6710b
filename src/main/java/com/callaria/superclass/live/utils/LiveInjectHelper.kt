/*
 * Reads the FixedRotation toggle and picks a rotation for the signed-in user. It returns -1 when
 * the toggle is missing or disallowed, when no entry matches, or when parsing throws. Any other
 * result is tracked.
 */
package com.callaria.superclass.live.utils

import android.os.Build
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.session.SignInUser

fun touchLiveFixedRotation(): Int {
    return try {
        val orientation = RockUtils.getSyncToggle(RockToggleName.FixedRotation) ?: return -1
        if (!orientation.isAllow) return -1
        val rotationMap = orientation.params ?: return -1
        // Entries are comma-separated, as rotation-userId or rotation-userId-model. For example,
        // "90-7,180-8-X1" gives 90 for user 7, and gives 180 for user 8 only when Build.MODEL is
        // X1.
        val rotation = rotationMap["fixedRotationAccurate"]
        (rotation?.let {
            val target = "-" + SignInUser.getInstance().userId
            val targetRotation = it.split(",")
                .firstOrNull { rotationItem ->
                    rotationItem.split("-").getOrNull(1)?.let { id -> "-$id" } == target
                }
                ?.split("-")?.let { split ->
                    when (split.size) {
                        2 -> split[0].toInt()
                        3 -> if (split[2] == Build.MODEL) split[0].toInt() else -1
                        else -> -1
                    }
                }
            targetRotation ?: -1
        } ?: rotationMap["fixedRotation"]?.toInt() ?: -1).also {
            if (it != -1)
                trackD("fixedRotation-${it}")
        }
    } catch (ex: Exception) {
        -1
    }
}
