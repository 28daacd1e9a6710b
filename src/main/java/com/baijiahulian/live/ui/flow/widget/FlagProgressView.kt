/*
 * Shows a flag's name together with either its progress percentage or an interaction count, styled
 * for team-group layouts or not, and fades it in or out. startAppear reads the flag state from the
 * activity-scoped interactive view model and the room from the room view model. It hides the view
 * outright when the flag isn't accepted, the room isn't a parent room, or energy settlement has
 * finished. For progress flags it redraws the percentage only when the timeline model differs from
 * the one last drawn, unless a redraw is forced or the model is null.
 */
package com.baijiahulian.live.ui.flow.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutFlagProgressBinding
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.model.FlagType
import com.baijiahulian.live.ui.teamwork.util.enterAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.exitAlphaAnim
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.zenberix.livecore.models.roomresponse.LPResTimelineModel

class FlagProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutFlagProgressBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both view models are looked up lazily from the host activity, so the context must be a
     * FragmentActivity; any other context fails with a cast error on first use in startAppear.
     */
    private val roomInteractiveViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(LiveRoomInteractiveViewModel::class.java)
    }
    private val roomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(LiveRoomViewModel::class.java)
    }

    /**
     * The timeline model the percentage was last drawn for, compared in startAppear to skip
     * redundant progress updates.
     */
    private var recordLastTimelineModel: LPResTimelineModel? = null

    init {
        setPadding(8.getDp(), 7.getDp(), 8.getDp(), 7.getDp())
        binding.flagNameTv.fakeWeight(600)
        binding.flagProgressTv.fakeWeight(600)
    }

    private fun updateFlagProgress() {
        // The value returned by updateProgress is treated as a fraction: it is scaled by 100 and
        // truncated, so 0.456 reads 45%.
        val progress = binding.flagProgressSp.updateProgress()
        binding.flagProgressTv.text = "${(progress*100).toInt()}%"
    }

    fun startAppear(appear: Boolean) {
        val flagModel = roomInteractiveViewModel.flagOperate.flagModel
        val isParentRoom = roomViewModel.liveRoom?.isParentRoom == true
        // If any condition fails, the view is hidden at once with no exit animation, whether
        // appear is true or false.
        if(!flagModel.isAccept || !isParentRoom || roomInteractiveViewModel.isEnergySettlementFinish) {
            visibility = View.GONE
            return
        }
        if (appear) {
            visibility = View.VISIBLE
            binding.flagNameTv.text = flagModel.name
            // Team-group layouts get the yellow background, icon and dark text colour; all other
            // layouts get the normal drawables with white text.
            if (roomViewModel.layoutStrategy.getTeamGroupParams()?.supportTeamGroup == true) {
                setBackgroundResource(R.drawable.shape_flag_progress_yellow_bg)
                binding.flagIcIv.setImageResource(R.drawable.flow_ic_flag_progress_yellow)
                binding.flagIcIv.setBackgroundResource(R.drawable.shape_flag_progress_icon_yellow)
                binding.flagNameTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.flow_live_B24A15
                    )
                )
                binding.flagProgressTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.flow_live_B24A15
                    )
                )
            } else {
                binding.flagIcIv.setImageResource(R.drawable.flow_ic_flag_progress)
                setBackgroundResource(R.drawable.shape_flag_progress_normal_bg)
                binding.flagIcIv.setBackgroundResource(R.drawable.shape_flag_progress_icon_normal)
                binding.flagNameTv.setTextColor(Color.WHITE)
                binding.flagProgressTv.setTextColor(Color.WHITE)
            }

            // InteractKing flags show a count, with the progress element hidden, so 5 reads 5次;
            // all other flag types show the percentage.
            if (flagModel.type == FlagType.InteractKing) {
                binding.flagProgressTv.textSize = 10f
                binding.flagProgressSp.visibility = View.GONE
                binding.flagProgressTv.text = "${flagModel.interactCount}次"
            } else {
                binding.flagProgressTv.textSize = 9f
                binding.flagProgressSp.visibility = View.VISIBLE
                // touchCalculateFlagModel runs on every appearance of a non-count flag; only the
                // redraw of the percentage depends on the check below.
                val timelineModel = roomInteractiveViewModel.flagOperate.touchCalculateFlagModel().timelineModel
                // The percentage is recomputed when LiveInjectControl forces it, when no timeline
                // model exists, or when the model differs by equals from the last one drawn. A
                // null model is stored too, so consecutive null models each trigger a redraw.
                if(LiveInjectControl.alwaysFlagInvalidate || timelineModel == null || timelineModel != recordLastTimelineModel) {
                    recordLastTimelineModel = timelineModel
                    updateFlagProgress()
                }
            }
            // The fade-in starts only after the text and styling are set, so the view appears
            // already filled in.
            enterAlphaAnim(this)
        } else {
            exitAlphaAnim(this)
        }
    }
}
