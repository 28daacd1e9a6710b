/*
 * Binds a list of PK team results to ranking rows, with each team's badge, name, average answer
 * time and an energy progress bar. On every bind the adapter first sorts the shared list by idx,
 * so a position always maps to rank order. It then picks badge art from idx and styles the current
 * team's row apart from the others. Finally it animates the bar from 0 up to the energy value.
 * Only the animator from the latest bind is kept, and that is the one cancelValueAnimator stops.
 */
package com.baijiahulian.live.ui.teamwork.notification

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.notification.model.PkResultMode

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PkRankListAdapter(context: Context, private val pkRankList: MutableList<PkResultMode>) :
    RecyclerView.Adapter<PkRankListAdapter.MyViewHolder>() {

    private var mContext: Context = context

    /**
     * Formats a millisecond count as minutes and seconds. The zone is GMT so that no local offset
     * is added to the duration; for example, 75000 ms becomes "01:15".
     */
    private fun longToString(millisecond: Long): String {
        val sdf = SimpleDateFormat("mm:ss", Locale.CHINA)
        // 时间戳ms 转String
        sdf.timeZone = TimeZone.getTimeZone("GMT+00:00")
        val date = Date(millisecond)
        return sdf.format(date)
    }

    /**
     * Looks up each row view once per holder. teamContainerBackground saves the layout's original
     * container background so that a recycled row can get it back.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val teamContainer: ConstraintLayout =
            itemView.findViewById(R.id.item_pk_rank_list_container)
        val teamContainerBackground = teamContainer.background
        val teamNum: AppCompatImageView = itemView.findViewById(R.id.item_pk_rank_list_team_num)
        val teamName: AppCompatTextView = itemView.findViewById(R.id.item_pk_rank_list_team_name)
        val teamTime: AppCompatTextView = itemView.findViewById(R.id.item_pk_rank_list_team_time)
        val teamProgressBar: ProgressBar =
            itemView.findViewById(R.id.item_pk_rank_list_progress_bar)
        val teamEnergy: AppCompatTextView =
            itemView.findViewById(R.id.item_pk_rank_list_progress_bar_tv)
    }

    /**
     * Each bind replaces this field, so it refers only to the animator started by the most recent
     * bind.
     */
    private lateinit var valueAnimator: ValueAnimator

    /**
     * The isInitialized check stops a call made before any row was bound from throwing
     * UninitializedPropertyAccessException.
     */
    fun cancelValueAnimator() {
        if (this::valueAnimator.isInitialized) {
            valueAnimator.cancel()
        }
    }

    override fun getItemCount(): Int {
        return pkRankList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The list passed to the constructor is sorted in place, so the caller sees the new order.
        // For example, idx values [3, 1, 2] become [1, 2, 3], and position 0 then binds idx 1.
        if (pkRankList.size > 1) {
            pkRankList.sortBy {
                it.idx
            }
        }

        // PK排行的编号
        if (pkRankList[position].idx <= 3) {
            holder.teamNum.setBackgroundResource(R.drawable.live_avatar_bg_item_pk_rank_top3)
        } else {
            holder.teamNum.setBackgroundResource(R.drawable.live_avatar_bg_item_pk_rank)
        }

        // Only idx 1 to 6 have an icon; other ranks have their image cleared here.
        when (pkRankList[position].idx) {
            1 -> holder.teamNum.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.live_avatar_icon_item_pk_rank_1
                )
            )
            2 -> holder.teamNum.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.live_avatar_icon_item_pk_rank_2
                )
            )
            3 -> holder.teamNum.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.live_avatar_icon_item_pk_rank_3
                )
            )
            4 -> holder.teamNum.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.live_avatar_icon_item_pk_rank_4
                )
            )
            5 -> holder.teamNum.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.live_avatar_icon_item_pk_rank_5
                )
            )
            6 -> holder.teamNum.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.live_avatar_icon_item_pk_rank_6
                )
            )
            else -> holder.teamNum.setImageDrawable(null)
        }

        // 排行榜中我自己的样式设置
        if (pkRankList[position].isCurrent) {
            // The own team gets this badge background whatever its rank.
            holder.teamNum.setBackgroundResource(R.drawable.live_avatar_bg_item_pk_rank_myself)
            holder.teamContainer.setBackgroundResource(R.drawable.live_avatar_bg_item_pk_rank_list)
            holder.teamProgressBar.progressDrawable =
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.item_pk_rank_list_progress_bar_myself_bg
                )
            holder.teamName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.teamName.setTextColor(Color.parseColor("#FFFFFF"))
            holder.teamTime.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            // This branch puts back the saved background, text size and colours because holders
            // are recycled. Without it, a row once bound as the own team would keep that
            // highlight.
            holder.teamContainer.background = holder.teamContainerBackground
            holder.teamProgressBar.progressDrawable =
                ContextCompat.getDrawable(mContext, R.drawable.item_pk_rank_list_progress_bar_bg)
            holder.teamName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            holder.teamName.setTextColor(Color.parseColor("#99FFFFFF"))
            holder.teamTime.setTextColor(Color.parseColor("#80FFFFFF"))
        }

        // 分组组名
        holder.teamName.text = pkRankList[position].avatarTeamName

        // 回答的平均用时
        if (pkRankList[position].averageDuration == 0L) {
            // A zero duration shows empty text instead of "00:00".
            holder.teamTime.text = ""
        } else {
            holder.teamTime.text = longToString(pkRankList[position].averageDuration)
        }

        // 当前的PK宝石数量
        holder.teamEnergy.text = pkRankList[position].energyValue

        // 有加载动画
        valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(pkRankList[position].energyValue))
        // energyValue is passed to Integer.parseInt, so it must hold a whole number or the bind
        // throws NumberFormatException.
        valueAnimator.addUpdateListener {
            holder.teamProgressBar.progress = it.animatedValue as Int
        }

        // With a 300 ms delay and a 300 ms duration, the bar fills between 300 and 600 ms after
        // the bind.
        valueAnimator.duration = 300
        valueAnimator.startDelay = 300
        valueAnimator.start()

    }

    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pk_rank_list, parent, false)
        )
    }

}
