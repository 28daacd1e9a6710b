/*
 * Shows a list of album courses in a RecyclerView and tracks a single selected position. setList
 * replaces the data, picks the start position from per-user play-history flags in MMKV, and
 * returns that item. onBindViewHolder sizes each cell from the screen width, applies selected or
 * default styling through changeState, and loads the cover with Glide. Taps and playNext go to
 * clickListener when the course isOpen and show the VIP dialog otherwise. A tap never moves the
 * selection by itself; the listener gets both the new and the previous position.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.ItemExpansionAlbumPlayLayoutBinding
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ExpansionAlbumListPlayAdapter(private val context: Context) :
    RecyclerView.Adapter<ExpansionAlbumListPlayAdapter.ExpansionAlbumListPlayItemViewHolder>() {
    companion object {
        const val TAG = "ExpansionAlbumListPlayAdapter"
        /**
         * Prefix of the MMKV key "<prefix>_<userId>_<courseId>"; a true value marks that course as
         * the one last played.
         */
        const val EXPANSION_ALBUM_PLAY_HISTORY = "expansion_album_play_history"
    }

    private val expansionAlbumList = mutableListOf<ExpansionCourseDto>()
    /**
     * Index into expansionAlbumList. Only setList, updateSelectState and changeState(true, ...)
     * write it.
     */
    var currentSelectItemPosition = 0
        private set

    /**
     * Read once when the adapter is built; every size below is a fraction of this width.
     */
    private val screenWidth = ScreenUtils.getAppScreenWidth()

    interface ExpansionAlbumItemClickListener {
        // position and item are the target; oldPosition and oldItem are the selection when the
        // call is made.
        fun onClick(position: Int, item: ExpansionCourseDto, oldPosition: Int, oldItem: ExpansionCourseDto)
    }

    var clickListener: ExpansionAlbumItemClickListener? = null

    inner class ExpansionAlbumListPlayItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Expects a non-empty list, because it returns the item at the selected index.
     */
    fun setList(list: List<ExpansionCourseDto>): ExpansionCourseDto {
        currentSelectItemPosition = 0
        expansionAlbumList.clear()
        expansionAlbumList.addAll(list)

        updateSelectState()

        notifyDataSetChanged()
        return expansionAlbumList[currentSelectItemPosition]
    }

    /**
     * The last flagged index wins: if courses at indices 0 and 2 are both flagged, the selection
     * ends at 2. With no flags it stays at 0 from setList.
     */
    private fun updateSelectState() {
        expansionAlbumList.forEachIndexed { index, expansionCourseDto ->

            val albumHistory = MMKVManager.courseMMKV.decodeBool(
                EXPANSION_ALBUM_PLAY_HISTORY + "_" + UserConstants.getUserInfo().userId + "_" + expansionCourseDto.courseId,
                false
            )

            if (albumHistory) currentSelectItemPosition = index
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpansionAlbumListPlayItemViewHolder {
        // Inflated without a parent, so the root's layout params are replaced at the end of
        // onBindViewHolder.
        val binding: ItemExpansionAlbumPlayLayoutBinding = ItemExpansionAlbumPlayLayoutBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return ExpansionAlbumListPlayItemViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return expansionAlbumList.size
    }

    override fun onBindViewHolder(holder: ExpansionAlbumListPlayItemViewHolder, position: Int) {
        val item = expansionAlbumList[position]

        val itemExpansionAlbumImg = holder.itemView.findViewById<ImageView>(R.id.itemExpansionAlbumImg)
        val itemExpansionAlbumTitle = holder.itemView.findViewById<FontTextView>(R.id.itemExpansionAlbumTitle)
        val itemExpansionAlbumTime = holder.itemView.findViewById<FontTextView>(R.id.itemExpansionAlbumTime)

        itemExpansionAlbumTitle.text = item.courseName
        itemExpansionAlbumTime.text = item.sessionVideoLength

        // Caps the title at 10.2% of the screen width, e.g. 110 px on a 1080 px screen.
        itemExpansionAlbumTitle.maxWidth = (screenWidth * 0.102).toInt()

        //vip标志
        val itemExpansionAlbumIcon = holder.itemView.findViewById<ImageView>(R.id.itemExpansionAlbumIcon)
        if (!item.isFree){
            itemExpansionAlbumIcon.visibility = View.VISIBLE
        } else {
            itemExpansionAlbumIcon.visibility = View.GONE
        }

        // position is fixed at bind time, while the current selection is read when the tap
        // happens.
        holder.itemView.setOnClickListenerWithoutEffect {
            if (item.isOpen){
                clickListener?.onClick(position, item, currentSelectItemPosition, expansionAlbumList[currentSelectItemPosition])
            } else {
                ExpansionJumpHelper.getVipDialog(it.context, false).show()
            }
        }

        // Both branches are needed because recycled views keep the styling of their previous item.
        if (currentSelectItemPosition == position) {
            changeState(true, position, holder.itemView)
        } else {
            changeState(false, position, holder.itemView)
        }

        // Runs later on the view's message queue, after the current bind has returned.
        itemExpansionAlbumImg.post {
            val layoutParams = itemExpansionAlbumImg.layoutParams
            // The original XML width is cached in a tag, so a rebound view scales from that width
            // and not from its already resized width. With a base of 100 px on a 1080 px screen,
            // imgSize is 95 and scaleValue is about 0.958.
            val baseWidth = itemExpansionAlbumImg.getTag(R.id.itemExpansionAlbumImg) as? Int ?: layoutParams.width
            itemExpansionAlbumImg.setTag(R.id.itemExpansionAlbumImg, baseWidth)
            val scaleValue = screenWidth * 0.08867f / baseWidth
            val imgSize = (screenWidth * 0.08867).toInt()
            layoutParams.width = imgSize
            layoutParams.height = imgSize
            itemExpansionAlbumImg.layoutParams = layoutParams

            val imgIconWidth = (screenWidth * 0.03325).toInt()
            val imgIconHeight = (screenWidth * 0.01724).toInt()
            val imgIconParams = itemExpansionAlbumIcon.layoutParams
            imgIconParams.width = imgIconWidth
            imgIconParams.height = imgIconHeight
            itemExpansionAlbumIcon.layoutParams = imgIconParams

            val titleTextSize = context.resources.getDimensionPixelSize(R.dimen.font_12px)
            // The title font is scaled by the same ratio as the image, so text and cover grow
            // together.
            itemExpansionAlbumTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * scaleValue)

            //图片
            var activity: Activity? = null
            val context = holder.itemView.context
            if (context is Activity) {
                activity = context
            }
            // The cover is skipped when the context is not an Activity or the Activity is
            // finishing or destroyed, since Glide.with rejects a destroyed Activity.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                val corner = context.resources.getDimensionPixelSize(R.dimen.small_corner)
                val cornerTransform = CornerTransform(holder.itemView.context, corner)
                cornerTransform.setNeedCorner(true, true, true, true)
                val options = RequestOptions()
                    .transform(cornerTransform)
                Glide.with(holder.itemView.context)
                    .asBitmap()
                    .load(item.courseCoverUrl)
                    .apply(options)
                    .into(itemExpansionAlbumImg)
            }
        }

        // The cell is 22.4% of the screen width, with a height of 46.2% of that: 241 x 111 px on a
        // 1080 px screen.
        val itemWidth = (screenWidth * 0.224).toInt()
        val itemHeight = (itemWidth * 0.462).toInt()
        val layoutParams = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
        holder.itemView.layoutParams = layoutParams
    }

    /**
     * Deselecting does not clear currentSelectItemPosition, so callers deselect the old view and
     * select the new one to keep the styling and the index in step.
     */
    fun changeState(select: Boolean, position: Int, itemView : View) {
        if (select) {
            itemView.setBackgroundResource(R.drawable.item_expansion_album_select_bg)
            itemView.findViewById<FontTextView>(R.id.itemExpansionAlbumTitle).setTextColor(itemView.context.getColor(R.color.white))

            itemView.findViewById<FontTextView>(R.id.itemExpansionAlbumTime).setTextColor(Color.WHITE)

            val itemExpansionAlbumLiveIcon = itemView.findViewById<LottieAnimationView>(R.id.itemExpansionAlbumLiveIcon)
            itemExpansionAlbumLiveIcon.visibility = View.VISIBLE
            itemExpansionAlbumLiveIcon.playAnimWithoutSystemScaleValue()
        } else {
            itemView.setBackgroundResource(R.drawable.item_expansion_album_default_bg)
            itemView.findViewById<FontTextView>(R.id.itemExpansionAlbumTitle).setTextColor(itemView.context.getColor(R.color.color_585858))

            itemView.findViewById<FontTextView>(R.id.itemExpansionAlbumTime).setTextColor(itemView.context.resources.getColor(R.color.color_2384D2))

            val itemExpansionAlbumLiveIcon = itemView.findViewById<LottieAnimationView>(R.id.itemExpansionAlbumLiveIcon)
            itemExpansionAlbumLiveIcon.visibility = View.GONE
            itemExpansionAlbumLiveIcon.cancelAnimation()
        }
        // Updated after the styling, so a later bind of this position also draws it as selected.
        if (select) currentSelectItemPosition = position
    }

    /**
     * Only asks for the next position; the selection changes only if the listener calls
     * changeState.
     */
    fun playNext() {
        XLog.d(TAG, "playNext")

        //当前要播放的位置
        val nextSelectIndex = currentSelectItemPosition + 1
        // Past the last item nothing happens, so playback stops at the end of the album.
        if (nextSelectIndex >= expansionAlbumList.size) {
            XLog.d(TAG, "already last play end")
            return
        }

        // A locked next course shows the VIP dialog and leaves the selection where it is.
        if (expansionAlbumList[nextSelectIndex].isOpen){
            clickListener?.onClick(nextSelectIndex, expansionAlbumList[nextSelectIndex], currentSelectItemPosition, expansionAlbumList[currentSelectItemPosition])
        }else{
            ExpansionJumpHelper.getVipDialog(context, false).show()
        }
    }
}
