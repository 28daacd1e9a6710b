/*
 * Displays one poster role as a list row, with its name, an optional official label and an avatar
 * that falls back to a default image. A check icon appears only when the role's posterNumber
 * matches the poster currently stored by CommentStorageHelper. Each call to bind records the data
 * in curInfo and resets the name, label, avatar and icon, so a reused row keeps nothing from an
 * earlier role.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.shortvideo.R
import com.callaria.shortvideo.api.model.CommentPosterData
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.databinding.ItemRoleLayoutBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.utils.ImageRender

class RoleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ItemRoleLayoutBinding.inflate(LayoutInflater.from(context), this)
    var curInfo: CommentPosterData = CommentPosterData()

    init {
        // Only the top and bottom padding change, to 16dp each; the horizontal padding from the
        // inflated layout stays as it is.
        binding.root.setPadding(
            binding.root.paddingLeft,
            16.dp,
            binding.root.paddingRight,
            16.dp
        )
    }

    fun bind(posterInfo: CommentPosterData, pos: Int) {
        curInfo = posterInfo
        binding.tvName.text = posterInfo.name
        // A null or blank label becomes an empty string, so a reused row never shows the previous
        // role's label.
        binding.tvType.text = posterInfo.officialLabelName.takeIf {
            !it.isNullOrBlank()
        } ?: ""
        ImageRender.getInstance().setImage(
            binding.roleAvatar,
            posterInfo.avatarUrl,
            R.drawable.common_default_header_avatar
        )
        // Mark the role that is currently selected for posting
        if (CommentStorageHelper.getPosterInfo().posterNumber == posterInfo.posterNumber) {
            // Both branches set the icon, because the same view is reused for different roles as
            // the list scrolls.
            binding.ivIcon.visible()
        } else {
            binding.ivIcon.invisible()
        }
    }
}
