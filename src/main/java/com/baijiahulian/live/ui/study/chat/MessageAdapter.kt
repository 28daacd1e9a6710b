/*
 * Feeds a RecyclerView chat list by turning each IMessageModel into one of four row kinds (text,
 * emoji, image or notification) and filling that row's views. getItemViewType maps the message
 * type to a view-type id, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it. Each of the four bind branches builds its main line through
 * getSpanText. getSpanText joins the sender name, the content, colours from the skin helpers and
 * an optional label placeholder into one styled string. The presenter, set through setPresenter,
 * supplies the client type, the current user and the large-picture action, and it must be set
 * before an image row with a URL is clicked.
 */
package com.baijiahulian.live.ui.study.chat

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.study.chat.holder.EmojiViewHolder
import com.baijiahulian.live.ui.study.chat.holder.ImageViewHolder
import com.baijiahulian.live.ui.study.chat.holder.NotificationHolder
import com.baijiahulian.live.ui.study.chat.holder.TextViewHolder
import com.baijiahulian.live.ui.utils.DisplayUtils
import com.baijiahulian.live.ui.utils.SkinAnalysisEngine
import com.valravia.android.zenberix.common.discuss.utils.FontAnalysisEngine
import com.valravia.android.zenberix_basesdk.util.ImageLoader
import com.valravia.android.zenberix_dynamic_skin.dynamic.SkinManager
import com.squareup.picasso.Picasso
import com.zenberix.livecore.context.LPConstants.LPUserType
import com.zenberix.livecore.context.LPConstants.MessageType as LPMessageType
import com.zenberix.livecore.models.imodels.IMessageModel

import java.util.ArrayList

/**
 * Holds the context used for every colour, drawable and string lookup, and for the Picasso and
 * ImageLoader image loads.
 */
class MessageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the list that setMessageList passes in, by reference; item count and positions are
     * read straight from it, so it must not change without the RecyclerView being told.
     */
    var messageModelList: List<IMessageModel> = ArrayList()
        private set
    /**
     * Pixel width added by the label placeholder in the latest getSpanText call; it is reset to
     * zero at the start of each call.
     */
    private var chatExtensionSize = 0
    private var presenter: ChatContract.Presenter? = null

    /**
     * Only swaps the reference; nothing is notified here, so the caller has to trigger the
     * RecyclerView refresh itself.
     */
    fun setMessageList(messageList: List<IMessageModel>) {
        messageModelList = messageList
    }

    fun setPresenter(presenter: ChatContract.Presenter?) {
        this.presenter = presenter
    }

    /**
     * Builds a run of length blank characters, so 4 gives four blanks and 0 gives an empty string;
     * getSpanText uses this to push teacher and assistant text right so that the coloured spans
     * start at index 4.
     */
    private fun getIndent(length:Int):String{
        val blankBuilder = StringBuilder()
        for (i in 0 until length){
            blankBuilder.append("　")
        }
        return blankBuilder.toString()
    }

    /**
     * Resolved from the context's resources on each read rather than cached.
     */
    private val msgContentColor: Int
        get() = ContextCompat.getColor(context, R.color.live_gray_800)

    /**
     * Picks the sender colour in priority order. Notifications come first, whatever the sender.
     * Teachers and assistants come next, with their colour resource id looked up by a skin tag
     * string and live_orange_270 as the fallback. Every other sender takes the SkinManager colour.
     */
    private fun getMsgSenderColor(messageModel: IMessageModel): Int {
        val lpUserType = messageModel.from.type
        return if (messageModel.messageType == LPMessageType.Notification) ContextCompat.getColor(context, R.color.live_sk_msg_notification_color)
        else if (lpUserType == LPUserType.Assistant || lpUserType == LPUserType.Teacher) ContextCompat.getColor(context, SkinAnalysisEngine.getResourceId(context.getString(R.string.tag_live_message_font_sender_color_tea), R.color.live_orange_270))
        else SkinManager.getInstance().getColor(R.color.live_sk_msg_sender_color)
    }

    /**
     * Any type other than Assistant gets the teacher label, not only Teacher; the bind code calls
     * this only when the sender is a teacher or an assistant.
     */
    private fun getMsgType(type: LPUserType): String {
        return if (type == LPUserType.Assistant) context.getString(R.string.live_chat_Assistant)
        else context.getString(R.string.live_chat_teacher)
    }

    /**
     * Only the Gsx client gets a badge background: orange for assistants and blue for every other
     * type. Every other client type, Valdenix included, and a missing presenter yield null.
     */
    private fun getMsgTypeBg(type: LPUserType): Drawable? {
        if (presenter != null && presenter!!.clientType == LiveSDKWithUI.LPClientType.Gsx) {
            return if (type == LPUserType.Assistant) ContextCompat.getDrawable(context, R.drawable.shape_bg_corners_5dp_color_orange)
            else {
                ContextCompat.getDrawable(context, R.drawable.shape_bg_corners_5dp_color_blue_200)
            }
        }
        return if (presenter != null && presenter!!.clientType == LiveSDKWithUI.LPClientType.Valdenix) {
            null
        }
        else null
    }

    override fun getItemCount(): Int {
        return messageModelList.size
    }

    /**
     * Emoji and EmojiWithName share one row kind, and any message type not listed falls back to
     * the text row.
     */
    override fun getItemViewType(position: Int): Int {
        val messageModel = messageModelList[position]
        when (messageModel.messageType) {
            LPMessageType.EmojiWithName, LPMessageType.Emoji -> return MESSAGE_TYPE_EMOJI
            LPMessageType.Text -> return MESSAGE_TYPE_TEXT
            LPMessageType.Image -> return MESSAGE_TYPE_IMAGE
            LPMessageType.Notification -> return MESSAGE_TYPE_NOTIFICATION
            else -> {}
        }
        return MESSAGE_TYPE_TEXT
    }

    /**
     * Resolves the skin-tagged message font colour, with live_gray_800 as the fallback resource.
     */
    fun getMsgColor(userType: LPUserType?):Int{
        return ContextCompat.getColor(context, SkinAnalysisEngine.getResourceId(R.string.tag_live_message_font_color, R.color.live_gray_800))
    }

    /**
     * Builds the styled line shown in every row kind. The name is shortened, swapped for the
     * current user, indented by sender type and joined with the cleaned content. The result is
     * then coloured in two spans and finally given an optional label placeholder at the front.
     */
    fun getSpanText(messageModel: IMessageModel): SpannableStringBuilder {
        // Reset so that the width reflects only this message's label.
        chatExtensionSize = 0
        var senderName = messageModel.from.name
        val max = 9
        // Names of nine or more characters keep their first eight plus a three-dot marker. For
        // example, a ten-letter name becomes eleven characters, and a nine-letter name also ends
        // up eleven characters long.
        if (senderName.length >= max) {
            senderName = senderName.substring(0, max - 1) + "···"
        }
        // The current user's own messages, matched by user number, show a fixed self label instead
        // of the name; this runs after truncation, so the label is never shortened.
        if (presenter != null && presenter!!.currentUser != null && messageModel.from.number == presenter!!.currentUser?.number) {
            senderName = "我"
        }
        var senderNameStartIndex = 0
        val startIndex: Int
        // startIndex is where colouring begins: 4 for teachers and assistants, matching the four
        // blanks added by getIndent, and 0 for other senders.
        if (messageModel.messageType == LPMessageType.Notification) {
            startIndex = 1
        } else {
            if (messageModel.from.type == LPUserType.Teacher || messageModel.from.type == LPUserType.Assistant) {
                startIndex = 4
                senderNameStartIndex = 4
            } else {
                startIndex = 0
            }
        }
        var content = messageModel.content
        // Content wrapped in square brackets contributes no text, and neither do Emoji messages.
        // All other content has every carriage return and line feed removed, so the line never
        // breaks on them.
        content = if (content.startsWith("[") && messageModel.content.endsWith("]")) ""
        else if (messageModel.messageType == LPMessageType.Emoji) ""
        else messageModel.content.replace("\r".toRegex(), "").replace("\n".toRegex(), "")
        val spannableStringBuilder: SpannableStringBuilder
        if (messageModel.messageType == LPMessageType.Notification) {
            // Notifications skip the sender name and colour the prefix and the content as one span
            // in the notification colour.
            spannableStringBuilder = SpannableStringBuilder(context.getString(R.string.live_chat_notification) + content)
            spannableStringBuilder.setSpan(ForegroundColorSpan(getMsgSenderColor(messageModel)), 0, spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            if (messageModel.from.type == LPUserType.Student) {
                // Example: the name Amy with the content hi gives "Amy: hi". The sender span
                // covers indices 0 to 4, "Amy:", and the content span covers 4 to 7, the space
                // plus "hi".
                spannableStringBuilder = SpannableStringBuilder("$senderName: $content")
                spannableStringBuilder.setSpan(ForegroundColorSpan(getMsgSenderColor(messageModel)), startIndex, senderName.length + 1 + startIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(ForegroundColorSpan(msgContentColor), senderName.length + startIndex + 1, spannableStringBuilder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                // Under Valdenix the name is blanked, so the coloured sender span covers only ": ".
                if(presenter?.clientType == LiveSDKWithUI.LPClientType.Valdenix) {
                    senderName = ""
                }
                // Example: teacher Tom with the content hi gives four blanks then "Tom: hi",
                // length 11. The sender span covers indices 4 to 9, "Tom: " including the space,
                // and the content span covers 9 to 11, while the blanks stay uncoloured. For other
                // non-student senders the indent is empty and both offsets start from 0.
                spannableStringBuilder = SpannableStringBuilder("${getIndent(startIndex)}$senderName: $content")
                spannableStringBuilder.setSpan(ForegroundColorSpan(getMsgSenderColor(messageModel)), senderNameStartIndex, senderName.length + senderNameStartIndex + 2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(ForegroundColorSpan(msgContentColor), startIndex + senderName.length + 2, spannableStringBuilder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // A non-empty label URL puts one space at index 0 that carries a blank drawable 47dp wide
        // and zero high, which shifts the text right by that width. The label image itself is
        // loaded into personalityLabel during binding.
        if (messageModel.chatExtension != null && messageModel.chatExtension.user != null) {
            var imageUrl = messageModel.chatExtension.user.labelUrl
            if (!TextUtils.isEmpty(imageUrl)) {
                val drawable = ContextCompat.getDrawable(context, R.drawable.item_empty_bg)
                if (drawable != null) {
                    spannableStringBuilder.insert(0, " ")
                    drawable.setBounds(0, 0, DisplayUtils.dip2px(context, 47f), 0)
                    val imageSpan = ImageSpan(drawable)
                    spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    chatExtensionSize += DisplayUtils.dip2px(context, 47f)
                }
            }
        }
        return spannableStringBuilder
    }

    /**
     * Every branch sets visibility, text and listeners again on each bind, because holders are
     * recycled and would otherwise keep state from an earlier message.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageModel = messageModelList[position]
        if (holder is TextViewHolder) {
            // Teacher and assistant senders get a visible role badge with its label and a
            // client-dependent background, and all other senders hide it.
            if (messageModel.from != null && messageModel.from.type === LPUserType.Teacher
                    || messageModel.from.type === LPUserType.Assistant) {
                holder.messageFromType.visibility = View.VISIBLE
                holder.messageFromType.text = getMsgType(messageModel.from.type)
                holder.messageFromType.setBackgroundDrawable(getMsgTypeBg(messageModel.from.type))
            } else {
                holder.messageFromType.visibility = View.GONE
            }
            holder.messageFromType.setTextColor(getMsgSenderColor(messageModel))
            holder.messageFromType.textSize = 12f
            holder.textView.text = getSpanText(messageModel)
            FontAnalysisEngine.setChatFontWithView(context, holder.messageFromType)
            FontAnalysisEngine.setChatFontWithView(context, holder.textView)
            // Only teacher and assistant text gains clickable web and email links; other text has
            // its auto-link mask cleared.
            if (messageModel.from != null && messageModel.from.type === LPUserType.Teacher
                    || messageModel.from != null && messageModel.from.type === LPUserType.Assistant) {
                Linkify.addLinks(holder.textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            } else {
                holder.textView.autoLinkMask = 0
            }
            holder.hitTv.visibility = View.GONE
            holder.hitTvAfter.visibility = View.GONE
            /**
             * 留言标签
             */
            if (messageModel.chatExtension != null && messageModel.chatExtension.user != null) {
                val labelUrl = messageModel.chatExtension.user.labelUrl
                if (labelUrl != "") {
                    holder.personalityLabel.visibility = View.VISIBLE
                    Picasso.with(context).load(labelUrl).into(holder.personalityLabel)
                } else {
                    holder.personalityLabel.visibility = View.GONE
                }
            } else {
                holder.personalityLabel.visibility = View.GONE
            }
        } else if (holder is NotificationHolder) {
            // Notification rows show only the styled line, with no badge, picture or label.
            holder.tvMsg.text = getSpanText(messageModel)
            FontAnalysisEngine.setChatFontWithView(context, holder.tvMsg)
        } else if (holder is EmojiViewHolder) {
            if (messageModel.from != null && messageModel.from.type === LPUserType.Teacher
                    || messageModel.from.type === LPUserType.Assistant) {
                holder.tvMessageFromType.visibility = View.VISIBLE
                holder.tvMessageFromType.text = getMsgType(messageModel.from.type)
                holder.tvMessageFromType.setBackgroundDrawable(getMsgTypeBg(messageModel.from.type))
            } else {
                holder.tvMessageFromType.visibility = View.GONE
            }
            holder.tvMessageFromType.setTextColor(getMsgSenderColor(messageModel))
            holder.tvMessageFromType.textSize = 12f
            holder.tvName.text = getSpanText(messageModel)
            FontAnalysisEngine.setChatFontWithView(context, holder.tvMessageFromType)
            FontAnalysisEngine.setChatFontWithView(context, holder.tvName)
            // Emoji pictures load at 50dp square, as a GIF for URLs ending in .gif and as a plain
            // image for URLs ending in .png. An empty URL, or one with any other ending, loads
            // nothing.
            if (!TextUtils.isEmpty(messageModel.url)) {
                if (messageModel.url.endsWith(".gif")) {
                    ImageLoader.loadImageAsGif(context,messageModel.url, DisplayUtils.dip2px(context, 50f),DisplayUtils.dip2px(context, 50f),holder.ivEmoji)
                } else if (messageModel.url.endsWith(".png")) {
                    ImageLoader.loadImageWithSize(context,messageModel.url,DisplayUtils.dip2px(context, 50f), DisplayUtils.dip2px(context, 50f),holder.ivEmoji)
                }
            }
            holder.tvHit.visibility = View.GONE
            holder.hitTvAfter.visibility = View.GONE
            /**
             * 留言标签
             */
            if (messageModel.chatExtension != null && messageModel.chatExtension.user != null) {
                val labelUrl = messageModel.chatExtension.user.labelUrl
                if (labelUrl != "") {
                    holder.personalityLabel.visibility = View.VISIBLE
                    Picasso.with(context).load(labelUrl).into(holder.personalityLabel)
                } else {
                    holder.personalityLabel.visibility = View.GONE
                }
            } else {
                holder.personalityLabel.visibility = View.GONE
            }
        } else if (holder is ImageViewHolder) {
            // The old listener is dropped first, so a recycled row cannot open the previous
            // message's picture before the new listener is attached.
            holder.rlClick.setOnClickListener(null)
            if (messageModel.from != null && messageModel.from.type === LPUserType.Teacher
                    || messageModel.from.type === LPUserType.Assistant) {
                holder.tvMessageType.visibility = View.VISIBLE
                holder.tvMessageType.text = getMsgType(messageModel.from.type)
                holder.tvMessageType.setBackgroundDrawable(getMsgTypeBg(messageModel.from.type))
            } else {
                holder.tvMessageType.visibility = View.GONE
            }
            // Only the Valdenix client restyles the badge; other clients keep the layout's own text
            // colour and size.
            if (presenter != null && presenter!!.clientType === LiveSDKWithUI.LPClientType.Valdenix) {
                holder.tvMessageType.setTextColor(getMsgSenderColor(messageModel))
                holder.tvMessageType.textSize = 12f
            }
            holder.tvName.text = getSpanText(messageModel)
            // tvName gets a base colour here, but the spans from getSpanText override it over the
            // ranges they cover. Only the uncoloured indent and the placeholder space show this
            // colour.
            holder.tvName.setTextColor(getMsgColor(messageModel.from.type))
            FontAnalysisEngine.setChatFontWithView(context, holder.tvMessageType)
            FontAnalysisEngine.setChatFontWithView(context, holder.tvName)
            // The listener captures this message. A click with a non-empty URL calls presenter!!,
            // so if the presenter is null at that moment the click throws.
            holder.rlClick.setOnClickListener(View.OnClickListener {
                if (!TextUtils.isEmpty(messageModel.url)) {
                    presenter!!.showBigPic(messageModel.url)
                }
            })
            holder.tvHit.visibility = View.GONE
            holder.hitTvAfter.visibility = View.GONE
            /**
             * 留言标签
             */
            if (messageModel.chatExtension != null && messageModel.chatExtension.user != null) {
                val labelUrl = messageModel.chatExtension.user.labelUrl
                if (labelUrl != "") {
                    holder.personalityLabel.visibility = View.VISIBLE
                    Picasso.with(context).load(labelUrl).into(holder.personalityLabel)
                } else {
                    holder.personalityLabel.visibility = View.GONE
                }
            } else {
                holder.personalityLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself; an unknown
     * view type falls back to the text layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View?
        when (viewType) {
            MESSAGE_TYPE_TEXT -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_z, parent, false)
                return TextViewHolder(view)
            }
            MESSAGE_TYPE_EMOJI -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_emoji_z, parent, false)
                return EmojiViewHolder(view)
            }
            MESSAGE_TYPE_IMAGE -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_z, parent, false)
                return ImageViewHolder(view)
            }
            MESSAGE_TYPE_NOTIFICATION -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_notificatoin, parent, false)
                return NotificationHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_z, parent, false)
                return TextViewHolder(view)
            }
        }
    }

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    companion object {
        private const val MESSAGE_TYPE_TEXT = 0
        private const val MESSAGE_TYPE_EMOJI = 1
        private const val MESSAGE_TYPE_IMAGE = 2
        private const val MESSAGE_TYPE_NOTIFICATION = 3
    }
}
