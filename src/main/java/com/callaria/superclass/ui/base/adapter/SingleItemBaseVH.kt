/*
 * Base holder for the single-row adapter, built from a plain View or a ViewBinding's root, with
 * bind left to each subclass.
 */
package com.callaria.superclass.ui.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class SingleItemBaseVH<T>(contentView: View) : RecyclerView.ViewHolder(contentView) {

    constructor(binding: ViewBinding) : this(binding.root)

    abstract fun bind(uiState: T)
}
