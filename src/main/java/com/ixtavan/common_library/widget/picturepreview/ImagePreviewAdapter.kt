/*
 * A RecyclerView adapter behind the preview pager. It makes one zoomable PhotoView page per URL
 * and loads the image with Glide when the page is bound.
 */
package com.ixtavan.common_library.widget.picturepreview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.R
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class ImagePreviewAdapter(private val picList: List<String>) :
    RecyclerView.Adapter<ImagePreviewAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: PhotoView = view.findViewById(R.id.photoView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_preview, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imageUrl = picList[position]
        // The load targets the recycled PhotoView, so a reused holder shows the image for its new
        // position.
        Glide.with(holder.photoView.context).load(imageUrl).into(holder.photoView)
    }

    override fun getItemCount(): Int = picList.size
}
