/*
 * A question view that shows a rounded cover image while the cover audio plays, then switches to a
 * paged picture book whose pages each show an image and read their sentences aloud, turning pages
 * automatically and finishing the question after the last page. parseQuestion turns the session's
 * questions into questionList, with one page per audio clip. showQuestion wires the cover audio's
 * completion to reveal the pager, then registers a page callback. That callback starts reading
 * once a page settles and detects the end of the book. playAudioAndContent chains itself through
 * the media player's completion listener. playState, currentIndex, scrollToFinish and the shared
 * MediaUtil player are read by the view, the adapter and the lifecycle hooks alike, so
 * questionList must be filled before showQuestion binds the adapter.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.ixtavan.common_library.R
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.databinding.ItemLantelorPictureLayoutBinding
import com.ixtavan.syrabex.course.databinding.QLantelorPictureLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation.RLanteLorPictureStage
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class QLantelorPictureView : BaseQuestionView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private lateinit var binding: QLantelorPictureLayoutBinding
    private lateinit var lantelorPictureCover: AppCompatImageView
    private lateinit var lantelorPictureViewPager: ViewPager2

    /**
     * Inner adapter, so it reads this view's questionList, playState and currentIndex directly
     * rather than holding copies.
     */
    private val pictureAdatper = LantelorPictureAdapter()
    /**
     * One entry per page, filled only by parseQuestion, which appends with addAll and never clears
     * the list.
     */
    val questionList = mutableListOf<RLanteLorPictureStage>()

    /**
     * When false, playAudioAndContent returns at once, so the reading chain stops until the play
     * icon is tapped again.
     */
    var playState: Boolean = true       //播放（true）和 暂停（false）
    /**
     * Stays -1 while the cover is visible, because onPageSelected ignores events until the cover
     * is GONE; onActivityResume uses -1 to mean "still on the cover".
     */
    var currentIndex: Int = -1                  //当前播放第几页
    /**
     * Needs two onPageScrolled events on the last page before finishPicture runs. With 3 pages,
     * the first event at position 2 sets this to true and the next one finishes; any event on
     * another page resets it.
     */
    private var scrollToFinish = false      //最后一页*****
    /**
     * Kept so that a repeated showQuestion, for example from onActivityResume, unregisters the old
     * callback instead of stacking a second one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun getLayoutViewGroup(): ViewGroup {
        // The lateinit views are assigned only here, so this must run before showQuestion or any
        // callback touches them.
        binding = QLantelorPictureLayoutBinding.inflate(LayoutInflater.from(context))
        lantelorPictureCover = binding.lantelorPictureCover
        lantelorPictureViewPager = binding.lantelorPictureViewPager
        return binding.root
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        XLog.d(TAG, "qPosition $qPosition sPosition $sPosition")
        // If either position is 0, nothing is parsed or sent here; cloudExitAnimEnd performs the
        // same parse-then-send steps instead.
        if (qPosition == 0 || sPosition == 0){
            return
        }
        parseQuestion()
        questionHandler?.let {
            it.sendEmptyMessage(10010)
        }
    }

    override fun cloudExitAnimEnd() {
        XLog.d(TAG, "cloudExitAnimEnd")
        parseQuestion()
        questionHandler?.let {
            it.sendEmptyMessage(10010)
        }
    }

    /**
     * Makes one copy of the stage per audio clip, pairing each clip with the title at the same
     * index, or an empty string if there is none. Example: audio [a, b] and title [t1] give
     * ([a],[t1]) and ([b],[""]). Extra titles are dropped, and empty audio yields no pages.
     */
    private fun split(regulation: RLanteLorPictureStage) : List<RLanteLorPictureStage> {
        val splitList = mutableListOf<RLanteLorPictureStage>()
        regulation.audioUrl.forEachIndexed { index, audioUrl ->
            val audioUrlNew = mutableListOf(audioUrl)
            val title = regulation.title.getOrNull(index) ?: ""
            val titleNew = mutableListOf(title)
            splitList.add(regulation.copy(audioUrl = audioUrlNew, title = titleNew))
        }
        return splitList
    }

    /**
     * Only regulations of type RLanteLorPictureStage add pages. Each one is parsed against its
     * question, then split, and the pages are appended in session order.
     */
    private fun parseQuestion() {
        for (question in sessionV3.questionList) {
            val questionFactory = QuestionFactroyJava.getInstance()
            val regulation = questionFactory.getBaseQuestionRegulation(
                question.questionId,
                question.qTypeId
            )
            XLog.d(TAG, "parseQuestion $regulation")
            when (regulation) {
                is RLanteLorPictureStage -> {
                    XLog.d(TAG,"parseQuestion regulation is BaseRegulation.RLanteLorPictureStage")
                    val baseRegulation = QRegulationManager.parse(question, regulation)
                    questionList.addAll(split(baseRegulation as RLanteLorPictureStage))
                }
                else -> {}
            }
        }
    }

    companion object {
        const val TAG = "QLantelorPictureView"
    }

    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        XLog.d(TAG, "transferAnim enter:$enter ")
        // When entering without an enter animation, the listener is told the animation ended right
        // away so the caller's sequence still continues.
        if (enter && !needToPlayEnterAnim()) {
            listener?.onAnimEnd()
            return
        }
        if (enter) {
            AnimUtil.enterFromRight(this, listener)
        } else {
            AnimUtil.leaveFromLeft(this, listener)
        }
    }

    override fun showQuestion() {
        super.showQuestion()

        XLog.d(TAG, "shouQuestion")

        val coverAudioUrl = ResourceManager.getResourceFileAbsolutePath(sessionV3.sessionBody.coverAudioUrl)
        MediaUtil.playMp3(
            coverAudioUrl,
            0
        )

        // Baseline for the elapsed seconds that finishPicture reports.
        startQuestionTime = System.currentTimeMillis()

        val coverImageUrl = ResourceManager.getResourceFileAbsolutePath(sessionV3.sessionBody.coverImageUrl)
        XLog.d(TAG, "cover audio : cover audio $coverAudioUrl img : $coverImageUrl")
        // The image is center-cropped first, then its corners are rounded by the dp_16 dimension.
        val options: RequestOptions = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners(dimenPx(R.dimen.dp_16))
            )
        )
        Glide.with(context).asBitmap().apply(options).load(coverImageUrl)
            .into(lantelorPictureCover)

        //设置完成监听
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            // This listener is attached to the player that has just started the cover audio.
            // Hiding the cover here is what lets the page callbacks below stop ignoring events.
            XLog.d(TAG, "cover audio finished")
            lantelorPictureCover.visibility = View.GONE
            lantelorPictureViewPager.visibility = View.VISIBLE
            lantelorPictureViewPager.setCurrentItem(0, true)
        }

        // The adapter is set only now, after questionList has been filled by the parse step.
        lantelorPictureViewPager.adapter = pictureAdatper

        //ViewPager2 中最后一页的判断
        pageChangeCallback?.let { lantelorPictureViewPager.unregisterOnPageChangeCallback(it) }
        val callback = object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                XLog.d(TAG, "onPageSelected $position")
                // Events that arrive while the cover is still up are ignored, so currentIndex
                // stays at -1.
                if (lantelorPictureCover.visibility == View.VISIBLE) {
                    return
                }
                currentIndex = position
                XLog.d(TAG, "onPageSelected $position")
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (lantelorPictureCover.visibility == View.VISIBLE) {
                    return
                }
                //停止播放音频
                if (positionOffset > 0F && positionOffsetPixels > 0){
                    // Any drag away from the rest position releases the player, so the current
                    // page stops reading.
                    MediaUtil.releasePlayer()
                }
                // Reading starts only when the page rests exactly on the selected index. The
                // page's text view is found through ViewPager2's internal RecyclerView (child 0).
                // If that page is not laid out yet, nothing plays.
                if (position ==  currentIndex && positionOffset == 0F && positionOffsetPixels == 0){
                    XLog.d(TAG, "onPageScrolled:  ${questionList[position]}")
                    val audioList = questionList[position].audioUrl
                    val contents = questionList[position].title
                    var itemLantelorPictureTv: TextView? = null
                    val recyclerView = lantelorPictureViewPager.getChildAt(0)
                    if (recyclerView is RecyclerView) {
                        itemLantelorPictureTv = recyclerView.layoutManager?.findViewByPosition(position)
                            ?.findViewById(com.ixtavan.syrabex.course.R.id.itemLantelorPictureTv)
                    }
                    if (itemLantelorPictureTv != null) {
                        playAudioAndContent(audioList, contents,itemLantelorPictureTv, 0, position)
                    }
                }
                XLog.d(TAG, "onPageScrolled $position $positionOffset $positionOffsetPixels")
                //判断当前是否是最后一页 && 移动到最后一页
                if (position == (questionList.size - 1)) {
                    XLog.d(TAG, "last page move, so next question");
                    if (!scrollToFinish) {
                        scrollToFinish = true;
                    } else {
                        finishPicture();
                    }
                } else {
                    scrollToFinish = false
                }
            }
        }
        pageChangeCallback = callback
        lantelorPictureViewPager.registerOnPageChangeCallback(callback)
    }

    //音频播放控制、图片内容显示控制
    fun playAudioAndContent(audiolist: List<String>, contents: List<String>,
                            contentView: TextView, index: Int, position: Int) {
        // Plays the clip at index and shows the matching text. The clip's completion calls this
        // again with index + 1. Once index reaches the list size, the pager moves to the next
        // page, or the question finishes on the last page. Example: a split page has one clip, so
        // index 0 plays, and on completion index 1 equals the size, which turns the page.
        XLog.d(TAG, "audioList $audiolist  contents : $contents  index  $index")
        //暂停按钮时，不再进行读内容和播放音频
        if (!playState) return
        // 所有文字读完了再翻下一页
        if (index == audiolist.size) {
            if (position == questionList.size - 1) {
                finishPicture()
            } else {
                lantelorPictureViewPager.setCurrentItem(position + 1, true)
            }
            return
        }
        // 走到这里，至少读到了第一句内容
        if (audiolist.size > index) {
            val audioUrl = ResourceManager.getResourceFileAbsolutePath(audiolist[index])
            // With a null or empty path, no completion listener is set, so the chain halts on this
            // sentence, although its text is still shown below.
            if (!audioUrl.isNullOrEmpty()) {
                MediaUtil.playMp3(audioUrl, 0)
                MediaUtil.mediaPlayer?.setOnCompletionListener {
                    playAudioAndContent(audiolist, contents, contentView,index + 1, position)
                }
            }
        }
        if (contents.size > index) {
            contentView.text = contents[index]
        }
    }

    private fun finishPicture() {
        XLog.d(TAG, "finishPicture")
        // Swiping is turned off so no further page events can fire after the finish.
        lantelorPictureViewPager.isUserInputEnabled = false
        // Elapsed time is sent in whole seconds by integer division; for example, 45,500 ms after
        // startQuestionTime gives 45.
        qListener?.showMagicStoneLottie(
            0,"", "","",
            3, (System.currentTimeMillis() - startQuestionTime) / 1000, false
        )
    }

    //activity 返回到前台时
    override fun onActivityResume() {
        super.onActivityResume()

        XLog.d(TAG, "onActivityResume $hasRestart  currentIndex : $currentIndex")
        // Only acts when hasRestart is set. On the cover, the whole question is shown again,
        // including the cover audio. On a page, that page is re-read from its first sentence,
        // since pausing released the player. An index past the end goes straight to finish.
        if (hasRestart) {
            if (currentIndex == -1) {
                XLog.d(TAG, "处于封面页， 重新出题：showQuestion")
                showQuestion()
            } else if (currentIndex < questionList.size) {
                val audioList = questionList[currentIndex].audioUrl
                val contents = questionList[currentIndex].title
                var itemLantelorPictureTv: TextView? = null
                val recyclerView = lantelorPictureViewPager.getChildAt(0)
                if (recyclerView is RecyclerView) {
                    itemLantelorPictureTv = recyclerView.layoutManager?.findViewByPosition(currentIndex)
                        ?.findViewById(com.ixtavan.syrabex.course.R.id.itemLantelorPictureTv)
                }
                if (itemLantelorPictureTv != null) {
                    playAudioAndContent(audioList, contents,itemLantelorPictureTv, 0, currentIndex)
                }
            } else {
                XLog.d(TAG, "直接调用finishPicture");
                finishPicture()
            }
        }

    }

    override fun onActivityPause() {
        super.onActivityPause()

        XLog.d(TAG, "onActivityPause $hasRestart  currentIndex : $currentIndex")

        // Releasing the player also drops the pending completion listener, so reading resumes only
        // through onActivityResume.
        MediaUtil.releasePlayer()
    }

    override fun getType(): Int = -6

    override fun needTips(): Boolean = false

    inner class LantelorPictureAdapter: RecyclerView.Adapter<LantelorPictureViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LantelorPictureViewHolder {
            // The item is inflated without a parent, so its layout params are set explicitly to
            // make each page fill the pager.
            val binding = ItemLantelorPictureLayoutBinding.inflate(
                LayoutInflater.from(context))
            binding.root.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return LantelorPictureViewHolder(binding)
        }

        override fun onBindViewHolder(holder: LantelorPictureViewHolder, position: Int) {
            val content = questionList[position]
            val imageUrl = ResourceManager.getResourceFileAbsolutePath(content.imageUrl)
            XLog.d(TAG, "onBindViewHolder imageUrl : $imageUrl")
            // The image loads only when a path resolves; a failed load leaves the view unchanged.
            imageUrl?.let {
                Glide.with(context).asBitmap().load(it).into(object : CustomViewTarget<ImageView, Bitmap>(holder.binding.itemLantelorPictureIv) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {}

                    override fun onResourceCleared(placeholder: Drawable?) {
                        holder.binding.itemLantelorPictureIv.setImageDrawable(placeholder)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        holder.binding.itemLantelorPictureIv.setImageBitmap(resource)
                    }
                })
            }
            if (content.title.isNotEmpty()) {
                // Each split page has at most one title, so index 0 is its whole text;
                // playAudioAndContent overwrites it while reading.
                holder.binding.itemLantelorPictureTv.text = content.title[0]
            }
            // Example: position 1 of 3 pages shows "2/3".
            holder.binding.lantelorPicturePageNum.text = "${position + 1}/${questionList.size}"
            changePlayState(holder.binding.lantelorPicturePlayIcon)
            // Tapping toggles the shared playState. When paused, changePlayState releases the
            // player and the call below returns at once. When resumed, reading restarts from
            // sentence 0 of the current page. notifyDataSetChanged rebinds every page so all icons
            // match the new state.
            holder.binding.lantelorPicturePlayIcon.setOnClickListenerWithEffect {
                playState = !playState
                changePlayState(holder.binding.lantelorPicturePlayIcon)
                //播放当前页音频和文字
                val audioList = questionList[currentIndex].audioUrl
                val contents = questionList[currentIndex].title
                playAudioAndContent(audioList, contents,holder.binding.itemLantelorPictureTv,0, currentIndex)
                notifyDataSetChanged()
            }
        }

        /**
         * Shows the pause icon while playing. Switching to paused also releases the player, which
         * stops any chained reading.
         */
        fun changePlayState(view: ImageView) {
            if (playState) {
                view.setImageResource(com.ixtavan.syrabex.course.R.mipmap.static_picbook_pause_icon)
            } else {
                MediaUtil.releasePlayer()
                view.setImageResource(com.ixtavan.syrabex.course.R.mipmap.static_picbook_play_icon)
            }
        }

        override fun getItemCount(): Int = questionList.size
    }

    /**
     * Holds the item binding so the adapter reaches the image, text, page number and play icon
     * without lookups.
     */
    class LantelorPictureViewHolder(val binding: ItemLantelorPictureLayoutBinding): RecyclerView.ViewHolder(binding.root)
}
