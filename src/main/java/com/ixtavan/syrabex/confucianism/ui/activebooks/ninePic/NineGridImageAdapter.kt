/*
 * Shows image paths or URLs as rounded thumbnails in a RecyclerView. In publish mode it adds
 * delete icons, and a trailing add slot while there are fewer than nine images. setPicList and
 * setStatus replace state and rebind every item. getItemCount and onBindViewHolder agree that
 * index imageList.size is the add slot only in publish mode. Taps go to whichever listeners were
 * set and are ignored when none is.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class NineGridImageAdapter : RecyclerView.Adapter<NineGridImageViewHolder>() {
    private var imageList: MutableList<String> = mutableListOf()
    private var isPublishMode: Boolean = false
    private var addImageListener: AddImageListener? = null
    private var deleteImageListener: DeleteImageListener? = null
    private var imageClickListener: ImageClickListener? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NineGridImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_active_books_item_pic, parent, false)
        return NineGridImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: NineGridImageViewHolder, position: Int) {
        // This is only true for the extra item getItemCount adds, so imageList[position] is never
        // read past its end. Both branches set every view's visibility because holders are
        // recycled between the two kinds of item.
        if (isPublishMode && position == imageList.size) {
            holder.imageView.visibility = View.GONE
            holder.addButton.visibility = View.VISIBLE
            holder.deleteIcon.visibility = View.GONE
            holder.addButton.setOnClickListener {
                addImageListener?.onAddImage()
            }
        } else {
            holder.imageView.visibility = View.VISIBLE
            holder.addButton.visibility = View.GONE
            val cornerTransform =
                CornerTransform(holder.imageView.context, dimenPx(R.dimen.dp_8).toFloat()).apply {
                    setNeedCorner(true, true, true, true)
                }
            val options = RequestOptions().transform(cornerTransform)
            Glide.with(holder.imageView.context)
                .load(imageList[position])
                .apply(options)
                .into(holder.imageView)
            holder.deleteIcon.visibility = if (isPublishMode) View.VISIBLE else View.GONE
            holder.deleteIcon.setOnClickListener {
                // Reports the bind-time position as an index into imageList. The list only changes
                // through setPicList, which rebinds all items.
                deleteImageListener?.onDeleteImage(position)
            }
            holder.imageView.setOnClickListener {
                imageClickListener?.onImageClick(position)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: three images in publish mode give 4 items, the last being the add slot. Nine
        // images give no add slot, and outside publish mode the count is just the list size.
        return if (isPublishMode && imageList.size < 9) imageList.size + 1 else imageList.size
    }

    fun setPicList(images: List<String>) {
        // Copies the input, so the caller's later edits don't reach the adapter until it is passed
        // in again.
        this.imageList = images.toMutableList()
        notifyDataSetChanged()
    }

    fun setStatus(publishMode: Boolean) {
        this.isPublishMode = publishMode
        notifyDataSetChanged()
    }

    fun setAddImageListener(listener: AddImageListener) {
        this.addImageListener = listener
    }

    fun setDeleteImageListener(listener: DeleteImageListener) {
        this.deleteImageListener = listener
    }

    fun setImageClickListener(listener: ImageClickListener) {
        this.imageClickListener = listener
    }
}
