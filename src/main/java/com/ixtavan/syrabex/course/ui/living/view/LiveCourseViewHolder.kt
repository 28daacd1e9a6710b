/*
 * Looks up the live-course screen's views in the hosting Activity's layout and hands them out
 * through ILiveCourseViewHolder. The constructor runs the init methods in a fixed order, and each
 * one stores a view found by id. Several of them clip their view to a rounded outline, with a
 * radius of 6dp on pad and 12dp otherwise. Some later steps wire in objects made by earlier ones:
 * the real-student item view goes to the speaker platform holder, the virtual student list and the
 * encourage animation. After construction the getters return the stored references, and the mic
 * and lifecycle calls are forwarded to the student views.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.app.Activity
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.media3.ui.PlayerView

import com.airbnb.lottie.LottieAnimationView
import com.aliyun.player.alivcplayerexpand.widget.TextureRenderView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.ILiveCourseVirtualStudents
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import com.ixtavan.syrabex.course.ui.living.view.encourage.EncourageRootAnimeView
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseWordBoardRootView
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Open so a subclass can replace any protected init method. Such overrides run inside this
 * constructor, before the subclass's own property initializers have run.
 */
open class LiveCourseViewHolder(
    internal val mActivity: Activity,
) : ILiveCourseViewHolder {

    /**
     * Log tag shared by the back-button, mic and close-mic logs.
     */
    private val TAG = "LiveCourseViewHolder"

    /**
     * Set only by initQuestionContainer. Reading questionContainer before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLiveCourseQuestionContainer: FrameLayout
    internal lateinit var liveCourseInteractTextureView: TextureRenderView
    /**
     * On pad this comes from the layout. Elsewhere it is built in code, and this class never
     * attaches it to a parent.
     */
    internal var liveCourseRealStudentItemView: LiveCourseRealStudentItemView? = null
    private var liveCourseSpeakerPlatformViewHolder: LiveCourseSpeakerPlatformViewHolder? = null
    private var liveCourseSpeakerPlatformView: LiveCourseSpeakerPlatformView? = null
    private var liveCourseTitle: AppCompatTextView? = null
    private var liveCourseVideoTime: TextView? = null

    private var liveCourseActiveLottieView: LottieAnimationView? = null
    private var liveCourseActiveLottieViewBg: View? = null

    /**
     * Protected so subclasses can restyle or replace the network indicator after initNetworkView.
     */
    protected var liveCourseNetworkStatus: LiveCourseNetworkStatus? = null
    private lateinit var liveCourseBackBtn: View //返回按钮

    internal lateinit var mLiveCourseCoursewareTextureView: TextureRenderView

    protected var mLiveCourseTransferTextureView: TextureView? = null

    internal lateinit var mLiveCourseRollCallTextureView: TextureRenderView

    private var mLiveCourseCountDownView: LiveCourseCountDownView? = null // 倒计时视图

    private var mLiveCourseQuestionCDViewLayout: LiveCourseQuestionCDView? = null

    private var mEncourageRootAnimeView: EncourageRootAnimeView? = null // 激励根动画

    internal lateinit var liveCourseTeacherExoPlayerView: PlayerView // 老师视频播放器

    private var liveCourseTeacherCoverView: TextView? = null // 老师封面
    private var liveCourseWareCover: View? = null // 课件封面

    private var liveCourseVirtualUserRecyclerView: ILiveCourseVirtualStudents? = null // 虚拟学生列表

    private var mLiveTestViewHolder: LiveTestViewHolder? = null // 小测显示Holder

    private var mInteractBoardContainer: FrameLayout? = null // 互动白板

    private var liveCourseWordBoardView: LiveCourseWordBoardRootView? = null // 单词板

    internal var liveCourseAIStreamFrameLayout: FrameLayout? = null // Ai流视图

    /**
     * The order matters. The real-student view (initRealStudentItemView) must exist before the
     * speaker platform holder, the virtual list and the encourage animation pick it up, and the
     * speaker holder must exist before initVirtualUserRecyclerView binds it. Moving any of these
     * earlier would pass null instead.
     */
    init {
        initCountDownView()
        initQuestionCDView()
        initQuestionContainer()
        initAIStreamFrameLayout()
        initCoursewareView()
        initTeacherListenView()
        initRollCallView()
        initTeacherExoPlayerView()
        initBackBtn()
        initInteractTextureView()
        initActiveLottieView()
        initTeacherCover()
        initCoursewareCover()
        initTeacherVideoTimeView()
        initLiveTestViewHolder()
        initRealStudentItemView()
        initSpeakerPlatformViewHolder()
        initVirtualUserRecyclerView()
        initEncourageRootAnimeView()
        initWordBoardView()
        initTitle()
        initNetworkView()
    }


    /**
     * Only calls the interface's own onCreate body and adds no behaviour.
     */
    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Text is forced to the theme white after lookup. If the id is missing from the layout, the
     * field stays null and setNetwork does nothing.
     */
    override fun initNetworkView() {
        liveCourseNetworkStatus = mActivity.findViewById(R.id.live_course_network_status)
        liveCourseNetworkStatus?.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_white))
    }

    /**
     * Passes the raw number through to the status view unchanged.
     */
    override fun setNetwork(value: Long) {
        liveCourseNetworkStatus?.setValue(value)
    }

    override fun initTitle() {
        liveCourseTitle = mActivity.findViewById(R.id.title)
    }

    /**
     * Needs liveCourseRealStudentItemView set first, and the init block does that earlier. On
     * non-pad the target is the instance created in code, not one from the layout.
     */
    private fun initEncourageRootAnimeView() {
        mEncourageRootAnimeView = mActivity.findViewById(R.id.encourage_root_anime_view)
        mEncourageRootAnimeView?.bindTargetView(liveCourseRealStudentItemView)
    }

    /**
     * Both lookups are nullable, so a layout without the word board or the interact board leaves
     * the matching getter returning null.
     */
    private fun initWordBoardView() {
        liveCourseWordBoardView = mActivity.findViewById(R.id.word_board)
        mInteractBoardContainer = mActivity.findViewById(R.id.interact_board_container)
    }

    /**
     * Only an exact IS_PAD value of 1 reads the view from the layout. Any other value, such as 0,
     * builds a new instance bound to the Activity.
     */
    protected open fun initRealStudentItemView() {
        // Pad 取布局中的视图，其他情况新建
        liveCourseRealStudentItemView = if (RouterPath.IS_PAD == 1) {
            mActivity.findViewById(R.id.real_student)
        } else {
            LiveCourseRealStudentItemView(mActivity)
        }
    }

    protected open fun initLiveTestViewHolder() {
        mLiveTestViewHolder = LiveTestViewHolder(mActivity)
    }

    protected open fun initTeacherVideoTimeView() {
        liveCourseVideoTime = mActivity.findViewById(R.id.liveCourseVideoTime)
    }

    protected open fun initCoursewareCover() {
        liveCourseWareCover = mActivity.findViewById(R.id.liveCourseWareCover)
    }

    protected open fun initTeacherCover() {
        liveCourseTeacherCoverView = mActivity.findViewById(R.id.liveCourseTeacherCoverView)
    }

    /**
     * The speaker holder is bound only if initSpeakerPlatformViewHolder created one. The
     * real-student view is handed over only off pad, because on pad it already sits in the layout.
     */
    protected open fun initVirtualUserRecyclerView() {
        liveCourseVirtualUserRecyclerView = mActivity.findViewById(R.id.liveCourseVirtualUserRecyclerView)
        liveCourseSpeakerPlatformViewHolder?.let {
            liveCourseVirtualUserRecyclerView?.bindSpeakerPlatformViewHolder(it)
        }
        if (RouterPath.IS_PAD != 1) {
            liveCourseVirtualUserRecyclerView?.bindRealStudentItemView(liveCourseRealStudentItemView)
        }
    }

    /**
     * The holder is created only when the container view exists. Otherwise it stays null, and so
     * does getSpeakerPlatformViewHolder.
     */
    protected open fun initSpeakerPlatformViewHolder() {
        liveCourseSpeakerPlatformView = mActivity.findViewById(R.id.live_course_speaker_platform_container)
        liveCourseSpeakerPlatformView?.let { view ->
            liveCourseSpeakerPlatformViewHolder =
                LiveCourseSpeakerPlatformViewHolder(mActivity, view, liveCourseRealStudentItemView)
        }
    }

    /**
     * Any exception during either lookup is caught and dropped, which leaves both Lottie fields
     * null. Later reads of activeLottieView must therefore handle null.
     */
    protected open fun initActiveLottieView() {
        try {
            liveCourseActiveLottieView = mActivity.findViewById(R.id.liveCourseActiveLottieView)
            liveCourseActiveLottieViewBg = mActivity.findViewById(R.id.liveCourseActiveLottieViewBg)
        } catch (e: Exception) {
        }
    }

    /**
     * The rounded outline takes effect only because clipToOutline is set afterwards. The same 6dp
     * or 12dp choice is repeated for the AI stream, transfer, roll-call and teacher player views.
     */
    protected open fun initInteractTextureView() {
        liveCourseInteractTextureView = mActivity.findViewById(R.id.liveCourseInteractTextureView)
        liveCourseInteractTextureView?.outlineProvider =
            if (RouterPath.IS_PAD == 1) TextureViewOutLineProvider(dimenPx(com.ixtavan.common_library.R.dimen.dp_6)) else TextureViewOutLineProvider(
                dimenPx(com.ixtavan.common_library.R.dimen.dp_12)
            )
        liveCourseInteractTextureView?.clipToOutline = true

    }

    /**
     * A tap is logged and then routed to the Activity's back handling, so the Activity decides
     * what leaving means.
     */
    protected open fun initBackBtn() {
        liveCourseBackBtn = mActivity.findViewById(R.id.liveCourseBackBtn)
        liveCourseBackBtn.setOnClickListener {
            XLog.d("$TAG", "CLICK BACK BTN")
            mActivity.onBackPressed()
        }
    }

    protected open fun initCountDownView() {
        mLiveCourseCountDownView = mActivity.findViewById(R.id.live_course_count_down)
    }

    protected open fun initQuestionCDView() {
        mLiveCourseQuestionCDViewLayout = mActivity.findViewById(R.id.liveCourseQuestionCDView)
    }

    protected open fun initQuestionContainer() {
        mLiveCourseQuestionContainer = mActivity.findViewById(R.id.liveCourseQuestionContainer)
    }

    /**
     * Corner radius is 6dp when IS_PAD is 1 and 12dp otherwise. Without clipToOutline the outline
     * would be set but the content would not be clipped.
     */
    protected open fun initAIStreamFrameLayout() {
        liveCourseAIStreamFrameLayout = mActivity.findViewById(R.id.liveCourseAIStreamFrameLayout)
        liveCourseAIStreamFrameLayout?.outlineProvider =
            if (RouterPath.IS_PAD == 1) TextureViewOutLineProvider(dimenPx(com.ixtavan.common_library.R.dimen.dp_6)) else TextureViewOutLineProvider(
                dimenPx(com.ixtavan.common_library.R.dimen.dp_12)
            )
        liveCourseAIStreamFrameLayout?.clipToOutline = true
    }

    protected open fun initCoursewareView() {
        mLiveCourseCoursewareTextureView = mActivity.findViewById(R.id.liveCourseCoursewareTextureView)
    }

    protected open fun initTeacherListenView() {
        mLiveCourseTransferTextureView = mActivity.findViewById(R.id.liveCourseTransferTextureView)
        mLiveCourseTransferTextureView?.outlineProvider =
            if (RouterPath.IS_PAD == 1) TextureViewOutLineProvider(dimenPx(com.ixtavan.common_library.R.dimen.dp_6)) else TextureViewOutLineProvider(
                dimenPx(com.ixtavan.common_library.R.dimen.dp_12)
            )
        mLiveCourseTransferTextureView?.clipToOutline = true
    }

    /**
     * Unlike the transfer view, this field is non-null, so the outline is set with plain calls.
     */
    protected open fun initRollCallView() {
        mLiveCourseRollCallTextureView = mActivity.findViewById(R.id.liveCourseRollCallTextureView)
        mLiveCourseRollCallTextureView.outlineProvider =
            if (RouterPath.IS_PAD == 1) TextureViewOutLineProvider(dimenPx(com.ixtavan.common_library.R.dimen.dp_6)) else TextureViewOutLineProvider(
                dimenPx(com.ixtavan.common_library.R.dimen.dp_12)
            )
        mLiveCourseRollCallTextureView.clipToOutline = true
    }

    /**
     * A transparent shutter keeps anything underneath visible before the first frame. Hiding the
     * controller removes the built-in playback controls.
     */
    protected open fun initTeacherExoPlayerView() {
        liveCourseTeacherExoPlayerView = mActivity.findViewById(R.id.liveCourseTeacherExoPlayerView)
        liveCourseTeacherExoPlayerView?.setShutterBackgroundColor(color(com.ixtavan.common_library.R.color.transparent))
        liveCourseTeacherExoPlayerView.setUseController(false)
        liveCourseTeacherExoPlayerView.outlineProvider =
            if (RouterPath.IS_PAD == 1) TextureViewOutLineProvider(dimenPx(com.ixtavan.common_library.R.dimen.dp_6)) else TextureViewOutLineProvider(
                dimenPx(com.ixtavan.common_library.R.dimen.dp_12)
            )
        liveCourseTeacherExoPlayerView.clipToOutline = true
    }

    /**
     * The view changes are launched on MainScope, so they run on the main thread no matter which
     * thread calls this. It hides the count-down, the teacher cover and the courseware cover
     * together.
     */
    override fun dismissPrepareView() {
        MainScope().launch {
            mLiveCourseCountDownView?.visibility = View.GONE
            liveCourseTeacherCoverView?.visibility = View.GONE
            liveCourseWareCover?.visibility = View.GONE
        }
    }

    override fun getSpeakerPlatformViewHolder(): LiveCourseSpeakerPlatformViewHolder? =
        liveCourseSpeakerPlatformViewHolder

    override val teacherCover: TextView?
        get() = liveCourseTeacherCoverView

    override val coursewareCover: View?
        get() = liveCourseWareCover

    override val teacherVideoTimeView: TextView?
        get() = liveCourseVideoTime

    override val liveTestViewHolder: LiveTestViewHolder?
        get() = mLiveTestViewHolder

    override val activeLottieView: LottieAnimationView?
        get() = liveCourseActiveLottieView

    override val activeLottieViewBg: View?
        get() = liveCourseActiveLottieViewBg

    override val questionCDView: LiveCourseQuestionCDView?
        get() = mLiveCourseQuestionCDViewLayout

    override val activity: Activity
        get() = mActivity

    /**
     * Of the stored views, only the virtual student list receives resume and pause.
     */
    override fun onResume() {
        liveCourseVirtualUserRecyclerView?.onResume()
    }

    override fun onPause() {
        liveCourseVirtualUserRecyclerView?.onPause()
    }

    override fun getCountDownView(): LiveCourseCountDownView? =
        mLiveCourseCountDownView

    override val questionContainer: FrameLayout
        get() = mLiveCourseQuestionContainer

    override val aIStreamFrameLayout: FrameLayout?
        get() = liveCourseAIStreamFrameLayout

    override val coursewareView: TextureRenderView
        get() = mLiveCourseCoursewareTextureView

    override val teacherListenView: TextureView?
        get() = mLiveCourseTransferTextureView

    override val rollCallView: TextureRenderView
        get() = mLiveCourseRollCallTextureView

    override val teacherExoPlayerView: PlayerView
        get() = liveCourseTeacherExoPlayerView

    override val iLiveCourseVirtualStudents: ILiveCourseVirtualStudents?
        get() = liveCourseVirtualUserRecyclerView

    override val realStudentItemView: LiveCourseRealStudentItemView?
        get() = liveCourseRealStudentItemView

    override val interactTextureView: TextureRenderView
        get() = liveCourseInteractTextureView

    /**
     * Each read builds a new PlayerView that is not in the layout. Two reads therefore give two
     * different views.
     */
    override val userTextureView: PlayerView
        get() = PlayerView(mActivity)

    /**
     * Likewise gives a new, unattached plain View on every read.
     */
    override val userCoverView: View
        get() = View(mActivity)

    /**
     * Turns the mic indicator on for the real student and for the virtual list. Either side is
     * skipped if it is null.
     */
    override fun showMic() {
        XLog.d(TAG, "showMic")
        realStudentItemView?.showMic()
        liveCourseVirtualUserRecyclerView?.showMic()
    }

    override fun closeMic() {
        // Logs the caller's full stack trace on every close, so the log shows which path closed
        // the mic.
        XLog.d(TAG, "closeMic -> ${Throwable().stackTraceToString()}")
        realStudentItemView?.closeMic()
        liveCourseVirtualUserRecyclerView?.closeMic()
    }

    override val encourageRootAnimeView: EncourageRootAnimeView?
        get() = mEncourageRootAnimeView

    /**
     * The word board view itself serves as the listener. The result is null when the layout has no
     * word board.
     */
    override fun getLiveCourseRealStudentWordBoardListener(): ILiveCourseRealStudentWordBoardListener? =
        liveCourseWordBoardView

    override val interactBoardContainer: FrameLayout?
        get() = mInteractBoardContainer

    override val backButton: View
        get() = liveCourseBackBtn

    override val title: AppCompatTextView?
        get() = liveCourseTitle
}
