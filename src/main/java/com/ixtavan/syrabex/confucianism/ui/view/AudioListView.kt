/*
 * Lists audio items under a close control, choosing phone or pad layouts from RouterPath.IS_PAD.
 * The init block inflates the layout, wires the close control and hands the listener to a
 * RecyclerView adapter. setData swaps the adapter's list, and notifyItemPlayingChanged rebinds a
 * single row. Each row shows either its 1-based number or a playing animation, and either a
 * play/pause button or a VIP icon depending on isOpen. Row and button taps go back to the listener
 * with the tapped item.
 */
package com.ixtavan.syrabex.confucianism.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.AudioItem

class AudioListView @JvmOverloads constructor(
    listener: IActionListener, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView
    private var adapter: AudioListAdapter? = null

    interface IActionListener {
        fun onCloseClick()
        fun onItemClick(audioItem: AudioItem)
        fun onButtonClick(audioItem: AudioItem)
    }

    init {
        // IS_PAD equal to 1 picks the pad layout and the 8-corner background; any other value uses
        // the phone layout and the 16-corner one.
        LayoutInflater.from(context).inflate(if (RouterPath.IS_PAD == 1) R.layout.view_audio_list_pad else R.layout.view_audio_list, this)
        setBackgroundResource(if (RouterPath.IS_PAD == 1) R.drawable.bg_top_corner_8_white else R.drawable.bg_top_corner_16_white)

        // 初始化 RecyclerView
        recyclerView = findViewById(R.id.recyclerView)
        val closeView: View = findViewById(R.id.closeView)


        closeView.setOnClickListenerWithoutEffectAndSound { listener.onCloseClick() }
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = AudioListAdapter(listener)
        recyclerView.adapter = adapter
    }

    // 更新数据
    fun setData(items: List<AudioItem>) {
        adapter?.updateData(items)
    }

    // 通知适配器某个 item 更新
    fun notifyItemPlayingChanged(itemIndex: Int) {
        // The index is passed straight through, so the caller must already have changed isPlaying
        // on that item in the list given to setData, and the index must lie within that list.
        adapter?.notifyItemChanged(itemIndex)
    }

    private class AudioListAdapter(private val listener: IActionListener) : RecyclerView.Adapter<AudioListAdapter.ViewHolder>() {
        private var audioItems: List<AudioItem> = listOf()  // 初始化为空列表
        // 更新数据的方法
        fun updateData(items: List<AudioItem>) {
            // Keeps the given list itself and redraws every row; any later change to that list
            // shows only after a notify call.
            audioItems = items
            notifyDataSetChanged()  // 通知数据集变化
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(if (RouterPath.IS_PAD == 1) R.layout.item_audio_list_pad else R.layout.item_audio_list, parent, false)
            return ViewHolder(view)
        }


        /**
         * Showing is skipped when the view is already shown, so rebinding a playing row does not
         * restart the animation; hiding always cancels the animation and removes the view from
         * layout.
         */
        private fun showHidePlayingAnim(view: LottieAnimationView, show: Boolean) {
            if (show) {
                if (view.isShown) {
                    return
                } else {
                    view.visibility = VISIBLE
                    view.playAnimWithoutSystemScaleValue()
                }
            } else {
                view.cancelAnimation()
                view.visibility = GONE

            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // 填充 item 数据到对应的视图
            val item = audioItems[position]
            // 初始化正在播放动画
            if (item.isPlaying) {
                showHidePlayingAnim(holder.playingAnim, true)
                holder.orderNumber.visibility = GONE
            } else {
                showHidePlayingAnim(holder.playingAnim, false)
                holder.orderNumber.text = "${(position + 1)}"
                holder.orderNumber.visibility = VISIBLE
            }

            holder.audioName.text = item.audioName

            // The text style follows the same playing flag, with pad variants when IS_PAD is 1.
            holder.audioName.setTextAppearance(
                if (item.isPlaying) { if (RouterPath.IS_PAD == 1) com.ixtavan.common_library.R.style.TextAppearance_Playing_Pad else com.ixtavan.common_library.R.style.TextAppearance_Playing} else {
                    if (RouterPath.IS_PAD == 1) com.ixtavan.common_library.R.style.TextAppearance_Normal_Pad else com.ixtavan.common_library.R.style.TextAppearance_Normal}
            )


            // isOpen is nullable, so null counts the same as false: the VIP icon is shown and the
            // play/pause button hidden.
            if (item.isOpen == true) {  // 购买成功
                holder.vipIcon.visibility = GONE
                holder.playPauseButton.setImageResource(
                    if (item.isPlaying) R.mipmap.ic_list_pause else R.mipmap.ic_list_play
                )
                holder.playPauseButton.visibility = VISIBLE
            } else {  // 未购买
                holder.vipIcon.visibility = VISIBLE
                holder.playPauseButton.visibility = GONE
            }
            // Listeners are set again on each bind so that they capture the item now at this
            // position, since holders are reused.
            holder.leftContainer.setOnClickListenerWithoutEffectAndSound {
                listener.onItemClick(item)
            }
            holder.rightButton.setOnClickListenerWithoutEffectAndSound {
                listener.onButtonClick(item)
            }

        }

        override fun getItemCount(): Int {
            return audioItems.size
        }

        // ViewHolder 内部类，持有各个视图组件
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val orderNumber: TextView = view.findViewById(R.id.orderNumber)
            val playingAnim: LottieAnimationView = view.findViewById(R.id.playingAnim)
            val audioName: TextView = view.findViewById(R.id.audioName)
            val rightButton: FrameLayout = view.findViewById(R.id.rightButton)
            val playPauseButton: ImageView = view.findViewById(R.id.playPauseButton)
            val vipIcon: ImageView = view.findViewById(R.id.vipIcon)
            val leftContainer:View = view.findViewById(R.id.leftContainer)
        }
    }
}
