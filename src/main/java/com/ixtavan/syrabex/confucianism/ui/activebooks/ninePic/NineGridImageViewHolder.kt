/*
 * Holds the image, add-button and delete-icon views, found by id once per inflated item. Any
 * layout used with it must contain all three ids.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.syrabex.confucianism.R

class NineGridImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.imageView)
    val addButton: ImageView = view.findViewById(R.id.addButton)
    val deleteIcon: ImageView = view.findViewById(R.id.deleteIcon)
}
