package com.callaria.superclass.discovery.ui.postpicker

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.discovery.databinding.CommunityPostMediaGridContentBinding
import com.callaria.superclass.gtpicker.internal.entity.Item
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec

/**
 * One square cell of the community picker's photo grid: the thumbnail (through the pick's image
 * engine), a gif mark, a video's length, the round check mark with the item's number in the choice,
 * and a mask over items that can't be chosen any more. Taps on the thumbnail or the check mark go to
 * the listener.
 */
class CommunityPostMediaGrid @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface OnMediaGridClickListener {
        fun onThumbnailClicked(thumbnail: ImageView?, item: Item?, holder: RecyclerView.ViewHolder?)

        fun onCheckViewClicked(checkView: CommunityPickerCheckView?, item: Item?, holder: RecyclerView.ViewHolder?)
    }

    /** What a cell needs before an item is bound: thumbnail size, placeholder, numbered marks, its holder. */
    class PreBindInfo(
        val resize: Int,
        val placeholder: Drawable?,
        val checkViewCountable: Boolean,
        val viewHolder: RecyclerView.ViewHolder
    )

    private val binding = CommunityPostMediaGridContentBinding.inflate(LayoutInflater.from(context), this)
    private var preBindInfo: PreBindInfo? = null
    private var media: Item? = null
    private var listener: OnMediaGridClickListener? = null

    init {
        binding.mediaThumbnail.setOnClickListener(this)
        binding.checkView.setOnClickListener(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onClick(v: View?) {
        val l = listener ?: return
        if (v === binding.mediaThumbnail) {
            l.onThumbnailClicked(binding.mediaThumbnail, media, preBindInfo?.viewHolder)
        } else if (v === binding.checkView) {
            l.onCheckViewClicked(binding.checkView, media, preBindInfo?.viewHolder)
        }
    }

    fun preBindMedia(info: PreBindInfo) {
        preBindInfo = info
    }

    fun bindMedia(item: Item) {
        media = item
        binding.gif.visibility = if (item.isGif) View.VISIBLE else View.GONE
        binding.checkView.setCountable(preBindInfo?.checkViewCountable ?: false)
        val engine = SelectionSpec.getInstance().imageEngine
        val info = preBindInfo
        if (engine != null && info != null) {
            engine.loadThumbnail(context, info.resize, info.placeholder, binding.mediaThumbnail, item.contentUri)
        }
        if (item.isVideo) {
            binding.videoDuration.visibility = View.VISIBLE
            binding.videoDuration.text = DateUtils.formatElapsedTime(item.duration / 1000)
        } else {
            binding.videoDuration.visibility = View.GONE
        }
    }

    fun setOnMediaGridClickListener(listener: OnMediaGridClickListener?) {
        this.listener = listener
    }

    fun setCheckEnabled(enabled: Boolean) {
        binding.checkView.isEnabled = enabled
    }

    fun setCheckedNum(checkedNum: Int, offset: Int = 0) {
        binding.checkView.setCheckedNum(checkedNum, offset)
    }

    fun setUnSelectedMask(show: Boolean) {
        binding.unselectedMask.visibility = if (show) View.VISIBLE else View.GONE
    }
}
