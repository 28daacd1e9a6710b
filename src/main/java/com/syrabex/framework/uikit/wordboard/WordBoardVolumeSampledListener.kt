/*
 * Callback that receives a list of integer volume samples and a maxValue.
 */
package com.syrabex.framework.uikit.wordboard

interface WordBoardVolumeSampledListener {
    fun updateVolumes(volumes: List<Int>, maxValue: Int)
}
