/*
 * Provides a rounded comment input bar that shows the current poster's avatar and forwards taps to
 * callbacks set by the owner. Taps on the bar and on its text both raise onInputClickListener, and
 * taps on the avatar raise onRoleChangeListener. Each tap is throttled with a timestamp kept in
 * that view's own tag. updateCurPoster reads CommentStorageHelper every time it is called, so the
 * owner must call it again after the stored poster or poster list changes.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.shortvideo.R
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.databinding.ViewCommentChatInputLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class CommentChatInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCommentChatInputLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    var onInputClickListener: (() -> Unit)? = null
    var onRoleChangeListener: (() -> Unit)? = null

    /**
     * Gives the input area a solid light fill with a 51dp corner radius.
     */
    init {
        binding.inputContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setSolidColor(Color.parseColor("#F6F7FD"))
            .setCorner(51.getDp())
            .build()
        // Clicks within 600 ms of the last handled click on the same view are ignored
        binding.root.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // On the first tap the tag is absent and reads as 0, so the difference is large and
            // the tap passes.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onInputClickListener?.invoke()
                // The timestamp is stored only for handled taps, so ignored taps do not extend the
                // 600 ms window.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // This view keeps its own tag, so its throttle is separate from the root's and a tap here
        // does not block a tap on the bar.
        binding.tvChatText.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onInputClickListener?.invoke()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Loads the avatar and role visibility from storage at construction.
        updateCurPoster()
        binding.roleAvatar.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onRoleChangeListener?.invoke()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun updateCurPoster() {
        ImageRender.getInstance().setImage(binding.roleAvatar, CommentStorageHelper.getPosterInfo().avatarUrl, R.drawable.common_default_header_avatar)
        // The role switcher appears only for a signed-in user with at least two posters, e.g. one
        // configured poster hides it and two show it.
        if (SignInUser.getInstance().isSignIn && CommentStorageHelper.getPostersConfig().size > 1) {
            binding.roleContainer.visible()
        } else {
            binding.roleContainer.gone()
        }
    }
}
