/*
 * A full-screen dialog fragment that shows one tappable image with a close button pinned to its
 * corner. When the image's fixed height would exceed the screen minus a margin above and below,
 * the image, the close button and its margins are all scaled by the same ratio, and the close
 * button is re-anchored to the image's end and bottom. Tapping the image or the close button
 * dismisses the dialog before notifying the listener. Cancelling the dialog reports onCancel
 * instead.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixtavan.common_library.activity.BaseDialogFragment
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.GeneralMarketingPopBinding
import com.blankj.utilcode.util.ScreenUtils

class MarketingPop : BaseDialogFragment() {
    private lateinit var rootView: ConstraintLayout
    private lateinit var imgView: ImageView
    private lateinit var closeView: View

    /**
     * Set this before the user interacts; when it is null, taps still dismiss the dialog.
     */
    var actionListener: ActionListener? = null

    override fun needFullScreen(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = GeneralMarketingPopBinding.inflate(layoutInflater)
        imgView = binding.root.findViewById<ImageView>(R.id.bgImageView)
        closeView = binding.root.findViewById<View>(R.id.closeImageLayout)
        rootView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The screen height minus twice the same margin gives the tallest image that fits, e.g.
        // 2000 − 2 × 100 = 1800.
        val maxHeight = ScreenUtils.getScreenHeight() - 2 * 2131165849.dimenPx()
        val srcHeight = imgView.layoutParams.height
        // Only a fixed pixel height above maxHeight triggers scaling; wrap and match values are
        // negative, so they skip it.
        if (srcHeight > maxHeight) {
            // With a maxHeight of 1800 and a source height of 2400, the ratio is 0.75, and a width
            // of 1080 becomes 810.
            val ratio = maxHeight * 1.0 / srcHeight
            val bgWidth = imgView.layoutParams.width * ratio
            val bgHeight = maxHeight.toDouble()

            val closeImageView = closeView.findViewById<ImageView>(R.id.closeImageView)
            val closeViewMarginEnd = closeView.layoutParams.width * ratio
            val closeViewMarginTop = closeView.layoutParams.height * ratio
            val closeViewWidth = closeImageView.layoutParams.width * ratio
            val closeViewHeight = closeImageView.layoutParams.height * ratio
            // 背景图尺寸适配
            imgView.layoutParams.apply {
                width = bgWidth.toInt()
                height = bgHeight.toInt()
                imgView.layoutParams = this
            }
            // 关闭图标尺寸适配
            closeImageView.layoutParams.apply {
                width = closeViewWidth.toInt()
                height = closeViewHeight.toInt()
                closeImageView.layoutParams = this
            }
            // The margins are read before the params change and are applied through the
            // ConstraintSet below instead of being set directly.
            val closeLayoutParams = closeView.layoutParams as ViewGroup.MarginLayoutParams
            val scaledMarginEnd = closeLayoutParams.marginEnd * ratio
            val scaledBottomMargin = ratio * closeLayoutParams.bottomMargin
            closeView.layoutParams
                .apply {
                    (this as ViewGroup.MarginLayoutParams).apply {
                        width = closeViewMarginEnd.toInt()
                        height = closeViewMarginTop.toInt()
                        closeView.layoutParams = this
                    }
                }
            // 设置关闭按钮到背景图的位置
            ConstraintSet().apply {
                // Cloning copies the existing constraints, so only the two connections below
                // change.
                clone(rootView)
                connect(
                    closeView.id,
                    ConstraintSet.END,
                    imgView.id,
                    ConstraintSet.END,
                    scaledMarginEnd.toInt()
                )
                connect(
                    closeView.id,
                    ConstraintSet.BOTTOM,
                    imgView.id,
                    ConstraintSet.BOTTOM,
                    scaledBottomMargin.toInt()
                )
                applyTo(rootView)
            }
        }
        // Falls back to the default image when no arguments are given or the key is absent.
        val imgResId = arguments?.getInt(IMG_RES_ID, R.mipmap.img_chinese_reservation) ?: R.mipmap.img_chinese_reservation
        imgView.setImageResource(imgResId)
        // The dialog is dismissed before the callback, so the listener runs after the dismissal
        // request.
        imgView.setOnClickListenerWithoutEffect {
            dismiss()
            actionListener?.onClick()
        }
        closeView.setOnClickListenerWithoutEffect {
            dismiss()
            actionListener?.onClose()
        }
    }

    /**
     * A back press or outside touch arrives here and reports onCancel, not onClose.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        actionListener?.onCancel()
    }

    /**
     * The empty default bodies let an implementer override only the events it needs.
     */
    interface ActionListener {
        fun onClick() {}
        fun onClose() {}
        fun onCancel() {}
    }

    companion object {
        const val IMG_RES_ID = "img_res_id"
    }
}
