/*
 * Callback fired when a player reports that a seek has finished.
 */
package com.ixtavan.app_resource.player.listener

interface OnMDSeekCompleteListener {

    fun onSeekComplete()

}
