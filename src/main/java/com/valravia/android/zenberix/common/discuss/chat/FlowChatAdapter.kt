/*
 * Abstract base adapter that builds the views for chat rows; subclasses supply the data, while
 * onCreateViewHolder maps the type constants to holders and onBindViewHolderProxy fills a holder
 * by its class. Message text is built in getSpanText: a name or spacer prefix, a separator, the
 * content, role colors and label-image placeholders at the front. getAtSpanText then highlights
 * mentions of the current user in teacher and assistant messages. Label images load asynchronously
 * and are cached by URL in cacheDrawableMap; getLabelSpan swaps each image into its placeholder,
 * and boundModels keeps a late image from landing on a TextView that now shows another message.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.chat.holder.DenyMessageHolder
import com.valravia.android.zenberix.common.discuss.chat.holder.EmojiBarrageViewHolder
import com.valravia.android.zenberix.common.discuss.chat.holder.EmojiViewHolder
import com.valravia.android.zenberix.common.discuss.chat.holder.EmptyHolder
import com.valravia.android.zenberix.common.discuss.chat.holder.ImageViewHolder
import com.valravia.android.zenberix.common.discuss.chat.holder.NotificationHolder
import com.valravia.android.zenberix.common.discuss.chat.holder.RoomTipMessageHolder
import com.valravia.android.zenberix.common.discuss.chat.holder.TextViewHolder
import com.valravia.android.zenberix.common.discuss.chat.span.CenterImageSpan
import com.valravia.android.zenberix.common.discuss.chat.span.ClickableMovementMethod
import com.valravia.android.zenberix.common.discuss.chat.span.LabelType
import com.valravia.android.zenberix.common.discuss.chat.span.PlaceHolderImageSpan
import com.valravia.android.zenberix.common.discuss.listener.IDispenseHelper
import com.valravia.android.zenberix.common.discuss.utils.FontAnalysisEngine
import com.valravia.android.zenberix.common.discuss.utils.ImageHelper
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.ImageLoader
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import java.util.WeakHashMap

/**
 * 每条消息的name和msg分割符
 */
private const val NAME_SPLIT: String = ": "

/**
 * Desc 聊天Adapter
 */
abstract class FlowChatAdapter<T>(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder gives types 0 to 6 their own holders and turns every other value,
     * MESSAGE_TYPE_OTHER included, into an EmptyHolder.
     */
    companion object {
        const val MESSAGE_TYPE_TEXT = 0
        const val MESSAGE_TYPE_EMOJI = 1
        const val MESSAGE_TYPE_IMAGE = 2
        const val MESSAGE_TYPE_NOTIFICATION = 3
        const val MESSAGE_TYPE_DENY = 4
        const val MESSAGE_TYPE_CLAZZ_ROOM_TIP = 5
        const val MESSAGE_TYPE_EMOJI_BARRAGE = 6
        const val MESSAGE_TYPE_OTHER = 7
    }

    /**
     * Width used by getAtSpanText to estimate where lines wrap; it starts as the screen width.
     */
    private var mParentWidth: Int = FlowHelper.getScreenWidth(mContext)
    /**
     * Scoped to the activity, so mContext must be a FragmentActivity; otherwise the cast throws on
     * first use.
     */
    private val baseUIViewModel: BaseUIViewModel by lazy {
        ViewModelProviders.of(mContext as FragmentActivity).get(BaseUIViewModel::class.java)
    }
    /**
     * Label drawables keyed by URL. getLabelSpan fills it, and appendDrawableSpan and
     * setContentStyle read it to decide between a real image span and a placeholder plus fetch.
     */
    @Volatile
    var cacheDrawableMap: HashMap<String, Drawable> = HashMap()
    var mGestureDetector: GestureDetector? = null
    var mChatViewModel: IChatViewModel<T>? = null
    var mDispenseHelper: IDispenseHelper? = null

    var imageClickCallback: ((String, Drawable) -> Unit)? = null
    var mOnTipsClickListener: ((String) -> Unit)? = null
    /**
     * Maps each TextView to the model it last bound. Async callbacks compare by identity before
     * writing, and the weak keys do not keep views alive.
     */
    private val boundModels = WeakHashMap<TextView, Any>()

    fun setParentWidth(parentWidth: Int) {
        // A width of -1 or 0 is treated as unknown and falls back to the screen width.
        this.mParentWidth = if (parentWidth == -1 || parentWidth == 0) FlowHelper.getScreenWidth(mContext) else parentWidth
    }

    fun setIDispenseHelper(dispenseHelper: IDispenseHelper) {
        this.mDispenseHelper = dispenseHelper
    }

    fun setOnTipsClickListener(listener: ((String) -> Unit)?) {
        this.mOnTipsClickListener = listener
    }

    /**
     * Default click handler for label image spans: it maps the label type to its tip string and
     * forwards it to mOnTipsClickListener; tips stays empty for any type not matched.
     */
    var mClickSpanListener: ((labelType: LabelType) -> Unit)? = { labelType ->
        var tips = ""
        when (labelType) {
            LabelType.PERSONALITY_LABEL -> tips = getFlowString(R.string.span_label_shop)
            LabelType.HIT_LABEL -> {
                tips = getFlowString(R.string.span_label_answer)
            }
        }
        mOnTipsClickListener?.invoke(tips)
    }

    fun setGestureDetector(gestureDetector: GestureDetector) {
        this.mGestureDetector = gestureDetector
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setContentStyle(tv: TextView, model: Any) {
        tv.text = getAtSpanText(getSpanText(model), tv, model)
        // The model is recorded before any fetch starts, so the callbacks below can tell whether
        // the view still shows this message.
        boundModels[tv] = model
        tv.highlightColor = getFlowColor(R.color.transparent)
        tv.movementMethod = ClickableMovementMethod()
        tv.setOnTouchListener(mTVTouchListener)
        FontAnalysisEngine.setChatFontWithView(mContext, tv)
        if (mDispenseHelper?.isTeacherOrAssistant(model) == true) {
            Linkify.addLinks(tv, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        } else {
            // Non-staff messages get no auto-link mask.
            tv.autoLinkMask = 0
        }

        if (mDispenseHelper?.isChatUserExist(model) == true) {
            val labelUrl = mDispenseHelper?.getLabelUrl(model) ?: ""
            //先尝试从cache中查找drawable
            if (labelUrl != "" && cacheDrawableMap[labelUrl] == null) {
                ImageHelper.getDrawableFromUrl(mContext, labelUrl) {
                    // If the TextView was rebound to another model while loading, the result is
                    // dropped; when it is applied, the @ highlight is built again on the new text.
                    if (boundModels[tv] === model) {
                        tv.text = getAtSpanText(getLabelSpan(labelUrl, it, LabelType.PERSONALITY_LABEL, tv.text), tv, model)
                    }
                }
            }

            val titleUrl = mDispenseHelper?.getTitleUrl(model) ?: ""
            if ("" != titleUrl) {
                // The title label is only fetched in a parent room, matching the condition in
                // setLabelPlaceHolder, so a placeholder exists to replace.
                if (mChatViewModel != null && mChatViewModel!!.isParentRoom() && cacheDrawableMap[titleUrl] == null) {
                    ImageHelper.getDrawableFromUrl(mContext, titleUrl) {
                        if (boundModels[tv] === model) {
                            tv.text = getAtSpanText(getLabelSpan(titleUrl, it, LabelType.HIT_LABEL, tv.text), tv, model)
                        }
                    }
                }

            }


        }

    }

    /**
     * Each label is inserted at index 0, so when both exist the title label ends up before the
     * personality label.
     */
    fun setLabelPlaceHolder(spanText: SpannableStringBuilder, mode: Any) {
        val url = mDispenseHelper?.getLabelUrl(mode) ?: ""
        if (!TextUtils.isEmpty(url)) {//appendDrawable
            appendDrawableSpan(spanText, url, LabelType.PERSONALITY_LABEL)
        }
        val titleUrl = mDispenseHelper?.getTitleUrl(mode) ?: ""
        if (!TextUtils.isEmpty(titleUrl)) {//appendDrawable
            if (mChatViewModel != null && mChatViewModel!!.isParentRoom()) {
                appendDrawableSpan(spanText, titleUrl, LabelType.HIT_LABEL)
            }
        }
    }

    /**
     * Without a cached drawable, one space carrying a PlaceHolderImageSpan over a blank 1dp by
     * 45dp ColorDrawable is inserted for getLabelSpan to replace later. With a cached drawable,
     * two spaces are inserted and a clickable image span covers the first, leaving the second as a
     * gap.
     */
    private fun appendDrawableSpan(spanText: SpannableStringBuilder, url: String, type: LabelType) {
        val drawable = cacheDrawableMap[url]
        if (drawable == null) {
            val placeholder = ColorDrawable()
            val span = PlaceHolderImageSpan(placeholder, type)
            spanText.insert(0, " ")
            placeholder.setBounds(0, 0, 1.getDp(), 45.getDp())
            spanText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val span = FlowClickableCenterImageSpan(drawable, type)
            span.setOnClickListener(mClickSpanListener)
            spanText.insert(0, "  ")
            spanText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

    }


    fun getFlowColor(resId: Int): Int {
        return ContextCompat.getColor(mContext, resId)
    }

    fun getFlowDrawable(resId: Int): Drawable? {
        return ContextCompat.getDrawable(mContext, resId)
    }

    private fun getFlowString(string: Int): String {
        return mContext.getString(string)
    }

    /**
     * Teacher and assistant messages use one highlight color for both name and content; other
     * roles differ by text part.
     */
    fun getMsgColor(model: Any, textType: ChatTextType): Int {
        if (mDispenseHelper?.isTeacherOrAssistant(model) == true) {
            return getFlowColor(R.color.flow_ff5200)
        }

        return when (textType) {
            ChatTextType.FROM -> {
                getFlowColor(R.color.color_FF999999)
            }
            ChatTextType.CONTENT -> {
                getFlowColor(R.color.flow_ffd5d7d8)
            }
        }
    }

    /**
     * The notice text gets a 12dp icon over the first of two leading spaces; if the icon cannot be
     * loaded, plain text is returned.
     */
    fun getDenySpan(): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(getFlowString(R.string.flow_chat_deny_message))
        var drawable = getFlowDrawable(R.drawable.flow_icon_chat_notification)
        if (drawable != null) {
            drawable.setBounds(0, 0, 12.getDp(), 12.getDp())
            spannableStringBuilder.insert(0, "  ")
            spannableStringBuilder.setSpan(CenterImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }

    /**
     * startIndex is 1 for notifications, 4 for teachers or assistants and 0 otherwise, and is only
     * used in the other-role branch. There the prefix is startIndex full-width spaces, and the
     * FROM color covers startIndex up to startIndex + 2, which is the ": " after the prefix; for
     * example, startIndex 4 gives a 4-space prefix with ": " at 4..6.
     */
    fun getSpanText(model: Any): SpannableStringBuilder {
        val nickName = getDisplayName(model)
        val startIndex = if (mDispenseHelper?.isNotification(model) == true) {
            1
        } else {
            if (mDispenseHelper?.isTeacher(model) == true || mDispenseHelper?.isAssistant(model) == true) {
                4
            } else {
                0
            }
        }
        // Emoji messages get empty content, so only the name and separator are built here.
        val text = (if (mDispenseHelper?.isEmojiMessage(model) == true) "" else mDispenseHelper?.getChatContent(model)
                ?: "")

        // Notifications get the system notification string with the content appended, and no name.
        val spannableStringBuilder = if (mDispenseHelper?.isNotification(model) == true) {
            SpannableStringBuilder("${getFlowString(R.string.flow_chat_system_notification)}${text}")
        } else {
            if (mDispenseHelper?.isStudent(model) == true || mDispenseHelper?.isTeacherOrAssistant(model) == true) {
                SpannableStringBuilder("$nickName: $text")
            } else {
                SpannableStringBuilder("${getSpanPart(startIndex)}: $text")
            }
        }
        if (mDispenseHelper?.isNotification(model) == true) {
            spannableStringBuilder.setSpan(ForegroundColorSpan(getMsgColor(model, ChatTextType.CONTENT)), 0, spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            if (mDispenseHelper?.isStudent(model) == true || mDispenseHelper?.isTeacherOrAssistant(model) == true) {//学生、老师或助教
                // The FROM color covers the name and its colon, and the CONTENT color covers the
                // rest; for "Tom: hi", 0..4 is "Tom:" and 4..7 is " hi".
                spannableStringBuilder.setSpan(ForegroundColorSpan(getMsgColor(model, ChatTextType.FROM)), 0, nickName.length + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(ForegroundColorSpan(getMsgColor(model, ChatTextType.CONTENT)), nickName.length + 1,
                        spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {//其他角色
                spannableStringBuilder.setSpan(ForegroundColorSpan(getMsgColor(model, ChatTextType.FROM)), startIndex,
                        startIndex + 0 + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(ForegroundColorSpan(getMsgColor(model, ChatTextType.CONTENT)), startIndex + 0 + 2,
                        spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // Both branches finish by adding label placeholders at the front; the color spans
                // already set shift with the inserted text.
                setLabelPlaceHolder(spannableStringBuilder, model)
                return spannableStringBuilder
            }
        }

        setLabelPlaceHolder(spannableStringBuilder, model)
        return spannableStringBuilder
    }

    /**
     * Returns length full-width spaces; zero or a negative length gives an empty string.
     */
    fun getSpanPart(length: Int): String {
        val stringBuffer = StringBuilder("")
        for (i in 0 until length) {
            stringBuffer.append("　")
        }
        return stringBuffer.toString()
    }

    /**
     * Returns the assistant role string for assistants, and the teacher role string for every
     * other model.
     */
    fun getTeacherOrAssistantMsg(mode: Any): String {
        return if (mDispenseHelper?.isAssistant(mode) == true) {
            getFlowString(R.string.flow_chat_role_Assistant)
        } else {
            getFlowString(R.string.flow_chat_role_teacher)
        }
    }

    /**
     * Changes the given builder in place, adding a 14dp icon over the first of two leading spaces,
     * and returns it.
     */
    fun getNotificationSpan(span: SpannableStringBuilder): SpannableStringBuilder {
        val drawable = getFlowDrawable(R.drawable.flow_icon_chat_notification)
        if (drawable != null) {
            drawable.setBounds(0, 0, 14.getDp(), 14.getDp())
            span.insert(0, "  ")
            span.setSpan(CenterImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return span
    }

    /**
     * Names of 9 or more characters are cut to 8 plus an ellipsis unless the model is a teacher or
     * assistant; for example, "abcdefghij" becomes "abcdefgh···". When mDispenseHelper is null the
     * check is not false, so no name is cut.
     */
    private fun getDisplayName(model: Any): String {
        var nickName = mDispenseHelper?.getChatName(model) ?: ""
        if (nickName.length >= 9) {
            // 老师和助教的名字不截断
            if (mDispenseHelper?.isTeacherOrAssistant(model) == false) {
                nickName = nickName.substring(0, 8) + "···"//保留前8个字符，加省略号
            }
        }
        // A non-empty teacher or assistant name gets the teacher suffix unless it already ends
        // with it.
        nickName = if (mDispenseHelper?.isTeacherOrAssistant(model) == true && !TextUtils.isEmpty(nickName) && !nickName.endsWith("老师")) {
            nickName + "老师"
        } else {
            nickName
        }
        val isMine = isMySelf(model)
        // The current user's own messages show the fixed self label instead of any name.
        return if (isMine) "我" else nickName
    }

    private fun isMySelf(model: Any): Boolean {
        val currentUserNumber = mChatViewModel?.getCurrentUserNumber()
        // TextUtils.equals treats two nulls as equal, so a missing user number and a missing chat
        // number also count as the current user.
        return TextUtils.equals(currentUserNumber, mDispenseHelper?.getChatNumber(model))
    }

    /**
     * Fills a holder according to its class; holder types not listed here, such as EmptyHolder,
     * are left unchanged.
     */
    fun onBindViewHolderProxy(holder: RecyclerView.ViewHolder, model: Any, position: Int) {
        when (holder) {
            is TextViewHolder -> {
                // The skin is bound before setContentStyle sets the text. A missing skin gets
                // tight padding and an empty name split; a skin gets 18dp right padding and the
                // display name plus ": " as the split.
                val skinModel = baseUIViewModel.touchSkin(mDispenseHelper?.getBubbleId(model))?.copy()
                holder.mChatTextContentTV.bindData(skinModel)
                setContentStyle(holder.mChatTextContentTV, model)
                if (skinModel == null) {
                    holder.mChatTextContentTV.setPadding(4.getDp(), 0, 4.getDp(), 0)
                    holder.mChatTextContentTV.setNameSplit("")
                } else {
                    holder.mChatTextContentTV.setPadding(4.getDp(), 2.getDp(), 18.getDp(), 2.getDp())
                    holder.mChatTextContentTV.setNameSplit(getDisplayName(model) + ": ")
                }
            }
            is ImageViewHolder -> {
                setContentStyle(holder.imageNameTV, model)
                val imageUrl = mDispenseHelper?.getChatUrl(model) ?: ""
                holder.imageLayout.loadImageUrl(imageUrl)
                // Taps are always reported, but the callback only fires once the image has loaded
                // and has a drawable.
                holder.imageLayout.safeClickListener {
                    Tracker4Flow.reportImageClick()
                    val imageDrawable = holder.imageLayout.imageDrawable
                    if (imageDrawable != null) {
                        imageClickCallback?.invoke(imageUrl, imageDrawable)
                    }
                }
            }
            is EmojiViewHolder -> {
                setContentStyle(holder.mChatEmojiNameTV, model)
                holder.skinView.bindData(baseUIViewModel.touchSkin(mDispenseHelper?.getBubbleId(model))?.copy())
                val chatUrl = mDispenseHelper?.getChatUrl(model) ?: ""
                if (!TextUtils.isEmpty(chatUrl)) {
                    // Only .gif and .png URLs are loaded, both at 55dp by 55dp; any other URL
                    // leaves the image view unchanged.
                    if (chatUrl.endsWith(".gif")) {
                        ImageLoader.loadImageAsGif(mContext, chatUrl, 55.getDp(), 55.getDp(), holder.mChatEmojiIV)
                    } else if (chatUrl.endsWith(".png")) {
                        ImageLoader.loadImageWithSize(mContext, chatUrl, 55.getDp(), 55.getDp(), holder.mChatEmojiIV)
                    }
                }
                val dataTitle = mDispenseHelper?.getDataTitle(model) ?: ""
                if (!TextUtils.isEmpty(dataTitle)) {
                    holder.mChatEmojiIV.setOnClickListener {
                        mOnTipsClickListener?.invoke(dataTitle)
                    }
                } else {
                    // A recycled image view could still hold the previous message's handler, so it
                    // is cleared and made non-clickable when there is no title.
                    holder.mChatEmojiIV.setOnClickListener(null)
                    holder.mChatEmojiIV.isClickable = false
                }
            }
            is NotificationHolder -> {
                holder.mChatNotificationTV.text = getNotificationSpan(getSpanText(model))
                FontAnalysisEngine.setChatFontWithView(mContext, holder.mChatNotificationTV)
            }
            is DenyMessageHolder -> {
                holder.mChatDenyTV.text = getDenySpan()
            }
            is RoomTipMessageHolder -> {
                holder.mChatRoomTipTV.text = mDispenseHelper?.getChatContent(model)
            }
            is EmojiBarrageViewHolder -> {
                setContentStyle(holder.emojiBarrageTV, model)
                holder.emojiBarrageTV.bindData(baseUIViewModel.touchSkin(mDispenseHelper?.getBubbleId(model))?.copy())
                ImageHelper.appendImage(mContext, holder.emojiBarrageTV, mDispenseHelper?.getDataUrl(model) ?: "",
                        position.toString(), errorRes = R.drawable.flow_icon_interactive_error)
            }
        }
    }

    /**
     * Every holder is inflated without attaching to parent; RecyclerView attaches it later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MESSAGE_TYPE_TEXT -> TextViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_recycle_item_chat_text, parent, false))
            MESSAGE_TYPE_EMOJI -> EmojiViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_recycle_item_chat_emoji, parent, false))
            MESSAGE_TYPE_IMAGE -> ImageViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_recycle_item_chat_image, parent, false))
            MESSAGE_TYPE_NOTIFICATION -> NotificationHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_recycle_item_chat_notification, parent, false))
            MESSAGE_TYPE_DENY -> DenyMessageHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_recycle_item_chat_deny, parent, false))
            MESSAGE_TYPE_CLAZZ_ROOM_TIP -> RoomTipMessageHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_recycle_item_chat_room_tip_message, parent, false))
            MESSAGE_TYPE_EMOJI_BARRAGE -> EmojiBarrageViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_recycle_item_chat_emoji_barrage, parent, false))
            else -> EmptyHolder(View(parent.context))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    val mTVTouchListener = View.OnTouchListener { v, event ->
        var isClickable = false
        if (v is TextView && v.movementMethod is ClickableMovementMethod && v.text is SpannableString) {
            isClickable = v.movementMethod.onTouchEvent(v, SpannableString.valueOf(v.text), event)
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            mGestureDetector?.onTouchEvent(event)
            false
        } else if (event.action == MotionEvent.ACTION_UP && !isClickable) {
            mGestureDetector?.onTouchEvent(event)
            false
        } else {
            true
        }
    }

    /**
     * Works on a copy of text. A non-null drawable is sized and cached even if no placeholder
     * matches. Only the first placeholder of the given type is replaced: its span is removed, a
     * space is added at its start, and a clickable image span covers one character, giving the
     * same two-space layout as a cached label. A null drawable returns an unchanged copy.
     */
    fun getLabelSpan(url: String, drawable: Drawable?, type: LabelType, text: CharSequence): SpannableStringBuilder {
        val spanStringBuilder = SpannableStringBuilder(text)
        if (drawable != null) {
            setDrawableBounds(drawable, type)
            cacheDrawableMap.put(url, drawable)
            val placeholder = spanStringBuilder.getSpans(0, spanStringBuilder.length, PlaceHolderImageSpan::class.java)
            if (placeholder != null && placeholder.isNotEmpty()) {
                for (placeholderSpan in placeholder) {
                    if (placeholderSpan.type == type) {
                        val span = FlowClickableCenterImageSpan(drawable, type)
                        span.setOnClickListener(mClickSpanListener)
                        val start = spanStringBuilder.getSpanStart(placeholderSpan)
                        spanStringBuilder.removeSpan(placeholderSpan)
                        spanStringBuilder.insert(start, " ")
                        spanStringBuilder.setSpan(span, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        return spanStringBuilder
                    }
                }
            }
        }
        return spanStringBuilder
    }

    /**设置Drawable绘制bounds
     * @param drawable
     */
    fun setDrawableBounds(drawable: Drawable?, type: LabelType) {
        // Personality labels get a fixed 45dp by 18dp box. Other labels are 18dp high with the
        // width scaled by the image's own aspect ratio; for example, an intrinsic 120 by 40 image
        // becomes 54dp by 18dp.
        drawable ?: return
        if (type == LabelType.PERSONALITY_LABEL) {
            drawable.setBounds(0, 0, 45.getDp(), 18.getDp())
        } else {
            val intrinsicHeight = drawable.intrinsicHeight//原始高度
            val height = 18.getDp()
            drawable.setBounds(0, 0, intrinsicHeight.let { drawable.intrinsicWidth * height / it }, height)
        }

    }

    /**
     * Empty by default; subclasses override it to take live messages.
     */
    open fun setLiveMessageList(messages: List<T>?) {

    }

    /**
     * Empty by default; subclasses override it to take playback messages.
     */
    open fun setPlaybackMessageList(messages: List<T>?) {

    }

    fun getAtSpanText(span: SpannableStringBuilder, view: TextView, model: Any): SpannableStringBuilder {
        if (mDispenseHelper?.isTeacherOrAssistant(model) == true) {
            val myName = "@${mChatViewModel?.getCurrentUserName()}"
            val color = getFlowColor(R.color.color_FF6E00)
            var chatText = span.toString()
            var lineWidth: Float = 0f//当前字符串行宽度
            val labelWidth = mParentWidth - 16.getDp() - view.paddingLeft - view.paddingRight //总布局宽度=父容器宽度-16dp-textView左右Padding
            var currentPostion = 0
            // Both measurements are cut to whole pixels before adding.
            val charWidth = view.paint.measureText(" ").toInt() + view.paint.measureText(myName).toInt()
            var index = 0
            while (index != -1) {
                index = chatText.indexOf(myName, index)

                if (index != -1) {
                    for (char in currentPostion until index) {
                        val width = view.paint.measureText(chatText[char].toString())
                        lineWidth += width
                        if (lineWidth > labelWidth) {
                            lineWidth = width
                        }
                    }
                    // For example, labelWidth 300, lineWidth 250 and charWidth 80 leave 50 < 80,
                    // so "\n" goes in at index and the mention now starts at index + 1.
                    if (labelWidth - lineWidth < charWidth) {
                        currentPostion = index + 1
                        lineWidth = 0f
                        span.insert(index, "\n")
                        // chatText is rebuilt because the inserted newline shifts every later
                        // index.
                        chatText = span.toString()
                    } else {
                        currentPostion = index
                    }

                    span.setSpan(ForegroundColorSpan(color), currentPostion, currentPostion + myName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // The next search starts one character into this mention, so the same
                    // occurrence is not found again.
                    index = currentPostion + 1

                }
            }
        }

        return span
    }


}
