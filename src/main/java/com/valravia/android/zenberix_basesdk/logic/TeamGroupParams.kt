/*
 * A mutable pair of team-group flags, as returned by ILayoutStrategy.getTeamGroupParams.
 */
package com.valravia.android.zenberix_basesdk.logic

data class TeamGroupParams(var supportTeamGroup: Boolean, var supportCutoutBackground: Boolean)
