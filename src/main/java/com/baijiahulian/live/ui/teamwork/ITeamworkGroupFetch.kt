/*
 * Reports the avatar's legion and team numbers, either of which may be null, and whether teamwork
 * is supported.
 */
package com.baijiahulian.live.ui.teamwork

interface ITeamworkGroupFetch {
    fun getAvatarLegionNumber(): String?

    fun getAvatarTeamNumber(): String?

    fun supportTeamWork(): Boolean
}
