/*
 * Runs a picture-book reading step: a cover image with its own audio, then a swipeable ViewPager2
 * with one page per parsed stage, each showing a picture, its text and its audio. The stages are
 * parsed into questionList by parseQuestion, which both onAdd and cloudExitAnimEnd call before
 * messaging questionHandler. showQuestion plays the cover audio; when it completes, the cover is
 * hidden and the pager shown. From then on the page callback records currentIndex, plays each
 * settled page, and finishes after the last page. showEnglish, playState and currentIndex are
 * shared by the page callback, the adapter and the resume logic, so a toggle on one page changes
 * how every page is drawn and played.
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

import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.databinding.ItemLantelorPictureBookReadLayoutBinding
import com.ixtavan.syrabex.course.databinding.QLantelorPictureBookReadLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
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

class QLanteLorPictureBookReadView : BaseQuestionView {

    companion object {
        const val TAG = "QLanteLorPictureBookReadView"
    }

    private lateinit var binding : QLantelorPictureBookReadLayoutBinding
    private lateinit var lantelorPictureCover : AppCompatImageView
    private lateinit var lantelorPictureViewPager : ViewPager2
    /**
     * Language choice shared by all pages; the adapter and the page callback both read it when
     * they pick textEn or textCn.
     */
    internal var showEnglish = true
    private var pictureAdatper = QLanteLorPictureBookReadViewAdapter()
    /**
     * Armed by the first scroll callback that reports the last page; a later callback still on the
     * last page finishes the step, and a callback for any other page disarms it.
     */
    private var scrollToFinish = false
    /**
     * Kept so that a repeated showQuestion can unregister the previous callback instead of
     * stacking a second one.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    internal var questionList : MutableList<BaseRegulation.RLanteLorPictureBookReadStage> = mutableListOf()
    internal var playState = true //当前播放按钮状态，true 暂停（当下播放中）， false播放（当前在暂停中）
    /**
     * -1 means no page has been recorded yet, which is the case while the cover is showing;
     * onActivityResume relies on this.
     */
    internal var currentIndex = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun getLayoutViewGroup(): ViewGroup {
        binding = QLantelorPictureBookReadLayoutBinding.inflate(LayoutInflater.from(context))
        lantelorPictureCover = binding.lantelorPictureCover
        lantelorPictureViewPager = binding.lantelorPictureViewPager
        return binding.root
    }

    /**
     * Parses and signals only when both positions are non-zero; in the other case the same work is
     * left to cloudExitAnimEnd.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        XLog.d(TAG, "qPosition $qPosition sPosition $sPosition")
        if (qPosition != 0 && sPosition != 0) {
            parseQuestion()
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    override fun cloudExitAnimEnd() {
        XLog.d(TAG, "cloudExitAnimEnd")
        parseQuestion()
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * Keeps only the sessions whose regulation is a picture-book read stage, in session order, so
     * page N of the pager is the Nth such stage. Entries are appended to questionList, and this
     * method does not clear it.
     */
    private fun parseQuestion() {
        for (question in sessionV3.questionList) {
            val baseQuestionRegulation: BaseRegulation =
                QuestionFactroyJava.getInstance()
                    .getBaseQuestionRegulation(question.questionId, question.qTypeId)
            XLog.d(TAG, "parseQuestion $baseQuestionRegulation")
            if (baseQuestionRegulation is BaseRegulation.RLanteLorPictureBookReadStage) {
                XLog.d(TAG, "parseQuestion regulation is BaseRegulation.RLanteLorPictureStage")
                questionList.add(QRegulationManager.parse(question, baseQuestionRegulation) as BaseRegulation.RLanteLorPictureBookReadStage)
            }
        }
    }

    /**
     * A leave always animates. An enter animates only when needToPlayEnterAnim() is true;
     * otherwise the listener is told at once that the animation has ended, so the caller's flow
     * still continues.
     */
    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        XLog.d(TAG, "transferAnim enter:$enter ")
        if(!enter || needToPlayEnterAnim()) {
            if(enter) {
                AnimUtil.enterFromRight(this, listener)
            } else {
                AnimUtil.leaveFromLeft(this, listener)
            }
        } else {
            listener?.onAnimEnd()
        }
    }

    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "shouQuestion")
        val coverAudioUrl =
            ResourceManager.getResourceFileAbsolutePath(sessionV3.sessionBody.coverAudioUrl)
        MediaUtil.playMp3(
            coverAudioUrl,
            0
        )
        // Start time for the elapsed seconds that finishPicture reports.
        startQuestionTime = System.currentTimeMillis()
        val coverImageUrl =
            ResourceManager.getResourceFileAbsolutePath(sessionV3.sessionBody.coverImageUrl)
        XLog.d(
            TAG,
            "cover audio : cover audio $coverAudioUrl img : $coverImageUrl"
        )
        // Center-crops the cover and rounds its corners by the dp_16 dimension.
        val options =
            RequestOptions.bitmapTransform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(dimenPx(com.ixtavan.common_library.R.dimen.dp_16))
                )
            )
        Glide.with(context).asBitmap().apply(options)
            .load(coverImageUrl).into(lantelorPictureCover)
        // The listener is attached to the player that is playing the cover audio. When that audio
        // completes, the cover gives way to the pager, starting at page 0.
        MediaUtil.mediaPlayer?.setOnCompletionListener({
            XLog.d(TAG,"cover audio finished")
            lantelorPictureCover.visibility = View.GONE
            lantelorPictureViewPager.visibility = View.VISIBLE
            lantelorPictureViewPager.setCurrentItem(0, true)
        })

        lantelorPictureViewPager.adapter = pictureAdatper
        pageCallback?.let { lantelorPictureViewPager.unregisterOnPageChangeCallback(it) }
        lantelorPictureViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                XLog.d(TAG, "onPageSelected $position")
                //封面显示时不记录页码
                if (lantelorPictureCover.visibility == View.VISIBLE) {
                    return
                }
                currentIndex = position
                XLog.d(TAG, "onPageSelected $position")
            }

            // Runs on every scroll frame. Any non-zero offset stops the current audio, so a page's
            // sound never keeps playing while the user swipes.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (lantelorPictureCover.visibility == View.VISIBLE) {
                    return
                }
                if (positionOffset > 0 && positionOffsetPixels > 0) {
                    MediaUtil.releasePlayer()
                }
                // This fires only when the page that onPageSelected recorded has come to rest with
                // zero offset. Its text and audio are then applied to that page's view.
                if (position == currentIndex && positionOffset == 0f && positionOffsetPixels == 0) {
                    //页面停稳后显示当前页文字并播放音频
                    XLog.d(TAG, "onPageScrolled:  ${questionList[position]}")
                    val audioList = questionList[position].audioUrl
                    val contents = getCurrentContent(position)
                    var contentView: TextView? = null
                    // ViewPager2's first child is its internal RecyclerView; findViewByPosition
                    // returns the page's root view only if it is currently laid out.
                    val recyclerView = lantelorPictureViewPager.getChildAt(0)
                    if (recyclerView is RecyclerView) {
                        val viewHolder = recyclerView.layoutManager?.findViewByPosition(position)
                        contentView = viewHolder?.findViewById(R.id.itemLantelorPictureTv)
                        contentView?.let { playAudioAndContent(audioList, contents, it, position) }
                        val languageSwitch = recyclerView.layoutManager?.findViewByPosition(position)?.findViewById<AppCompatImageView>(R.id.language_switch)
                        languageSwitch?.setImageResource(if (showEnglish) R.mipmap.icon_question_picture_book_read_item_switch_en else R.mipmap.icon_question_picture_book_read_item_switch_ch)
                    }
                }
                XLog.d(TAG, "onPageScrolled $position $positionOffset $positionOffsetPixels")
                // With 5 pages, the first callback reporting position 4 sets scrollToFinish, and
                // the next one reporting 4 calls finishPicture. The check is skipped when
                // questionList is empty, because then size - 1 is -1.
                if (position == questionList.size - 1) {
                    XLog.d(TAG, "last page move, so next question")
                    if (!scrollToFinish) {
                        scrollToFinish = true
                    } else {
                        finishPicture()
                    }
                } else {
                    scrollToFinish = false
                }
            }
        }.also { pageCallback = it })
    }

    /**
     * Always shows the text. Audio is played only when playState is true and the path resolves to
     * something non-empty. When the audio completes, the pager moves on to the next page, whose
     * settle then plays that page, so the pages advance on their own until the last page calls
     * finishPicture. With no audio there is no auto-advance.
     */
    internal fun playAudioAndContent(audioList: String, contents: String, contentView: TextView, position: Int) {
        XLog.d(TAG, "audioList $audioList,contents : $contents")
        contentView.text = contents
        if (!playState) {
            return
        }
        val url = ResourceManager.getResourceFileAbsolutePath(audioList)
        if (url.isNullOrEmpty()) {
            return
        }
        MediaUtil.playMp3(url, 0)
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            if (position == questionList.size - 1) {
                finishPicture()
            } else {
                lantelorPictureViewPager.setCurrentItem(position + 1, true)
            }
        }
    }

    /**
     * Blocks further swiping and reports the elapsed whole seconds, for example 95,400 ms becomes
     * 95.
     */
    private fun finishPicture() {
        XLog.d(TAG, "finishPicture")
        lantelorPictureViewPager.isUserInputEnabled = false
        qListener?.showMagicStoneLottie(
            0,"","","", 3, (System.currentTimeMillis() - startQuestionTime) / 1000, false
        )
    }

    override fun onActivityResume() {
        super.onActivityResume()
        XLog.d(TAG, "onActivityResume $hasRestart  currentIndex : ${this.currentIndex}")
        // Does nothing unless hasRestart is set. With -1, the cover is still up, so the whole step
        // is shown again; showQuestion swaps out the old page callback. Otherwise the current
        // page's text and audio are applied again.
        if (hasRestart) {
            if (currentIndex == -1) {
                XLog.d(TAG, "处于封面页， 重新出题：showQuestion")
                showQuestion()
                return
            }
            if (currentIndex >= questionList.size) {
                XLog.d(TAG, "直接调用finishPicture")
                finishPicture()
                return
            }
            val audioList = questionList[currentIndex].audioUrl
            val contents = getCurrentContent(currentIndex)
            var contentView: TextView? = null
            val recyclerView = lantelorPictureViewPager.getChildAt(0)
            if (recyclerView is RecyclerView) {
                val viewHolder = recyclerView.layoutManager?.findViewByPosition(currentIndex)
                contentView = viewHolder?.findViewById(R.id.itemLantelorPictureTv)
                contentView?.let { playAudioAndContent(audioList, contents, it, currentIndex) }
                val languageSwitch = recyclerView.layoutManager?.findViewByPosition(currentIndex)?.findViewById<AppCompatImageView>(R.id.language_switch)
                languageSwitch?.setImageResource(if (showEnglish) R.mipmap.icon_question_picture_book_read_item_switch_en else R.mipmap.icon_question_picture_book_read_item_switch_ch)
            }

        }
    }

    /**
     * Throws if position is outside questionList, so callers pass only pager positions or a valid
     * currentIndex.
     */
    internal fun getCurrentContent(position: Int): String {
        val contents : String = if (showEnglish) questionList[position].textEn else questionList[position].textCn
        return  contents

    }

    override fun onActivityPause() {
        super.onActivityPause()
        XLog.d(TAG, "onActivityPause $hasRestart  currentIndex : $currentIndex")
        // Releasing the player also means no completion listener fires, so neither the
        // cover-to-pager switch nor the page auto-advance happens while paused.
        MediaUtil.releasePlayer()
    }

    override fun needTips(): Boolean {
        return false
    }

    override fun getType(): Int {
        return -6
    }

    /**
     * An inner class, so that it reads and writes the view's shared questionList, showEnglish,
     * playState and currentIndex directly.
     */
    inner class QLanteLorPictureBookReadViewAdapter :
        RecyclerView.Adapter<QLanteLorPictureBookReadView.LantelorPictureViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): QLanteLorPictureBookReadView.LantelorPictureViewHolder {
            val pagerBinding =
                ItemLantelorPictureBookReadLayoutBinding.inflate(LayoutInflater.from(context))
            // The page is inflated without a parent, so it gets explicit layout params here.
            // ViewPager2 requires each page to match its own size.
            pagerBinding.root.layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            return QLanteLorPictureBookReadView.LantelorPictureViewHolder(pagerBinding)
        }

        override fun onBindViewHolder(
            holder: QLanteLorPictureBookReadView.LantelorPictureViewHolder,
            position: Int
        ) {
            val item = questionList[position]
            val imageUrl = ResourceManager.getResourceFileAbsolutePath(item.imageUrl)
            XLog.d(TAG, "onBindViewHolder imageUrl : $imageUrl")
            // Failures leave the image view unchanged. A cleared request puts the placeholder
            // back, so a recycled holder does not keep a stale bitmap.
            imageUrl?.let {
                Glide.with(context).asBitmap().load(it).into(object :
                    CustomViewTarget<ImageView, Bitmap>(holder.binding.itemLantelorPictureIv) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        holder.binding.itemLantelorPictureIv.setImageBitmap(resource)
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        holder.binding.itemLantelorPictureIv.setImageDrawable(placeholder)
                    }

                })
            }
            holder.binding.itemLantelorPictureTv.text = getCurrentContent(position)
            // The page label is one-based; position 2 of 10 shows "3/10".
            holder.binding.lantelorPicturePageNum.text ="${position + 1}/${questionList.size}"
            holder.binding.languageSwitch.setImageResource(if (showEnglish) R.mipmap.icon_question_picture_book_read_item_switch_en else R.mipmap.icon_question_picture_book_read_item_switch_ch)
            changePlayState(holder.binding.lantelorPicturePlayIcon)
            // Flips the shared language, updates this page at once, and then rebinds every page.
            // It does not restart the audio.
            holder.binding.languageSwitch.setOnClickListenerWithEffect {
                showEnglish = !showEnglish
                holder.binding.itemLantelorPictureTv.text = getCurrentContent(position)
                holder.binding.languageSwitch.setImageResource(if (showEnglish) R.mipmap.icon_question_picture_book_read_item_switch_en else R.mipmap.icon_question_picture_book_read_item_switch_ch)
                //刷新所有页面的语言显示
                notifyDataSetChanged()
            }
            // Uses currentIndex rather than this holder's position. Pausing releases the player
            // through changePlayState, after which playAudioAndContent only sets the text.
            // Resuming plays the current page's audio again and re-arms auto-advance.
            holder.binding.lantelorPicturePlayIcon.setOnClickListenerWithEffect{
                playState = !playState
                changePlayState(holder.binding.lantelorPicturePlayIcon)
                //开始播放
                val audioList = questionList[currentIndex].audioUrl
                val contents = getCurrentContent(currentIndex)
                playAudioAndContent(audioList, contents, holder.binding.itemLantelorPictureTv , currentIndex)
                //更新播放状态按钮
                notifyDataSetChanged()
            }

        }

        /**
         * A pause icon means audio is playing and a play icon means it is paused. Because
         * onBindViewHolder also calls this method, each rebind while paused releases the player
         * again.
         */
        internal fun changePlayState(view: ImageView) {
            if (playState) {
                view.setImageResource(R.mipmap.static_picbook_pause_icon)
            } else {
                MediaUtil.releasePlayer()
                view.setImageResource(R.mipmap.static_picbook_play_icon)
            }
        }

        /**
         * One page per parsed stage; the cover is not a page.
         */
        override fun getItemCount(): Int {
            return questionList.size
        }
    }

    class LantelorPictureViewHolder(val binding: ItemLantelorPictureBookReadLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
