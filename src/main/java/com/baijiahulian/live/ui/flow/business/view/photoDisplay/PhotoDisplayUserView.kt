/*
 * Shows one photo-wall user's avatar, name and like control, and sends a photo like for that user
 * when the like view is tapped. bindData sets the shown count and stores it in recordLikeCount as
 * the baseline. Each updatePhotoLikeWithAnim call shows the new count, adds favors for the
 * difference from that baseline, and then makes the new count the baseline.
 */
package com.baijiahulian.live.ui.flow.business.view.photoDisplay

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutPhotoDisplayUserBinding
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.linkmic.parseCountToInt
import com.baijiahulian.live.ui.logic.tracker.reportCameraWallLike
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.bumptech.glide.Glide
import com.zenberix.livecore.network.param.LikeMessageReqType

class PhotoDisplayUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        LayoutPhotoDisplayUserBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The last count shown, kept as text; while it is blank there is no baseline, so the next
     * update animates nothing.
     */
    private var recordLikeCount: String = ""

    private val roomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(LiveRoomViewModel::class.java)
    }

    private val roomInteractiveViewModel: LiveRoomInteractiveViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(LiveRoomInteractiveViewModel::class.java)
    }

    fun bindData(model: PhotoDisplayUserInfo) {
        // The default avatar serves both as the placeholder during loading and as the image when
        // loading fails.
        val defaultHeader = R.drawable.flow_link_mic_default_avatar
        context.let {
            Glide.with(it)
                .load(model.avatar)
                .placeholder(defaultHeader)
                .error(defaultHeader)
                .into(binding.photoAvatarIv)
        }
        binding.photoUserNameTv.text = model.name
        binding.photoLikeView.safeClickListener {
            // A user without a userNumber cannot be liked; taps on them do nothing.
            if (!TextUtils.isEmpty(model.userNumber)) {
                roomViewModel.liveRoom?.requestLikeByType(
                    model.userNumber,
                    roomInteractiveViewModel.photoDisplayUniqueNumber,
                    LikeMessageReqType.PHOTO_LIKE
                )
                reportCameraWallLike(roomInteractiveViewModel.photoDisplayUniqueNumber)
            }
        }
        binding.photoLikeView.setLikeCount(model.likeCount)
        recordLikeCount = model.likeCount
    }

    fun updatePhotoLikeWithAnim(likeCount: String) {
        binding.photoLikeView.setLikeCount(likeCount)
        // For example, a baseline parsing to 12 and a new count parsing to 15 add 3 favors; a
        // lower count gives a negative delta, which is passed on unchanged.
        val itCount = parseCountToInt(likeCount)
        if (recordLikeCount.isNotBlank()) {
            val recordInt = parseCountToInt(recordLikeCount)
            val likeDeltaCount = itCount - recordInt
            binding.photoLikeUpLayout.addFavors(likeDeltaCount)
        }
        recordLikeCount = likeCount
    }
}
