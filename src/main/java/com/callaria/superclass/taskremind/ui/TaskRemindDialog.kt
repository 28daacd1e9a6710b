/*
 * Shows a centred reminder card built from a TaskRemindCardData, and a touch outside it does not
 * cancel it. show stores the card and two callbacks, then adds the dialog to a FragmentManager.
 * onCreateDialog fills the views through updateUi once the base dialog exists, and setCardData
 * refreshes them at once if the content view is already there. updateUi binds the texts, an
 * optional Glide-loaded button background and, for the live button type, an SVGA animation decoded
 * from assets. Both clickable areas dismiss the dialog first and then run their callback.
 */
package com.callaria.superclass.taskremind.ui

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.valdenix.ui.dialog.BaseCenterDialog
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.task_remind.R
import com.callaria.superclass.taskremind.data.TaskRemindButtonType
import com.callaria.superclass.taskremind.data.TaskRemindCardData
import com.callaria.superclass.ui.utils.checkPageAccess
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class TaskRemindDialog : BaseCenterDialog() {
    private val TAG = "GGGGG"
    /**
     * Null until show is called; updateUi returns early while this is null, which leaves the
     * layout unbound.
     */
    private var cardData: TaskRemindCardData? = null
    private var onButtonClick: ((() -> Unit)?)? = null
    private var onDismissClick: ((() -> Unit)?)? = null

    override fun getContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_task_remind, null, false)
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * updateUi runs only after super.onCreateDialog returns, because it looks up views in
     * mContentView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ret = super.onCreateDialog(savedInstanceState)
        updateUi()
        return ret
    }

    /**
     * Stores the card, and rebinds at once only if the content view already exists; before that,
     * onCreateDialog does the binding.
     */
    private fun setCardData(cardData: TaskRemindCardData) = apply {
        this.cardData = cardData

        MyLogger.d(TAG, "set card data")
        if (isContentViewCreated()) {
            MyLogger.d(TAG, "updateUi entered")
            updateUi()
        }
    }

    private fun showLiveAnimation() {
        val svgImg: SVGAImageView? = mContentView.findViewById<SVGAImageView>(R.id.dialog_button_svga)
        if (svgImg == null) {
            return
        }
        val parser = SVGAParser(svgImg.context)
        // The asset is parsed through a completion callback. On success the decoded entity is
        // wrapped in a drawable, set on this view and started; on failure the view's animation is
        // stopped.
        parser.decodeFromAssets("task_remind_live.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                svgImg.let{
                    it.setImageDrawable(drawable)
                    it.startAnimation()
                }
            }

            override fun onError() {
                svgImg?.stopAnimation(true)
            }
        })
    }

    private fun updateUi() {
        MyLogger.d(TAG, "updateUi")
        if (cardData == null) return
        // The listeners read onDismissClick and onButtonClick when tapped, not when bound, so
        // callbacks assigned after binding are still used. Each tap dismisses the dialog before it
        // invokes its callback.
        mContentView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dismiss()
            onDismissClick?.invoke()
        }
        mContentView.findViewById<LinearLayout>(R.id.dialog_button).setOnClickListener {
            dismiss()
            onButtonClick?.invoke()
        }
        mContentView.apply {
            findViewById<TextView>(R.id.dialog_tag).let {
                it.text = cardData?.tag
            }
            findViewById<TextView>(R.id.dialog_title).let {
                it.text = cardData?.title
            }
            // TextUtils.isEmpty treats null and "" alike, so a card whose subTag is null or "" has
            // its sub-tag view set to GONE rather than just emptied.
            if (!TextUtils.isEmpty(cardData?.subTag)) {
                findViewById<TextView>(R.id.dialog_sub_tag).let {
                    it.text = cardData?.subTag
                    it.visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.dialog_sub_tag).let {
                    it.visibility = View.GONE
                }
            }
            findViewById<TextView>(R.id.dialog_sub_title).let {
                it.text = cardData?.subTitle
            }
            findViewById<TextView>(R.id.dialog_button_title).let {
                it.text = cardData?.buttonDesc
            }
            // The background is loaded only when an icon URL is present and checkPageAccess
            // accepts the context; otherwise the icon view keeps whatever it already shows.
            if (!TextUtils.isEmpty(cardData?.buttonBackgroundIcon) && checkPageAccess(mContentView.context)) {
                mContentView.context?.let {
                    Glide.with(it).load(cardData?.buttonBackgroundIcon).into(findViewById<RoundedImageView>(R.id.dialog_icon_bg))
                }
            }

            // Only the LIVE button type shows and starts the SVGA animation. Any other type stops
            // a running animation and hides the view, which matters when setCardData rebinds a
            // dialog that is already showing.
            if (cardData?.buttonType == TaskRemindButtonType.LIVE.value) {
                //播放直播动画
                findViewById<SVGAImageView>(R.id.dialog_button_svga).visibility = View.VISIBLE
                showLiveAnimation()
            } else {
                findViewById<SVGAImageView>(R.id.dialog_button_svga).let {
                    it.stopAnimation()
                    it.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        MyLogger.d(TAG, "destoryed")
        super.onDestroy()
    }

    fun show(
        manager: FragmentManager,
        cardData: TaskRemindCardData,
        onDismissClick: (() -> Unit)?,
        onButtonClick: (() -> Unit)?
    ) {
        // The card data is set before the transaction so that onCreateDialog finds it.
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, but the add can then be lost if that state is restored.
        setCardData(cardData)
        this.onButtonClick = onButtonClick
        this.onDismissClick = onDismissClick
        manager.beginTransaction().add(this, "ALERT").commitAllowingStateLoss()
    }
}
