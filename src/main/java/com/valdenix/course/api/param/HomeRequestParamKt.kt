/*
 * Derives a feed label from the FEED_RECOMMEND toggle returned by RockUtils, falling back to
 * "control".
 */
@file:JvmName("HomeRequestParamKt")

package com.valdenix.course.api.param

import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

/**
 * 社区形态实验标识
 */
val communityFeedRock: String
    get() {
        val syncToggle: Toggle? = RockUtils.getSyncToggle(RockToggleName.FEED_RECOMMEND)
        // "control" results both when the toggle is absent or disallowed and when an allowed
        // toggle has no assignment.
        if (syncToggle != null && syncToggle.isAllow) {
            return syncToggle.assignment?.name ?: "control"
        }
        return "control"
    }
