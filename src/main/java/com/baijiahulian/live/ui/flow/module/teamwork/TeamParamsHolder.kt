/*
 * Process-wide holder for the current team group and teamwork ids, both null until set.
 */
package com.baijiahulian.live.ui.flow.module.teamwork

object TeamParamsHolder {

    /**
     * 协作课组Id
     */
    var teamGroupId: String? = null

    /**
     * 协作Id
     */
    var teamWorkId: String? = null

}
