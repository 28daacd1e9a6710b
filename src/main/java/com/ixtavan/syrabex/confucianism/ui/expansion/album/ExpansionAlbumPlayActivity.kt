/*
 * Shows an album's course list next to an Aliyun player and plays the chosen course's video,
 * starting with the player in a small rounded window. onCreate reads the album and content-type
 * ids from the intent and asks the view model to load the album. The view model's LiveData streams
 * then fill the list and feed playVideoRes. The player moves between the small window and a
 * full-screen layout, and currentPlayerState records which one is showing. Player callbacks
 * advance to the next item, pick a VOD track once per video, and show a switching prompt that
 * mainHandler hides three seconds later. isStartChangeHighestDefinition and isUserChangeDefinition
 * decide when a track switch is automatic and when a user's choice is saved.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoUtils
import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.databinding.IncludeBackCourseBinding
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.TextSpanUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.ActivityExpansionAlbumPlayBinding
import com.ixtavan.syrabex.confucianism.ui.expansion.album.adapter.ExpansionAlbumListPlayAdapter
import com.ixtavan.syrabex.confucianism.ui.expansion.album.vm.ExpansionAlbumPlayViewModel
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ScreenUtils
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExpansionAlbumPlayActivity : BaseActivity() {
    lateinit var binding: ActivityExpansionAlbumPlayBinding
    private lateinit var commonBack: IncludeBackCourseBinding

    lateinit var viewModel: ExpansionAlbumPlayViewModel

    /**
     * A single adapter instance is built with the activity, attached to the list in initView and
     * reused by the player callback that calls playNext.
     */
    val adapter = ExpansionAlbumListPlayAdapter(this)

    /**
     * false表示当前是小窗口，true表示当前是全屏
     */
    private var currentPlayerState = true

    /**
     * Order matters: the content view must be set before initView, because changeToSmall and the
     * lazy findViewById fields need the inflated views. The load starts before the observers are
     * registered, but LiveData hands its current value to an observer when it becomes active, so a
     * result that arrives early is still delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpansionAlbumPlayBinding.inflate(layoutInflater)
        commonBack = IncludeBackCourseBinding.bind(binding.root)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[ExpansionAlbumPlayViewModel::class.java]
        initView()
        // Runs on the IO dispatcher, and any exception is only logged. Results come back through
        // the view model's LiveData, not through this coroutine.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
            XLog.e(TAG, "coroutineContext $coroutineContext, throwable $throwable")
        }) {
            // Missing extras default to 0, and that 0 is passed on to the view model unchanged.
            val albumId = intent.getIntExtra("expansion_jump_album_id", 0)
            val contentTypeId = intent.getIntExtra("expansion_jump_content_type_id", 0)
            viewModel.getAlbumListInfo(albumId, contentTypeId)
        }
        initObserver()
        initPlayer()
    }

    /**
     * Both observers move onto the main dispatcher before touching views and skip null values.
     */
    private fun initObserver() {
        viewModel.videoRes.observe(this) { videoRes ->
            XLog.d(TAG, "videoRes $videoRes")
            // A new non-null video resource starts playback through playVideoRes.
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
                XLog.e(TAG, "coroutineContext $coroutineContext, throwable $throwable")
            }) {
                videoRes?.let {
                    playVideoRes(videoRes)
                }
            }
        }

        // Once the list is applied, the clickable overlay that an item click made visible is
        // hidden again.
        viewModel.albumList.observe(this) { albumList ->
            XLog.d(TAG, "albumList $albumList")
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
                XLog.e(TAG, "coroutineContext $coroutineContext, throwable $throwable")
            }) {
                albumList?.let {
                    applyCourseList(albumList)
                    binding.expansionFullClickableView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Playback stops whenever the activity leaves the foreground, and nothing here resumes it in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        binding.expansionAlbumSmallPlayer.pause()
    }

    /**
     * Releases the player after the activity's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 销毁播放器
        binding.expansionAlbumSmallPlayer.onDestroy()
    }

    /**
     * Sets up the list with a top offset on every item, wires item clicks, and ends by calling
     * changeToSmall. That call flips currentPlayerState from its initial true to false, so the
     * activity starts in the small-window state.
     */
    private fun initView() {
        with(binding.expansionAblumList) {
            layoutManager = LinearLayoutManager(this@ExpansionAlbumPlayActivity)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                ) {
                    // Every item gets the same top offset, including the first, because the
                    // position is never checked.
                    outRect.top = this@ExpansionAlbumPlayActivity.resources.getDimensionPixelSize(R.dimen.expansion_course_list_wrap_margin_24)
                }
            })
            adapter = this@ExpansionAlbumPlayActivity.adapter
            // The adapter reports both the newly clicked item and the previously selected one, so
            // the play-history flags can be moved from the old course to the new one.
            this@ExpansionAlbumPlayActivity.adapter.clickListener = (object : ExpansionAlbumListPlayAdapter.ExpansionAlbumItemClickListener {
                override fun onClick(position: Int, expansionCourseDto: ExpansionCourseDto, oldPosition: Int, oldExpansionCourse: ExpansionCourseDto) {
                    XLog.d(TAG, "onClick position : $position oldposition : $oldPosition $expansionCourseDto")
                    // 缓存当前状态，然后刷新UI，然后请求播放接口
                    MMKVManager.courseMMKV.encode("expansion_album_play_history_${UserConstants.getUserInfo().userId}_${expansionCourseDto.courseId}", true)
                    MMKVManager.courseMMKV.encode("expansion_album_play_history_${UserConstants.getUserInfo().userId}_${oldExpansionCourse.courseId}", false)
                    lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
                        XLog.e(TAG, "coroutineContext $coroutineContext, throwable $throwable")
                    }) {
                        // 刷新UI，播放请求
                        XLog.d(TAG, "setPlayerUserId before $position " +UserConstants.getUserInfo().userId)
                        // The clickable overlay is shown before the selection is applied. The
                        // albumList observer hides it again when a list arrives.
                        binding.expansionFullClickableView.visibility = View.VISIBLE
                        // Highlights the new item, sets its title and fetches its video.
                        applySelection(position, oldPosition, expansionCourseDto)
                    }
                }
            })
        }
        // 播放器收起
        changeToSmall()

        // In full screen (true) the back button only shrinks the player. In the small window
        // (false) it closes the activity.
        commonBack.commonBack.setOnClickListener {
            if (currentPlayerState) {
                changeToSmall()
                return@setOnClickListener
            } else {
                finish()
            }
        }
    }

    /**
     * Must run after setContentView, because scalePlayerBtn and the definition views are resolved
     * lazily by id from the inflated layout.
     */
    private fun initPlayer() {
        binding.expansionAlbumSmallPlayer.setAutoPlay(true)
        // 设置不锁屏
        binding.expansionAlbumSmallPlayer.lockScreen(false)
        binding.expansionAlbumSmallPlayer.setShowLockBtn(true)
        binding.expansionAlbumSmallPlayer.setScreenLockBtnResource(0, 0)
        binding.expansionAlbumSmallPlayer.setUseController(true)
        // Rounds the corners of the render view with the same dimension as the list spacing.
        // changeToFull replaces this with a zero-radius outline, and changeToSmall puts it back.
        binding.expansionAlbumSmallPlayer.renderView.outlineProvider = TextureViewOutLineProvider(resources.getDimensionPixelSize(R.dimen.expansion_course_list_wrap_margin_24))
        binding.expansionAlbumSmallPlayer.renderView.clipToOutline = true
        // A tap on the overlay shrinks the player only in full screen. In the small window the tap
        // is just logged.
        binding.expansionFullClickableView.setOnClickListener {
            if (currentPlayerState) {
                changeToSmall()
            }
            XLog.d(TAG, "expansionFullClickableView currentPlayerState: $currentPlayerState")
        }

        addTipListenerForPlay()

        // The scale button only enlarges. It also hides the player's controller, and changeToSmall
        // turns the controller back on.
        scalePlayerBtn.setOnClickListener {
            XLog.d(TAG, "currentPlayerState click $currentPlayerState")
            if (!currentPlayerState) {
                changeToFull()
                binding.expansionAlbumSmallPlayer.setUseController(false)
            }
            XLog.d(TAG, "scalePlayerBtn currentPlayerState: $currentPlayerState")
        }
    }

    /**
     * Flips currentPlayerState instead of setting it to true, so it must only be called while the
     * state is false; the scale button checks this first. The player fills the parent with all
     * margins at 0, and the back button and list background are hidden.
     */
    private fun changeToFull() {
        currentPlayerState = !currentPlayerState
        binding.expansionAlbumSmallPlayer.renderView.outlineProvider = TextureViewOutLineProvider(0f)
        binding.expansionAlbumSmallPlayer.renderView.clipToOutline = true
        val layoutParams = binding.expansionAlbumSmallPlayer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        commonBack.commonBack.visibility = View.GONE
        // The changed params are assigned back, because editing the object alone does not trigger
        // a new layout.
        binding.expansionAlbumSmallPlayer.layoutParams = layoutParams

        binding.expansionAblumListBg.visibility = View.GONE
        binding.expansionFullClickableView.visibility = View.VISIBLE
    }

    /**
     * Read once when the activity is created. Every small-window size below is a fraction of this
     * value, so it is not recomputed after rotation or resizing.
     */
    private var screenWidth = ScreenUtils.getAppScreenWidth()
    /**
     * Like changeToFull, this toggles currentPlayerState, so callers guard on it being true. The
     * one exception is the initial call from initView, which turns the starting true into false.
     */
    private fun changeToSmall() {
        binding.expansionAblumListBg.visibility = View.VISIBLE
        currentPlayerState = !currentPlayerState
        binding.expansionAlbumSmallPlayer.renderView.outlineProvider = TextureViewOutLineProvider(resources.getDimensionPixelSize(R.dimen.expansion_course_list_wrap_margin_24))
        binding.expansionAlbumSmallPlayer.renderView.clipToOutline = true
        val layoutParams = binding.expansionAlbumSmallPlayer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.expansion_course_margin_start_24)
        // Example with screenWidth 1400: width = (1400 × 0.628134).toInt() = 879.
        layoutParams.width = (screenWidth * 0.628134).toInt()
        // Keeps a 16:9 shape: (879 × 9) / 16.0 = 494.4375, which truncates to 494.
        layoutParams.height = (layoutParams.width * 9 / 16.toDouble()).toInt()
        // With screenWidth 1400 this gives (1400 × 0.035714286).toInt() = 50, plus the dimension
        // in pixels.
        layoutParams.topMargin = (screenWidth * 0.035714286).toInt() + resources.getDimensionPixelSize(R.dimen.expansion_course_margin_start_11)
        val listLayoutParams = binding.expansionAblumList.layoutParams as ConstraintLayout.LayoutParams
        // With screenWidth 1400 the list's left margin is (1400 × 0.014778).toInt() = 20.
        listLayoutParams.leftMargin = (screenWidth * 0.014778).toInt()
        binding.expansionAblumList.layoutParams = listLayoutParams
        commonBack.commonBack.visibility = View.VISIBLE
        binding.expansionAlbumSmallPlayer.layoutParams = layoutParams
        binding.expansionAlbumSmallPlayer.setUseController(true)
        binding.expansionFullClickableView.visibility = View.GONE
    }

    /**
     * Registers every player listener, and also the click handler for the definition view.
     */
    private fun addTipListenerForPlay() {
        binding.expansionAlbumSmallPlayer.setOnPlayStateChangedListener { code ->
            XLog.d(TAG, "onPlayerStateChanged: $code")
            // Only state codes 6 and 3 are handled. All other codes are logged and ignored.
            when (code) {
                // Re-arms automatic track picking before moving to the next item, so the next
                // video again gets one pass of changeHighestDefinition.
                6 -> {
                    // 自动播放下一节
                    isStartChangeHighestDefinition = true
                    adapter.playNext()
                }
                // changeHighestDefinition returns at once unless isStartChangeHighestDefinition is
                // still true.
                3 -> {
                    changeHighestDefinition()
                    // 设置不锁屏
                    binding.expansionAlbumSmallPlayer.lockScreen(false)
                }
            }
        }

        // Playback errors are only logged, and nothing is retried here.
        binding.expansionAlbumSmallPlayer.setOnErrorListener(object : IPlayer.OnErrorListener {
            override fun onError(errorInfo: ErrorInfo?) {
                XLog.d(TAG, "onError ${errorInfo?.msg} ${errorInfo?.code}")
            }
        })
        binding.expansionAlbumSmallPlayer.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingEnd() {
                // 取消Runnable
                XLog.d(TAG, "onLoadingEnd")
                // Removes every pending runnable on mainHandler. This includes the three-second
                // hides posted by showClaritySwitchPrompt, so a prompt that is still showing when
                // loading ends is not hidden by them.
                mainHandler.removeCallbacksAndMessages(null)
            }

            override fun onLoadingBegin() {
                XLog.d(TAG, "onLoadingBegin")
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {
                XLog.d(TAG, "onLoadingProgress---p0:$percent +    p1:$netSpeed")
            }
        })
        // Runs for both user-chosen and automatic switches. The "switching to" text is hidden,
        // then the success prompt is shown, and that prompt saves the choice only if
        // isUserChangeDefinition is set.
        binding.expansionAlbumSmallPlayer.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedSuccess(trackInfo: TrackInfo?) {
                XLog.d(TAG, "onChangedSuccess :$isStartChangeHighestDefinition")
                binding.definitionFontTextView.visibility = View.GONE
                showClaritySwitchPrompt(CHANGE_SUCCESS, trackInfo)
            }

            // A failure does not update definitionView or the highlighted option. The prompt logic
            // only clears the user flag and schedules the hide.
            override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {
                XLog.d(TAG, "onChangedFail")
                showClaritySwitchPrompt(CHANGE_FAIL, trackInfo)
            }
        })
        // Passes the track list that the player reports at the moment of the click. A null list
        // still opens the panel, but every option then just closes it.
        definitionView.setOnClickListener {
            onSelfDefinitionClick(binding.expansionAlbumSmallPlayer.mediaInfo?.trackInfos)

        }
        // The seek listener is a property, initialised when the activity is constructed, so it
        // exists by the time it is registered here.
        binding.expansionAlbumSmallPlayer.setOnSeekListener(onSeekListener)
    }

    /**
     * These views are looked up lazily on first use and then cached, so the first access must come
     * after setContentView.
     */
    private val definitionView: FontTextView by lazy { findViewById(R.id.exo_definition) }
    private val definitionLayout: ConstraintLayout by lazy { findViewById(R.id.definitionLayout) }
    private val definitionLow: FontTextView by lazy { findViewById(R.id.low) }
    private val definitionMiddle: FontTextView by lazy { findViewById(R.id.middle) }
    private val definitionHigh: FontTextView by lazy { findViewById(R.id.high) }

    private val scalePlayerBtn: ImageView by lazy { findViewById(R.id.exo_scale) }
    /**
     * Each call replaces the three options' click listeners, so a tap always acts on the list
     * captured at the latest opening. The panel closes after any option is tapped, even when no
     * track has the matching height.
     */
    private fun onSelfDefinitionClick(trackInfoList: MutableList<TrackInfo>?) {
        definitionLayout.visibility = View.VISIBLE
        with(definitionLow) {
            // Requests every track whose height is exactly 480. If there are several, each is
            // passed to showClaritySwitchPrompt in list order.
            setOnClickListener {
                XLog.d(TAG, "definitionLow click")
                if (!trackInfoList.isNullOrEmpty()) {
                    for (index in trackInfoList.indices) {
                        val trackInfo = trackInfoList[index]
                        // 流畅
                        if (trackInfo.videoHeight == 480) {
                            // The request is ignored if the current VOD track already has this
                            // height.
                            showClaritySwitchPrompt(CHANGE_DOING, trackInfo)
                        }
                    }
                }
                definitionLayout.visibility = View.GONE
            }
        }

        with(definitionMiddle) {
            setOnClickListener {
                XLog.d(TAG, "definitionMiddle click")
                if (!trackInfoList.isNullOrEmpty()) {
                    for (index in trackInfoList.indices) {
                        val trackInfo = trackInfoList[index]
                        // 高清
                        if (trackInfo.videoHeight == 720) {
                            showClaritySwitchPrompt(CHANGE_DOING, trackInfo)
                        }
                    }
                }
                definitionLayout.visibility = View.GONE
            }
        }

        with(definitionHigh) {
            setOnClickListener {
                XLog.d(TAG, "definitionHigh click")
                if (!trackInfoList.isNullOrEmpty()) {
                    for (index in trackInfoList.indices) {
                        val trackInfo = trackInfoList[index]
                        if (trackInfo.videoHeight == 1080) {
                            // 超清
                            showClaritySwitchPrompt(CHANGE_DOING, trackInfo)
                        }
                    }
                }
                definitionLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Highlights one of the three options by height: 480 selects low and 720 selects middle. Every
     * other height, including 1080 and any unusual one, selects high.
     */
    private fun changeClarityUI(trackInfo: TrackInfo) {
        when (trackInfo.videoHeight) {
            480 -> {
                definitionHigh.setBackgroundResource(R.drawable.definition_item_default_bg)
                definitionMiddle.setBackgroundResource(R.drawable.definition_item_default_bg)
                definitionLow.setBackgroundResource(R.drawable.definition_item_select_bg)
                definitionLow.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_main_yellow))
                definitionMiddle.setTextColor(resources.getColor(R.color.theme_color_reversal_100))
                definitionHigh.setTextColor(resources.getColor(R.color.theme_color_reversal_100))
            }

            720 -> {
                definitionHigh.setBackgroundResource(R.drawable.definition_item_default_bg)
                definitionMiddle.setBackgroundResource(R.drawable.definition_item_select_bg)
                definitionLow.setBackgroundResource(R.drawable.definition_item_default_bg)
                definitionLow.setTextColor(resources.getColor(R.color.theme_color_reversal_100))
                definitionMiddle.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_main_yellow))
                definitionHigh.setTextColor(resources.getColor(R.color.theme_color_reversal_100))
            }

            else -> {
                definitionHigh.setBackgroundResource(R.drawable.definition_item_select_bg)
                definitionMiddle.setBackgroundResource(R.drawable.definition_item_default_bg)
                definitionLow.setBackgroundResource(R.drawable.definition_item_default_bg)
                definitionLow.setTextColor(resources.getColor(R.color.theme_color_reversal_100))
                definitionMiddle.setTextColor(resources.getColor(R.color.theme_color_reversal_100))
                definitionHigh.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_main_yellow))
            }
        }
    }

    /**
     * 显示清晰度切换提示
     * @param type 切換提示
     * @param trackInfo 清晰度
     */
    private fun showClaritySwitchPrompt(type: Int, trackInfo: TrackInfo?) {
        // The prompt text is the quality item's name followed by TrackInfoUtils' definition string
        // for the track. It is built even when trackInfo is null.
        val path = QualityItem.getItem(
            this@ExpansionAlbumPlayActivity,
            trackInfo?.vodDefinition, false
        ).name + TrackInfoUtils.getDefinition(trackInfo)
        // CHANGE_DOING asks for a switch, CHANGE_SUCCESS reports success, CHANGE_FAIL reports
        // failure, and any other value hides the prompt.
        when (type) {
            CHANGE_DOING -> {
                // 选择清晰度
                val currentTrack = binding.expansionAlbumSmallPlayer.currentTrack(TrackInfo.Type.TYPE_VOD)
                // Asking for the height that is already playing does nothing. No prompt is shown
                // and the user flag is left as it was.
                if (trackInfo != null && currentTrack?.videoHeight == trackInfo.videoHeight) {
                    return
                }
                binding.definitionFontTextView.text = TextSpanUtils.handleSpannableString("正在切换至 ", "", path, "")
                binding.definitionFontTextView.visibility = View.VISIBLE
                // The flag is set before selectTrack, so the CHANGE_SUCCESS that follows knows the
                // user made this switch. Automatic switches from changeHighestDefinition never set
                // it, so they are never saved.
                isUserChangeDefinition = true
                binding.expansionAlbumSmallPlayer.selectTrack(trackInfo)
            }

            CHANGE_SUCCESS -> {
                if (isUserChangeDefinition) {
                    // Saves the height as a string, for example "720". If trackInfo is null,
                    // Kotlin's nullable toString stores "null".
                    MMKVManager.configMMKV.encode(
                        "vodDefinitionUserChanged",
                        trackInfo?.videoHeight.toString()
                    )
                    isUserChangeDefinition = false
                }
                binding.definitionFontTextView.text = TextSpanUtils.handleSpannableString("已切换至 ", "", path, "")
                binding.definitionFontTextView.visibility = View.VISIBLE
                // Only the exact heights 480, 720 and 1080 get a label. Any other height clears
                // the text.
                when (trackInfo?.videoHeight) {
                    480 -> definitionView.text = "流畅"

                    720 -> definitionView.text = "高清"

                    1080 -> definitionView.text = "超清"

                    else -> definitionView.text = ""
                }
                // The highlight is updated only when the track is known, so a null track keeps the
                // old highlight.
                trackInfo?.let { changeClarityUI(it) }
                // 三秒后清除提示
                mainHandler.postDelayed({
                    showClaritySwitchPrompt(
                        CHANGE_DEFAULT,
                        trackInfo
                    )
                }, 3000)
            }

            // No failure text is shown here. The hide scheduled below removes any "switching to"
            // text still on screen.
            CHANGE_FAIL -> {
                XLog.d(TAG, "切换失败")
                // Clearing the flag here means a later automatic success is not saved as a user
                // choice.
                isUserChangeDefinition = false
                mainHandler.postDelayed({
                    showClaritySwitchPrompt(
                        CHANGE_DEFAULT,
                        trackInfo
                    )
                }, 3000)
            }

            else -> binding.definitionFontTextView.visibility = View.GONE
        }
    }

    /**
     * true 需要启动切换最佳画质
     * false 已经不需要切换最佳画质
     */
    var isStartChangeHighestDefinition = true
    /**
     * Runs at most until it settles. It clears isStartChangeHighestDefinition when the current
     * track already matches the target or when there is no target. When it calls selectTrack the
     * flag stays true, so the next state-3 event checks again, finds the heights equal, and then
     * clears it.
     */
    private fun changeHighestDefinition() {
        if (!isStartChangeHighestDefinition) {
            return
        }
        var trackInfos: MutableList<TrackInfo>? = null
        var selectTrackInfo = TrackInfo()
        // Track infos come from the player's current media info. With no tracks it returns early
        // and leaves the flag set, so a later state-3 event retries.
        val mediaInfo = binding.expansionAlbumSmallPlayer.mediaInfo
        trackInfos = mediaInfo?.trackInfos
        XLog.d(TAG, "trackInfos:${trackInfos?.size}")
        if (trackInfos.isNullOrEmpty()) {
            return
        }
        // Only VOD tracks are counted, in the order the player listed them.
        val vodTrackInfoList = mutableListOf<TrackInfo>()
        if (!trackInfos.isNullOrEmpty()) {
            trackInfos.forEach { trackInfo ->
                if (trackInfo.mType == TrackInfo.Type.TYPE_VOD) {
                    XLog.d(TAG, "trackInfo:${trackInfo.videoHeight}")
                    vodTrackInfoList.add(trackInfo)
                }
            }
            XLog.d(TAG, "vodTrackInfoList:${vodTrackInfoList.size}")
            if (vodTrackInfoList.isNotEmpty()) {
                // Sorts by ascending video height and takes the element at index size / 2. For
                // example, 480, 720, 1080 gives index 1 (720), and 480, 1080 gives index 1 (1080).
                Collections.sort<TrackInfo>(vodTrackInfoList, object : Comparator<TrackInfo> {
                    override fun compare(o1: TrackInfo, o2: TrackInfo): Int {
                        return o1.videoHeight.compareTo(o2.videoHeight)
                    }
                })

                selectTrackInfo = vodTrackInfoList[vodTrackInfoList.size / 2]
            }

            // A null current track returns early with the flag still set, so the choice is made
            // again on the next state-3 event.
            val currentTrack = binding.expansionAlbumSmallPlayer.currentTrack(TrackInfo.Type.TYPE_VOD)

            if (currentTrack == null) {
                XLog.d(TAG, "currentTrack is null")
                return
            }

            XLog.d(TAG, "selectTrackInfo:${selectTrackInfo.videoHeight} ${selectTrackInfo.index}")
            XLog.d(TAG, "currentTrack:${currentTrack.videoHeight}")
            val currentHeight = currentTrack.videoHeight

            // Already playing the chosen height: the option highlight is synced and automatic
            // picking stops for this video.
            if (currentHeight == selectTrackInfo.videoHeight) {
                XLog.d(TAG, "当前清晰度和期望的一样")
                changeClarityUI(selectTrackInfo)
                isStartChangeHighestDefinition = false
                return
            }

            // A height of 0 is taken to mean no target, and the highlight follows the current
            // track instead.
            if (selectTrackInfo.videoHeight == 0) {
                XLog.d(TAG, "没有找到要切换的清晰度")
                isStartChangeHighestDefinition = false
                changeClarityUI(currentTrack)
                return
            }

            // isUserChangeDefinition stays false here, so the success callback shows the prompt
            // but does not save the height.
            binding.expansionAlbumSmallPlayer.selectTrack(selectTrackInfo)
        } else {
            XLog.d(TAG, "trackinfo is null, so play by url")
            definitionLayout.visibility = View.GONE
        }
    }

    /**
     * Bound to the main looper, so the delayed prompt hides run on the UI thread. onLoadingEnd
     * also clears this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Playback pauses while the user drags the seek bar and restarts when they release it, whether
     * or not it was playing before the drag.
     */
    private val onSeekListener =
        object : ControlView.OnSeekListener {
            override fun onProgressChanged(progress: Int) {
                XLog.d(TAG, "onProgressChanged:$progress")
            }

            override fun onSeekEnd(position: Int) {
                XLog.d(TAG, "onSeekEnd:$position")
                binding.expansionAlbumSmallPlayer.start()
            }

            override fun onSeekStart(position: Int) {
                XLog.d(TAG, "onSeekStart:$position")
                binding.expansionAlbumSmallPlayer.pause()
            }
        }

    /**
     * Set only by a user's definition choice. It is cleared after that choice succeeds or fails.
     */
    private var isUserChangeDefinition = false

    override fun needStatusImmersive(): Boolean {
        return false
    }

    /**
     * The CHANGE_* values are the type argument of showClaritySwitchPrompt. Any value not listed
     * there, CHANGE_DEFAULT included, hides the prompt.
     */
    companion object {
        const val TAG = "ExpansionAlbumPlayActivity"

        /**
         * 0,默认
         * 1,请求切换中
         * 2,切换成功
         * 3,切换失败
         */
        private const val CHANGE_DEFAULT = 0
        private const val CHANGE_DOING = 1
        private const val CHANGE_SUCCESS = 2
        private const val CHANGE_FAIL= 3
    }

}
