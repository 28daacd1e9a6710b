/*
 * Keeps an in-memory list of chat messages and shows each one as a user row or a virtual-man row
 * in a RecyclerView, with text, an optional image and an avatar. The two add-or-update methods
 * either rewrite the last message, when it comes from the same side and is not ended, or append a
 * new one. A rewrite is announced with a text or image payload, so only that part of the row is
 * rebound. A full bind runs the text, image and avatar binders in that order, while a partial bind
 * runs only the binder named by each payload. Each holder remembers the image URL it shows, so
 * repeated image binds do not reload it.
 */
package com.syrabex.platform.aitalk.view.chat

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.CornerTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrabex.platform.aitalk.LogManager
import com.syrabex.platform.aitalk.R

class AITalkChatAdapter(private val context: Context) : RecyclerView.Adapter<AITalkChatAdapter.ChatViewHolder>() {

    /**
     * Backing list in display order; only its last element can be rewritten in place, and every
     * mutation is followed by the matching notify call.
     */
    private val messages = mutableListOf<AITalkChatMessage>()
    /**
     * Read on every avatar bind: 1 and 2 pick the boy and girl icons, any other value or null
     * picks the neutral icon; changing it does not rebind rows already shown.
     */
    var gender: Int? = null
    /**
     * Passed straight to Glide as the load source for every virtual-man avatar bind.
     */
    var npcAvatar:String = ""

    // 图片点击事件回调
    var onImageClickListener: ((String) -> Unit)? = null

    // Payload 常量：标识绑定类型
    companion object {
        /**
         * Payload tokens that the three-argument onBindViewHolder matches to pick a partial
         * binder.
         */
        private const val PAYLOAD_TEXT = "text"
        private const val PAYLOAD_IMAGE = "image"
        
        /**
         * Row kinds returned by getItemViewType and mapped to layouts in onCreateViewHolder.
         */
        private const val VIEW_TYPE_VIRTUAL_MAN = 1
        private const val VIEW_TYPE_USER = 2
    }

    /**
     * Both row layouts must define all four ids, since each lookup is assigned to a non-null
     * property when the holder is created.
     */
    class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarImageView: ImageView = itemView.findViewById(R.id.avatarImageView)
        val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)
        val messageContainer: View = itemView.findViewById(R.id.messageContainer)
        val imageContainer: LinearLayout = itemView.findViewById(R.id.imageContainer)

        // 记录当前绑定的图片 URL，用于去重
        var currentImageUrl: String? = null
    }

    override fun getItemCount(): Int = messages.size
    
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].isVirtualMan) {
            VIEW_TYPE_VIRTUAL_MAN
        } else {
            VIEW_TYPE_USER
        }
    }
    
    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun clear() {
        messages.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun addOrUpdateMessage(isVirtualMan: Boolean, message: String, isEnd: Boolean) {
        val lastMessage = messages.lastOrNull()
        // Merge rule example: a virtual-man "Hel" with isEnd false, then "Hello" with isEnd true,
        // rewrites the same row to "Hello" and ends it, so the next virtual-man message appends a
        // new row. The text is replaced, not appended, so callers pass the whole text so far. A
        // user message arriving between them appends its own row, and the earlier unended row is
        // never merged into again.
        if (lastMessage != null && lastMessage.isVirtualMan == isVirtualMan && !lastMessage.isEnd) {
            val index = messages.size - 1
            // 更新文本，保留原有图片
            messages[index] = lastMessage.copy(message = message, isEnd = isEnd)
            // 使用 Payload 机制只更新文本
            notifyItemChanged(index, PAYLOAD_TEXT)
        } else {
            // A new message starts with no image, so its image container is hidden on bind.
            messages.add(AITalkChatMessage(message, isVirtualMan, isEnd))
            notifyItemInserted(messages.size - 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun addOrUpdateMessageWithImage(isVirtualMan: Boolean, imgUrl: String, isEnd: Boolean) {
        val lastMessage = messages.lastOrNull()
        // Same merge rule as addOrUpdateMessage, but here the image URL is replaced and the
        // existing text is kept.
        if (lastMessage != null && lastMessage.isVirtualMan == isVirtualMan && !lastMessage.isEnd) {
            val index = messages.size - 1
            // 更新图片，保留原有文本
            messages[index] = lastMessage.copy(isEnd = isEnd, imageUrl = imgUrl)
            // 使用 Payload 机制只更新图片
            notifyItemChanged(index, PAYLOAD_IMAGE)
        } else {
            // An image that cannot be merged gets its own row with empty text.
            messages.add(AITalkChatMessage("", isVirtualMan, isEnd, imageUrl = imgUrl))
            notifyItemInserted(messages.size - 1)
        }
    }
    
    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun removeLastMessage() {
        // Does nothing on an empty list.
        if (messages.isNotEmpty()) {
            val index = messages.size - 1
            messages.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        // Any unknown view type falls back to the virtual-man layout.
        val layout = when (viewType) {
            VIEW_TYPE_VIRTUAL_MAN -> R.layout.item_ai_talk_chat_virtual_man
            VIEW_TYPE_USER -> R.layout.item_ai_talk_chat_user
            else -> R.layout.item_ai_talk_chat_virtual_man
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ChatViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val message = messages[position]
        bindText(holder, message)
        bindImage(holder, message)
        bindAvatar(holder, message)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, the base adapter routes to the two-argument onBindViewHolder for a
        // full bind.
        if (payloads.isEmpty()) {
            LogManager.d("AITalkAdapter", "⚡ onBindViewHolder - 完整绑定（无 payload）")
            super.onBindViewHolder(holder, position, payloads)
        } else {
            LogManager.d("AITalkAdapter", "⚡ onBindViewHolder - 增量更新（payload: $payloads）")
            val message = messages[position]
            // Several payloads coalesced into one bind each run their binder; unknown payloads are
            // ignored, and the avatar is never rebound here.
            payloads.forEach { payload ->
                when (payload) {
                    PAYLOAD_TEXT -> bindText(holder, message)
                    PAYLOAD_IMAGE -> bindImage(holder, message)
                }
            }
        }
    }
    
    private fun bindText(holder: ChatViewHolder, chatMessage: AITalkChatMessage) {
        LogManager.d("AITalkAdapter", "📝 bindText() called")
        holder.messageTextView.text = chatMessage.message
    }
    
    private fun bindImage(holder: ChatViewHolder, chatMessage: AITalkChatMessage) {
        Log.d("AITalkAdapter", "🖼️ bindImage() called")
        
        val newImageUrl = chatMessage.imageUrl
        // 去重逻辑：避免同一张图片重复 add
        if (holder.currentImageUrl == newImageUrl) {
            Log.d("AITalkAdapter", "   ⏭️ URL 未变，跳过图片加载")
            return
        }
        holder.currentImageUrl = newImageUrl

        val chatImageUrl = newImageUrl
        if (chatImageUrl != null) {
            holder.imageContainer.visibility = View.VISIBLE
            
            // 优化：如果 container 已有 ImageView，复用它
            val existingLastImage = if (holder.imageContainer.childCount > 0) {
                holder.imageContainer.getChildAt(0) as? ImageView
            } else null
            
            if (existingLastImage != null) {
                // 复用 ImageView
                Glide.with(context)
                    .load(chatImageUrl)
                    .into(existingLastImage)
                
                // 更新点击事件中的 URL
                existingLastImage.setOnClickListener {
                    onImageClickListener?.invoke(chatImageUrl)
                }
            } else {
                // 创建新的 ImageView
                holder.messageContainer.post {
                    // By the time this runs, the holder may have been rebound to another URL, or
                    // an earlier post may already have added a view; in either case nothing is
                    // added.
                    if (holder.currentImageUrl != chatImageUrl || holder.imageContainer.childCount > 0) return@post
                    val windowWidth = holder.messageContainer.width
                    // The box is 5/8 of the container width at 16:9, e.g. width 800 gives maxWidth
                    // 500 and maxHeight 281 (500 / 16 * 9 = 281.25, truncated).
                    val maxWidth = (windowWidth * 5f / 8f).toInt()
                    val maxHeight = (maxWidth / 16f * 9f).toInt() 
                    
                    // Uses the dp_4 dimension when RouterPath.IS_PAD is 1, otherwise dp_8.
                    val cornerSize = if (RouterPath.IS_PAD == 1) {
                        context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_4).toFloat()
                    } else {
                        context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_8).toFloat()
                    }
                    
                    val shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCornerSizes(cornerSize)
                        .build()
                    
                    val imageView = ShapeableImageView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // With adjustViewBounds and the max sizes, the image keeps its aspect
                        // ratio and stays inside the 5/8-width box.
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        this.maxWidth = maxWidth
                        this.maxHeight = maxHeight
                        this.shapeAppearanceModel = shapeAppearanceModel
                    }
                    
                    Glide.with(context).load(chatImageUrl).into(imageView)
                    imageView.setOnClickListener { onImageClickListener?.invoke(chatImageUrl) }
                    holder.imageContainer.addView(imageView)
                }
            }
        } else {
             // 图片为空时，隐藏容器并清空内容
            holder.imageContainer.visibility = View.GONE
            // Clearing the views and the stored URL means the next non-null URL builds a fresh
            // ImageView.
            holder.imageContainer.removeAllViews()
            holder.currentImageUrl = null
        }
    }
    
    /**
     * Virtual-man rows load npcAvatar through Glide, and user rows pick a bundled icon by gender.
     */
    private fun bindAvatar(holder: ChatViewHolder, chatMessage: AITalkChatMessage) {
        Log.d("AITalkAdapter", "👤 bindAvatar() called")
        
        if (chatMessage.isVirtualMan) {
            // Posted so that avatarImageView.width is measured before it is handed to
            // CornerTransform.
            holder.messageTextView.post {
                LogManager.d("AITalkAdapter", "   🔄 Glide 重新加载头像")
                val transform = CornerTransform(context, holder.avatarImageView.width)
                transform.setNeedCorner(true, true, true, true)
                Glide.with(context)
                    .load(npcAvatar)
                    .apply(RequestOptions().transform(transform))
                    .into(holder.avatarImageView)
            }
        } else {
            when (gender) {
                1 -> holder.avatarImageView.setImageResource(R.mipmap.icon_ai_talk_user_boy)
                2 -> holder.avatarImageView.setImageResource(R.mipmap.icon_ai_talk_user_girl)
                else -> holder.avatarImageView.setImageResource(R.mipmap.icon_ai_talk_user_boy_or_girl)
            }
        }
    }
}
