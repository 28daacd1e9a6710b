/*
 * Shows the stage-complete dialog with a teacher-avatar Lottie, fireworks, two sound effects and
 * buttons to continue, learn again or return. showDialog sets data, callback and tracking params
 * before the fragment is added, and onCreateView uses them to pick the phone or pad binding and
 * wire whichever button views that layout has. initView then loads the avatar. Its first
 * composition-loaded or failure event starts the entrance animation, fireworks and sounds once.
 * When nextSchema is non-empty, onStart starts a countdown that relabels the continue button each
 * second and opens the next page when it ends, unless a button click cancels it first.
 */
package com.valdenix.study2.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieComposition
import com.baijiahulian.live.ui.flow.util.ext.finish
import com.valdenix.cmstemplate.statistic.FlashLearnTrackerCommonParam
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.study2.R
import com.valdenix.study2.databinding.DialogStageCompleteLayoutBinding
import com.valdenix.study2.databinding.DialogStageCompleteLayoutPadBinding
import com.valdenix.study2.statistic.trackIntensiveReadingResultDialogExposure
import com.valdenix.study2.statistic.trackIntensiveReadingResultDialogStayTime
import com.valdenix.study2.statistic.trackStageCompleteDialogContinueBtnClick
import com.valdenix.study2.statistic.trackStageCompleteDialogExposure
import com.valdenix.study2.statistic.trackStageCompleteDialogLearnAgainBtnClick
import com.valdenix.study2.statistic.trackStageCompleteDialogLearnCompleteBtnClick
import com.valdenix.study2.statistic.trackStageCompleteDialogReturnBtnClick
import com.valdenix.study2.ui.anim.CustomAnimatorListener
import com.valdenix.course.util.DialogImmersiveUtils
import com.valdenix.ui.statusbar.StatusBar
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.loadAnimationFromUrl
import com.callaria.superclass.base.extensions.setLottieFromFile
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.file.DiskLruFileCacheManager
import com.callaria.superclass.gtui.widget.button.GTUIBarButton
import com.callaria.superclass.gtui.widget.button.GTUIButton
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.router.callback.ShanXueDialogCloseCallback
import com.callaria.superclass.router.common.ShanXueDialogData
import com.callaria.superclass.ui.utils.DisplayUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.callaria.superclass.ktx.R as KtxR

class StageCompletedDialog : DialogFragment() {

  /**
   * Read by onCreateView, initView, the listeners and onStart, so it must be set before the
   * fragment is added, as showDialog does.
   */
  var data: ShanXueDialogData? = null

  /**
   * Receives one of the ACTION_TYPE codes: "1" when continuing from the button views and "2" on
   * learn again.
   */
  var callback: ShanXueDialogCloseCallback? = null

  private var binding: DialogStageCompleteLayoutBinding? = null

  private var bindingPad: DialogStageCompleteLayoutPadBinding? = null

  /**
   * Picks between the two layouts, the fireworks file and the width rules in onViewCreated, and
   * stays fixed for this instance.
   */
  private val isPad: Boolean by lazy { DisplayUtils.isTablet(context) }

  /**
   * Points at the view of whichever layout was inflated, so the listeners, initView and the
   * countdown work the same on phone and pad.
   */
  var continueBtn: View? = null

  var continueBarBtn:View? = null

  private var learnAgainBtn: View? = null

  private var returnBtn: View? = null

  private var initialY = 0f

  /**
   * Created only in startCountdown; cancelled before any close or jump so that its onFinish cannot
   * open the next page a second time.
   */
  private var countDownTimer: CountDownTimer? = null

  var trackCommonParams: FlashLearnTrackerCommonParam = FlashLearnTrackerCommonParam()

  /**
   * Filled in onCreateView from getFireworksLottieFileName before initView can play it.
   */
  var fireworksRaw: String = ""

  /**
   * Uptime at the last onResume, used by onPause to report how long the dialog was shown.
   */
  private var resumePageTime: Long = 0L

  /**
   * Created on first access, which needs an attached context; both players are reset and released
   * in onDestroy.
   */
  private val flowerAudioPlayer  by lazy {
    MediaPlayer.create(this.requireContext(), R.raw.flash_stage_complete_flower)
  }

  private val handAudioPlayer  by lazy {
    MediaPlayer.create(this.requireContext(), R.raw.flash_stage_complete_hand)
  }

  /**
   * Cancels the countdown first so its onFinish cannot navigate after the dialog is gone, then
   * dismisses and calls finish on the context.
   */
  fun dismissAndCloseContext(){
    countDownTimer?.cancel()
    dismissAllowingStateLoss()
    context?.finish()
  }

  private fun initListener() {
    // Clicks within 600 ms of the last handled click are ignored
    continueBtn?.setOnClickListener { view ->
      val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
      // The tag is empty on the first click, so it reads as 0 and the click passes; each handled
      // click stores its time so the next one must wait over 600 ms.
      if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
        // An empty nextSchema means nothing follows, so the button closes everything; a null
        // nextSchema takes the continue branch, which opens nothing but still closes after 200 ms.
        if(data?.nextSchema?.isEmpty() == true){
          trackStageCompleteDialogLearnCompleteBtnClick(trackCommonParams)
          dismissAndCloseContext()
        }else{
          // The second argument tells a manual click (1) apart from the countdown's automatic jump
          // (2).
          trackStageCompleteDialogContinueBtnClick(trackCommonParams, 1)
          callback?.onClose(ACTION_TYPE_CONTINUE_BTN_CLICK)
          jumpToNextPage()
        }
        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
      }
    }
    (continueBarBtn as? GTUIBarButton)?.setClickActionListener {
      if(data?.nextSchema?.isEmpty() == true){
        trackStageCompleteDialogLearnCompleteBtnClick(trackCommonParams)
        dismissAndCloseContext()
      }else{
        trackStageCompleteDialogContinueBtnClick(trackCommonParams, 1)
        jumpToNextPage()
        callback?.onClose(ACTION_TYPE_CONTINUE_BTN_CLICK)
      }
    }
    // Learn again only dismisses this dialog and leaves the host open, letting the callback decide
    // what to do next.
    learnAgainBtn?.setOnClickListener { view ->
      val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
      if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
        trackStageCompleteDialogLearnAgainBtnClick(trackCommonParams)
        callback?.onClose(ACTION_TYPE_LEARN_AGAIN_CLICK)
        dismissAllowingStateLoss()
        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
      }
    }
    returnBtn?.setOnClickListener { view ->
      val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
      if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
        trackStageCompleteDialogReturnBtnClick(trackCommonParams)
        dismissAndCloseContext()
        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
      }
    }
  }

  @RequiresApi(Build.VERSION_CODES.O)
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Returning true for the back key's up event consumes it, so the back key does not cancel the
    // dialog.
    dialog.setOnKeyListener { dialog, keyCode, event ->
      keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
    }
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    trackStageCompleteDialogExposure(trackCommonParams)

    fireworksRaw = getFireworksLottieFileName()

    if (isPad) {
      bindingPad = DialogStageCompleteLayoutPadBinding.inflate(inflater, container, false)
      val root = bindingPad?.root
      // Pads the root by the navigation bar inset and drops the return button below the status
      // bar, taking the larger of the measured bar height and the inset top; for example a bar
      // height of 63 px with a top inset of 0 gives 63 plus getDp(9).
      ViewCompat.setOnApplyWindowInsetsListener(root!!) { v, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val statusHeight = StatusBar.getStatusBarHeight(root.context).coerceAtLeast(top)
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottom)
        bindingPad?.ivReturn?.updateMargin(top = statusHeight + getDp(9))
        insets
      }
      learnAgainBtn = bindingPad?.btnLearnAgain
      continueBtn = bindingPad?.btnContinue
      continueBarBtn = bindingPad?.barBtnContinue
      returnBtn = bindingPad?.ivReturn
    } else {
      binding = DialogStageCompleteLayoutBinding.inflate(inflater, container, false)
      val root = binding?.root
      ViewCompat.setOnApplyWindowInsetsListener(root!!) { v, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val statusHeight = StatusBar.getStatusBarHeight(root.context).coerceAtLeast(top)
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottom)
        binding?.ivReturn?.updateMargin(top = statusHeight + getDp(9))
        insets
      }
      learnAgainBtn = binding?.btnLearnAgain
      continueBtn = binding?.btnContinue
      continueBarBtn = binding?.barBtnContinue
      returnBtn = binding?.ivReturn
    }

    // Applied after inflation, when the dialog and its window already exist.
    DialogImmersiveUtils.getInstance().apply {
      setDialogWindowStyle(dialog?.window)
      setStatusBarTextColor(dialog?.window, true)
    }
    // Runs inside onCreateView, so the button visibility and labels are set before onViewCreated
    // resizes the buttons.
    initView()

    trackIntensiveReadingResultDialogExposure(trackCommonParams)

    return when (isPad) {
      true -> bindingPad?.root
      false -> binding?.root
    } ?: View(context)
  }

  private fun initViewPhone() {
    binding?: return
    // Setting a null listener still makes the root clickable, so taps on empty areas stop at the
    // root.
    binding!!.root.setOnClickListener(null)
    val data = data?: return
    // Shared by the avatar listeners so the entrance animation, fireworks and sounds start only on
    // the first composition or failure event.
    var otherAnimStarted = false
    val startLoadOtherAnim = {
      if (!otherAnimStarted) {
      otherAnimStarted = true
      // Posting runs the start on the main thread after the current pass, once clContent has the
      // width that the slide-in begins from.
      binding!!.root.post {
        binding!!.root.visible()
        startEnterAnimation(binding!!.clContent)

        binding!!.lottieView.visible()
        binding!!.lottieView.setAnimation(fireworksRaw)
        binding!!.lottieView.playAnimation()
        binding!!.ivTeacher.playAnimation()
        flowerAudioPlayer.start()
        handAudioPlayer.start()
      }
      } else {
        // A default avatar set after the first call replaces the composition and stops its
        // play, so only the avatar is played again.
        binding!!.root.post { binding!!.ivTeacher.playAnimation() }
      }
    }
    // Fires for every composition set on the view, including the default avatar set below, which
    // is why the second call only replays the avatar.
    binding!!.ivTeacher.addLottieOnCompositionLoadedListener { composition: LottieComposition? ->
      if (composition == null || !composition.hasImages()) {
        Tracker.w("StageCompletedDialog lottie composition == null || !composition.hasImages()")
        binding!!.ivTeacher.setAnimation("flash_learn_stage_complete_dialog_teacher_avatar_default.json")
      }
      startLoadOtherAnim()
    }
    // A failed avatar load also starts the other animations, so the dialog still appears; the
    // default avatar set next then triggers the composition listener.
    binding!!.ivTeacher.setFailureListener { error ->
      startLoadOtherAnim()
      Tracker.w("StageCompletedDialog teacher avatar lottie load failed")
      binding!!.ivTeacher.setAnimation("flash_learn_stage_complete_dialog_teacher_avatar_default.json")
    }
    // 优先使用IP形象章
    if (data.endIpImage.isNotEmpty()) {
      // The cached path is tried first; an empty path or a failed file load falls back to
      // downloading from the URL.
      val filePath = DiskLruFileCacheManager.getCachePathFromUrl(context, data.endIpImage)
      if (filePath.isNotEmpty()) {
        if (binding!!.ivTeacher.setLottieFromFile(filePath)) {
          if (Env.isDebug) {
            GTUIToastManager.showToast("lottie命中缓存")
          }
        } else {
          binding!!.ivTeacher.loadAnimationFromUrl(data.endIpImage)
        }
      } else {
        binding!!.ivTeacher.loadAnimationFromUrl(data.endIpImage)
      }
    } else {
      Tracker.w("StageCompletedDialog endIpImage is empty")
      binding!!.ivTeacher.setAnimation("flash_learn_stage_complete_dialog_teacher_avatar_default.json")
    }

    // 仅在横屏展示标题
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // Only the title is filled here; the rest of the text comes from the layout or from
      // initView.
      binding?.tvTitle?.text = data.title
    }
  }

  /**
   * Pad counterpart of initViewPhone with the same avatar fallbacks and single-start guard, but it
   * fades the content in instead of sliding it.
   */
  private fun initViewPad() {
    bindingPad?: return
    val data = data?: return
    bindingPad!!.root.setOnClickListener(null)
    var otherAnimStarted = false
    val startLoadOtherAnim = {
      if (!otherAnimStarted) {
      otherAnimStarted = true
      bindingPad!!.root.post {
        bindingPad!!.root.visible()
        startPadEnterAnimation(bindingPad!!.clContent)

        bindingPad!!.lottieView.visible()
        bindingPad!!.lottieView.setAnimation(fireworksRaw)
        bindingPad!!.lottieView.playAnimation()
        bindingPad!!.ivTeacher.playAnimation()
        flowerAudioPlayer.start()
        handAudioPlayer.start()
      }
      } else {
        bindingPad!!.root.post { bindingPad!!.ivTeacher.playAnimation() }
      }
    }
    bindingPad!!.ivTeacher.addLottieOnCompositionLoadedListener { composition: LottieComposition? ->
      if (composition == null || !composition.hasImages()) {
        Tracker.w("StageCompletedDialog lottie composition == null || !composition.hasImages()")
        bindingPad!!.ivTeacher.setAnimation("flash_learn_stage_complete_dialog_teacher_avatar_default.json")
      }
      startLoadOtherAnim()
    }
    bindingPad!!.ivTeacher.setFailureListener { error ->
      Tracker.w("StageCompletedDialog teacher avatar lottie load failed")
      bindingPad!!.ivTeacher.setAnimation("flash_learn_stage_complete_dialog_teacher_avatar_default.json")
      // Unlike the phone version, the default avatar is set before the other animations start.
      startLoadOtherAnim()
    }
    // 优先使用IP形象章
    if (data.endIpImage.isNotEmpty()) {
      val filePath = DiskLruFileCacheManager.getCachePathFromUrl(context, data.endIpImage)
      if (filePath.isNotEmpty()) {
        if (bindingPad!!.ivTeacher.setLottieFromFile(filePath)) {
          if (Env.isDebug) {
            GTUIToastManager.showToast("lottie命中缓存")
          }
        } else {
          bindingPad!!.ivTeacher.loadAnimationFromUrl(data.endIpImage)
        }
      } else {
        bindingPad!!.ivTeacher.loadAnimationFromUrl(data.endIpImage)
      }
    } else {
      Tracker.w("StageCompletedDialog endIpImage is empty")
      bindingPad!!.ivTeacher.setAnimation("flash_learn_stage_complete_dialog_teacher_avatar_default.json")
    }

    // 仅在横屏展示标题
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      bindingPad?.tvTitle?.text = data.title
    }
  }

  fun initView() {
    if (isPad) {
      initViewPad()
    } else {
      initViewPhone()
    }

    // When learn again is offered, both separate buttons show and the bar button hides; otherwise
    // only the bar button shows.
    if (data?.onceMoreBtnDisplay == true) {
      learnAgainBtn?.visible()
      continueBtn?.visible()
      continueBarBtn?.gone()
    } else {
      learnAgainBtn?.gone()
      continueBtn?.gone()
      continueBarBtn?.visible()
    }
    // With an empty schema the visible continue control is relabelled as the finish action,
    // matching the close branch in the listeners; the countdown does not run in that case, so the
    // label stays.
    data?.nextSchema?.let {
      if(it.isEmpty()){
        if(continueBarBtn?.isVisible() == true){
          (continueBarBtn as? GTUIBarButton)?.setRightBtnText(context?.getString(R.string.flash_learn_stage_result_dialog_finish_btn)?:"完成学习")
        }else{
          (continueBtn as? GTUIButton)?.setText(context?.getString(R.string.flash_learn_stage_result_dialog_finish_btn)?:"完成学习")
        }
      }
    }
    // Listeners attach only after the views are chosen, so any control left null simply gets no
    // listener.
    initListener()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Resetting before releasing returns each player to its idle state before its resources are
    // freed.
    flowerAudioPlayer.reset()
    flowerAudioPlayer.release()
    handAudioPlayer.reset()
    handAudioPlayer.release()
    countDownTimer?.cancel()
    countDownTimer = null
  }

  override fun onPause() {
    super.onPause()
    // Integer division drops the remainder; resumed at 10,000 ms and paused at 73,500 ms reports
    // 63 seconds, and each pause reports only the time since the last resume.
    val enterTime = SystemClock.uptimeMillis() - resumePageTime
    trackIntensiveReadingResultDialogStayTime(trackCommonParams, enterTime / 1000)
  }

  override fun onResume() {
    super.onResume()
    resumePageTime = SystemClock.uptimeMillis()
  }

  override fun onStart() {
    super.onStart()
    // A null or empty schema leaves the buttons under manual control, with no automatic jump.
    data?.nextSchema?.let { nextSchema ->
      if(nextSchema.isNotEmpty()){
        startCountdown()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Hides the status bar and makes the navigation bar transparent, which is what the insets
    // listener in onCreateView pads around.
    ImmersionBar.with(this)
      .fullScreen(true)
      .transparentNavigationBar()
      .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
      .init()
    try {
      if (isPad && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Button widths scale with screen width; a 2266 px wide screen gives 2266 / 1133 × 271 =
        // 542 px here and 860 px for continue below.
        val learnAgainWidth = getScreenWidth() / 1133f * 271.0f
        learnAgainBtn?.apply {
          layoutParams?.let {
            it.width = learnAgainWidth.toInt()
          } ?: run {
            layoutParams = ViewGroup.LayoutParams(learnAgainWidth.toInt(), getDp(44))
          }
          // Assigning the params back makes the view lay out again with the new width.
          this.layoutParams = layoutParams
        }
        val continueBtnWidth = getScreenWidth() / 1133f * 430.0f
        continueBtn?.apply {
          layoutParams?.let {
            it.width = continueBtnWidth.toInt()
          } ?: run {
            layoutParams = ViewGroup.LayoutParams(continueBtnWidth.toInt(), getDp(44))
          }
          this.layoutParams = layoutParams
        }
        dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
      } else {
        if (isPad) {
          // In portrait on a pad only the learn-again button is resized; for a 750 px wide screen
          // the width is 750 / 375 × 117 = 234 px.
          val learnAgainWidth = getScreenWidth() / 375f * 117.0f
          learnAgainBtn?.apply {
            (layoutParams as? ConstraintLayout.LayoutParams)?.let {
              it.width = learnAgainWidth.toInt()
              layoutParams = it
            } ?: run {
              layoutParams = ConstraintLayout.LayoutParams(learnAgainWidth.toInt(), getDp(44))
            }
          }
        }
      }
    } catch (e: Exception) {
      // Any error while resizing is logged and leaves the layout's own sizes in place.
      MyLogger.d("e1: ${e.message}")
    }
  }

  private fun startCountdown(){
    // The first tick, near 5600 ms left, shows 5, and later ticks show 4 down to 1; a tick under
    // 1000 ms would give 0 and is skipped, and onFinish comes at about 5.6 s.
    countDownTimer = object: CountDownTimer(5600L, 1000L){
      override fun onTick(millisUntilFinished: Long) {
        val leftTime = millisUntilFinished / 1000
        if(leftTime < 1) return
        // The timer can tick after the fragment is detached, when context is null, so the tick is
        // dropped.
        val resources = context?.resources ?: let{
          Tracker.w("StageCompletedDialog.startCountdown(): context.resources = null")
          return
        }
        // Labels the same control that initView chose by visibility, so the countdown text
        // replaces whichever continue label is showing.
        if(continueBarBtn?.isVisible() == true){
          (continueBarBtn as? GTUIBarButton)?.setRightBtnText(resources.getString(R.string.flash_learn_stage_result_dialog_continue_btn, leftTime.toString()))
            ?: Tracker.w("StageCompletedDialog.startCountdown(): context.resources = null")
        }else{
          (continueBtn as? GTUIButton)?.setText(resources.getString(R.string.flash_learn_stage_result_dialog_continue_btn, leftTime.toString()))
        }
      }

      override fun onFinish() {
        // Type 2 records the jump as automatic, as opposed to the click's type 1.
        trackStageCompleteDialogContinueBtnClick(trackCommonParams, 2)
        jumpToNextPage()
      }
    }.start()
  }

  fun jumpToNextPage(){
    // Cancelled here so a click during the countdown does not jump a second time when the timer
    // ends.
    countDownTimer?.cancel()
    context?.let { mContext ->
      if (data?.nextSchema?.isNotEmpty() == true) {
        mContext.openWebOrScheme(data?.nextSchema?: "")
      }
    } ?: let {
      Tracker.w("StageCompletedDialog.initListener(): context = null")
    }
    (context as? Activity)?.window?.decorView?.postDelayed({
      context?.finish()
      dismissAllowingStateLoss()
    }, 200)
  }

  private fun startEnterAnimation(clContent: View, finishAction: (() -> Unit)? = null) {
    // Slides the content in from one full width to the right to its resting place over 300 ms; no
    // caller passes finishAction.
    val contentX = ObjectAnimator.ofFloat(clContent, "translationX", clContent.width.toFloat(), 0f).apply {
      duration = 300L
      addListener(object : CustomAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
          finishAction?.invoke()
        }
      })
    }
    AnimatorSet().apply {
      playTogether(contentX)
    }.start()
  }

  private fun startPadEnterAnimation(clContent: View, finishAction: (() -> Unit)? = null) {
    // Fades the content from transparent to opaque over 300 ms instead of sliding it.
    val contentX = ObjectAnimator.ofFloat(clContent, "alpha", 0f, 1f).apply {
      duration = 300L
      addListener(object : CustomAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
          finishAction?.invoke()
        }
      })
    }
    AnimatorSet().apply {
      playTogether(contentX)
    }.start()
  }

  /**
   * Landscape picks a separate file for pad and phone, while portrait returns the same file for
   * both.
   */
  private fun getFireworksLottieFileName() = when (resources.configuration.orientation) {
    Configuration.ORIENTATION_LANDSCAPE -> {
      when (isPad) {
        true -> "shanxue_fireworks_land_pad.json"
        false -> "shanxue_fireworks_land_phone.json"
      }
    }
    else -> {
      when (isPad) {
        true -> "shanxue_fireworks_port_phone.json"
        false -> "shanxue_fireworks_port_phone.json"
      }
    }
  }

  /**
   * Leaves the default params in place when data is null, so the tracking calls still receive an
   * object.
   */
  private fun trackCommonParams(data: ShanXueDialogData?) {
    data?.let {
      trackCommonParams = FlashLearnTrackerCommonParam(
        it.courseId,
        it.clazzNumber,
        it.clazzLessonNumber,
        it.contentId,
        it.stageNumber
      )
    }
  }

  companion object{
    /**
     * Codes passed to callback.onClose so the receiver can tell which button closed the dialog.
     */
    const val ACTION_TYPE_CONTINUE_BTN_CLICK = "1"
    const val ACTION_TYPE_LEARN_AGAIN_CLICK  = "2"
    const val ACTION_TYPE_LEARN_DONE_CLICK = "3"
    fun showDialog(manager: FragmentManager, data: ShanXueDialogData?, callback: ShanXueDialogCloseCallback?): StageCompletedDialog {
      Tracker.d("StageCompletedDialog.showDialog").trackToBizTable()
      val dialog = StageCompletedDialog()
      // The style is set before the fragment is added, so it is already in place when
      // onCreateDialog builds the dialog.
      DialogImmersiveUtils.getInstance().setDialogFragmentStyle(dialog, R.style.StageCompletedDialogTheme)
      dialog.data = data
      dialog.callback = callback
      dialog.trackCommonParams(data)
      // Committing with state loss allowed lets the dialog be shown even after the host has saved
      // its state, at the cost that the add may not be restored.
      manager.beginTransaction()
        .add(dialog, "ALERT")
        .commitAllowingStateLoss()
      return dialog
    }
  }
}
