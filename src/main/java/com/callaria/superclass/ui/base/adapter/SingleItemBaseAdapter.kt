/*
 * Shows exactly one RecyclerView row that is bound from uiState; only a new state that differs
 * from the current one rebinds row 0.
 */
package com.callaria.superclass.ui.base.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class SingleItemBaseAdapter<T, VH : SingleItemBaseVH<T>> : RecyclerView.Adapter<VH>() {

    var uiState: T? = null
        set(value) {
            if (value == field) return
            field = value
            notifyItemChanged(0)
        }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: VH, position: Int) {
        // While uiState is null, the holder is left unbound.
        uiState?.apply { holder.bind(this) }
    }

}
