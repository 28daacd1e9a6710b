/*
 * Inflates one team header view and updates its name and energy labels through two setters.
 * Callers attach contentView to a parent themselves.
 */
package com.baijiahulian.live.ui.teamwork.teammates

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.baijiahulian.live.ui.R

class TeamInfoItem(context: Context) {

    @SuppressLint("InflateParams")
    val contentView = LayoutInflater.from(context)?.inflate(R.layout.layout_view_teamwork_teammate_group, null, false)
    private val tvEnergy = contentView?.findViewById<TextView>(R.id.view_teamwork_teammate_group_energy)
    private val tvName = contentView?.findViewById<AppCompatTextView>(R.id.view_teamwork_teammate_group_name)

    fun notifyTeamEnergyChange(energy: Int) {
        // A zero energy shows the "能量" label instead of the digit 0. For example, 5 shows "5".
        tvEnergy?.text = if (energy == 0) "能量" else energy.toString()
    }

    fun setTeamName(name: String) {
        tvName?.text = name
    }

}
