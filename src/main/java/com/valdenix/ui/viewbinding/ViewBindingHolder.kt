/*
 * Holds a row's view binding, with the binding root as the item view.
 */
package com.valdenix.ui.viewbinding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ViewBindingHolder<T : ViewBinding>(val viewBinding: T) : RecyclerView.ViewHolder(viewBinding.root) {

}
