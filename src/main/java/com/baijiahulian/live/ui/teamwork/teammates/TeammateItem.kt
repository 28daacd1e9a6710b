/*
 * Builds one teammate's card from a TeamworkMemberInfo and drives its temporary states with 300 ms
 * property animations. Construction fills the card through updateInfo. notifyQuizEnd swaps the
 * info row for a status label and notifyQuizFinish swaps it back. notifyTeamBest pops a badge that
 * cancelTeamBest later fades out. Animators are recorded in animatorList so onDestroy can cancel
 * those still running.
 */
package com.baijiahulian.live.ui.teamwork.teammates

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.tutorial.model.TeamworkMemberInfo
import com.bumptech.glide.Glide
import java.util.concurrent.CopyOnWriteArrayList

open class TeammateItem(val context: Context, val user: TeamworkMemberInfo) : LifecycleObserver {

    @SuppressLint("InflateParams")
    val contentView = LayoutInflater.from(context)?.inflate(R.layout.layout_view_teamwork_teammate_item, null, false)

    val userNumber = user.userNumber
    internal val llTeammateInfo = contentView?.findViewById<LinearLayout>(R.id.view_teamwork_teammate_info)
    private val tvName = contentView?.findViewById<TextView>(R.id.view_teamwork_teammate_name_label)
    private val tvEnergy = contentView?.findViewById<TextView>(R.id.view_teamwork_teammate_energy)
    internal val tvQuizStatus = contentView?.findViewById<TextView>(R.id.view_teamwork_teammate_quiz_status)
    private val tvMicrophoneStatus = contentView?.findViewById<TextView>(R.id.view_teamwork_teammate_microphone_status)
    private val rlBestContainer = contentView?.findViewById<RelativeLayout>(R.id.view_teamwork_teammate_best_container)
    private val ivTeammateBest = contentView?.findViewById<ImageView>(R.id.view_teamwork_teammate_best)
    private val llBestCoinContainer = contentView?.findViewById<LinearLayout>(R.id.view_teamwork_teammate_best_coin_container)
    private val tvBestCoin = contentView?.findViewById<TextView>(R.id.view_teamwork_teammate_best_coin)
    internal val ivTitle = contentView?.findViewById<ImageView>(R.id.view_teamwork_teammate_title)
    val ivAvatar: ImageView? = contentView?.findViewById<ImageView>(R.id.view_teamwork_teammate_avatar)

    /**
     * Shared by every animation method and by the end listeners that remove or clear entries.
     * Copy-on-write lets those listeners change it while cancelAnimator loops, because the loop
     * walks a snapshot.
     */
    private var animatorList: CopyOnWriteArrayList<ObjectAnimator> = CopyOnWriteArrayList()

    init {
        updateInfo(user)
        // Only an AppCompatActivity context gets the ON_DESTROY callback. With any other context,
        // running animators are not cancelled here.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(this)
        }
    }

    @SuppressLint("SetTextI18n")
    fun notifyTeamBest(coinAdd: Int) {
        tvBestCoin?.text = String.format("学币 +%d", coinAdd)
        // The four animators run together for 300 ms. The container fades in, the badge overshoots
        // to 1.2 and then settles at 1, and the coin row slides up by 10 px.
        val teamBestStatus = ObjectAnimator.ofFloat(rlBestContainer, "alpha", 0f, 1f)
        val teamBestScaleXAni = ObjectAnimator.ofFloat(ivTeammateBest, "scaleX", 0f, 1.2f, 1f)
        val teamBestScaleYAni = ObjectAnimator.ofFloat(ivTeammateBest, "scaleY", 0f, 1.2f, 1f)
        val teamBestCoinAni = ObjectAnimator.ofFloat(llBestCoinContainer, "TranslationY", 10f, 0f)
        animatorList.add(teamBestStatus)
        animatorList.add(teamBestScaleXAni)
        animatorList.add(teamBestScaleYAni)
        animatorList.add(teamBestCoinAni)
        val animator = AnimatorSet()
        animator.playTogether(teamBestStatus, teamBestScaleXAni, teamBestScaleYAni, teamBestCoinAni)
        animator.duration = 300
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                rlBestContainer?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Once the pop-in ends, the fade-out is scheduled, so each call shows the badge
                // for about 3.3 s: a 3000 ms delay plus a 300 ms fade.
                cancelTeamBest()
            }
        })
        animator.start()
    }

    fun notifyQuizEnd(isSelf: Boolean) {
        tvQuizStatus?.text = "已完成"
        val quizFinishAnimator = ObjectAnimator.ofFloat(tvQuizStatus, "alpha", 0f, 1f)
        animatorList.add(quizFinishAnimator)
        animatorList.add(quizFinishAnimator)
        quizFinishAnimator.duration = 300
        quizFinishAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The status text replaces the info row on every card. The title image stays
                // visible only when isSelf is true.
                if (!isSelf) {
                    ivTitle?.visibility = View.GONE
                } else {
                    ivTitle?.visibility = View.VISIBLE
                }
                llTeammateInfo?.visibility = View.GONE
                tvQuizStatus?.visibility = View.VISIBLE
            }
        })
        quizFinishAnimator.start()
    }

    fun notifyQuizFinish(withoutAnim: Boolean = false) {
        // When withoutAnim is true, the label fades from 1 to 0 over 300 ms and
        // setupQuizFinishState runs at the end. When it is false, setupQuizFinishState runs at
        // once.
        if (withoutAnim) {
            val quizFinishAnimator = ObjectAnimator.ofFloat(tvQuizStatus, "alpha", 1f, 0f)
            quizFinishAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    setupQuizFinishState()
                    // This animator removes itself when it ends. The quiz-end animator instead
                    // stays listed until a badge fade-out clears the list.
                    animatorList.remove(quizFinishAnimator)
                }
            })
            animatorList.add(quizFinishAnimator)
            quizFinishAnimator.duration = 300
            quizFinishAnimator.start()
            return
        }
        setupQuizFinishState()
    }

    /**
     * The default status is LinkPick. The label stays shown until
     * notifyVideoConnectionWithTeacherEnd hides it.
     */
    fun notifyVideoConnectionWithTeacher(status: MicrophoneStatus = MicrophoneStatus.LinkPick) {
        tvMicrophoneStatus?.text = status.getStatusText()
        tvMicrophoneStatus?.visibility = View.VISIBLE
    }

    fun notifyVideoConnectionWithTeacherEnd() {
        tvMicrophoneStatus?.visibility = View.GONE
    }

    /**
     * Can be called again with newer member data. Glide loads the avatar and title asynchronously
     * into the existing image views.
     */
    fun updateInfo(user: TeamworkMemberInfo) {
        tvName?.text = user.studentName
        tvEnergy?.text = user.personalEnergyValue.toString()
        ivAvatar?.let { Glide.with(context).load(user.studentIconUrl).into(it) }
        ivTitle?.let { Glide.with(context).load(user.titleUrl).into(it) }
    }

    /**
     * Runs through the observer registered in init. It only cancels animators and does not remove
     * the observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        cancelAnimator()
    }

    // Fades the "best" badge out again after a short delay
    private fun cancelTeamBest() {
        val teamBestAni = ObjectAnimator.ofFloat(rlBestContainer, "alpha", 1f, 0f)
        animatorList.add(teamBestAni)
        teamBestAni.duration = 300;
        teamBestAni.startDelay = 3000;
        teamBestAni.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                rlBestContainer?.visibility = View.GONE
                // Clearing drops every tracked animator, including any quiz animators still
                // listed, so cancelAnimator can no longer reach them.
                animatorList.clear()
            }
        })
        teamBestAni.start()
    }

    /**
     * Restores the default layout: the info row and title are shown and the status label is
     * hidden. It is public, so a card can be reset with no animation.
     */
    fun setupQuizFinishState() {
        tvQuizStatus?.visibility = View.GONE
        ivTitle?.visibility = View.VISIBLE
        llTeammateInfo?.visibility = View.VISIBLE
    }

    private fun cancelAnimator() {
        if (animatorList.isEmpty()) {
            return
        }
        for (animator in animatorList) {
            // isStarted is also true during a pending startDelay, so a scheduled badge fade-out is
            // cancelled as well. Its end listener then fires, which hides the badge and clears the
            // list during the loop.
            if (animator.isStarted) {
                animator.cancel()
            }
        }
    }
}
