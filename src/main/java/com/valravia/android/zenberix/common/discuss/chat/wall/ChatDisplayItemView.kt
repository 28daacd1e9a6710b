/*
 * Lays out one chat message (text, image or emoji) at a position given as ratios of its container,
 * and folds long text. addToContainer and updatePosition turn the ratios into pixel fields.
 * countDisplaySize then derives the top margin and height, pushing the item up so it stays inside
 * the container. For text, setupTextStyle copies the message into a hidden measuring view. That
 * view's watcher, after one posted layout pass, records line count and line height, decides
 * whether to show the fold control, and calls adjustMarginTop. Tapping the control toggles
 * isTextFold and reapplies max lines, label and size.
 */
package com.valravia.android.zenberix.common.discuss.chat.wall

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.model.ChatDisplayItemModel
import com.valravia.android.zenberix.common.discuss.utils.ImageHelper
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.databinding.LayoutChatDisplayItemBinding
import com.valravia.android.zenberix_basesdk.extensions.getDP
import com.valravia.android.zenberix_basesdk.util.ImageLoader
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.bumptech.glide.Glide

/**
 * Fewest lines a folded text item shows; maxSupportLine is raised above it when the item's height
 * fits more lines.
 */
private const val MAX_SUPPORT_LINE = 3

/**
 * Vertical container padding in dp, applied in init and counted twice in every text height
 * calculation.
 */
private const val PADDING_VERTICAL = 2

class ChatDisplayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){
    var viewInfo: ChatDisplayItemModel? = null

    private val binding = LayoutChatDisplayItemBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Top margin requested by yRatio, before countDisplaySize moves the item up to fit.
     */
    private var recordMarginTop: Int = 0
    private var recordContainerWidth: Int = 0
    /**
     * When positive, used instead of the parent's measured height, so sizes can be computed before
     * the view is attached.
     */
    private var recordContainerHeight: Int = 0
    // 这个 item 显示用的高
    private var recordHeight: Int = 0
    //文字结构
    private var recordTextLineCount: Int = 0
    /**
     * Height of one text line from the measuring view, multiplied by the shown line count in
     * countDisplaySize.
     */
    private var recordLineHeight: Int = 0
    private var recordExtendHeight: Int = 0

    private var isTextFold = true
    /**
     * Lines shown while folded, recomputed from recordHeight on each measurement and never below
     * MAX_SUPPORT_LINE.
     */
    private var maxSupportLine: Int = MAX_SUPPORT_LINE

    /**
     * Attached just before a text change that should be measured; whenAfterTextChanged detaches
     * it, so each registration yields one measurement.
     */
    private val afterTextWatcher = object: TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        override fun afterTextChanged(s: Editable?) = whenAfterTextChanged()
    }

    init {
        // 增加item底部背景色
        val bgDrawable = ContextCompat.getDrawable(context,
            R.drawable.shape_chat_wall_item_bg
        )
        // Alpha 122 out of 255 makes the background drawable roughly half transparent.
        bgDrawable?.alpha = 122
        binding.chatDisplayContainerLl.background = bgDrawable
        // 修改默认 Padding 值
        binding.chatDisplayContainerLl.setPadding(getDP(8), getDP(PADDING_VERTICAL),getDP(8), getDP(PADDING_VERTICAL))
        binding.onlyMeasureContentTv.setPadding(getDP(8),0,getDP(8),0)
        // Toggling the fold changes the visible line count, so size and margin are recomputed
        // right after the new max lines apply.
        binding.displayExtendLl.safeClickListener {
            isTextFold = !isTextFold
            handleTextWithFold(isTextFold)
            updateFoldStatus()
            adjustMarginTop()
        }
    }

    /**
     * 调整 topmargin 相关函数，相关事件：
     * 1.处理折叠相关恢复相关事件
     * 2.处理父布局 size 变化时
     */
    private fun adjustMarginTop(){
        val countSize = countDisplaySize()
        // Expects the view to already carry margin layout params, as addToContainer sets them.
        val layoutParams = (layoutParams as MarginLayoutParams)
        // Height never drops below the ratio-based recordHeight, so short messages keep their full
        // slot.
        val height: Int = countSize.heightSize.coerceAtLeast(recordHeight)
        // Params are reassigned only on a real change, so an unchanged size does not request
        // another layout.
        if (layoutParams.topMargin != countSize.marginTopSize
            || layoutParams.height != height
        ){
            layoutParams.topMargin = countSize.marginTopSize
            layoutParams.height = height
            setLayoutParams(layoutParams)
        }
    }

    private fun countDisplaySize(): CountSize {
        // Falls back to the parent's measured height, and to 0 when there is no parent.
        val parentHeight: Int = if (recordContainerHeight <= 0)  (parent as? ViewGroup)?.measuredHeight ?: 0 else recordContainerHeight
        // 很有可能布局还没加载出来，parent.measureHeight == 0
        if (parentHeight > 0 && binding.contentTv.isVisible){
            val textLine = recordTextLineCount.let {
                if (it > maxSupportLine && isTextFold) {
                    maxSupportLine
                } else {
                    it
                }
            }
            // 扩展高度 + 文字高度 + padding 高度
            val displayHeight = binding.userLl.measuredHeight + textLine * recordLineHeight + extendHeight() + getDp(
                PADDING_VERTICAL
            ) * 2
            // Example: parent 1000, margin 900, display height 200 overflows, so the margin
            // becomes 800 and the item ends at the bottom edge; a display taller than the parent
            // gives a negative margin.
            return if (recordMarginTop + displayHeight > parentHeight){
                CountSize(parentHeight - displayHeight, displayHeight)
            }else{
                CountSize(recordMarginTop, displayHeight)
            }
        }
        return CountSize(recordMarginTop, recordHeight)
    }

    /**
     * Checked in order: a hidden control adds nothing, then a recorded height, then the measured
     * one, and 30dp before the first measure.
     */
    private fun extendHeight(): Int {
        return  when {
            binding.displayExtendLl.isGone -> 0
            recordExtendHeight > 0 -> recordExtendHeight
            binding.displayExtendLl.measuredHeight > 0 -> binding.displayExtendLl.measuredHeight
            else -> getDp(30)
        }
    }

    private fun handleTextWithFold(limitSupport: Boolean) {
        // Folded shows maxSupportLine lines with an end ellipsis; unfolded removes the limit.
        binding.contentTv.maxLines = if (limitSupport) maxSupportLine else Int.MAX_VALUE
        binding.contentTv.ellipsize = TextUtils.TruncateAt.END
        binding.contentTv.invalidate()
    }

    /**
     * 父布局 size 变化时，文字行数发生变化 会导致 changeMarginTop 的值错误
     * 修改父布局size 会在 updatePosition 中调用到
     */
    private fun reCountLine() {
        // Only text items have lines to recount.
        if (!binding.contentTv.isVisible) return
        binding.onlyMeasureContentTv.text = binding.onlyMeasureContentTv.text
        binding.onlyMeasureContentTv.addTextChangedListener(afterTextWatcher)
    }

    private fun setupEmojiStyle(emojiUrl: String) {
        binding.emojiIv.isVisible = true
        binding.contentTv.isGone = true
        binding.imageIv.isGone = true
        // URLs ending in .gif go through the animated loader; both paths request a 45dp square.
        if (emojiUrl.endsWith(".gif")) {
            ImageLoader.loadImageAsGif(context, emojiUrl, getDp(45), getDp(45), binding.emojiIv)
        }else {
            ImageLoader.loadImageWithSize(context, emojiUrl, getDp(45), getDp(45), binding.emojiIv)
        }
    }

    private fun setupImageStyle(imageUrl: String) {
        binding.imageIv.isVisible = true
        binding.contentTv.isGone = true
        binding.emojiIv.isGone = true
        binding.imageIv.loadImageUrlWithSize(
            imageUrl,
            getDP(90),
            getDP(60)
        )
    }

    private fun setupTextStyle(text: String) {
        binding.contentTv.isVisible = true
        binding.imageIv.isGone = true
        binding.emojiIv.isGone = true
        // The watcher is registered only when the text differs, so rebinding equal text starts no
        // new measurement.
        if (binding.onlyMeasureContentTv.text != text){
            // 增加说说输入监听，当监听到文字变化时，计算文字行数，并显示为相对应的折叠/展开字眼
            binding.onlyMeasureContentTv.addTextChangedListener(afterTextWatcher)
        }
        binding.contentTv.text = text
        // Copying into the hidden measuring view fires the watcher, which runs
        // whenAfterTextChanged.
        binding.onlyMeasureContentTv.text = binding.contentTv.text
    }

    private fun updateFoldStatus(){
        binding.displayExtendTv.text = if (isTextFold) "展开" else "收起"
        val leftDrawableResId = ResourcesCompat.getDrawable(context.resources, if (isTextFold) R.drawable.flow_icon_display_arrow_down else R.drawable.flow_icon_display_arrow_up, null)
        leftDrawableResId?.run {
            // 1. 为 Drawable 设置边界尺寸
            setBounds(0, 0, minimumWidth, minimumHeight)
            // 2. 设置为文字右侧图标
            binding.displayExtendTv.setCompoundDrawables(null, null, this, null)
        }
    }

    private fun whenAfterTextChanged() {
        // Removed first so later text sets on the measuring view do not rerun this measurement.
        binding.onlyMeasureContentTv.removeTextChangedListener(afterTextWatcher)
        // Posted so lineCount and lineHeight are read after the measuring view has laid out the
        // new text.
        binding.onlyMeasureContentTv.post {
            recordTextLineCount = binding.onlyMeasureContentTv.lineCount
            recordLineHeight = binding.onlyMeasureContentTv.lineHeight
            // item 显示高 - 用户名高度 - 顶部底部padding
            maxSupportLine = ((recordHeight - binding.userLl.measuredHeight - getDp(
                PADDING_VERTICAL
            ) * 2) / recordLineHeight)
                .coerceAtLeast(MAX_SUPPORT_LINE)
            val needCollapse = recordTextLineCount > maxSupportLine
            if (needCollapse) {
                handleTextWithFold(isTextFold)
                binding.displayExtendLl.isVisible = true
                updateFoldStatus()
            } else {
                binding.displayExtendLl.isGone = true
            }
            // Runs in both branches, because the line count changes the display height.
            adjustMarginTop()
        }
    }

    /**
     * Converts ratios to pixels before adding; e.g. yRatio 0.5 and heightRatio 0.25 in an 800px
     * container give margin 400 and minimum height 200. Storing recordContainerHeight first lets
     * countDisplaySize work before the view has a parent.
     */
    fun addToContainer(
        chatModel: ChatDisplayItemModel,
        container: FrameLayout,
        containerWidth: Int,
        containerHeight: Int,
        heightRatio : Float
    ) {
        val lp = LayoutParams((chatModel.widthRatio * containerWidth).toInt(), LayoutParams.WRAP_CONTENT)
        recordMarginTop = (chatModel.yRatio * containerHeight).toInt()
        recordContainerHeight = containerHeight
        recordContainerWidth = containerWidth
        recordHeight = (heightRatio * containerHeight).toInt()
        val countSize = countDisplaySize()
        lp.topMargin = countSize.marginTopSize
        lp.leftMargin =( chatModel.xRatio * containerWidth).toInt()
        lp.width = (chatModel.widthRatio * containerWidth).toInt()
        lp.height = countSize.heightSize.coerceAtLeast(recordHeight)
        container.addView(this, lp)
    }

    fun bindData(model: ChatDisplayItemModel) {
        // Only the first model sets up avatar, name, label and content; later calls just replace
        // viewInfo.
        val isFirstData = viewInfo == null
        this.viewInfo = model
        if (!isFirstData) return
        val defaultRes = com.valravia.android.zenberix_basesdk.R.drawable.flow_default_avatar
        Glide.with(context)
            .load(model.avatarUrl)
            .placeholder(defaultRes)
            .error(defaultRes)
            .into(binding.avatarIv)
        binding.nameTv.text = model.userName
        // 设置移动方式，开启文字可滚动
        binding.contentTv.movementMethod = ScrollingMovementMethod.getInstance()
        if (model.labelUrl.isNotBlank()) {
            // Once the label drawable is delivered, it is sized 24x12dp and placed to the right of
            // the name.
            ImageHelper.getDrawableFromUrl(context, model.labelUrl) { drawable ->
                drawable.setBounds(0, 0, getDp(24), getDp(12))
                binding.nameTv.setCompoundDrawables(null, null, drawable, null)
            }

        }
        val type = model.chatType
        // A chatType matching none of the three kinds leaves every content view as inflated.
        when {
            type == ChatDisplayType.IMAGE.type -> setupImageStyle(model.content)
            type == ChatDisplayType.EMOJI.type -> setupEmojiStyle(model.content)
            type == ChatDisplayType.TEXT.type -> setupTextStyle(model.content)
        }
    }

    /**
     * Hands the callback to the text view's gesture detector, so it fires only for taps on text
     * content.
     */
    fun setChatDisplaySingleTapUp(chatDisplaySingleTapUp: () -> Unit) {
        binding.contentTv.onChatDisplaySingleTapUp = chatDisplaySingleTapUp
    }

    fun updatePosition(
        chatModel: ChatDisplayItemModel,
        containerWidth: Int,
        containerHeight: Int,
        heightRatio: Float
    ) {
        // Does nothing until addToContainer has attached the view with FrameLayout params.
        if (parent == null) return
        val lp = (layoutParams as? LayoutParams) ?: return
        recordMarginTop = (chatModel.yRatio * containerHeight).toInt()
        recordContainerHeight = containerHeight
        recordHeight = (heightRatio * containerHeight).toInt()
        // 当父布局 size 发送变化时，需要重新计算新布局是否还是单行
        if (containerWidth != recordContainerWidth && recordContainerWidth != 0){
            reCountLine()
        }

        // 这个比较要放再 reCountLine 后面执行
        recordContainerWidth = containerWidth
        val countSize = countDisplaySize()
        lp.topMargin = countSize.marginTopSize
        lp.leftMargin =( chatModel.xRatio * containerWidth).toInt()
        lp.width = (chatModel.widthRatio * containerWidth).toInt()
        lp.height = countSize.heightSize.coerceAtLeast(recordHeight)
        // Reassigning the params makes the view lay out again with the new values.
        layoutParams = lp
    }
}
