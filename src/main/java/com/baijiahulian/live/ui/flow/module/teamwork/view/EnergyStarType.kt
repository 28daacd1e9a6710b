/*
 * Lists four energy-star kinds. Each pairs a numeric code from 1 to 4 with the drawable resource
 * used as its title image.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import androidx.annotation.DrawableRes
import com.baijiahulian.live.ui.R

enum class EnergyStarType(val type: Int, @DrawableRes val starTitleRes: Int) {
    Energy(1, R.drawable.flow_ic_energy_star_energy),
    Vitality(2, R.drawable.flow_ic_energy_star_vitality),
    Progress(3, R.drawable.flow_ic_energy_star_progress),
    Part(4, R.drawable.flow_ic_energy_star_part)
}
