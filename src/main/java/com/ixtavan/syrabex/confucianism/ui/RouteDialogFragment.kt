/*
 * Shows a full-screen popup that presents an image, a video, a Lottie animation or a horizontal
 * strip of long images. A tap on it sends the user to an app page, a mini program, an H5 page or
 * the app store. onViewCreated reads the settings from a CommonPopModel parcelable or from
 * separate argument keys, wires the listeners, then picks a media branch by mediaType. Media taps
 * go through doActionJudgeVerify and the close button goes through closeJudgeVerify. When parent
 * verification is on, these hide the media and show a quiz of three numerals; passing it runs
 * doAction or closes the dialog. Opening and closing from HomeActivity post NoticeHomeShowEvent,
 * and every dismissal posts NoticeStudyReportDismissEvent.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieDrawable
import com.aliyun.player.source.UrlSource
import com.ixtavan.common_library.activity.BaseDialogFragment
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.bean.CommonPopModel
import com.ixtavan.syrabex.confucianism.databinding.FragmentImgDialogBinding
import com.ixtavan.syrabex.confucianism.utils.RouteDistributeUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide

import java.util.Random

import org.greenrobot.eventbus.EventBus

/**
 * Open so that subclasses can override parseIntent, the two parent-verify flags and the long-image
 * layout manager.
 */
open class RouteDialogFragment : BaseDialogFragment() {

    /**
     * The string constants are argument keys that parseIntent reads when no "popmodel" parcelable
     * is passed; the Int constants are the accepted values of `to` and `mediaType`.
     */
    companion object {
        const val MEDIA_URL = "mediaUrl"
        const val MINI_APP_KEY = "miniAppKey"
        const val VOICE_URL = "voiceUrl"
        const val HAS_FINISH_EXP_NUM = "hasFinishExpNum"
        const val FROM_ACTIVITY = "fromActivity"

        const val MEDIA_TYPE = "mediaType"

        // To1 TO_APP 2 TO_WX 3 TO_APP_H5
        const val TO = "to"

        const val ROUTE = "route"

        //小程序发布环境
        const val MINI_ENV = "miniEnv"

        const val LINK = "URL"
        const val IMG_URL = "imgUrl"

        const val LOTTIE_URL = "lottieUrl"

        // 若不点击下载直接执行跳转，则传此flag
        const val DO_ACTION_IMMEDIATELY = "doActionImmediately"
        const val CLOSE_BUTTON_IS_SHOW = "closeButton"
        const val BUTTON_TEXT = "buttonText"
        const val SCREEN_ORIENTATION = "screen_orientation"

        /**
         * Values of `to` handled by doAction; any other value matches no branch, so doAction only
         * notifies the middle-click listener and dismisses.
         */
        const val TO_DEFAULT = 0
        const val TO_APP = 1
        const val TO_WX = 2
        const val TO_APP_H5 = 3
        const val TO_APP_STORE = 4
        const val WEB = 3

        // 媒体类型 1：图片 2：媒体类型 3：lottie动画 4：证书 5:空弹窗 6：长图
        const val IMG = 1
        const val VIDEO = 2
        const val LOTTIE = 3
        /**
         * No branch in parseIntent handles 4, so it falls to the else path and is shown as a plain
         * image with voice.
         */
        const val CERTIFICATE = 4
        const val EMPTY = 5
        const val LONG_IMG = 6
        const val STUDY_REPOST_FIRST_CLASS = "first_class"
        const val PICTURE_NUMBER = "pictureNumber"

        // 是否需要家长验证
        const val SHOW_PARENT_VERIFY = "showParentVerify"
        const val CLOSE_SHOW_PARENT_VERIFY = "closeShowParentVerify"

        // 是否需要满屏的lottie动画
        const val NEED_FULL_SCREEN = "needFullScreen"

        const val ENTRANCEMODE = "entrancemode"

        private const val TAG = "RouteDialogFragment"
    }

    /**
     * When true, parseIntent skips all media and runs doAction right after the root view is laid
     * out.
     */
    private var doActionImmediately = false
    /**
     * Set in onCreateView; every other method reads it, so none of them may run before
     * onCreateView.
     */
    lateinit var routeDialogViewBinding: FragmentImgDialogBinding
    private var activityBean: CommonPopModel? = null
    private var fromActivityName: String = ""
    var mediaType: Int = 0
    private var to: Int = 0
    private var route: String = ""
    /**
     * Stays -1 unless the parcelable or the MINI_ENV argument supplies a value; it is passed as is
     * to gotoWx.
     */
    private var miniEnv = -1
    private var miniAppKey = ""
    private var url: String = ""
    private var voiceUrl = ""
    private var videoUrl = ""
    private var lottieUrl = ""
    private var imgUrl = ""
    private var buttonText = ""
    /**
     * 1 shows the close button and 2 hides it; setCloseImg leaves any other value at the layout's
     * default visibility.
     */
    private var canClose: Int = 1
    private val dialogLongAdapter = DialogLongAdapter()
    /**
     * Filled by splitting imgUrl on commas; this same list is handed to dialogLongAdapter.
     */
    private val longImageDataList = mutableListOf<String>()
    private var hasFinishExpNum = 0
    /**
     * Set to true just before dismissing when the URL that the chosen media type needs is empty.
     */
    private var dataError = false
    private var isFirstStudyReport = false
    /**
     * The nine quiz tiles. Their text must be one of the numerals in numMap, because a tap maps
     * the text back to a digit by looking up that value.
     */
    private val viewIdList = arrayListOf(
        R.id.btn1,
        R.id.btn2,
        R.id.btn3,
        R.id.btn4,
        R.id.btn5,
        R.id.btn6,
        R.id.btn7,
        R.id.btn8,
        R.id.btn9,
    )
    /**
     * Digit to numeral for 1–9; used both to write the question text and to decode tapped tiles.
     */
    private val numMap = mapOf(
        Pair(1, "壹"),
        Pair(2, "贰"),
        Pair(3, "叁"),
        Pair(4, "肆"),
        Pair(5, "伍"),
        Pair(6, "陆"),
        Pair(7, "柒"),
        Pair(8, "捌"),
        Pair(9, "玖")
    )

    // 需要家长验证
    open var showParentVerify = false

    // 关闭弹窗时，需要家长验证
    open var closeShowParentVerify = false

    // 当前显示的家长验证是否由关闭按钮触发
    private var closeVerifying = false

    // 是否需要全屏的Lottie动画
    private var needLottieFullScreen = false

    /**
     * Inflates the binding here, so that parseIntent and initListener in onViewCreated can already
     * reach every view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        routeDialogViewBinding = FragmentImgDialogBinding.inflate(inflater, container, false)
        return routeDialogViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the window background transparent, so only the layout's own views show around the
        // popup.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Order matters: parseIntent must set showParentVerify and closeShowParentVerify before
        // initListener reads them to choose which tile listeners to attach.
        parseIntent()
        initListener()
        initView()
        registerKeyboardListener()
    }

    private fun initView() {
        XLog.d(TAG, "initView 关闭按钮是否显示:${canClose}")
        setCloseImg()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        XLog.d(TAG, "通用弹窗 onDismiss")
        // Posted on every dismissal, whether it comes from the close button, doAction, a data
        // error, a Lottie load failure or the back key.
        EventBus.getDefault().post(NoticeStudyReportDismissEvent())
    }

    /**
     * Fills every field from one of two sources, then either runs the action at once or shows the
     * media for mediaType.
     */
    open fun parseIntent() {
        XLog.d(TAG, "parseIntent is called")
        hasFinishExpNum = arguments?.getInt(HAS_FINISH_EXP_NUM) ?: 0
        fromActivityName = arguments?.getString(FROM_ACTIVITY, "") ?: ""
        XLog.d(TAG, "fromActivityName:" + fromActivityName)
        if ("HomeActivity" == fromActivityName) {
            // Paired with the NoticeHomeShowEvent(false) that is posted on close or back, so the
            // home screen is told when this popup covers it.
            EventBus.getDefault().post(NoticeHomeShowEvent(true))
        }
        // A CommonPopModel passed under "popmodel" takes priority, and then none of the separate
        // argument keys are read.
        val fromCommonDialog = arguments?.getParcelable("popmodel") as CommonPopModel?
        if (fromCommonDialog != null) {
            XLog.d(TAG, "从活动弹窗过来")
            activityBean = fromCommonDialog
            mediaType = activityBean?.mediaType ?: 0
            to = activityBean?.to ?: 0
            route = activityBean?.route ?: ""
            miniEnv = activityBean?.miniEnv ?: -1
            miniAppKey = activityBean?.miniAppKey ?: ""
            url = activityBean?.link ?: ""
            voiceUrl = activityBean?.voiceUrl ?: ""
            entranceMode = activityBean?.entrancemode ?: ""
            imgUrl = activityBean?.imgUrl ?: ""
            videoUrl = activityBean?.mediaUrl ?: ""
            lottieUrl = activityBean?.lottieUrl ?: ""
            buttonText = activityBean?.buttonText ?: ""
            // Missing parcelable values fall back here: canClose 1 (show close), miniEnv -1,
            // pictureNumber -1.
            canClose = activityBean?.closeButtonDisplay ?: 1
            doActionImmediately = activityBean?.doActionImmediatly ?: false
            pictureNumber = activityBean?.picture_number ?: -1
            isFirstStudyReport = activityBean?.isFirstStudyReport ?: false
            // Both verify flags and the full-screen Lottie flag are stored as integers in the
            // model; only the value 1 (verify) or 2 (full screen) turns them on.
            showParentVerify = activityBean?.showParentVerify == 1
            closeShowParentVerify = activityBean?.closeParentVerify == 1
            needLottieFullScreen = activityBean?.dynamicType == 2
            XLog.d(TAG, "showParentVerify:$showParentVerify")
        } else {
            XLog.d(TAG, "之前通用弹窗过来")
            // Bundle.getInt and getBoolean return 0 or false for a missing key, so the `?:`
            // defaults here apply only when there are no arguments at all. For example, a missing
            // CLOSE_BUTTON_IS_SHOW gives canClose 0, not 1.
            mediaType = arguments?.getInt(MEDIA_TYPE) ?: 0
            to = arguments?.getInt(TO) ?: 0
            route = arguments?.getString(ROUTE) ?: ""
            url = arguments?.getString(LINK) ?: ""
            voiceUrl = arguments?.getString(VOICE_URL) ?: ""
            entranceMode = arguments?.getString(ENTRANCEMODE) ?: ""
            imgUrl = arguments?.getString(IMG_URL) ?: ""
            videoUrl = arguments?.getString(MEDIA_URL) ?: ""
            lottieUrl = arguments?.getString(LOTTIE_URL) ?: ""
            buttonText = arguments?.getString(BUTTON_TEXT) ?: ""
            canClose = arguments?.getInt(CLOSE_BUTTON_IS_SHOW) ?: 1
            // miniEnv is read only when the key is present, because getInt would otherwise replace
            // the -1 default with 0.
            if (arguments?.containsKey(MINI_ENV) == true) {
                miniEnv = arguments?.getInt(MINI_ENV) ?: -1
            }
            miniAppKey = arguments?.getString(MINI_APP_KEY) ?: ""
            doActionImmediately = arguments?.getBoolean(DO_ACTION_IMMEDIATELY) ?: false
            isFirstStudyReport = arguments?.getBoolean(STUDY_REPOST_FIRST_CLASS) ?: false
            pictureNumber = arguments?.getInt(PICTURE_NUMBER) ?: -1
            showParentVerify = arguments?.getBoolean(SHOW_PARENT_VERIFY) ?: false
            closeShowParentVerify = arguments?.getBoolean(CLOSE_SHOW_PARENT_VERIFY) ?: false
            needLottieFullScreen = arguments?.getInt(NEED_FULL_SCREEN) == 2
            XLog.d(TAG, "showParentVerify:$showParentVerify")
        }

        if (doActionImmediately) {
            XLog.d(TAG, "doActionImmediatly")
            // Clears the root background and defers doAction to a post, so the action runs after
            // the view is attached. The activity checks stop it from routing out of an activity
            // that is closing.
            routeDialogViewBinding.routeRootView.setBackgroundColor(Color.TRANSPARENT)
            routeDialogViewBinding.routeRootView.post {
                if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    doAction()
                }
            }
            return
        }

        XLog.d(TAG, "mediaType:$mediaType  to : $to  route:$route  url: $url  voiceUrl:$voiceUrl  entranceMode:$entranceMode ")
        XLog.d(
            TAG,
            "imgUrl:$imgUrl  videoUrl : $videoUrl  lottieUrl:$lottieUrl  buttonText: $buttonText  canClose:$canClose  miniEnv:$miniEnv miniAppKey:$miniAppKey needLottieFullScreen $needLottieFullScreen"
        )
        // IMG, LOTTIE, LONG_IMG and the fallback also start the voice clip; VIDEO relies on the
        // player's own audio.
        when (mediaType) {
            IMG -> { //图片
                XLog.d(TAG, "type img")
                showImg()
                playVoice()
            }
            VIDEO -> { // 媒体
                XLog.d(TAG, "type video")
                showVideo()
            }
            LOTTIE -> { // 动画
                XLog.d(TAG, "type lottie")
                showLottie()
                playVoice()
            }
            EMPTY -> { // 空弹窗
                if (AppConfig.isDebug()) {
                    showToastOnTop("空弹窗")
                }
                XLog.d(TAG, "type EMPTY")
                // When the root exists, the empty popup shows nothing and runs doAction after a
                // post, much like doActionImmediately.
                if (routeDialogViewBinding.routeRootView == null) {
                    XLog.d(TAG, "root view is null")
                    dismiss()
                } else {
                    routeDialogViewBinding.routeRootView.setBackgroundColor(Color.TRANSPARENT)
                    routeDialogViewBinding.routeRootView.post {
                        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                            doAction()
                        }
                    }
                }
            }
            LONG_IMG -> { // 长图弹窗
                XLog.d(TAG, "type LONG_IMG")
                showLongImg()
                playVoice()
            }
            else -> {
                XLog.d(TAG, "type else")
                showImg()
                playVoice()
            }
        }
    }

    private var pictureNumber = -1

    /**
     * Listens for the back key only to post the home event; returning false lets the dialog handle
     * back as usual, which normally dismisses it.
     */
    private fun registerKeyboardListener() {
        XLog.d(TAG, "registerKeyboardListener is called")
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                XLog.d(TAG, "物理返回键按下")
                if ("HomeActivity" == fromActivityName) {
                    EventBus.getDefault().post(NoticeHomeShowEvent(false))
                }
            }
            false
        }
    }

    /**
     * Entry point for every content tap. Without parent verification it runs doAction directly.
     * Otherwise it starts a quiz whose success, through either tile listener, ends in doAction
     * because closeVerifying is false.
     */
    private fun doActionJudgeVerify() {
        XLog.d(TAG, "doActionJudgeVerify is called showParentVerify:$showParentVerify")
        if (showParentVerify) {
            closeVerifying = false
            routeDialogViewBinding.containerLayout?.visibility = View.VISIBLE
            // A new question is drawn on every entry, so reopening the quiz never repeats the last
            // digits.
            generateQuestions()
            // Pauses video and animation and hides every media view and button, so only the verify
            // container stays visible and no second tap can reach doAction meanwhile.
            routeDialogViewBinding.dialogPlayer?.pause()
            routeDialogViewBinding.dialogLottieView?.pauseAnimation()
            routeDialogViewBinding.dialogLottieView?.visibility = View.GONE
            routeDialogViewBinding.dialogPlayer?.visibility = View.GONE
            routeDialogViewBinding.sureConstraintLayout.clearAnimation()
            routeDialogViewBinding.sureConstraintLayout?.visibility = View.GONE
            routeDialogViewBinding.sureButtonBg?.visibility = View.GONE
            routeDialogViewBinding.sureButton?.visibility = View.GONE
            routeDialogViewBinding.dialogImg?.visibility = View.GONE
            routeDialogViewBinding.dialogRecyclerView?.visibility = View.GONE
            routeDialogViewBinding.dialogLongOpenBtn?.visibility = View.GONE
        } else {
            doAction()
        }
    }

    /**
     * Close-button counterpart of doActionJudgeVerify. With closeShowParentVerify, closeVerifying
     * is set to true, so a correct answer closes the dialog instead of running the action.
     */
    private fun closeJudgeVerify() {
        if (closeShowParentVerify) {
            closeVerifying = true
            routeDialogViewBinding.containerLayout?.visibility = View.VISIBLE
            generateQuestions()
            routeDialogViewBinding.dialogPlayer?.pause()
            routeDialogViewBinding.dialogLottieView?.pauseAnimation()
            routeDialogViewBinding.dialogLottieView?.visibility = View.GONE
            routeDialogViewBinding.dialogPlayer?.visibility = View.GONE
            routeDialogViewBinding.sureConstraintLayout.clearAnimation()
            routeDialogViewBinding.sureConstraintLayout?.visibility = View.GONE
            routeDialogViewBinding.sureButtonBg?.visibility = View.GONE
            routeDialogViewBinding.sureButton?.visibility = View.GONE
            routeDialogViewBinding.dialogImg?.visibility = View.GONE
            routeDialogViewBinding.dialogRecyclerView?.visibility = View.GONE
            routeDialogViewBinding.dialogLongOpenBtn?.visibility = View.GONE
        } else {
            if ("HomeActivity" == fromActivityName) {
                EventBus.getDefault().post(NoticeHomeShowEvent(false))
            }
            // Notifies the close listener before dismissing, so it runs while the fragment is
            // still attached.
            onCloseClickListener?.get()?.closeClick()
            dismiss()
        }
    }

    private fun initListener() {
        routeDialogViewBinding.closeImgBtn?.let {
            it.setOnClickListenerWithEffect {
                closeJudgeVerify()
            }
        }

        routeDialogViewBinding.dialogImg?.setOnClickListener {
            doActionJudgeVerify()
        }

        // Restarts the same video from its URL and hides the restart button again.
        routeDialogViewBinding.reStartBtn?.setOnClickListenerWithEffect {
            routeDialogViewBinding.reStartBtn?.visibility = View.GONE
            playVideo(videoUrl)
        }

        routeDialogViewBinding.sureButton?.setOnClickListenerWithEffect {
            routeDialogViewBinding.dialogPlayer?.pause()
            doActionJudgeVerify()
        }

        routeDialogViewBinding.dialogLottieView.setOnClickListener {
            routeDialogViewBinding.dialogLottieView.pauseAnimation()
            doActionJudgeVerify()
        }

        // Both loops bind the same nine tiles. Because the close loop runs second, its listener
        // replaces the verify one when both flags are set, and closeVerifying then decides the
        // outcome.
        if (showParentVerify) {
            for (viewId in viewIdList) {
                val view = routeDialogViewBinding.routeRootView.findViewById<TextView>(viewId)
                view.setOnClickListenerWithoutEffect(InitListenerVerifyClick(view, this))
            }
        }
        if (closeShowParentVerify) {
            for (viewId in viewIdList) {
                val view = routeDialogViewBinding.routeRootView.findViewById<TextView>(viewId)
                view.setOnClickListenerWithoutEffect(InitListenerCloseClick(view, this))
            }
        }
    }

    /**
     * Tile handler for verification that is triggered by content. It marks the tile as selected,
     * appends its digit to answerNum and lets checkResult compare; a full correct answer runs
     * doAction.
     */
    class InitListenerVerifyClick(private val clickView: TextView, private val fragment: RouteDialogFragment) : (View) -> Unit {
        override fun invoke(v: View) {
            // 添加
            clickView.setBackgroundResource(R.drawable.verification_number_select_bg_poem)
            // Finds the numMap entry whose numeral equals the tile text and takes its key. For
            // example, a tile showing "叁" adds 3. next() throws if no entry matches.
            val value = fragment.numMap.filter {
                it.value == clickView.text
            }.entries.iterator().next().key
            fragment.answerNum.add(value)
            fragment.checkResult(clickView, object : VerificationRightListener {
                override fun verify() {
                    fragment.doAction()
                }
            })
        }
    }

    /**
     * Tile handler used whenever closeShowParentVerify is on. On success it checks closeVerifying:
     * if false (the quiz came from a content tap), it runs doAction; if true, it does what a plain
     * close does.
     */
    class InitListenerCloseClick(private val clickView: TextView, private val fragment: RouteDialogFragment) : (View) -> Unit {
        override fun invoke(v: View) {
            clickView.setBackgroundResource(R.drawable.verification_number_select_bg_poem)
            val value = fragment.numMap.filter {
                it.value == clickView.text
            }.entries.iterator().next().key
            fragment.answerNum.add(value)
            fragment.checkResult(clickView, object : VerificationRightListener {
                override fun verify() {
                    if (!fragment.closeVerifying) {
                        fragment.doAction()
                        return
                    }
                    XLog.d(TAG, "通用弹窗关闭按钮验证成功")
                    if ("HomeActivity" == fragment.fromActivityName) {
                        EventBus.getDefault().post(NoticeHomeShowEvent(false))
                    }
                    fragment.onCloseClickListener?.get()?.closeClick()
                    fragment.dismiss()
                }
            })
        }
    }

    /**
     * Wraps the URL in a UrlSource and starts the player without looping, so the completion
     * listener in showVideo can fire.
     */
    private fun playVideo(videoUrl: String) {
        val urlSource = UrlSource()
        urlSource.uri = videoUrl
        routeDialogViewBinding.dialogPlayer?.setLocalSource(urlSource)
        routeDialogViewBinding.dialogPlayer?.setLoop(false)
        routeDialogViewBinding.dialogPlayer?.start()
    }

    /**
     * An empty URL marks a data error and dismisses before any view is shown. Otherwise it shows
     * the player and a wobbling confirm button labelled with buttonText, or "领取福利" when that is
     * empty.
     */
    private fun showVideo() {
        XLog.d(TAG, "showVideo videoUrl:$videoUrl")
        if (TextUtils.isEmpty(videoUrl)) {
            XLog.d(TAG, "后端下发videoUrl为空")
            dataError = true
            dismiss()
            return
        }
        routeDialogViewBinding.dialogPlayer?.visibility = View.VISIBLE
        routeDialogViewBinding.sureConstraintLayout?.visibility = View.VISIBLE
        routeDialogViewBinding.dialogPlayer?.setAddControlView(false)
        if (buttonText.isEmpty()) {
            XLog.d(TAG, "后端下发buttonText 为空")
            routeDialogViewBinding.sureButton?.text = "领取福利"
        } else {
            routeDialogViewBinding.sureButton?.text = buttonText
        }
        addAnimForBtn()
        // When the video finishes, it acts as if the user tapped, so the route (or the verify
        // quiz) runs without a tap.
        routeDialogViewBinding.dialogPlayer?.setOnCompletionListener {
            XLog.d(TAG, "视频播放完成,自动跳转")
            doActionJudgeVerify()
        }

        routeDialogViewBinding.dialogPlayer?.setOnErrorListener { }
        playVideo(videoUrl)
    }

    /**
     * Moves the confirm button between minus and plus the same dimension horizontally, 150 ms each
     * way, reversing forever. doActionJudgeVerify and closeJudgeVerify stop it with
     * clearAnimation.
     */
    private fun addAnimForBtn() {
        val anim = TranslateAnimation(
            -requireContext().resources.getDimensionPixelSize(2131165826).toFloat(), requireContext().resources.getDimensionPixelSize(2131165826).toFloat(),
            0f, 0f
        )
        anim.duration = 150
        anim.repeatCount = TranslateAnimation.INFINITE
        anim.repeatMode = TranslateAnimation.REVERSE

        routeDialogViewBinding.sureConstraintLayout?.startAnimation(anim)
    }

    /**
     * Horizontal and not reversed by default; open so that a subclass can change the scroll
     * direction of the long-image strip.
     */
    open fun setLongImgRecyclerViewLayoutManager() {
        routeDialogViewBinding.dialogRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    /**
     * Splits imgUrl on commas into the image list. For example, "a.png,b.png" gives 2 items. A
     * single URL with no comma leaves the list empty, yet the strip and its open button are still
     * shown.
     */
    private fun showLongImg() {
        longImageDataList.clear()
        if (imgUrl.contains(",")) {
            // split 分割
            longImageDataList.addAll(imgUrl.split(","))
            XLog.d(TAG, "长图数据个数：${longImageDataList.size}")
        } else {
            XLog.d(TAG, "长图数据不符合要求")
        }
        routeDialogViewBinding.dialogLongOpenBtn.visibility = View.VISIBLE
        routeDialogViewBinding.dialogRecyclerView.visibility = View.VISIBLE
        setLongImgRecyclerViewLayoutManager()
        routeDialogViewBinding.dialogRecyclerView.addItemDecoration(
            LongImgItemDecoration()
        )
        routeDialogViewBinding.dialogRecyclerView.adapter = dialogLongAdapter
        dialogLongAdapter.setData(longImageDataList)
        routeDialogViewBinding.dialogLongOpenBtn.setOnClickListenerWithEffect {
            doActionJudgeVerify()
        }
        // A tap on the last image of the strip triggers the same action as the open button.
        dialogLongAdapter.onLastItemClickListener = (object : DialogLongAdapter.LastItemClickListener {
            override fun onItemClick(clickedView: View, position: Int) {
                doActionJudgeVerify()
            }
        })

    }

    /**
     * An empty imgUrl marks a data error and dismisses. Otherwise Glide loads it as a bitmap into
     * ShowImgTarget, which receives this fragment and the image view.
     */
    private fun showImg() {
        XLog.d(TAG, "showImg imgUrl:$imgUrl")
        if (imgUrl.isEmpty()) {
            XLog.d(TAG, "后端下发imgUrl 为空")
            dataError = true
            dismiss()
            return
        }

        routeDialogViewBinding.dialogImg?.visibility = View.VISIBLE
        Glide.with(requireActivity())
            .asBitmap()
            .load(imgUrl)
            .into(ShowImgTarget(this, routeDialogViewBinding.dialogImg))
    }

    /**
     * 依据条件显示或隐藏关闭按钮
     */
    fun setCloseImg() {
        if (canClose == 1) {
            routeDialogViewBinding.closeImgBtn?.visibility = View.VISIBLE
        } else if (canClose == 2) {
            routeDialogViewBinding.closeImgBtn?.visibility = View.GONE
        }
    }

    /**
     * Shows the Lottie view. With lottieUrl it streams an animation that loops forever and
     * dismisses on load failure. Without it, it falls back to loading imgUrl into the same view,
     * and it dismisses when both are empty.
     */
    private fun showLottie() {
        routeDialogViewBinding.dialogLottieView.visibility = View.VISIBLE
        if (needLottieFullScreen) {
            // The full-screen size change waits for the RESUMED state, so it is applied once the
            // dialog is on screen rather than during view creation.
            lifecycleScope.launchWhenResumed {
                routeDialogViewBinding.dialogLottieView.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        if (lottieUrl.isNotEmpty()) {
            XLog.d(TAG, "后端下发lottieUrl不为空")
            routeDialogViewBinding.dialogLottieView.setAnimationFromUrl(lottieUrl)
            routeDialogViewBinding.dialogLottieView.setFailureListener {
                XLog.d(TAG, "lottieUrl 下载失败")
                dismiss()
            }
            routeDialogViewBinding.dialogLottieView.repeatMode = LottieDrawable.RESTART
            routeDialogViewBinding.dialogLottieView.repeatCount = LottieDrawable.INFINITE
            routeDialogViewBinding.dialogLottieView.playAnimWithoutSystemScaleValue(routeDialogViewBinding.dialogLottieView)
        } else {
            XLog.d(TAG, "后端下发lottieUrl为空")
            if (imgUrl.isEmpty()) {
                XLog.d(TAG, "后端下发lottieUrl为空 同时imgUrl为空")
                dataError = true
                dismiss()
                return
            } else {
                XLog.d(TAG, "后端下发lottieUrl为空 同时imgUrl不空")
                Glide.with(requireActivity()).load(imgUrl).into(routeDialogViewBinding.dialogLottieView)
            }
        }
    }

    /**
     * Plays the voice clip on the UI thread only if the activity is still alive, the network is
     * connected and voiceUrl is not empty; otherwise it is silent.
     */
    private fun playVoice() {
        requireActivity().runOnUiThread {
            if (!requireActivity().isDestroyed
                && !requireActivity().isFinishing
                && NetworkUtils.isConnected()
                && voiceUrl.isNotEmpty()
            ) {
                MediaUtil.playMp3(voiceUrl, 2)
            }
        }
    }

    /**
     * Routes by `to`. TO_APP also requires the route to start with "/"; TO_WX and TO_APP_H5
     * require only a non-empty value. An invalid target dismisses without routing.
     */
    fun doAction() {
        XLog.d(TAG, "doAction is called")
        when (to) {
            TO_DEFAULT -> {
                XLog.d(TAG, "TO_DEFAULT")
                dismiss()
            }
            TO_APP -> { // 跳转到APP页面
                XLog.d(TAG, "TO_APP route:$route")
                if (verifyParams(route) && route.startsWith("/")) {
                    XLog.d(TAG, "activityBean.courseInfo == null")
                    RouteDistributeUtils.instance.goToApp(route)
                } else {
                    XLog.d(TAG, "TO_APP route 为空")
                    dismiss()
                }
            }
            TO_WX -> { // 跳转小程序
                XLog.d(TAG, "TO_WX route:$route")
                if (verifyParams(route)) {
                    RouteDistributeUtils.instance.gotoWx(route, miniEnv, miniAppKey, requireActivity())
                } else {
                    dismiss()
                }
            }
            TO_APP_H5 -> { // 跳转H5页面
                XLog.d(TAG, "TO_APP_H5 link:$url")
                if (verifyParams(url)) {
                    RouteDistributeUtils.instance.realGoToHtml(url)
                } else {
                    XLog.d(TAG, "TO_APP_H5 url 为空")
                    dismiss()
                }
            }
            TO_APP_STORE -> {
                RouteDistributeUtils.instance.gotoMarket()
                dismiss()
            }
        }

        // Runs after any branch, including an unknown `to`: it notifies the middle-click listener
        // and dismisses. A branch that already dismissed therefore calls dismiss a second time.
        btnOnClickListener?.onMiddleClick(null)
        dismiss()
    }

    private fun verifyParams(p: String?): Boolean {
        return p != null && p.isNotEmpty()
    }

    /**
     * Releases the video player, stops the Lottie animation and releases the voice player shared
     * through MediaUtil, so audio does not continue after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        XLog.d(TAG, "onDestroyView")

        routeDialogViewBinding.dialogPlayer?.onDestroy()
        routeDialogViewBinding.dialogLottieView?.cancelAnimation()
        MediaUtil.releasePlayer()
    }

    /**
     * Forwards stop and resume to the player only while it is visible, that is, in video mode and
     * not hidden by the verify quiz.
     */
    override fun onStop() {
        super.onStop()
        XLog.d(TAG, "onStop")
        val dialogPlayer = routeDialogViewBinding.dialogPlayer
        if (dialogPlayer != null && dialogPlayer.visibility == View.VISIBLE) {
            dialogPlayer.onStop()
        }
    }

    override fun onResume() {
        super.onResume()
        XLog.d(TAG, "onResume")
        val dialogPlayer = routeDialogViewBinding.dialogPlayer
        if (dialogPlayer != null && dialogPlayer.visibility == View.VISIBLE) {
            dialogPlayer.onResume()
        }
    }

    override fun needFullScreen(): Boolean {
        return true
    }

    /**
     * The three target digits, in the order they are shown in the question text.
     */
    private val questionNum = arrayListOf<Int>()
    /**
     * Digits the user has tapped so far, in tap order; compared position by position with
     * questionNum.
     */
    private val answerNum = arrayListOf<Int>()

    /**
     * Draws random digits 1–9 into a set until it holds three distinct values. The question order
     * comes from the set's iteration, not from the draw order.
     */
    private fun generateQuestions() {
        questionNum.clear()
        val random = Random()
        val set = HashSet<Int>()
        while (set.size != 3) {
            val num = random.nextInt(9) + 1
            set.add(num)
        }
        questionNum.addAll(set)
        routeDialogViewBinding.questionTextView?.text = "${numMap[questionNum[0]]}${numMap[questionNum[1]]}${numMap[questionNum[2]]}"
    }

    /**
     * Compares each tapped digit with the question digit at the same index. The first mismatch
     * colours the tile as an error and sets `fail` to false, which shakes the quiz and then
     * resets. If all tapped digits match and three have been tapped, both lists are cleared and
     * the listener runs. Example: question 2,5,8 and taps 2,5 gives a partial match with no
     * callback; taps 2,7 shake and reset.
     */
    fun checkResult(view: TextView, listener: VerificationRightListener?) {
        var fail = true
        for (i in answerNum.indices) {
            if (questionNum[i] != answerNum[i]) {
                view.setTextColor(ContextCompat.getColor(requireContext(), 2131100794))
                view.setBackgroundResource(R.drawable.verification_number_error_bg_poem)
                fail = false
                break
            } else {
                view.setTextColor(ContextCompat.getColor(requireContext(), com.ixtavan.common_library.R.color.theme_color_sub_gray))
                view.setBackgroundResource(R.drawable.verification_number_right_bg_poem)
            }
        }
        if (!fail) {
            routeDialogViewBinding.containerLayout?.startLeftAndRightShake(listener = object : IAnimListener {
                override fun onAnimEnd() {
                    reset()
                }

                override fun onAnimStart() {
                }
            })
        } else {
            if (questionNum.size == answerNum.size) {
                // check Success
                XLog.d(TAG, "验证成功")
                answerNum.clear()
                questionNum.clear()
                listener?.verify()
            }
        }
    }

    /**
     * Shakes horizontally by dp_2, or by 0 when the fragment has no context. It runs 30 ms per
     * pass with 5 repeats in reverse, so 6 passes in about 180 ms, and then calls onAnimEnd.
     */
    private fun View.startLeftAndRightShake(
        distance: Float = this@RouteDialogFragment.context?.resources?.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_2)?.toFloat() ?: 0f,
        duration: Long = 30,
        listener: IAnimListener?
    ) {
        val anim = TranslateAnimation(
            0f, distance, 0f, 0f
        )
        anim.interpolator = OvershootInterpolator()
        anim.duration = duration
        anim.repeatCount = 5
        anim.repeatMode = TranslateAnimation.REVERSE

        anim.setAnimationListener(object : ShakeAnimationListener(listener) {
            override fun onAnimationEnd(animation: Animation?) {
                listener?.onAnimEnd()
            }
        })
        startAnimation(anim)
    }

    /**
     * Called after a wrong answer. It clears the taps, draws a new question and returns all nine
     * tiles to their unselected background and text colour.
     */
    private fun reset() {
        answerNum.clear()
        generateQuestions()
        for (viewId in viewIdList) {
            view?.findViewById<TextView>(viewId)?.setBackgroundResource(R.drawable.verification_number_bg_poem)
            view?.findViewById<TextView?>(viewId)?.setTextColor(ContextCompat.getColor(requireContext(), 2131100794))
        }
    }
}
