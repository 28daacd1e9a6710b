/*
 * Renders chat messages in a RecyclerView, choosing one of five row layouts per message from its
 * type and, for emoji, whether it is a danmaku. Each bind builds a "name: content" line in
 * getSpanText, colours and bolds it, and shows label and title badge images. setLabelDrawable
 * prepends blank ImageSpan placeholders so the text starts after room reserved for each badge. Two
 * values are computed lazily and then reused for every row: the Paint that measures the name
 * prefix, and the room's title-badge support flag. The owner supplies rows through initMessageList
 * and a presenter through setPresenter; the presenter gives the current user id and opens the
 * large picture view.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.DispenseLiveHelper
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.teamwork.tutorial.chat.holder.EmojiBarrageViewHolder
import com.baijiahulian.live.ui.teamwork.tutorial.chat.holder.EmojiViewHolder
import com.baijiahulian.live.ui.teamwork.tutorial.chat.holder.ImageViewHolder
import com.baijiahulian.live.ui.teamwork.tutorial.chat.holder.NotificationHolder
import com.baijiahulian.live.ui.teamwork.tutorial.chat.holder.TextViewHolder
import com.baijiahulian.live.ui.utils.DisplayUtils
import com.valravia.android.zenberix.common.discuss.utils.ImageHelper
import com.valravia.android.zenberix_basesdk.util.ImageLoader
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.squareup.picasso.Picasso
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.imodels.IMessageModel

import java.util.ArrayList

/**
 * The context must be a FragmentActivity, because baseUIViewModel casts it without a check and
 * throws a ClassCastException on first use otherwise.
 */
class AvatarMessageAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context = context
    /**
     * Every count, type and bind lookup reads this list. initMessageList replaces it, and the
     * adapter never calls a notify method itself.
     */
    private var messageModelList: List<IMessageModel> = ArrayList<IMessageModel>()
    private var filterMessageModelList: List<IMessageModel> = ArrayList<IMessageModel>()
    private var presenter: AvatarChatContract.Presenter? = null
    private val dispenseLiveHelper = DispenseLiveHelper()
    /**
     * Supplies bubble skins via touchSkin for text, emoji and barrage rows. It is resolved on
     * first access, which happens during the first bind of one of those rows.
     */
    private val baseUIViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(BaseUIViewModel::class.java)
    }

    /**
     * Set from the first emoji, barrage or image row's TextView and never replaced. While it is
     * null, Emoji and Image messages get no badge padding.
     */
    private var paint: Paint? = null
    /**
     * Tri-state cache: null means the layout strategy has not been read yet; after the first
     * successful read it holds that answer.
     */
    private var supportTitleUrl: Boolean? = null

    /**
     * Codes returned by getItemViewType and mapped to layouts in onCreateViewHolder.
     */
    companion object {
        private const val MESSAGE_TYPE_TEXT = 0
        private const val MESSAGE_TYPE_EMOJI = 1
        private const val MESSAGE_TYPE_IMAGE = 2
        private const val MESSAGE_TYPE_NOTIFICATION = 3
        private const val MESSAGE_TYPE_EMOJI_BARRAGE = 4
    }

    /**
     * Inserts a space at index 0 covered by an ImageSpan of item_empty_bg sized widthSize by 1 px,
     * so the visible text shifts right by widthSize. Each call prepends again, so two calls
     * reserve twice the width. If the drawable is missing, nothing is inserted.
     */
    private fun appendSpace(span: SpannableStringBuilder, widthSize: Int = 44.getDp()) {
        val emptyDrawable = ContextCompat.getDrawable(mContext, R.drawable.item_empty_bg)
        emptyDrawable?.apply {
            setBounds(Rect(0, 0, widthSize, 1))
            span.insert(0, " ")
            val span1 = ImageSpan(emptyDrawable)
            span.setSpan(span1, 0, " ".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun getMsgContentColor() = ContextCompat.getColor(mContext, R.color.avatar_live_chat_content_color)
    /**
     * Notification is tested first, so it wins over any sender role. A student is the current user
     * only when from.number equals the presenter's id; with no presenter, the other-student colour
     * is used. Unknown roles get 0, a fully transparent colour.
     */
    private fun getMsgSenderColor(messageModel: IMessageModel): Int {
        val role = messageModel.from.type
        return when {
            messageModel.messageType == LPConstants.MessageType.Notification -> {
                ContextCompat.getColor(mContext, R.color.avatar_live_chat_notification)
            }
            role == LPConstants.LPUserType.Teacher || role == LPConstants.LPUserType.Assistant -> {
                ContextCompat.getColor(mContext, R.color.avatar_live_chat_teacher)
            }
            role == LPConstants.LPUserType.Student -> {
                if (presenter?.getCurrentUserId() == messageModel.from.number)
                    ContextCompat.getColor(mContext, R.color.avatar_live_chat_self)
                else ContextCompat.getColor(mContext, R.color.avatar_live_chat_other)
            }
            else -> 0
        }
    }

    /**
     * Names of other students that are 9 or more characters long are cut to the first 8 plus
     * "···". For example, a 10-character name becomes 8 characters plus the ellipsis, while an
     * 8-character name is left unchanged.
     */
    private fun getMsgSenderName(messageModel: IMessageModel): String {
        return when {
            messageModel.messageType == LPConstants.MessageType.Notification -> mContext.getString(R.string.live_avatar_chat_notification)
            messageModel.from.type == LPConstants.LPUserType.Assistant -> mContext.getString(R.string.live_avatar_chat_Assistant)
            messageModel.from.type == LPConstants.LPUserType.Teacher -> mContext.getString(R.string.live_avatar_chat_teacher)
            messageModel.from.type == LPConstants.LPUserType.Student -> {
                if (messageModel.from.number == presenter?.getCurrentUserId()) mContext.getString(R.string.live_avatar_chat_student)
                else if (messageModel.from.name.length >= 9) messageModel.from.name.substring(0, 8) + "···"
                else messageModel.from.name
            }
            else -> ""
        }
    }

    private fun getSpanText(messageModel: IMessageModel): SpannableStringBuilder {
        val nickName = getMsgSenderName(messageModel)
        // Content wrapped in square brackets, such as an emoji code, and Emoji messages both
        // produce empty content. Removing CR and LF keeps the message on a single line.
        val content = when {
            messageModel.content.startsWith("[") && messageModel.content.endsWith("]") -> ""
            messageModel.messageType == LPConstants.MessageType.Emoji -> ""
            else -> messageModel.content.replace("\r".toRegex(), "").replace("\n".toRegex(), "")
        }
        // Room tips show their raw content with no name prefix. All other types use "name:
        // content".
        val spanBuilder = when (messageModel.messageType) {
            LPConstants.MessageType.RoomTipMessage -> SpannableStringBuilder(messageModel.content)
            else -> SpannableStringBuilder("$nickName: $content")
        }

        // Covers the name plus the colon. For the name "Amy" the span is 0 to 4, so "Amy:" is
        // coloured and the content span then starts at index 4.
        spanBuilder.setSpan(
            ForegroundColorSpan(getMsgSenderColor(messageModel)), 0,
            nickName.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // With empty content only the name is styled. Otherwise room tips are bolded as a whole,
        // and other messages get the content colour plus bold.
        if (content != "") {
            when (messageModel.messageType) {
                LPConstants.MessageType.RoomTipMessage -> {
                    spanBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        spanBuilder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                else -> {
                    spanBuilder.setSpan(
                        ForegroundColorSpan(getMsgContentColor()), nickName.length + 1,
                        spanBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spanBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        nickName.length + 1,
                        spanBuilder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // Placeholders go in last, so the index arithmetic above refers to the text before any
        // space is inserted.
        setLabelDrawable(messageModel, spanBuilder)
        return spanBuilder
    }

    /**
     * The badge is explicitly hidden when the URL is null or blank, so a recycled row does not
     * keep the previous message's badge.
     */
    private fun setLabel(tv: ImageView, labelUrl: String?) {
        if (labelUrl.isNullOrBlank()) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            Picasso.with(mContext).load(labelUrl).into(tv)
        }
    }

    private fun setLabelDrawable(messageModel: IMessageModel, span: SpannableStringBuilder) {
        // Messages without a chatExtension user get no padding at all.
        messageModel.chatExtension?.user ?: return
        val labelUrl = messageModel.chatExtension?.user?.labelUrl ?: ""
        val titleUrl = messageModel.chatExtension?.user?.titleUrl ?: ""
        when {
            // && binds tighter than ||, so this branch matches Text messages or danmaku Emoji
            // messages. Each visible badge adds a full 44dp placeholder.
            messageModel.messageType == LPConstants.MessageType.Text ||
                    messageModel.messageType == LPConstants.MessageType.Emoji &&
                    messageModel.messageDataModel.isDanmaku -> {
                if (labelUrl.isNotBlank()) {
                    appendSpace(span)
                }
                if (showTitleUrl(titleUrl)) {
                    appendSpace(span)
                }
            }
            // Non-danmaku Emoji and Image rows pad only the width the badges need beyond the
            // measured "name: " prefix.
            messageModel.messageType == LPConstants.MessageType.Emoji ||
                    messageModel.messageType == LPConstants.MessageType.Image -> {
                var count = 0
                if (labelUrl.isNotBlank()) {
                    count++
                }

                if (showTitleUrl(titleUrl)) {
                    count++
                }
                if (count <= 0) {
                    return
                }
                // Example: with two badges and 44dp equal to 132 px, desired is 264. A prefix
                // measured at 200 px adds a 64 px placeholder; a prefix of 264 px or more adds
                // none. A zero-width measurement is skipped.
                paint?.apply {
                    val textLength = measureText(getMsgSenderName(messageModel) + ": ")
                    val spaceWidth = 44.getDp()
                    val desired = spaceWidth * count
                    val last = desired - textLength

                    if (last > 0 && textLength != 0.0f) {
                        appendSpace(span, last.toInt())
                    }
                }
            }
        }
    }

    /**
     * Visible only when the URL is non-blank and the room layout allows title badges; otherwise it
     * is hidden to reset a recycled row.
     */
    private fun setTitleUrl(tv: ImageView, titleUrl: String?) {
        if (showTitleUrl(titleUrl ?: "")) {
            tv.visibility = View.VISIBLE
            Picasso.with(mContext).load(titleUrl).into(tv)
        } else {
            tv.visibility = View.GONE
        }
    }

    /**
     * Whichever TextView arrives first fixes the typeface and size used for all later
     * measurements.
     */
    private fun setupPaintIfNotExit(tv: TextView) {
        if (paint == null) {
            paint = Paint().apply {
                typeface = tv.typeface
                textSize = tv.textSize
            }
        }
    }

    /**
     * If the context is not a FragmentActivity the flag stays null, so the lookup is retried on
     * each call and titles are treated as unsupported.
     */
    private fun showTitleUrl(titleUrl: String): Boolean {
        if (supportTitleUrl == null) {
            (mContext as? FragmentActivity)?.apply {
                val liveRoomViewModel = ViewModelProviders.of(this).get(LiveRoomViewModel::class.java)
                supportTitleUrl = liveRoomViewModel.layoutStrategy.floatChatSupportTitle()
            }
        }
        return titleUrl.isNotBlank() && supportTitleUrl == true
    }

    fun getMessageModelList(): List<IMessageModel> {
        return messageModelList
    }

    fun initMessageList(messageList: List<IMessageModel>) {
        messageModelList = messageList
    }

    /**
     * Emoji and EmojiWithName split on the danmaku flag. Every unlisted type, including room tips,
     * falls back to the text layout.
     */
    override fun getItemViewType(position: Int): Int {
        when (messageModelList[position].messageType) {
            LPConstants.MessageType.Text -> {
                return MESSAGE_TYPE_TEXT
            }
            LPConstants.MessageType.EmojiWithName, LPConstants.MessageType.Emoji -> {
                return if (messageModelList[position].messageDataModel?.isDanmaku == true) {
                    MESSAGE_TYPE_EMOJI_BARRAGE
                } else {
                    MESSAGE_TYPE_EMOJI
                }
            }
            LPConstants.MessageType.Image -> {
                return MESSAGE_TYPE_IMAGE
            }

            LPConstants.MessageType.Notification -> {
                return MESSAGE_TYPE_NOTIFICATION
            }
            else -> {}
        }
        return MESSAGE_TYPE_TEXT
    }

    override fun getItemCount(): Int {
        return messageModelList.size
    }

    /**
     * Dispatches on the holder's class rather than the view type. Every branch resets each
     * property it uses, because holders are reused across positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageModel = messageModelList[position]

        if (holder is TextViewHolder) {
            // The skin is looked up by the message's bubble id and applied to both the row
            // container and the text view.
            var seatSkinModel = baseUIViewModel.touchSkin(dispenseLiveHelper.getBubbleId(messageModel))
            holder.teamChatContainerRl.bindData(seatSkinModel)
            holder.messageContent.bindData(seatSkinModel)
            holder.messageContent.text = getSpanText(messageModel)
            // Only teacher and assistant messages get clickable web and email links. Other rows
            // clear the auto-link mask left from earlier use of the holder.
            if (messageModel.from != null && messageModel.from.type == LPConstants.LPUserType.Teacher || messageModel.from != null && messageModel.from.type == LPConstants.LPUserType.Assistant) {
                // Linkify the message
                Linkify.addLinks(holder.messageContent, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES);
            } else {
                holder.messageContent.autoLinkMask = 0;
            }
            setLabel(holder.personalityLabel, messageModel.chatExtension?.user?.labelUrl)
            setTitleUrl(holder.personalityTitle, messageModel.chatExtension?.user?.titleUrl)
        } else if (holder is NotificationHolder) {
            holder.messageContent.text = getSpanText(messageModel)
        } else if (holder is EmojiViewHolder) {
            var seatSkinModel = baseUIViewModel.touchSkin(dispenseLiveHelper.getBubbleId(messageModel))
            holder.teamChatContainerRl.bindData(seatSkinModel)
            holder.messageContent.bindData(seatSkinModel)
            // The paint must exist before getSpanText runs, otherwise the badge padding for this
            // emoji row is skipped.
            setupPaintIfNotExit(holder.messageContent)
            holder.messageContent.text = getSpanText(messageModel)
            // Only URLs ending in .gif or .png are loaded, both at 34dp square. Any other URL
            // leaves the emoji view unchanged.
            if (!TextUtils.isEmpty(messageModel.url)) {
                if (messageModel.url.endsWith(".gif")) {
                    ImageLoader.loadImageAsGif(
                        mContext,
                        messageModel.url,
                        DisplayUtils.dip2px(mContext, 34f),
                        DisplayUtils.dip2px(mContext, 34f),
                        holder.emoji
                    )
                } else if (messageModel.url.endsWith(".png")) {
                    ImageLoader.loadImageWithSize(
                        mContext,
                        messageModel.url,
                        DisplayUtils.dip2px(mContext, 34f),
                        DisplayUtils.dip2px(mContext, 34f),
                        holder.emoji
                    )
                }
            }
            val labelUrl = messageModel.chatExtension?.user?.labelUrl ?: ""
            val titleUrl = messageModel.chatExtension?.user?.titleUrl ?: ""
            setLabel(holder.personalityLabel, labelUrl)
            setTitleUrl(holder.personalityTitle, titleUrl)

            // When either badge is shown, the text drops 20dp from the top instead of being
            // vertically centred. Both branches set the rule and the margin so a reused holder
            // does not keep the other state.
            val layoutParams = holder.messageContent.layoutParams as RelativeLayout.LayoutParams
            if (showTitleUrl(titleUrl) || labelUrl.isNotBlank()) {
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                layoutParams.topMargin = DisplayUtils.dip2px(mContext, 20f)
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                layoutParams.topMargin = 0
            }

            holder.messageContent.layoutParams = layoutParams
        } else if (holder is EmojiBarrageViewHolder) {
            setupPaintIfNotExit(holder.messageContent)
            holder.messageContent.text = getSpanText(messageModel)
            setLabel(holder.personalityLabel, messageModel.chatExtension?.user?.labelUrl)
            setTitleUrl(holder.personalityTitle, messageModel.chatExtension?.user?.titleUrl)
            // When the message has a data URL, ImageHelper appends that image to the text view,
            // with flow_icon_interactive_error as the error image.
            if(!TextUtils.isEmpty(dispenseLiveHelper.getDataUrl(messageModel))) {
                ImageHelper.appendImage(
                    mContext,
                    holder.messageContent,
                    dispenseLiveHelper.getDataUrl(messageModel),
                    position.toString(),
                    0,
                    null,
                    R.drawable.flow_icon_interactive_error
                )
            }
            var seatSkinModel = baseUIViewModel.touchSkin(dispenseLiveHelper.getBubbleId(messageModel))
            holder.teamChatContainerRl.bindData(seatSkinModel)
            holder.messageContent.bindData(seatSkinModel)
        } else if (holder is ImageViewHolder) {
            // Clicking a row with a URL passes the presenter a mutated copy from the shown
            // drawable's constant state, so the large view gets its own instance; it passes null
            // if nothing is loaded yet. setPresenter must have been called before the click.
            holder.image.setOnClickListener { view ->
                if (!TextUtils.isEmpty(messageModel.url)) {
                    val drawable = (holder as ImageViewHolder).image.drawable
                    var originDrawable: Drawable? = null
                    if (drawable != null) {
                        val drawableConstantState = drawable.constantState
                        if (drawableConstantState != null) {
                            originDrawable = drawableConstantState.newDrawable().mutate()
                        }
                    }
                    presenter!!.showBigPic(messageModel.url, originDrawable)
                }
            }
            // Glide loads the picture with corners rounded by 2dp.
            val requestBuilder = Glide.with(mContext).load(messageModel.url)
            val transformation = MultiTransformation<Bitmap>(RoundedCorners(DisplayUtils.dip2px(mContext, 2f)))
            requestBuilder.apply(RequestOptions().transform(transformation))
                .into((holder as ImageViewHolder).image)
            setupPaintIfNotExit(holder.messageContent)
            holder.messageContent.text = getSpanText(messageModel)
            setLabel(holder.personalityLabel, messageModel.chatExtension?.user?.labelUrl)
            setTitleUrl(holder.personalityTitle, messageModel.chatExtension?.user?.titleUrl)
        }
    }

    /**
     * Any unknown view type falls back to the text layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MESSAGE_TYPE_EMOJI -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_chat_emoji, parent, false)
                EmojiViewHolder(view)
            }

            MESSAGE_TYPE_EMOJI_BARRAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_chat_emoji_barrage, parent, false)
                EmojiBarrageViewHolder(view)
            }

            MESSAGE_TYPE_IMAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_chat_image, parent, false)
                ImageViewHolder(view)
            }
            MESSAGE_TYPE_NOTIFICATION -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_chat_notification, parent, false)
                NotificationHolder(view)
            }
            MESSAGE_TYPE_TEXT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_chat_text, parent, false)
                TextViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_chat_text, parent, false)
                TextViewHolder(view)
            }
        }
    }

    fun setPresenter(presenter: AvatarChatContract.Presenter?) {
        this.presenter = presenter
    }
}
