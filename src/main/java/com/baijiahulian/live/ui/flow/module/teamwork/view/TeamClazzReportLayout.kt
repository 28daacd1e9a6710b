/*
 * Shows an end-of-lesson report panel on a dimmed overlay and lets the user save it to the photo
 * album as an image. Construction inflates the layout, caps the panel's height, wires the close
 * and save clicks, subscribes to online-time responses and then requests them. showTeamClazzReport
 * fills the views from ClazzReportData and only then attaches the layout through the shared
 * InteractiveViewBinder. Detaching disposes the online-time subscription and releases the entry
 * animation.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.LivePageAction
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutTeamClazzReportBinding
import com.baijiahulian.live.ui.ext.setYuanTiFont
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.model.ClazzReportData
import com.baijiahulian.live.ui.logic.tracker.LiveReportInfo
import com.baijiahulian.live.ui.logic.tracker.reportLiveUI
import com.baijiahulian.live.ui.teamwork.util.DateFormatType
import com.baijiahulian.live.ui.teamwork.util.LiveAnimDetector
import com.baijiahulian.live.ui.teamwork.util.enterAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.touchTimeSecFormat
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption
import com.valravia.android.zenberix.common.discuss.utils.liveSaveToAlbum
import com.valravia.android.zenberix_basesdk.util.DisplayUtils
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.bumptech.glide.Glide
import com.zenberix.livecore.models.roomresponse.LPResRoomOnlineTimeModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class TeamClazzReportLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutTeamClazzReportBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved on first use from the hosting activity's ViewModel store, so the context must be a
     * FragmentActivity or the cast throws; roomViewModel below has the same requirement.
     */
    private val interactiveViewBinder: InteractiveViewBinder by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
    }

    private val roomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }

    private val animDetector: LiveAnimDetector by lazy {
        LiveAnimDetector()
    }

    /**
     * Holds the online-time subscription made in setupListener; onDetachedFromWindow disposes it
     * and clears it.
     */
    private var onlineTimeDisposable: Disposable? = null

    init {
        binding.reportCloseIv.setOnClickListener {
            reportLiveUI(LiveReportInfo.ClazzReportClose)
            // Detaches the same InteractiveType that showTeamClazzReport attached, which removes
            // this overlay.
            interactiveViewBinder?.detachInteractive(InteractiveType.TEAM_CLAZZ_REPORT)
            context.toastCenter("老师已完成能量结算，此后的互动将不计入能量值~")
        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.flow_black_30))
        binding.reportSaveTv.safeClickListener { captureReportView() }
        var videoContainerHeight = 0
        if (context is LivePageAction) {
            // Stays 0 when the host is not a LivePageAction or has no fragment or container, which
            // leaves the screen height as the limit.
            videoContainerHeight = context.touchFlowFragment()?.videoDisplayContainer?.height ?: 0
        }
        // The report panel's height is capped by the video area when it is known, else by the screen
        var maxHeight = DisplayUtils.getScreenHeightPixels(context)
        if (videoContainerHeight > 0) {
            maxHeight = videoContainerHeight.coerceAtMost(videoContainerHeight)
        }
        binding.clazzShowCl.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The panel asks for 450dp but never exceeds the limit: if 450dp is 1350px and the
            // limit is 1080px, the height becomes 1080px.
            this.height = getDp(450).coerceAtMost(maxHeight)
        }
        setupListener()
    }

    private fun bindData(model: ClazzReportData, title: String) {
        // Names longer than 9 UTF-16 characters are cut: a 12-character name keeps its first 9
        // characters plus "...".
        val name = if (model.userName.length > 9) {
            model.userName.substring(0, 9) + "..."
        } else {
            model.userName
        }
        binding.clazzShowUserTv.text = "Hi ${name},\uD83C\uDF89恭喜完成本讲学习内容"
        Glide.with(context)
            .load(model.avatar)
            .placeholder(R.drawable.flow_ic_team_default_avatar)
            .error(R.drawable.flow_ic_team_default_avatar)
            .into(binding.clazzShowAvatarIv)

        // A blank title URL falls back to the bundled default image, so Glide is never asked to
        // load an empty address.
        if (model.titleUrl.isBlank()) {
            binding.clazzShowTitleUrlIv.setImageResource(R.drawable.flow_team_clazz_report_title_url_default)
        } else {
            Glide.with(context).load(model.titleUrl).into(binding.clazzShowTitleUrlIv)
        }

        setupSignInState(model.isSignIn())

        binding.clazzShowEnergyCountTv.setYuanTiFont()
        binding.clazzShowCoinCountTv.setYuanTiFont()
        binding.clazzReportTitleTipTv.setYuanTiFont()
        // Only a fragmentFlag of 1 selects the fragment-reward tip; every other value gets the
        // generic tip.
        binding.clazzReportTitleTipTv.text = if (model.fragmentFlag == 1) {
            "成功获得碎片奖励啦！"
        } else {
            "成果到手，继续冲！"
        }
        binding.clazzShowEnergyCountTv.text = model.totalEnergy.toString()
        binding.clazzShowCoinCountTv.text = model.coinCount.toString()
        // Prefixes the room title with the current time, formatted by touchTimeSecFormat as
        // FormatTypePointDay.
        binding.clazzReportDateTv.text = "${touchTimeSecFormat(DateFormatType.FormatTypePointDay)} $title"

        binding.clazzReportPartTv.text = model.interactiveTimes.toString()
        binding.clazzReportCorrectTv.text = model.correctQuestionTimes.toString()

        // The 500 ms fade-in is registered with animDetector so onDetachedFromWindow can release
        // it.
        animDetector?.addAnim(enterAlphaAnim(this@TeamClazzReportLayout, 500L))
    }

    private fun captureReportView() {
        reportLiveUI(LiveReportInfo.ClazzReportSave)
        // The panel is copied into clazzReportSaveIv before the save container is drawn, so that
        // image view already shows the current panel when the container is rendered.
        preCaptureReport()
        // Bitmap.createBitmap throws for a zero width or height, so this only works after the
        // container has been laid out.
        val bitmap = Bitmap.createBitmap(binding.clazzReportSaveContainerCl.width, binding.clazzReportSaveContainerCl.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        binding.clazzReportSaveContainerCl.draw(canvas)
        val op = LiveImageOption(
            successToastMsg = "已经保存至本地相册",
            failToastMsg = context.getString(R.string.flow_screenshot_failed)
        )

        liveSaveToAlbum(context, bitmap, op)
    }

    private fun preCaptureReport() {
        val bitmap = Bitmap.createBitmap(binding.clazzShowCl.width, binding.clazzShowCl.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        binding.clazzShowCl.draw(canvas)
        binding.clazzReportSaveIv.setImageBitmap(bitmap)
    }

    private fun setupListener() {
        // "-" is shown until a response arrives, and stays if liveRoom is null.
        binding.clazzReportOnlineTv.text = "-"
        // The subscription is made before requestOnlineTime below, so the response to that request
        // is not missed; results are delivered on the main thread because they update a TextView.
        onlineTimeDisposable = roomViewModel.liveRoom?.observableOfOnlineTimeRes
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : LPErrorPrintSubscriber<LPResRoomOnlineTimeModel?>() {
                override fun call(model: LPResRoomOnlineTimeModel?) {
                    binding.clazzReportOnlineTv.text = model?.onlineTime ?: "-"
                }
            })
        roomViewModel.liveRoom?.requestOnlineTime(roomViewModel.touchRoomNumber())
        // Tapping the dimmed area outside the panel's own click handlers calls changePanel on the
        // room view model.
        setOnClickListener { roomViewModel.changePanel() }
    }

    private fun setupSignInState(isSign: Boolean) {
        if (isSign) {
            binding.clazzReportSignStatusIv.visibility = View.VISIBLE
            binding.clazzShowSignIn.setBackgroundResource(R.drawable.flow_clazz_report_has_sign_in)
            val time = "准时到课" + "完成签到\uFF01课堂守时，好习惯继续保持！"
            val content = SpannableString(time)
            binding.clazzReportSignStatusTv.setTextColor(ContextCompat.getColor(context, R.color.flow_live_969696))
            content.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.flow_live_FF960F)),
                4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.clazzReportSignStatusTv.text = content
        } else {
            binding.clazzReportSignStatusIv.visibility = View.GONE
            binding.clazzShowSignIn.setBackgroundResource(R.drawable.flow_clazz_report_un_sign_in)
            binding.clazzReportSignStatusTv.text = "本讲未签到，下次提前到课，养成守时好习惯哦！"
            binding.clazzReportSignStatusTv.setTextColor(ContextCompat.getColor(context, R.color.flow_live_919296))
        }
    }

    /**
     * Binds the data first so the layout is already filled when attachFull puts it on screen.
     */
    fun showTeamClazzReport(model: ClazzReportData, roomTitle: String) {
        bindData(model, roomTitle)
        interactiveViewBinder.attachFull(this, InteractiveType.TEAM_CLAZZ_REPORT)
        trackFlow("展示本讲报告")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fires each time the view is attached, so the appear event is reported once per display.
        reportLiveUI(LiveReportInfo.ClazzReportAppear)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onlineTimeDisposable?.dispose()
        onlineTimeDisposable = null
        animDetector.releaseAnim()
        trackFlow("本讲报告Detach")
    }
}
