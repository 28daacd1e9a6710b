/*
 * Custom layout that shows the child's avatar and a small icon, loaded either from the profile's
 * avatar URL or from a photo file picked later. refreshUserInfo chooses by avatarUrl: an empty
 * value shows the default picture and hides the icon. Otherwise Glide loads the URL with all four
 * corners rounded, and the icon is shown. setImageFile records the file in mPhotoFile, which
 * ChildInfoViewHolder.check reads to count a new photo as a change, and loads that file into the
 * same image view. bind stores the owning holder.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.childinfo.ChildInfoViewHolder
import com.ixtavan.user.UserInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

class ChildInfoHeaderEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context,
    attrs
) {
    var icon: AppCompatImageView
    var header: AppCompatImageView
    var userInfo: UserInfo? = null
    /**
     * Set by setImageFile; while it is non-null, ChildInfoViewHolder.check returns true instead of
     * null when the fields are unchanged.
     */
    var mPhotoFile: File? = null
    private var holder: ChildInfoViewHolder? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_child_info_edit_header_editor, this)
        header = findViewById(R.id.image)
        icon = findViewById(R.id.small_icon)
    }

    fun bind(childInfoViewHolder: ChildInfoViewHolder) {
        holder = childInfoViewHolder
    }

    fun refreshUserInfo(userInfo: UserInfo) {
        // TextUtils.isEmpty treats both null and an empty string as no avatar.
        if (TextUtils.isEmpty(userInfo.avatarUrl)) {
            header.setImageDrawable(
                drawable(
                    R.mipmap.icon_child_info_editor_header_default
                )
            )
            icon.visibility = View.GONE
        } else {
            // The corner radius comes from a dimension resource, and the four true flags round
            // every corner.
            val transform = CornerTransform(context, dimenPx(2131165920))
            transform.setNeedCorner(true, true, true, true)
            val options = RequestOptions().transform(transform)
            Glide.with(context).load(userInfo.avatarUrl).apply(options).into(header)
            header.setImageDrawable(
                drawable(
                    R.mipmap.icon_child_info_editor_header_default
                )
            )
            icon.visibility = View.VISIBLE
        }
    }

    fun setImageFile(photoFile: File) {
        mPhotoFile = photoFile
        photoFile?.let {
            // MainScope dispatches on the main thread, so the Glide request targeting the view
            // starts there.
            MainScope().launch {
                val transform = CornerTransform(context, dimenPx(2131165920))
                transform.setNeedCorner(true, true, true, true)
                val options = RequestOptions().transform(transform)
                Glide.with(context).load(photoFile.absoluteFile).apply(options)
                    .into(header)
            }
        }

    }
}
