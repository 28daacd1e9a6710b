/*
 * Renders a two-sided PK vote inside a comment row and handles taps on either side. bind takes a
 * Vote UI state, stores the vote and its first two options in fields, and calls updatePkState.
 * updatePkState shows one of three layouts: start buttons before the user has voted, a split
 * red/blue bar once both sides have votes, or a single 100% banner when one side has none. Taps
 * pass a 600 ms debounce and a login check before clickVote sends the choice through the state's
 * callback and logs a click event. The login helper is attached and released with the view's
 * window.
 */
package com.callaria.shortvideo.comment.ui.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.api.model.Option
import com.callaria.shortvideo.api.model.VoteInfo
import com.callaria.shortvideo.comment.logic.CommentItemProxy
import com.callaria.shortvideo.comment.statistic.pkOrVoteClick
import com.callaria.shortvideo.comment.statistic.pkOrVoteShow
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.databinding.ItemPkLayoutBinding
import com.callaria.shortvideo.helper.LoginActionHelper
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import kotlin.math.roundToLong

class CommentPKItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CommentItemProxy {

    /**
     * The binding is inflated straight into this view, so the layout's children live inside this
     * ConstraintLayout.
     */
    val binding: ItemPkLayoutBinding = ItemPkLayoutBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private val loginHelper = LoginActionHelper()

    /**
     * These gradient pairs are shared by the two bar drawables and by applyColorStyle for the
     * single-side banner.
     */
    val redColors = intArrayOf(Color.parseColor("#FFD8D6"), Color.parseColor("#FFE6E4"))
    val blueColors = intArrayOf(Color.parseColor("#DDE9FF"), Color.parseColor("#C2D8FF"))

    /**
     * The bar halves are built once and reused across binds. blueDrawable and redDrawable get
     * mirrored corner-radius arguments.
     */
    val blueDrawable =
        ColorDrawableUtils.ShapeDrawableBuilder()
            .setGradientColors(blueColors)
            .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .setCornerRadii(0f, getDp(40), getDp(40), 0f)
            .build()

    val redDrawable =
        ColorDrawableUtils.ShapeDrawableBuilder()
            .setGradientColors(redColors)
            .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .setCornerRadii(getDp(40), 0f, 0f, getDp(40))
            .build()

    /**
     * These fields are kept so clickVote, which runs later from a click listener, reads the vote
     * id and option ids of the most recent bind.
     */
    var curVoteInfo = VoteInfo()
    var redOption = Option()
    var blueOption = Option()

    /**
     * The start-button fills use the same red and blue values that applyColorStyle later gives the
     * banner text.
     */
    init {
        val dp = getDp(20)
        setPadding(paddingLeft, paddingTop, paddingRight, dp)

        binding.bgView.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setSolidColor(Color.parseColor("#F5F6FC"))
            .setCorner(getDp(12))
            .build()

        binding.startRedTitleTv.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setSolidColor(Color.parseColor("#FF615B"))
            .setCorner(getDp(40))
            .build()

        binding.startBlueTitleTv.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setSolidColor(Color.parseColor("#5FA6FF"))
            .setCorner(getDp(40))
            .build()

        binding.blueProgressBg.background = blueDrawable
        binding.redProgressBg.background = redDrawable
    }

    @SuppressLint("SetTextI18n")
    override fun bind(rv: RecyclerView?, item: CommentItemUIState, pos: Int) {
        // Any state other than Vote is ignored, and the view keeps what it showed before. Passing
        // this check also smart-casts item for the rest of bind.
        if (item as? CommentItemUIState.Vote == null) {
            return
        }

        val voteInfo = item.voteInfo ?: return

        curVoteInfo = voteInfo

        // 设置投票标题
        binding.pkTitle.text = voteInfo.voteTitle

        // 设置选项
        redOption = voteInfo.options.getOrNull(0) ?: Option()
        // Options past index 1 are ignored. A missing option falls back to a default Option, and
        // its id still takes part in the involvement check below.
        blueOption = voteInfo.options.getOrNull(1) ?: Option()
        binding.startRedTitleTv.text = redOption.optionName
        binding.startBlueTitleTv.text = blueOption.optionName

        // 是否参与过pk
        val isInvolvement = voteInfo.myVote == redOption.optionId || voteInfo.myVote == blueOption.optionId
        // 更新投票选项统计
        updatePkState(isInvolvement, voteInfo.myVote, redOption, blueOption)

        // The view tag holds the time of the last accepted tap. The first tap reads 0 and passes.
        // A second tap 400 ms later is dropped, and one 700 ms later passes. The time is stored
        // even when the login check does not end signed in.
        binding.startRedTitleTv.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600) {
                // The vote is sent only if the user is signed in once the login check's action
                // runs.
                loginHelper.loginCheckAction(context) {
                    if (SignInUser.getInstance().isSignIn) {
                        clickVote(true, item)
                    }
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // The blue side uses the same debounce and login check and votes for the second option.
        binding.startBlueTitleTv.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600) {
                loginHelper.loginCheckAction(context) {
                    if (SignInUser.getInstance().isSignIn) {
                        clickVote(false, item)
                    }
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // 曝光打点
        pkOrVoteShow(
            item.pos, item.momentNumber, item.moment?.momentDetail?.contentType ?: 0,
            item.moment?.momentDetail?.posterInfo?.name ?: "", item.voteInfo.voteId, item.voteInfo.voteTitle,
            "PK", isInvolvement,
            item.moment?.momentDetail?.posterInfo?.teacherEmailPrefix ?: ""
        )
    }

    /**
     * Errors reach the user only as a toast, when the callback's code is negative and its message
     * is not blank. The click event is logged as soon as the request is handed off, not after its
     * result, and always with true as the involvement flag.
     */
    private fun clickVote(isRed: Boolean, itemUIState: CommentItemUIState.Vote) {
        itemUIState.voteMomentCb(
            itemUIState,
            curVoteInfo.voteId,
            if (isRed) redOption.optionId else blueOption.optionId
        ) { code, msg ->
            if (code <= -1 && !msg.isBlank()) {
                ToastManager.getInstance().showToastCenter(context, msg)
            }
        }

        // 点击打点
        pkOrVoteClick(
            itemUIState.pos, itemUIState.momentNumber,
            itemUIState.moment?.momentDetail?.contentType ?: 0,
            itemUIState.moment?.momentDetail?.posterInfo?.name ?: "", itemUIState.voteInfo.voteId, itemUIState.voteInfo.voteTitle,
            "PK", true,
            itemUIState.moment?.momentDetail?.posterInfo?.teacherEmailPrefix ?: ""
        )
    }

    /**
     * Builds the banner background as a fully rounded gradient of the winning side's colors, then
     * sets matching text colors and icon.
     */
    private fun applyColorStyle(isRed: Boolean) {
        val colors = if (isRed) redColors else blueColors

        binding.pkProgressContainer2.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setGradientColors(colors)
            .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .setCorner(getDp(40))
            .build()

        val textColor = Color.parseColor(if (isRed) "#FF615B" else "#5FA6FF")
        binding.countTv.setTextColor(textColor)
        binding.titleTv.setTextColor(textColor)

        binding.iconIv.setImageResource(
            if (isRed) com.callaria.shortvideo.R.drawable.comment_icon_pk_red
            else com.callaria.shortvideo.R.drawable.comment_icon_pk_blue
        )
    }

    /**
     * Chooses exactly one of three containers. The start buttons show when the user has not voted.
     * The split bar shows when both sides have votes. The 100% banner shows when one side has
     * zero.
     */
    private fun updatePkState(
        isInvolvement: Boolean,
        myVote: Int,
        redOption: Option,
        blueOption: Option
    ) {
        // Rows are recycled, so all three containers are hidden first. Otherwise a layout from a
        // previous bind could stay visible.
        binding.pkProgressContainer2Group.gone()
        binding.pkProgressContainer1.gone()
        binding.pkStartContainer.gone()

        // 是否参与过pk
        if (isInvolvement) {
            binding.pkStartContainer.gone()
            // The icon marks the side the user picked.
            if (redOption.voteCount != 0 && blueOption.voteCount != 0) {
                if (myVote == redOption.optionId) {
                    binding.blueIconIv.invisible()
                    binding.redIconIv.visible()
                } else {
                    binding.blueIconIv.visible()
                    binding.redIconIv.invisible()
                }

                binding.redTitleTv.text = redOption.optionName
                // updatePkState writes the raw blue count here, but updateProgressBar runs next
                // and replaces it with the blue percentage.
                binding.blueCountTv.text = "${blueOption.voteCount}"
                binding.blueTitleTv.text = blueOption.optionName

                // The red share is red votes over total votes. For example, red 3 and blue 1 give
                // 0.75. Both counts are nonzero here, so the zero guard is never the path taken.
                updateProgressBar((redOption.voteCount + blueOption.voteCount).takeIf { it > 0 }
                    ?.let { redOption.voteCount.toDouble() / it } ?: (0.0))
                binding.pkProgressContainer1.visible()
            } else {
                // Red is chosen whenever blue has zero votes. So if both sides are zero, the
                // banner shows the red option.
                val isRed = blueOption.voteCount == 0

                binding.countTv.text = "100%"
                binding.titleTv.text = if (isRed) redOption.optionName else blueOption.optionName
                applyColorStyle(isRed)
                binding.pkProgressContainer2Group.visible()
            }
        } else {
            binding.pkStartContainer.visible()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgressBar(redPercent: Double) {
        // Blue's share is taken as 1 minus red's share, so the labels are computed from one ratio.
        val (redPercentage, bluePercentage) = calculateVotePercentage(redPercent, 1 - redPercent)
        binding.redCountTv.text = redPercentage
        binding.blueCountTv.text = bluePercentage

        // The red weight is clamped to 0.25–0.75 so neither side gets too narrow. A red share of
        // 0.1 gives weights 0.25 and 0.75, while the labels still read 10% and 90%.
        val redPercents = (redPercent * sumWidthPercentage).coerceIn(minWidthPercentage, maxWidthPercentage)
        binding.redContainer.layoutParams = LinearLayout.LayoutParams(
            0, LayoutParams.MATCH_PARENT, redPercents.toFloat(),
        )
        binding.blueContainer.layoutParams = LinearLayout.LayoutParams(
            0, LayoutParams.MATCH_PARENT, (sumWidthPercentage - redPercents).toFloat()
        )
    }

    /**
     * 计算红蓝方票数百分比并确保总和为100%
     *
     * @param redScale 红色方百分比(0.0-1.0)
     * @param blueScale 蓝色方百分比(0.0-1.0)
     * @return Pair<红色方百分比字符串, 蓝色方百分比字符串>
     */
    fun calculateVotePercentage(redScale: Double, blueScale: Double): Pair<String, String> {
        // 将浮点数转换为整数百分比
        var redPercentValue = (redScale * 100).roundToLong()
        // roundToLong rounds halves up, so 49.5 and 50.5 become 50 and 51.
        var bluePercentValue = (blueScale * 100).roundToLong()

        // 确保至少1%
        redPercentValue = if (redPercentValue < 1) 1 else redPercentValue
        // Each side shows at least 1%, even when its rounded share is 0.
        bluePercentValue = if (bluePercentValue < 1) 1 else bluePercentValue

        // 确保总和为100%
        val sum = redPercentValue + bluePercentValue
        // After rounding and the 1% floor, the two values can add up to more or less than 100.
        if (sum != 100L) {
            // A shortfall is added to the smaller side, and an excess is taken from the larger
            // side. On a tie, blue absorbs the difference. For example, red 0.005 and blue 0.995
            // round to 1 and 100. That gives a sum of 101 and a diff of -1, so blue becomes 99.
            val diff = 100 - sum

            if (diff > 0) {
                // 需要增加
                if (redPercentValue < bluePercentValue) {
                    redPercentValue += diff
                } else {
                    bluePercentValue += diff
                }
            } else {
                // 需要减少
                if (redPercentValue > bluePercentValue) {
                    redPercentValue += diff
                } else {
                    bluePercentValue += diff
                }
            }
        }
        // Both percentages come back as strings with a trailing percent sign, such as "1%" and
        // "99%".
        return Pair(String.format("%d%%", redPercentValue), String.format("%d%%", bluePercentValue))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The login helper is tied to the window lifecycle: it is attached here and released on
        // detach.
        loginHelper.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loginHelper.release()
    }

    companion object {
        /**
         * These are the lower and upper bounds on the red side's layout weight, with 1.0 as the
         * total weight split between the halves.
         */
        val minWidthPercentage = 0.25

        val maxWidthPercentage = 0.75

        val sumWidthPercentage = 1.0
    }
}
