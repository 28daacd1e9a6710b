/*
 * Callback interface taking a list of volumes and a maximum.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

interface OnVolumeSampledListener {
    fun updateVolumes(volumes: List<Int>, maxValue: Int)
}
