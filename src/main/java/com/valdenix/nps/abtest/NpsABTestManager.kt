/*
 * Resolves the NPS experiment group name from a sync toggle and caches it. A toggle that is
 * present, allowed and has an assignment name supplies that name; otherwise defaultNpsGroupName is
 * used.
 */
package com.valdenix.nps.abtest

import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

var defaultNpsGroupName: String = NpsGroup.NEW_UI.groupName

private val npsSyncToggleName = RockToggleName.NPSV3Android
private var cachedNpsSyncToggle = ""

private fun resolveNpsGroupName(): String {
    val syncToggle = RockUtils.getSyncToggle(npsSyncToggleName)
    val groupName =
        if (syncToggle != null) {
            if (syncToggle.isAllow) {
                syncToggle.assignment?.name
            } else {
                defaultNpsGroupName
            }
        } else {
            defaultNpsGroupName
        }
    return groupName ?: defaultNpsGroupName
}

val npsSyncToggle: String
    get() {
        // A blank cached value triggers another resolution on the next read, so a blank assignment
        // name is never kept.
        if (cachedNpsSyncToggle.isBlank()) {
            cachedNpsSyncToggle = resolveNpsGroupName()
        }
        return cachedNpsSyncToggle
    }
