/*
 * Shows a centered popup recommending one listener, filled from a RecommendListenerData that
 * setData must supply before show is called. show displays the dialog at once through showNow,
 * keeps a weak reference to the host activity and records an exposure event. While the view is
 * created, the window is sized and every view and click handler is bound. The close and main
 * buttons dismiss the dialog and log events whose codes depend on isTrial. For a signed-in user,
 * the main button either runs a trial call check, whose callback shows a new dialog on the
 * still-living activity, or opens jumpUrl; anyone else is sent to login.
 */
package com.callaria.superclass.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.applaunch.R
import com.callaria.superclass.applaunch.databinding.DialogListenerRecommendLayoutBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.data.RecommendListenerData
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.ICallKitService
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.service.IntentService
import java.lang.ref.WeakReference

class ListenerRecommendDialog : BaseDialogFragment() {
    /**
     * A weak reference lets the activity be collected while the call callback is pending. The
     * callback checks for null and isDestroyed before reusing it. It is set only after showNow
     * returns, so it stays null if showing throws.
     */
    private var activity: WeakReference<FragmentActivity>? = null
    /**
     * Defaults to an empty RecommendListenerData. Setting it after the view exists does not
     * refresh what initView already bound, though the click handlers read the field when they run.
     */
    private var popupData: RecommendListenerData = RecommendListenerData()

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initView(binding: DialogListenerRecommendLayoutBinding) {
        // With no context nothing is bound, including both click listeners.
        context?.let {
            Glide.with(it)
                .load(popupData.bottomImage)
                .into(binding.dialogBg)
            val topImg = popupData.marketingImage
            loadImageDrawable(it, topImg) { drawable ->
                Log.e("dlg123", "drawable width= " + drawable?.intrinsicWidth)
                Log.e("dlg123", "drawable height= " + drawable?.intrinsicHeight)
                drawable?.let { imageDrawable ->
                    binding.dialogTop.setImageDrawable(imageDrawable)
                    // Height is fixed at 31dp and width keeps the image's aspect ratio. If
                    // getDp(31) is 93 and the drawable is 300x100, width is 93 / 100 * 300 = 279.
                    binding.dialogTop.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = getDp(31)
                        width =
                            (getDp(31).toFloat() / imageDrawable.intrinsicHeight * imageDrawable.intrinsicWidth).toInt()
                    }
                }
            }
            // The title view is changed only when a drawable arrives; a null result leaves it as
            // it was.
            loadImageDrawable(it, popupData.levelTextImageUrl) {
                it?.let {
                    binding.dialogTitle.setImageDrawable(it)
                }
            }
            Glide.with(it).load(popupData.recommendListener.avatar).circleCrop()
                .into(binding.avatarIv)
            binding.nameTv.text = popupData.recommendListener.nickname
            binding.nameTv.fakeBold(500)
            binding.descTv.text = popupData.listenerMessage
            binding.bottomTv.text = popupData.buttonMessage
            binding.priceTagTv.text = popupData.originalPriceDisplay
            binding.priceTagTv.fakeBold(500)
            binding.tagTv.fakeBold(500)
            // The dialog is dismissed first; the tracking below still reads popupData, which is a
            // field and outlives the dismissal.
            binding.closeIv.setOnClickListener {
                dismiss()
                val eventCode = if (popupData.isTrial) {
                    "\u503e\u542c\u65b0\u4eba\u514d\u8d39\u8bd5\u7528\u5173\u95ed\u6309\u94ae\u70b9\u51fb"
                } else {
                    "\u503e\u542c\u65b0\u4eba\u4f18\u60e0\u4ef7\u5173\u95ed\u6309\u94ae\u70b9\u51fb"
                }
                // The event code and track id both switch on isTrial, while the teacher fields
                // come from the recommended listener. The main button and the exposure in show use
                // the same pattern.
                Tracker.d(eventCode)
                    .withString(
                        "place",
                        "\u9996\u9875\u5f39\u7a97"
                    )
                    .withString(
                        "teacher_number",
                        popupData.recommendListener.userId
                    ).withString(
                        "teacher_name",
                        popupData.recommendListener.nickname
                    )
                    .track(
                        if (popupData.isTrial) {
                            "16012056369391616"
                        } else {
                            "16012071110535168"
                        }
                    )
            }
            binding.bottomTv.setOnClickListener { view ->
                // 忽略600ms内的重复点击
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // With the last accepted click at 10,000 ms, a tap at 10,500 is dropped and one at
                // 10,601 is handled.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    val eventCode = if (popupData.isTrial) {
                        "\u503e\u542c\u65b0\u4eba\u514d\u8d39\u8bd5\u7528\u6d3b\u52a8\u70b9\u51fb"
                    } else {
                        "\u503e\u542c\u65b0\u4eba\u4f18\u60e0\u4ef7\u6d3b\u52a8\u70b9\u51fb"
                    }
                    Tracker.d(eventCode)
                        .withString(
                            "place",
                            "\u9996\u9875\u5f39\u7a97"
                        )
                        .withString(
                            "teacher_number",
                            popupData.recommendListener.userId
                        ).withString(
                            "teacher_name",
                            popupData.recommendListener.nickname
                        )
                        .track(
                            if (popupData.isTrial) {
                                "16012049771948032"
                            } else {
                                "16012068409075712"
                            }
                        )
                    // Signed-in users get the trial call or the jump link; everyone else goes to
                    // login.
                    if (SignInUser.getInstance().isSignIn) {
                        dismiss()
                        // data is the same object as popupData, not a copy. The callback replaces
                        // its recommendListener and then hands it to a new dialog.
                        val data = popupData
                        if (popupData.isTrial) {
                            // Looks up the call service by route path and checks the call to this
                            // listener. The callback's id, nickname, avatar and sku number are
                            // passed positionally to copy, replacing the first four fields.
                            ICallKitService.getInstance(requireContext(), "/call/service")
                                .checkAndCall(
                                    requireContext(),
                                    SignInUser.getInstance().userId,
                                    popupData.recommendListener.userId,
                                ) { toId, nickname, avatar, skuNumber ->
                                    data.recommendListener =
                                        data.recommendListener.copy(
                                            toId,
                                            nickname,
                                            avatar,
                                            skuNumber
                                        )
                                    // Activity未销毁时才重新弹窗
                                    activity?.get()?.let { activity ->
                                        if (!activity.isDestroyed) {
                                            // A new instance is shown because this one was
                                            // dismissed before the call check began.
                                            ListenerRecommendDialog()
                                                .apply {
                                                    setData(data)
                                                }
                                                .show(activity)
                                        }
                                    }
                                }
                        } else {
                            // Offers that are not trials navigate to jumpUrl right after dismiss.
                            Router.navigation(context, data.jumpUrl)
                        }
                    } else {
                        // The login source is set before navigating. The intent service is fetched
                        // by route, and the login call is skipped if it resolves to null.
                        AccountReportHelper.loginPageSource = "xinli_trail"
                        (ARouter.getInstance().build("/scheme/intent_service")
                            .navigation() as IntentService?)?.navigateToLogin(context, 1)
                        dismiss()
                    }
                    // Only accepted clicks are stamped, so dropped taps do not extend the 600 ms
                    // window.
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

    }

    /**
     * The dialog exists here because onCreateView obtains layoutInflater first, which creates the
     * dialog.
     */
    private fun setupWindow() {
        dialog?.window?.apply {
            // The decor is made now, not with the content: a floating window's decor resets the
            // window to wrap_content when it is made, which would undo the size set below.
            decorView
            // Assigning the attributes back to the window, rather than only editing them, makes
            // the window apply the new size and position.
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                // Under CENTER gravity, y is an offset from the center, so subtracting 50dp moves
                // the popup upward.
                y -= getDp(50)
            }
            // The content draws behind the system bars instead of being inset by them.
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
        // Outside taps do not close it; the close and main buttons both dismiss.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DialogListenerRecommendLayoutBinding.inflate(layoutInflater, container, false)
        // The window must be set up before initView; both rely on the dialog and context that
        // exist by this point.
        setupWindow()
        initView(binding)
        return binding.root
    }

    override fun getTheme(): Int {
        return com.callaria.superclass.applaunch.R.style.BaseDialog
    }

    fun setData(popupData: RecommendListenerData) {
        this.popupData = popupData
    }

    /**
     * Any exception from showNow, such as an IllegalStateException after the fragment manager has
     * saved its state, is logged. In that case no exposure is tracked and no activity reference is
     * kept.
     */
    fun show(activity: FragmentActivity) {
        try {
            showNow(activity.supportFragmentManager, "recommendDialog")
            this.activity = WeakReference(activity)
            val exposureEventCode = if (popupData.isTrial) {
                "\u503e\u542c\u65b0\u4eba\u514d\u8d39\u8bd5\u7528\u6d3b\u52a8\u66dd\u5149"
            } else {
                "\u503e\u542c\u65b0\u4eba\u4f18\u60e0\u4ef7\u6d3b\u52a8\u66dd\u5149"
            }
            Tracker.d(exposureEventCode)
                .withString(
                    "place",
                    "\u9996\u9875\u5f39\u7a97"
                )
                .withString(
                    "teacher_number",
                    popupData.recommendListener.userId
                ).withString(
                    "teacher_name",
                    popupData.recommendListener.nickname
                )
                .track(
                    if (popupData.isTrial) {
                        "16012029715048448"
                    } else {
                        "16012065995450368"
                    }
                )
        } catch (e: Exception) {
            MyLogger.e(e.toString())
        }
    }
}
