/*
 * Runs a classroom team-grouping sequence: it enlarges the current student's avatar, then shrinks
 * it and slides it down into its seat. It then rolls a vertical list of team names until it lands
 * on the user's team, fills the remaining seats with other students' avatars, and runs a short
 * countdown before invoking processEndListener. initViews binds the views and configures the list.
 * groupingAnimator drives the entry animation, and when that ends a scroll-end callback triggers
 * seat filling and the countdown. model.studentInfo is shared, consumed state: the current
 * student's entry is removed first, then one entry per filled seat. isRelease and callbackCount
 * keep delayed or repeated callbacks from running the reveal after release or more than once.
 */
package com.baijiahulian.live.ui.teamwork.grouping

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.base.GroupBaseView
import com.baijiahulian.live.ui.teamwork.grouping.utils.SimpleAnimatorManager
import com.baijiahulian.live.ui.teamwork.grouping.widget.CenterLayoutManager
import com.baijiahulian.live.ui.teamwork.grouping.widget.GroupNameAdapter
import com.baijiahulian.live.ui.teamwork.grouping.widget.GroupNameScrollListener
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarTeamInfo
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarTeamInfoModel
import com.valravia.android.zenberix_basesdk.util.DisplayUtils
import com.valravia.android.zenberix_basesdk.util.SVGALoader
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_network.utils.OkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAImageView
import com.zenberix.livecore.manager.LPHubbleManager

import java.util.Timer
import java.util.TimerTask

import kotlin.math.max
import kotlin.math.min

class AvatarGroupingView : GroupBaseView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Receives the looping decoration animation loaded at the end of groupingAnimator's layout
     * pass.
     */
    private lateinit var groupSVGAView: SVGAImageView


    /**
     * Team-name list that is scrolled only from code; it is internal so other classes in the
     * module can reach it.
     */
    internal lateinit var groupRecycler: RecyclerView
    private lateinit var groupContainer: ConstraintLayout
    internal lateinit var groupSelfIconBg: ConstraintLayout
    internal lateinit var groupTimeCountDown: AppCompatTextView
    internal lateinit var groupStuNumberTip: AppCompatTextView
    internal lateinit var groupProgress: SVGAImageView
    internal lateinit var groupSelfName: AppCompatTextView
    internal lateinit var groupEnterContainer: ConstraintLayout
    internal lateinit var groupEnter: AppCompatTextView
    private lateinit var groupSelfIcon: AppCompatImageView
    private lateinit var groupExit: AppCompatImageView

    internal lateinit var groupAdapter: GroupNameAdapter
    /**
     * Created only once the entry animation ends plus a 100 ms delay, so it stays null until then;
     * release checks for null before removing it.
     */
    internal var groupScrollListener: GroupNameScrollListener? = null

    override fun getLayoutId(): Int = R.layout.layout_avatar_live_room_group

    /**
     * Needs groupRecycler, so it must run after initGroupViews. The snap helper pulls the scroll
     * to rest with one item aligned by the layout manager.
     */
    private fun initGroupDatas() {
        val linearLayoutManager = CenterLayoutManager(context, 500f)
        val snapHelper = LinearSnapHelper()
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        snapHelper.attachToRecyclerView(groupRecycler)
        groupAdapter = GroupNameAdapter()
        groupRecycler.adapter = groupAdapter
        groupRecycler.layoutManager = linearLayoutManager
        // The name list only scrolls programmatically; swallow all touches
        groupRecycler.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Returning true intercepts every touch, so the user cannot drag the list;
            // programmatic smoothScrollToPosition still works.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }


            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }
        })
    }

    private fun initGroupViews() {
        groupRecycler = findViewById(R.id.avatar_live_room_group_recyler)
        groupProgress = findViewById(R.id.avatar_live_room_group_progress_bar)
        groupStuNumberTip = findViewById(R.id.avatar_live_room_group_name_tip)
        groupEnter = findViewById(R.id.avatar_live_room_group_enter_room)
        groupEnterContainer = findViewById(R.id.avatar_live_room_group_enter_room_container)
        // Tapping enter ends the sequence early the same way the countdown does: it stamps
        // step106, releases, then notifies the listener.
        groupEnterContainer.setOnClickListener {
            LPHubbleManager.stepMap[step106] = System.currentTimeMillis().toString()
            release()
            processEndListener?.invoke()
        }
        groupTimeCountDown = findViewById(R.id.avatar_live_room_group_time_count_down)
        groupSelfIcon = findViewById(R.id.avatar_live_room_group_self_icon)
        groupSelfName = findViewById(R.id.avatar_live_room_group_self_name)
        groupContainer = findViewById(R.id.avatar_live_room_group_name_container)
        groupSelfIconBg = findViewById(R.id.avatar_live_room_group_self_icon_bg)
        groupSVGAView = findViewById(R.id.avatar_live_room_group_grass)
        groupExit = findViewById(R.id.avatar_live_room_exit)
        groupExit.setOnClickListener {
            exitListener?.invoke()
        }
    }

    /**
     * Loads the first student flagged isCurrentStudent into the big self icon and removes that
     * entry, so seat filling and the seated count see only the other students. The break right
     * after removeAt is needed because the indices shift. If no student is flagged, or the page
     * check fails, the list is left unchanged.
     */
    @SuppressLint("CheckResult")
    private fun setSelfIcon(model: AvatarTeamInfoModel) {
        if (!checkPageSafe(context)) return
        for (index in model.studentInfo.indices) {
            if (model.studentInfo[index].isCurrentStudent) {
                Glide.with(context)
                    .load(model.studentInfo[index].studentIcon)
                    .apply(
                        RequestOptions()
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(
                                        DisplayUtils.dip2px(context, 8f)
                                    )
                                )
                            )
                            .placeholder(R.drawable.live_avatar_check_in_default_icon_1)
                    )
                    .into(groupSelfIcon)
                model.studentInfo.removeAt(index)
                break
            }
        }
    }

    /**
     * Every AnimatorSet is posted to this manager's recycle bin, and release() releases them all
     * together.
     */
    private val animatorManager = SimpleAnimatorManager()

    /**
     * Counts scroll-end callbacks; only the first one (value 0) runs the reveal step.
     */
    internal var callbackCount = 0

    /**
     * Set by release and checked by the delayed handler, so work queued after the entry animation
     * is dropped once the view is released.
     */
    private var isRelease = false

    /**
     * Binding must come before initGroupDatas, which reads the lateinit recycler.
     */
    override fun initViews() {
        initGroupViews()
        initGroupDatas()
    }

    /**
     * Entry point of the sequence. It stamps step105, shows the icon background and sets the self
     * icon, then defers the rest to post so the icon's measured size and top are known.
     */
    @SuppressLint("CheckResult")
    @Suppress("deprecation")
    fun groupingAnimator(model: AvatarTeamInfoModel) {
        LPHubbleManager.stepMap[step105] = System.currentTimeMillis().toString()
        groupSelfIconBg.visibility = VISIBLE
        setSelfIcon(model)
        groupSelfIcon.post {
            // A centred pivot makes the 1.96-to-1 scale shrink the icon around its middle instead
            // of its corner.
            groupSelfIcon.pivotY = groupSelfIcon.measuredHeight.toFloat() / 2f
            groupSelfIcon.pivotX = groupSelfIcon.measuredWidth.toFloat() / 2f
            val placeHolder = findViewById<AppCompatImageView>(R.id.live_avatar_table_place_holder)
            // Vertical distance from the icon's current top to 25 dp below the placeholder's top.
            // For example, with placeholder top 400 px, 25 dp = 75 px at 3x density and icon top
            // 200 px, the icon moves down 275 px.
            val toTop = placeHolder.top + DisplayUtils.dip2px(
                context,
                25f
            ) - groupSelfIcon.top
            val toTranslationYValue = toTop.toFloat()
            val teamInfoList = arrayListOf<AvatarTeamInfo>()
            // With more than 12 teams the first 12 are kept and the user's team is inserted at
            // index 1, giving 13 items. With 2 to 12 teams, for example 5, all are kept plus the
            // insertion, giving 6 items. With 0 or 1 team the list holds only the user's team.
            when {
                model.teamInfoList.size > 12 -> {
                    teamInfoList.addAll(model.teamInfoList.subList(0, 12))
                    teamInfoList.add(1, AvatarTeamInfo(model.userTeamInfoList.teamName))
                }
                model.teamInfoList.size > 1 -> {
                    teamInfoList.addAll(model.teamInfoList)
                    teamInfoList.add(1, AvatarTeamInfo(model.userTeamInfoList.teamName))
                }
                else -> {
                    teamInfoList.add(AvatarTeamInfo(model.userTeamInfoList.teamName))
                }
            }
            groupAdapter.initGroupNameList(teamInfoList)
            groupAdapter.notifyDataSetChanged()
            // Jumping to the last item first means the later smooth scroll back to index 1 rolls
            // up through every name before stopping on the user's team. With a single item, max
            // keeps the target at 0.
            groupRecycler.scrollToPosition(
                max(
                    0,
                    groupAdapter.itemCount - 1
                )
            )
            val animatorSet = AnimatorSet()
            animatorManager.postToRecycleBin(animatorSet)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Handler() with no looper binds to the current thread's looper, here the main
                    // thread where animator callbacks arrive. The 100 ms delay runs after the set
                    // ends, which is why isRelease is re-checked.
                    Handler().postDelayed(
                        {
                            if (isRelease)
                                return@postDelayed
                            groupSelfIconBg.visibility = GONE
                            groupScrollListener = GroupNameScrollListener()
                            groupRecycler.addOnScrollListener(groupScrollListener!!)
                            groupScrollListener?.scrollEndListener = (object : () -> Unit {
                                override fun invoke() {
                                    // The post-increment compares the old value, so only the very
                                    // first scroll-end passes (0 < 1); later calls see 1 or more
                                    // and do nothing.
                                    if (callbackCount++ < 1) {
                                        // The seated count is the other students still in
                                        // studentInfo plus one for the current student. It must be
                                        // set before startAllStuIconAnimator, which empties the
                                        // list one seat at a time.
                                        groupStuNumberTip.text =
                                            String.format("- %d位学生已入座 -", model.studentInfo.size + 1)
                                        groupProgress.stopAnimation()
                                        groupProgress.visibility = GONE
                                        // 开始动画 所有人的头像都开始动
                                        startAllStuIconAnimator(model)
                                        groupSelfName.text = "我"
                                        // The enter button and countdown take this view's own
                                        // visibility instead of a fixed constant.
                                        groupEnter.visibility =
                                            visibility
                                        groupTimeCountDown.visibility =
                                            visibility
                                        // Fades the enter button in over one second while the
                                        // countdown starts.
                                        animatorManager.createObjectAnimator(
                                            groupEnterContainer,
                                            "Alpha",
                                            0f,
                                            1f
                                        ).setDuration(1000L).start()
                                        startCountDown()
                                    }
                                }
                            })
                            // Plays the name sound whenever the scroll listener reports that a new
                            // item was drawn during the roll.
                            groupScrollListener?.drawNewItemListener = (object : () -> Unit {
                                override fun invoke() {
                                    playSoundWithKey(groupTeamworkNameAnimatorMusic)
                                }
                            })
                            // For lists of two or more items the target is index 1, where the
                            // user's team was inserted.
                            groupRecycler.smoothScrollToPosition(
                                min(
                                    groupAdapter.itemCount,
                                    1
                                )
                            )
                            // A progress animation plays during the roll and is stopped and hidden
                            // in the first scroll-end callback.
                            SVGALoader.getInstance()
                                .loadSVGA(context, "team_work_group_progress.svga", groupProgress)
                            groupProgress.startAnimation()
                        },
                        100L
                    )
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
            // Over 1000 ms the icon shrinks from 1.96x to normal size and slides down by
            // toTranslationYValue. At the same time its background fades out and the name
            // container fades in.
            animatorSet.playTogether(
                animatorManager.createObjectAnimator(
                    groupSelfIcon,
                    "ScaleX",
                    1.96f,
                    1f
                ),
                animatorManager.createObjectAnimator(groupSelfIcon, "ScaleY", 1.96f, 1f),
                animatorManager.createObjectAnimator(groupSelfIconBg, "Alpha", 1f, 0f),
                animatorManager.createObjectAnimator(groupContainer, "Alpha", 0f, 1f),
                animatorManager.createObjectAnimator(
                    groupSelfIcon,
                    "translationY",
                    0f,
                    toTranslationYValue
                )
            )
            animatorSet.setDuration(1000L).start()
            playSoundWithKey(groupSelfIconAnimatorMusic)
            SVGALoader.getInstance().loadSVGA(
                context,
                resources.getString(R.string.avatar_live_room_loading_grass),
                groupSVGAView
            )
        }
    }

    /**
     * Walks the container's children and treats each FrameLayout tagged "user_icon" as a seat. It
     * inflates the seat item into the seat and takes students from the front of studentInfo. Once
     * the list is empty, each remaining seat gets a placeholder name and the default avatar. Each
     * seat then pops in, scaling 0, 1, 0.9, 1 over 800 ms. The seat sound plays only if at least
     * one other student exists.
     */
    @SuppressLint("CheckResult")
    internal fun startAllStuIconAnimator(model: AvatarTeamInfoModel) {
        if (context == null) return
        val viewCount = groupContainer.childCount
        if (model.studentInfo.isNotEmpty()) {
            playSoundWithKey(groupOtherUsesrAnimatorMusic)
        }
        for (index in 0 until viewCount) {
            val childView = groupContainer.getChildAt(index)
            if (childView == null) {
                continue
            }
            // Stops filling seats once the hosting activity is destroyed, since Glide loads and
            // inflation need a live context.
            if ((context as Activity).isDestroyed)
                break
            if (childView.tag == "user_icon" && childView is FrameLayout) {
                LayoutInflater.from(context)
                    .inflate(R.layout.item_team_work_group_user, childView)
                childView.visibility = visibility
                if (model.studentInfo.isNotEmpty()) {
                    childView.findViewById<AppCompatTextView>(R.id.team_work_grouping_user_name).text =
                        model.studentInfo[0].studentName
                    Glide.with(context)
                        .load(model.studentInfo[0].studentIcon)
                        .apply(
                            RequestOptions()
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(
                                            DisplayUtils.dip2px(
                                                context,
                                                6f
                                            )
                                        )
                                    )
                                )
                                .placeholder(R.drawable.live_avatar_check_in_default_icon)
                        )
                        .into(childView.findViewById<ImageView>(R.id.team_work_grouping_user_avatar))
                    // Removing the head hands the next seat the next student. For example, with 3
                    // students and 5 seats, the first three seats get real avatars and the last
                    // two get the placeholder.
                    model.studentInfo.removeAt(0)
                } else {
                    childView.findViewById<AppCompatTextView>(R.id.team_work_grouping_user_name).text =
                        "在路上..."
                    Glide.with(context)
                        .load(R.drawable.ic_team_work_def_avatar)
                        .apply(
                            RequestOptions().transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(
                                        DisplayUtils.dip2px(
                                            context,
                                            6f
                                        )
                                    )
                                )
                            )
                        )
                        .into(childView.findViewById<ImageView>(R.id.team_work_grouping_user_avatar))
                }
                val groupUserImgScaleXAnimator =
                    animatorManager.createObjectAnimator(childView, "ScaleX", 0f, 1f, 0.9f, 1f)
                val groupUserImgScaleYAnimator =
                    animatorManager.createObjectAnimator(childView, "ScaleY", 0f, 1f, 0.9f, 1f)
                val groupUserAnimatorSet = AnimatorSet()
                animatorManager.postToRecycleBin(groupUserAnimatorSet)
                groupUserAnimatorSet.play(groupUserImgScaleXAnimator)
                    .with(groupUserImgScaleYAnimator)
                groupUserAnimatorSet.duration = 800L
                groupUserAnimatorSet.start()
            }
        }
    }

    /**
     * Only one timer is kept; startCountDown cancels any earlier one before scheduling, and
     * release cancels it.
     */
    private var countDownTimer: Timer? = null

    /**
     * Ticks at 0, 1000, 2000 and 3000 ms, and each tick posts to the UI thread. timeCount is read
     * and decremented only there, so the label shows 3s, 2s, 1s and 0s. On the tick that shows 0,
     * the post-decrement sees 0 and ends the sequence after about three seconds.
     */
    internal fun startCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = Timer()
        var timeCount = 3
        val timeTask = object : TimerTask() {
            override fun run() {
                OkUtils.runOnUiThread(Runnable {
                    groupTimeCountDown.text = String.format("%ss", timeCount)
                    if (timeCount-- == 0) {
                        LPHubbleManager.stepMap[step106] =
                            System.currentTimeMillis().toString()
                        release()
                        processEndListener?.invoke()
                    }
                })
            }
        }
        countDownTimer?.schedule(timeTask, 0L, 1000L)
    }


    /**
     * Registers the three sounds under the companion keys that groupingAnimator and the scroll
     * callbacks later play.
     */
    override fun preLoadMusicResource() {
        addSoundItem(groupOtherUsesrAnimatorMusic, R.raw.live_teamwork_group_seat, false, 0)
        addSoundItem(groupSelfIconAnimatorMusic, R.raw.live_teamwork_group_user, false, 0)
        addSoundItem(groupTeamworkNameAnimatorMusic, R.raw.live_teamwork_group_grouping, false, 0)
    }

    /**
     * Marks the view released so the pending delayed block returns early. It then stops the
     * countdown, releases all recycled animator sets and detaches the scroll listener, if one was
     * created. Both the enter tap and the countdown reach this path.
     */
    override fun release() {
        super.release()
        isRelease = true
        countDownTimer?.cancel()
        countDownTimer = null
        animatorManager.release()
        groupScrollListener?.let {
            groupRecycler.removeOnScrollListener(it)
        }
    }

    /**
     * The step keys record timestamps in LPHubbleManager.stepMap: step105 when grouping starts and
     * step106 when it ends. The other keys name the preloaded sounds.
     */
    companion object {
        const val step105 = "step105"
        const val step106 = "step106"
        const val groupSelfIconAnimatorMusic = "SelfIconAnimatorMusic"
        const val groupOtherUsesrAnimatorMusic = "OtherAnimatorUserMusic"
        const val groupTeamworkNameAnimatorMusic = "NameAnimatorMusic"
    }
}
