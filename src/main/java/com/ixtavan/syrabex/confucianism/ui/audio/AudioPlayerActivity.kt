/*
 * Plays a content's audio through a MediaBrowserCompat connection to AudioBrowserService, and
 * mirrors the session's state in a full-screen player with level, loop and speed controls.
 * onCreate reads the content id, binds the views and starts connecting, then asks the playForLevel
 * helper on an IO coroutine for the default level. Results come back through onAudioListReceived
 * and onLevelInfoReceived. A received playlist is buffered in pendingPlaylist until onConnected
 * has built the MediaControllerCompat, and is then filtered and sent to the service as a custom
 * command. Controller callbacks redraw the play, progress, title, loop and speed views. Loop mode,
 * speed and the last media id are persisted in MMKV under keys that include the user's uid.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

// The helpers share names with members of this class, so they are imported under other names.
import com.ixtavan.syrabex.confucianism.ui.audio.playForLevel as playLevelAudio
import com.ixtavan.syrabex.confucianism.ui.audio.showToastForLoopMode as showLoopModeToast
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.aliyun.player.aliyunplayerbase.util.ScreenUtils
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.service.AudioBrowserService
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.AudioItem
import com.ixtavan.syrabex.confucianism.ui.view.AudioListView
import com.ixtavan.user.UserConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

/**
 * Button presses are sent to the session through transportControls or custom commands. Most views
 * change when the session reports the new state back through controllerCallback, not at the moment
 * of the press.
 */
class AudioPlayerActivity : BaseActivity() {

    companion object{
        /**
         * Intent extra key written by start() and read back by initData, which falls back to 0
         * when the extra is absent.
         */
        private const val EXTRA_CONTENT_ID = "album_id"
        /**
         * Launches the player for one content id; that id also becomes the suffix of the MMKV key
         * that remembers the last played audio.
         */
        fun start(context: Context, contentId: Int) {
            context.startActivity(Intent(context, AudioPlayerActivity::class.java).also {
                it.putExtra(EXTRA_CONTENT_ID, contentId)
            })
        }

        /**
         * App-local loop codes, not PlaybackStateCompat values. They are persisted under
         * LOOP_MODE_KEY and turned into repeat/shuffle pairs by setLoopMode; 0 (repeat one) is the
         * default when nothing is stored.
         */
        private const val LOOP_MODE_REPEAT_ALL_SHUFFLE = 2
        private const val LOOP_MODE_REPEAT_ALL_LIST = 1
        private const val LOOP_MODE_REPEAT_ONE = 0
    }


    /**
     * The sheet and its list view exist only while the list is open; the dismiss listener nulls
     * both, so update code checks isShowing before notifying.
     */
    private var audioListBottomSheet: BottomSheetDialog? = null
    private var audioListView: AudioListView? = null
    /**
     * Media id taken from the latest metadata; it stays empty until the first onMetadataChanged
     * and is compared with AudioItem.id to find the current row.
     */
    private var currentAudioId: String = ""

    /**
     * Holds the most recent list from onAudioListReceived. It is never cleared, so each later
     * onConnected reapplies it.
     */
    private data class PendingPlaylist(val audioItems: List<AudioItem>, val cover: String)
    private var pendingPlaylist: PendingPlaylist? = null

    /**
     * Taken from the launching intent, 0 when missing; appended to CURRENT_AUDIO_ID_KEY so each
     * content remembers its own last track.
     */
    internal var contentId = 0
    private lateinit var backgroundImage: ImageView
    private lateinit var albumCover: ImageView
    private lateinit var levelCover: ImageView
    private lateinit var levelName: TextView
    private lateinit var levelButton: ImageView
    private lateinit var levelDisplayName:TextView
    private lateinit var songTitle: TextView
    private lateinit var progressBar: SeekBar
    private lateinit var currentTime: TextView
    private lateinit var totalTime: TextView
    private lateinit var playPauseButton: ImageView
    private lateinit var prevButton: ImageView
    private lateinit var nextButton: ImageView
    private lateinit var loopButton: ImageView
    private lateinit var speedButton: ImageView
    private lateinit var levelPopupWindow: PopupWindow
    /**
     * Filled by onLevelInfoReceived. While currentLevel is null, taps in the level popup only
     * dismiss it.
     */
    private var levelList: List<Level>? = null
    private var currentLevel: Level? = null
    private lateinit var mediaBrowser: MediaBrowserCompat
    private var mediaController: MediaControllerCompat? = null
    /**
     * Last playing flag reported by the session; updateAudioItemsWhenCurrentAudioChanged copies it
     * onto the newly current row.
     */
    private var isPlaying = false
    /**
     * Starts false, so the loop icon drawn in onConnected shows no toast; the loop button sets it
     * to true and this class never resets it.
     */
    internal var showToastWhenLoopModeSet = false
    private var showToastJob: Job? = null
    /**
     * True when at least one item is both verified and open; while false, play, previous and next
     * show the VIP dialog and seeking sends nothing.
     */
    private var hasAvailableMedia = false
    /**
     * Last speed read from the session; the speed sheet uses it to preselect a radio button.
     */
    private var currentSpeed = 1.0f

    /**
     * The lazy sizes below need resources, so they are first read after onCreate; thread-safety
     * mode NONE relies on main-thread access only. Each size has a pad and a phone value.
     */
    private val levelPadding by lazy(LazyThreadSafetyMode.NONE) {
        if (RouterPath.IS_PAD == 1) {
            resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_2)
        } else {
            resources.getDimensionPixelSize(R.dimen.dp_8)
        }
    }
    private val levelWidth by lazy(LazyThreadSafetyMode.NONE) {
        if (RouterPath.IS_PAD == 1) {
            resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_77)
        } else {
            resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_130)
        }
    }

    /**
     * Used negated in showLevelPopup so the popup opens to the left of the level button.
     */
    private val levelXOffset by lazy(LazyThreadSafetyMode.NONE) {
        if (RouterPath.IS_PAD == 1) {
            resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_63)
        } else {
            resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_112)
        }
    }

    /**
     * Computed once on first use, when the popup rows are built.
     */
    private  val levelTextSize by lazy(LazyThreadSafetyMode.NONE) {
         LevelTextSize()
    }

    /**
     * Height of each level row in the popup: 46dp on pad, 32dp on phone.
     */
    private val levelHeight by lazy(LazyThreadSafetyMode.NONE) {
        if (RouterPath.IS_PAD == 1) {
            resources.getDimensionPixelSize(R.dimen.dp_46)
        } else {
            resources.getDimensionPixelSize(R.dimen.dp_32)
        }
    }


    /**
     * The views are bound before setupClickListeners because the listeners reference lateinit
     * views. Loading may start before the browser connects, because a list that arrives early
     * waits in pendingPlaylist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (RouterPath.IS_PAD == 1) {
            setContentView(R.layout.activity_audio_player_pad)
        } else {
            setContentView(R.layout.activity_audio_player)
        }
        // Hides the navigation bar so the player fills the screen.
        ScreenUtils.hideNavigationBar(this)
        val playerContainer:View = findViewById(R.id.playerContainer)
        paddingByStatusBar(playerContainer)
        // 初始化视图
        initData()
        initializeViews()
        setupClickListeners()
        initializeMediaBrowser()
        loadAudioItems()

        setupSpeedBottomSheet()
    }

    private fun initData(){
        contentId = intent.getIntExtra(EXTRA_CONTENT_ID,0)
    }

    private fun initializeViews() {
        backgroundImage = findViewById(R.id.backgroundImage)
        albumCover = findViewById(R.id.albumCover)
        levelCover = findViewById(R.id.levelCover)
        levelName = findViewById(R.id.levelName)
        levelButton = findViewById(R.id.levelSwitch)
        levelDisplayName = findViewById(R.id.levelDisplayName)
        songTitle = findViewById(R.id.songTitle)
        progressBar = findViewById(R.id.progressBar)
        currentTime = findViewById(R.id.currentTime)
        totalTime = findViewById(R.id.totalTime)
        playPauseButton = findViewById(R.id.playPauseButton)
        prevButton = findViewById(R.id.prevButton)
        nextButton = findViewById(R.id.nextButton)
        loopButton = findViewById(R.id.loopButton)
        speedButton = findViewById(R.id.speedButton)

        // The popup window is built once here; its rows are rebuilt on every showLevelPopup.
        setupLevelPopup()
    }

    /**
     * A new AudioListView and bottom sheet are created on each open. The data is set in the show
     * listener, so the list reflects audioItems at the moment the sheet appears.
     */
    private fun showAudioList() {

        val actionListener = object :AudioListView.IActionListener{
            override fun onItemClick(audioItem: AudioItem) {
                // isOpen of null counts as locked, the same as false.
                if (audioItem.isOpen == true){
                    audioListBottomSheet?.dismiss()
                    // Tapping the row that is already current only closes the sheet and does not
                    // restart the track.
                    if (currentAudioId == audioItem.id){
                        //点击当前播放
                        return
                    }
                    // Switches tracks through the session; the row highlights move later, when the
                    // new metadata arrives.
                    mediaController?.transportControls?.playFromMediaId(audioItem.id, null)
                }else{
                    //未开放的音频弹出会员弹窗
                    ExpansionJumpHelper.showVipDialog(this@AudioPlayerActivity)
                }

            }

            // The row button toggles playback. The item's isPlaying flag is kept up to date by the
            // updateAudioItems functions below.
            override fun onButtonClick(audioItem: AudioItem) {
                if (audioItem.isOpen == true){
                    if (audioItem.isPlaying){
                        mediaController?.transportControls?.pause()
                    }else{
                        mediaController?.transportControls?.playFromMediaId(audioItem.id, null)
                    }
                }else{
                    ExpansionJumpHelper.showVipDialog(this@AudioPlayerActivity)
                }
            }

            override fun onCloseClick() {
                audioListBottomSheet?.dismiss()
            }

        }

        val audioList = AudioListView(actionListener,this)
        audioListView = audioList



        // CustomBottomSheetDialogStyle is the shared style for this sheet and the speed sheet.
        audioListBottomSheet = BottomSheetDialog(this, R.style.CustomBottomSheetDialogStyle)
            .apply {
            setOnShowListener { dialog ->
                val bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<View>(com.valravia.xzkit.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    // Setting peekHeight and the sheet's height to the same value keeps the sheet at
                    // one fixed height (material 1.4 has no BottomSheetBehavior.maxHeight).
                    val peekHeight = if (RouterPath.IS_PAD == 1) {
                        resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_354)
                    } else {
                        resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_555)
                    }
                    // Peek height is 354dp on pad and 555dp on phone.
                    behavior.peekHeight = peekHeight
                    it.layoutParams.height = peekHeight
                }

                audioList.setData(audioItems)
            }

            // Clearing both references makes later playback updates skip list notifications until
            // the next showAudioList.
            setOnDismissListener {
                audioListBottomSheet = null
                audioListView = null
            }
            setContentView(audioList)
        }
        audioListBottomSheet?.show()
    }

    private fun setupClickListeners() {
        findViewById<View>(R.id.backButton).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.levelDetailLayout).setOnClickListener {
            showAudioList()
        }

        // Decides from the session's current state rather than the cached isPlaying field; the
        // local val shadows that field.
        playPauseButton.setOnClickListener {
            if (!hasAvailableMedia) {
                ExpansionJumpHelper.showVipDialog(this)
                return@setOnClickListener
            }
            mediaController?.transportControls?.run {
                val isPlaying = mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
                if (isPlaying) pause() else play()
            }
        }

        // Skipping is left to the service, which owns the playlist order and the shuffle mode.
        prevButton.setOnClickListener {
            if (!hasAvailableMedia) {
                ExpansionJumpHelper.showVipDialog(this)
                return@setOnClickListener
            }
            mediaController?.transportControls?.skipToPrevious()
        }

        nextButton.setOnClickListener {
            if (!hasAvailableMedia) {
                ExpansionJumpHelper.showVipDialog(this)
                return@setOnClickListener
            }
            mediaController?.transportControls?.skipToNext()
        }

        // Cycles repeat one → list → shuffle → repeat one. For example, repeat ALL with shuffle
        // ALL falls to else and becomes repeat one. A missing controller yields 0, which is
        // REPEAT_MODE_NONE, and also selects repeat one.
        loopButton.setOnClickListener {
            // Set before the change is requested, so the callback that reports the new mode also
            // shows the toast.
            showToastWhenLoopModeSet = true
            //当前循环模式
            val repeatMode = mediaController?.repeatMode ?: 0
            val shuffleMode = mediaController?.shuffleMode  ?: 0
            //播放模式切换
            when{
                repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE -> {
                    //当前是单曲循环，切换到列表循环
                    setLoopMode(LOOP_MODE_REPEAT_ALL_LIST)
                }
                // 0 is SHUFFLE_MODE_NONE, so this case is plain list looping.
                repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL && shuffleMode == 0 -> {
                    //当前列表循环且不是乱序
                    setLoopMode(LOOP_MODE_REPEAT_ALL_SHUFFLE)
                }
                else->{
                    //其他情况，切换到单曲循环
                    setLoopMode(LOOP_MODE_REPEAT_ONE)
                }
            }

        }

        // During a drag, playback pauses and the label follows the thumb; on release, the player
        // seeks and resumes only if it was playing when the touch began.
        progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic progress updates already set the label in updatePosition, so only
                // user drags rewrite it here.
                if (fromUser) currentTime.text = formatTime(progress.toLong())
            }

            // Remembers across one drag whether to resume; onStartTrackingTouch resets it each
            // time.
            private var resumeAfterSeek = false

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                resumeAfterSeek = false
                if(hasAvailableMedia){
                    // Captured before the pause call, since the pause would change the reported
                    // state.
                    resumeAfterSeek = mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
                    mediaController?.transportControls?.pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    if(hasAvailableMedia){
                        //发送seek命令
                        mediaController?.transportControls?.seekTo(seekBar.progress.toLong())
                        if (resumeAfterSeek) {
                            resumeAfterSeek = false
                            mediaController?.transportControls?.play()
                        }
                    }
                }
            }
        })

        // speedBottomSheet is created in setupSpeedBottomSheet, which onCreate runs before any
        // click can happen.
        speedButton.setOnClickListener {
            speedBottomSheet.show()
        }

        // 级别切换相关点击事件
        levelName.setOnClickListener {
            showLevelPopup()
        }

        levelButton.setOnClickListener {
            showLevelPopup()
        }

    }

    /**
     * connect() is asynchronous; the controller exists only after connectionCallbacks.onConnected,
     * and mediaController stays null until then.
     */
    private fun initializeMediaBrowser() {
        AudioLog.d("initializeMediaBrowser")
        mediaBrowser = MediaBrowserCompat(
            this,
            ComponentName(this, AudioBrowserService::class.java),
            connectionCallbacks,
            null
        )
        AudioLog.d("Connecting to MediaBrowserService")
        mediaBrowser.connect()
    }

    /**
     * Runs the imported helper on an IO coroutine bound to lifecycleScope, so the work is
     * cancelled when the activity is destroyed. The alias avoids recursion into this same-named
     * method.
     */
    private fun playForLevel(levelId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            this@AudioPlayerActivity.playLevelAudio(levelId)
        }
    }

    /**
     * Level 0 requests the default listening level.
     */
    private fun loadAudioItems() {
        // 使用默认听课等级初始化音频列表
        playForLevel(0)
    }

    /**
     * Stores the flag, then flips only the row whose id matches currentAudioId and stops at the
     * first match. A row that already has the flag is skipped without notifying.
     */
    private fun updateAudioItemsWhenPlayingChanged(isPlaying:Boolean){
        this.isPlaying = isPlaying
        for (index in audioItems.indices) {
            val audioItem = audioItems[index]
            if (audioItem.id != currentAudioId) continue
            if (audioItem.isPlaying == isPlaying) continue
            audioItem.isPlaying = isPlaying
            // A hidden list is refreshed on its next open by setData, so it needs no notification.
            val shouldVisible = audioListBottomSheet?.isShowing == true
            if (shouldVisible) {
                AudioLog.d("notify AudioList Item: [${audioItem.id}:${audioItem.audioName}] Playing Changed")
                audioListView?.notifyItemPlayingChanged(index)
            }
            break
        }
    }

    /**
     * Finds the old and new rows in one pass. For example, old "a" at index 2 and new "b" at index
     * 5: row 2 loses its playing flag, and row 5 takes the cached isPlaying. Ids that are not in
     * audioItems are left at -1 and skipped.
     */
    private fun updateAudioItemsWhenCurrentAudioChanged(newAudioId:String){
        if (currentAudioId == newAudioId) return
        val oldAudioId = currentAudioId
        currentAudioId = newAudioId

        var oldIndex = -1
        var newIndex = -1

        for (index in audioItems.indices) {
            if (audioItems[index].id == oldAudioId){
                oldIndex = index
            }
            if (audioItems[index].id == newAudioId){
                newIndex = index
            }
            if(oldIndex != -1 && newIndex != -1){
                break
            }
        }

        // Calculated once for both rows; return@apply below only skips the notification, because
        // the flag has already been changed.
        val noVisible = audioListBottomSheet?.isShowing != true

        if (oldIndex != -1){
            audioItems[oldIndex].apply {
                if(isPlaying){
                    isPlaying = false
                    //如果当前无展示不需要通知更新
                    if (noVisible) return@apply
                    AudioLog.d("notify AudioList Item: [${id}:${audioName}] Playing Changed")
                    audioListView?.notifyItemPlayingChanged(oldIndex)
                }

            }
        }

        if (newIndex != -1){
            audioItems[newIndex].apply {
                val oldPlaying = isPlaying
                isPlaying = this@AudioPlayerActivity.isPlaying
                if (oldPlaying != isPlaying){
                    if (noVisible) return@apply
                    AudioLog.d("notify AudioList Item: [${id}:${audioName}] Playing Changed")
                    audioListView?.notifyItemPlayingChanged(newIndex)
                }
            }
        }
    }

    /**
     * The service tags each update with a key in extras. A missing key or missing extras gives 3,
     * which refreshes speed, play state and position together. For example, key 1 only moves the
     * progress bar.
     */
    private fun updatePlaybackState(state: PlaybackStateCompat) {
        val updateKey = state.extras?.getInt("extra_update_key", 3) ?: 3
        AudioLog.d("AudioPlayerActivity: updatePlaybackState for key: $updateKey")
        // 0: 播放状态, 1: 进度, 2: 倍速
        when(updateKey){
            0 -> {
                updateIsPlaying(state)
            }
            1 -> {
                updatePosition(state)
            }
            2 -> {
                updateSpeed(state)
            }
            else -> {
                //初始化或者其他情况更新所有
                updateSpeed(state)
                updateIsPlaying(state)
                updatePosition(state)
            }
        }

    }

    /**
     * Besides redrawing the button, this persists the speed so onConnected can restore it next
     * time.
     */
    private fun updateSpeed(state: PlaybackStateCompat){
        val curSpeed = state.playbackSpeed
        updateSpeedState(curSpeed)
        updateSpeedButton(curSpeed)
    }

    private fun updatePosition(state: PlaybackStateCompat){
        // SeekBar clamps the progress to the max taken from the metadata duration.
        progressBar.progress = state.position.toInt()
        currentTime.text = formatTime(state.position)
    }

    private fun updateIsPlaying(state: PlaybackStateCompat){
        val isPlaying = state.state == PlaybackStateCompat.STATE_PLAYING
        updatePlayPauseButton(isPlaying)
        updateAudioItemsWhenPlayingChanged(isPlaying)
    }

    /**
     * Persists the media id per content so setPlaylist can resume from it later, then moves the
     * row highlights. A missing duration reads as 0, which gives "00:00" and a max of 0.
     */
    private fun updateMetadata(metadata: MediaMetadataCompat) {
        AudioLog.d("onMetadataChanged update")

        val mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        mediaId?.let {
            MMKVManager.configMMKV.encode(CURRENT_AUDIO_ID_KEY+contentId, it)
            updateAudioItemsWhenCurrentAudioChanged(it)
        }

        songTitle.text = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        progressBar.max = duration.toInt()
        totalTime.text = formatTime(duration)

    }

    // 加载专辑封面，并更新级别封面和模糊背景
    private fun loadAlbumCover(url: String) {
        // 先加载为Bitmap，再分别设置到各个视图
        Glide.with(this@AudioPlayerActivity)
            .asBitmap()
            .load(url)
            .placeholder(albumCover.drawable)
            .into(object : CustomTarget<Bitmap>() {
                // The cover is decoded once as a Bitmap and then fed to three requests: a rounded
                // copy for levelCover (8dp radius on pad, 12dp on phone), a cross-faded original
                // for albumCover, and a center-cropped blur (radius 35, sampling 3) for the
                // background.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    //设置圆角封面
                    Glide.with(this@AudioPlayerActivity)
                        .load(resource) // 使用原始图片
                        .transform(CenterCrop(), RoundedCorners(if (RouterPath.IS_PAD == 1) {
                            resources.getDimensionPixelSize(R.dimen.dp_8)
                        } else {
                            resources.getDimensionPixelSize(R.dimen.dp_12)
                        })) // 应用圆角
                        .into(levelCover)
                    //原始封面
                    Glide.with(this@AudioPlayerActivity)
                        .load(resource)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(albumCover)
                    //背景模糊封面
                    Glide.with(this@AudioPlayerActivity)
                        .load(resource)
                        .transform(CenterCrop(), BlurTransformation(35, 3))
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(backgroundImage)
                }

                // The placeholder is albumCover's drawable captured when the request started; all
                // three views fall back to it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    albumCover.setImageDrawable(placeholder)
                    backgroundImage.setImageDrawable(placeholder)
                    levelCover.setImageDrawable(placeholder)
                }
            })
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, with pad or phone variants.
     */
    private fun updatePlayPauseButton(isPlaying: Boolean) {
        val onImage = if (RouterPath.IS_PAD == 1) {
            R.mipmap.ic_pause_pad
        } else {
            R.mipmap.ic_pause
        }
        val offImage = if (RouterPath.IS_PAD == 1) {
            R.mipmap.ic_play_pad
        } else {
            R.mipmap.ic_play
        }
        playPauseButton.setImageResource(
            if (isPlaying) {
                onImage
            } else {
                offImage
            }
        )
    }

    /**
     * Minutes are not wrapped into hours, so 3,725,000 ms gives 62 minutes and 5 seconds, which
     * prints as "62:05".
     */
    private fun formatTime(milliseconds: Long): String {
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(milliseconds),
            TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
        )
    }

    /**
     * Repeat one leaves the shuffle mode as it was; the display code ignores shuffle when repeat
     * is ONE. Any unknown code also falls to repeat one.
     */
    private fun setLoopMode(loopMode:Int){
        when(loopMode){
            LOOP_MODE_REPEAT_ALL_LIST -> {
                mediaController?.transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
                mediaController?.transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
            }
            LOOP_MODE_REPEAT_ALL_SHUFFLE -> {
                mediaController?.transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
                mediaController?.transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL)
            }
            else -> {
                mediaController?.transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
            }
        }
    }

    /**
     * Verified items form the visible list; only items that are also open are sent to the service.
     * The start index is the position of the stored media id among the available items. A stored
     * id that is not found gives -1, coerced to 0, and no stored id gives 0. For example, with
     * available [x, y, z] and "y" stored, playback starts at 1.
     */
    private fun setPlaylist(audioItems: List<AudioItem>, cover :String) {
        val availableAudioItems = arrayListOf<AudioItem>()
        val verifiedAudioItems = arrayListOf<AudioItem>()
        audioItems.forEach {
            val verified = it.verified()
            if (verified && it.isOpen == true){
                availableAudioItems.add(it)
            }
            if (verified){
                verifiedAudioItems.add(it)
            }
        }
        // Keeps locked rows too, so the list can show them and answer a tap with the VIP dialog.
        this.audioItems = verifiedAudioItems
        this.hasAvailableMedia = availableAudioItems.isNotEmpty()


        //根据存储的最近的audioId获取播放列表的起始位置
        val id = MMKVManager.configMMKV.decodeString(CURRENT_AUDIO_ID_KEY+contentId)
        val defaultStartIndex = 0
        // Searched in availableAudioItems, not the verified list, because that is the list the
        // index is sent with.
        var startIndex = if (id == null) {
            defaultStartIndex
        } else {
            availableAudioItems.indexOfFirst {
                it.id == id
            }.coerceAtLeast(defaultStartIndex)
        }

        //如果列表为空就传递一个数据，起始位置为-1
        val realAvailableAudioItems =
            if (availableAudioItems.isEmpty()) {
                // With nothing open, the service still gets the first verified item, so title and
                // cover can show, but with start index -1; with no verified items it gets an empty
                // list.
                startIndex = -1
                verifiedAudioItems.getOrNull(defaultStartIndex)?.let {
                    arrayListOf(it)
                } ?: arrayListOf()
            } else
                availableAudioItems
        val bundle = Bundle().apply {
            putParcelableArrayList("argument_playlist", realAvailableAudioItems)
            putInt("argument_start_index", startIndex)
            putString("argument_cover_url", cover)
        }
        // Sent as a custom session command; the service is expected to read the three argument
        // keys.
        mediaController?.sendCommand("command_set_playlist", bundle, null)

        //更新列表
        if (audioListBottomSheet?.isShowing == true){
            //为了确保最新的列表能回显
            ThreadUtils.runOnUiThreadImmediately {
                // Resets the open sheet to the new verified list through ThreadUtils' UI-thread
                // runner.
                audioListView?.setData(this@AudioPlayerActivity.audioItems)
            }
        }
    }

    /**
     * The list is always stored as pending and applied at once only if a controller exists;
     * otherwise onConnected applies it.
     */
    internal fun onAudioListReceived(audioItems: List<AudioItem>,cover:String) {
        // 用新的音频列表更新播放器
        AudioLog.d("audioItems: ${audioItems.joinToString()} cover: $cover")
        pendingPlaylist = PendingPlaylist(audioItems, cover)
        mediaController?.let {
            setPlaylist(audioItems, cover)
        }
    }



    /**
     * Builds levels in the order given, naming any level missing from nameMap "unknown".
     * currentLevel changes only if the reported level is in the list. For example, levels [1, 2],
     * current 2 and map {1: "A"} give [(1, "A"), (2, "unknown")] and the label 级别:unknown.
     */
    internal fun onLevelInfoReceived(cover: String, currentLevel: Int, displayName:String, levels: List<Int>, nameMap: Map<Int, String>) {
        // 更新专辑封面
        loadAlbumCover(cover)

        val levelList = mutableListOf<Level>()
        var curLevelName = "unknown"
        for (level in levels) {
            val levelItem = Level(
                level,
                nameMap[level] ?: "unknown"
            )
            if (level == currentLevel) {
                curLevelName = levelItem.name
                this.currentLevel = levelItem
            }
            levelList.add(levelItem)

        }
        this.levelList = levelList
        this.levelName.text = "级别:$curLevelName"
        this.levelDisplayName.text = displayName


    }

    /**
     * Cancels any toast coroutine still pending, so quick taps show only the newest mode. The
     * alias avoids calling this same-named method.
     */
    private fun showToastForLoopMode(loopMode:Int){
        val toastResId = when(loopMode){
            LOOP_MODE_REPEAT_ONE -> R.string.loop_mode_repeat_one
            LOOP_MODE_REPEAT_ALL_LIST -> R.string.loop_mode_repeat_all_list
            LOOP_MODE_REPEAT_ALL_SHUFFLE -> R.string.loop_mode_repeat_all_shuffle
            else -> R.string.loop_mode_repeat_all_list
        }
        showToastJob?.cancel()
        showToastJob = lifecycleScope.launch {
            this@AudioPlayerActivity.showLoopModeToast(toastResId)
        }
    }

    /**
     * Precedence is repeat one, then shuffle all, then list. Repeat NONE with shuffle NONE
     * therefore shows the list icon as well.
     */
    private fun updateLoopModeButton(repeatMode:Int,shuffleMode:Int) {
        val loopMode = if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE){
            loopButton.setImageResource(
                if (RouterPath.IS_PAD == 1) {
                    R.mipmap.ic_repeat_one_pad
                } else {
                    R.mipmap.ic_repeat_one
                }
            )
            LOOP_MODE_REPEAT_ONE
        }else if(shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL){
            loopButton.setImageResource(
                if (RouterPath.IS_PAD == 1) {
                    R.mipmap.ic_shuffle_pad
                } else {
                    R.mipmap.ic_shuffle
                }
            )
            LOOP_MODE_REPEAT_ALL_SHUFFLE
        }else {
            loopButton.setImageResource(
                if (RouterPath.IS_PAD == 1) {
                    R.mipmap.ic_repeat_pad
                } else {
                    R.mipmap.ic_repeat
                }
            )
            LOOP_MODE_REPEAT_ALL_LIST
        }
        if (showToastWhenLoopModeSet){
            showToastForLoopMode(loopMode)
        }
    }

    /**
     * Registered in onConnected. A repeat change reads the current shuffle from the controller,
     * and a shuffle change reads the current repeat, so each callback can persist and redraw the
     * full pair.
     */
    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let { updatePlaybackState(it) }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.let { updateMetadata(it) }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            // Persists before redrawing; updateLoopModeState uses the same precedence as the
            // button.
            updateLoopModeState(repeatMode,mediaController?.shuffleMode  ?: 0)
            updateLoopModeButton(repeatMode, mediaController?.shuffleMode ?: 0)
        }

        override fun onShuffleModeChanged(shuffleMode: Int) {
            updateLoopModeState(mediaController?.repeatMode ?: 0,shuffleMode)
            updateLoopModeButton(mediaController?.repeatMode ?: 0, shuffleMode)
        }
    }

    private val connectionCallbacks = object : MediaBrowserCompat.ConnectionCallback() {
        // Order matters: the controller is built and registered first, the icons are drawn from
        // its current state, the persisted loop and speed are restored, and then the buffered
        // playlist is sent.
        override fun onConnected() {
            AudioLog.d("onConnected")
            val sessionToken = mediaBrowser.sessionToken
            AudioLog.d("init mediaController with token: $sessionToken")
            // 为播放器连接 MediaSession
            mediaController = MediaControllerCompat(
                this@AudioPlayerActivity,
                sessionToken
            ).apply {
                // Associates the controller with this activity so framework media handling reaches
                // this session.
                MediaControllerCompat.setMediaController(this@AudioPlayerActivity, this)
                registerCallback(controllerCallback)
                val repeatMode = repeatMode
                val shuffleMode = shuffleMode
                updateLoopModeButton(repeatMode, shuffleMode)
                val curSpeed = playbackState.playbackSpeed
                // Set directly without persisting; the restore below persists again when the
                // session reports the speed back.
                currentSpeed = curSpeed
                updateSpeedButton(curSpeed)
            }
            // 执行循环模式
            setLoopMode(MMKVManager.configMMKV.decodeInt(LOOP_MODE_KEY, LOOP_MODE_REPEAT_ONE))
            // 恢复播放倍数
            setPlaybackSpeed(MMKVManager.configMMKV.decodeFloat(PLAYBACK_SPEED_KEY, 1.0f))
            // 执行待处理的播放列表设置
            pendingPlaylist?.let {
                // Reapplied on every connection, including a reconnect after suspension.
                AudioLog.d("Setting playlist from pending")
                setPlaylist(it.audioItems, it.cover)
            }
        }

        // The callback is unregistered and the activity's controller cleared, but the
        // mediaController field keeps the old instance.
        override fun onConnectionSuspended() {
            AudioLog.d("onConnectionSuspended")
            mediaController?.unregisterCallback(controllerCallback)
            MediaControllerCompat.setMediaController(this@AudioPlayerActivity, null)
        }
        override fun onConnectionFailed() {
            AudioLog.d("onConnectionFailed")
        }
    }


    /**
     * Leaving the player stops playback before disconnecting; the callback is removed first so the
     * stop produces no UI updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaController?.unregisterCallback(controllerCallback)
        mediaController?.transportControls?.stop()
        mediaBrowser.disconnect()
    }

    /**
     * A selectable level: id as sent to playForLevel, and its display name.
     */
    private data class Level(val id: Int, val name: String)

    /**
     * Focusable together with outside-touchable lets a tap outside dismiss the popup.
     */
    private fun setupLevelPopup() {
        val layoutId = if (RouterPath.IS_PAD == 1) {
            R.layout.popup_level_selector_pad
        } else {
            R.layout.popup_level_selector
        }
        val popupView = layoutInflater.inflate(layoutId, null)
        levelPopupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            isFocusable = true
            // 允许弹窗超出屏幕边界
            isClippingEnabled = false
        }
    }

    /**
     * Rows are rebuilt on every open from levelList, and the row whose id equals currentLevel's is
     * highlighted. With no levels the popup opens empty. It is anchored under levelButton, shifted
     * left by levelXOffset and down by 8dp.
     */
    private fun showLevelPopup() {
        val popupView = levelPopupWindow.contentView
        val container = popupView.findViewById<LinearLayout>(R.id.levelContainer)
        container.removeAllViews()
        levelList?.forEach { level ->
            val levelTextView = TextView(this@AudioPlayerActivity).apply {
                text = level.name
                gravity = android.view.Gravity.CENTER
                setTextSize(levelTextSize)
                if (level.id == currentLevel?.id) {
                    // 选中状态：黄色字体 + 选中背景
                    setTextColor(ContextCompat.getColor(context, com.ixtavan.common_library.R.color.theme_color_main_yellow))
                    setBackgroundResource(if (RouterPath.IS_PAD == 1) {
                        R.drawable.bg_corner_4_selected
                    } else {
                        R.drawable.bg_corner_8_selected
                    })
                } else {
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(0)
                }

                setOnClickListener {
                    levelPopupWindow.dismiss()
                    //这里防止空指针问题的处理
                    if (currentLevel == null){
                        return@setOnClickListener
                    }
                    if (level.id != currentLevel?.id){
                        //播放
                        playForLevel(level.id)
                    }
                }
            }
            // Each row has a fixed width and height, with levelPadding above and below.
            val level_layoutParams = LinearLayout.LayoutParams(
                levelWidth,
                levelHeight
            )
            level_layoutParams.topMargin = levelPadding
            level_layoutParams.bottomMargin = levelPadding
            container.addView(levelTextView, level_layoutParams)
        }

        // 设置向左偏移
        val offsetX = -levelXOffset
        val offsetY = resources.getDimensionPixelSize(R.dimen.dp_8) // 纵向偏移
        levelPopupWindow.showAsDropDown(levelButton, offsetX, offsetY)
    }

    /**
     * 定义正在播放的音频列表
     */
    private var audioItems: List<AudioItem> = emptyList()

    /**
     * Key
     */
    private val LOOP_MODE_KEY = "expansion_audio_loopmode_${UserConstants.getUserInfo().uid}"

    /**
     * These keys include the uid read at construction, so loop mode and speed are stored per user.
     */
    private val PLAYBACK_SPEED_KEY = "expansion_playback_speed_${UserConstants.getUserInfo().uid}"

    /**
     * Sends a custom command; currentSpeed and the button change only when the session reports
     * back with update key 2.
     */
    internal fun setPlaybackSpeed(speed: Float) {
        mediaController?.sendCommand("command_set_playback_speed", Bundle().apply {
            putFloat("argument_playback_speed", speed)
        }, null)
    }

    /**
     * The trailing underscore separates the uid from the contentId appended at each use; for uid 7
     * and content 12 the key ends in "_7_12".
     */
    private val CURRENT_AUDIO_ID_KEY = "expansion_current_audio_id_${UserConstants.getUserInfo().uid}_"

    // Bottom Sheet for Playback Speed
    private lateinit var speedBottomSheet: BottomSheetDialog

    /**
     * Built once; the show listener below syncs the radio selection each time the sheet opens.
     */
    private fun setupSpeedBottomSheet() {
        speedBottomSheet = BottomSheetDialog(this,R.style.CustomBottomSheetDialogStyle)
        val layoutId = if (RouterPath.IS_PAD == 1) {
            R.layout.bottom_sheet_playback_speed_pad
        } else {
            R.layout.bottom_sheet_playback_speed
        }
        val view = layoutInflater.inflate(
            layoutId,
            null
        )
        speedBottomSheet.setContentView(view)

        val closeView: ImageView = view.findViewById(R.id.closeView)
        closeView.setOnClickListener {
            speedBottomSheet.dismiss()
        }

        val radioGroup: RadioGroup = view.findViewById(R.id.speedRadioGroup)

        // 选中倍速后设置播放速度
        val checkedChangeListener = object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Unrecognised ids, including speed_1_0, map to normal speed.
                val speed = when (checkedId) {
                    R.id.speed_0_5 -> 0.5f
                    R.id.speed_0_75 -> 0.75f
                    R.id.speed_1_25 -> 1.25f
                    R.id.speed_1_5 -> 1.5f
                    R.id.speed_2_0 -> 2.0f
                    else -> 1.0f
                }
                setPlaybackSpeed(speed)
            }
        }

        // The listener is detached while preselecting, so check() does not send a speed command;
        // it is attached again afterwards. Matching is by exact float, and any other speed
        // preselects 1.0.
        speedBottomSheet.setOnShowListener {
            radioGroup.setOnCheckedChangeListener(null)
            val checkedId = when (currentSpeed) {
                0.5f -> R.id.speed_0_5
                0.75f -> R.id.speed_0_75
                1.0f -> R.id.speed_1_0
                1.25f -> R.id.speed_1_25
                1.5f -> R.id.speed_1_5
                2.0f -> R.id.speed_2_0
                else -> R.id.speed_1_0
            }
            radioGroup.check(checkedId)
            radioGroup.setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    /**
     * Converts the session's repeat/shuffle pair into a loop code and persists it for onConnected
     * to restore.
     */
    private fun updateLoopModeState(repeatMode: Int,shuffleMode: Int){
        val curLoopMode = if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE){
            LOOP_MODE_REPEAT_ONE
        }else if(shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL){
            LOOP_MODE_REPEAT_ALL_SHUFFLE
        }else {
            LOOP_MODE_REPEAT_ALL_LIST
        }
        MMKVManager.configMMKV.encode(LOOP_MODE_KEY, curLoopMode)
    }

    /**
     * Caches and persists the speed; setPlaybackSpeed at connect time reads it back.
     */
    private fun updateSpeedState(speed:Float){
        currentSpeed = speed
        MMKVManager.configMMKV.encode(PLAYBACK_SPEED_KEY, currentSpeed)
    }

    /**
     * Chooses a pad or phone icon for each of the six sheet speeds; any other speed passes 0,
     * which leaves the button without an image.
     */
    private fun updateSpeedButton(speed: Float){
         val resId =  when (speed) {
             0.5f -> if (RouterPath.IS_PAD == 1) {R.mipmap.ic_speed_0_5_pad} else { R.mipmap.ic_speed_0_5 }
             0.75f -> if (RouterPath.IS_PAD == 1) {R.mipmap.ic_speed_0_75_pad} else { R.mipmap.ic_speed_0_75 }
             1.0f -> if (RouterPath.IS_PAD == 1) {R.mipmap.ic_speed_1_0_pad} else { R.mipmap.ic_speed_1_0 }
             1.25f -> if (RouterPath.IS_PAD == 1) {R.mipmap.ic_speed_1_25_pad} else { R.mipmap.ic_speed_1_25 }
             1.5f -> if (RouterPath.IS_PAD == 1) {R.mipmap.ic_speed_1_5_pad} else { R.mipmap.ic_speed_1_5 }
             2.0f -> if (RouterPath.IS_PAD == 1) {R.mipmap.ic_speed_2_0_pad} else { R.mipmap.ic_speed_2_0 }
             else -> 0
         }
         speedButton.setImageResource(resId)
    }
}
