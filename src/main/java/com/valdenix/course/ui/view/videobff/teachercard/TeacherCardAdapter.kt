/*
 * Supplies teacher cards to a RecyclerView, sizing each card from the total item count and whether
 * the device is a tablet, and opening a teacher detail page when a card is tapped. Data arrives
 * through updateData, which replaces the list and the signup source together and redraws every
 * row. onBindViewHolder then sets each card's layout params before handing the teacher to the
 * holder. The holder's click listener reads the shared signupSource at click time, so a later
 * updateData also changes the URL that cards already on screen will open.
 */
package com.valdenix.course.ui.view.videobff.teachercard

import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.course.data.MasterTeacher
import com.valdenix.course.data.VideoPageInfo
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.setting.AppConfig
import com.callaria.superclass.ktx.R
import com.callaria.superclass.statistic.videoCourseTeacherCardClick

class TeacherCardAdapter constructor(
    val context: Context,
    val recyclerView: RecyclerView,
    val pageInfo: VideoPageInfo
) :
    RecyclerView.Adapter<TeacherCardAdapter.TeacherCardViewHolder>() {
    /**
     * Replaced wholesale by updateData and empty by default, so the list shows nothing until data
     * is passed in.
     */
    private var teachers: List<MasterTeacher> = listOf()
    /**
     * When empty, the detail URL gets no query string at all.
     */
    private var signupSource = ""

    override fun getItemCount() = teachers.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherCardViewHolder {
        // Each card gets pageInfo so its exposure events carry the page source, class id and
        // course type.
        return TeacherCardViewHolder(TeacherCardItemView(parent.context, pageInfo = pageInfo))
    }

    /**
     * 1个老师宽度占满
     * 平板上2个老师每个宽度为一半减16dp，并添加8dp右外边距
     * 其他情况左右滑动，宽度按屏幕宽度比例计算
     */
    override fun onBindViewHolder(holder: TeacherCardViewHolder, position: Int) {
        // This is the total number of teachers, not the position, so every card in the list
        // follows the same width rule.
        val itemCount = itemCount
        // Read at bind time and used only by the two-teacher tablet case.
        val recycleViewWidth = recyclerView.width
        // The view's existing params are reused so the else branches change only the width;
        // WRAP_CONTENT params are the fallback when the view has none yet.
        var layoutParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
            ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        if (DisplayUtils.isTablet(context)) {
            when (itemCount) {
                1 -> {
                    // With a single teacher, fresh params span the parent and clear any margins
                    // left from an earlier layout.
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 0, 0, 0)
                    }
                }
                2 -> {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // For example, a 1000 px wide list where 16.dp comes to 32 px gives 500 -
                        // 32 = 468 px per card.
                        width = recycleViewWidth / 2 - 16.dp
                        setMargins(0, 0, 8.dp, 0)
                    }
                }
                else -> {
                    // With three or more teachers on a tablet, a 1080 px screen gives 1080 *
                    // 0.3580247 = 386.67, truncated to 386 px.
                    layoutParams.width = (getScreenWidth() * 0.3580247f).toInt()
                }
            }
        } else {
            when (itemCount) {
                1 -> {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 0, 0, 0)
                    }
                }
                else -> {
                    // With two or more teachers on a phone, a 1080 px screen gives 1080 *
                    // 0.7733333 = 835.2, truncated to 835 px.
                    layoutParams.width = (getScreenWidth() * 0.7733333f).toInt()
                }
            }
        }

        // Assigning back is required because several branches build a new params object rather
        // than editing the old one.
        holder.itemView.layoutParams = layoutParams
        holder.onBind(teachers[position])
    }

    /**
     * 数据更新
     */
    fun updateData(itemData: List<MasterTeacher>, signupSource: String) {
        teachers = itemData
        this.signupSource = signupSource
        // A full refresh is needed because a change in count changes the width of every card, not
        // just the rows that were added.
        notifyDataSetChanged()
    }

    /**
     * Declared inner so the click handler can read the adapter's pageInfo and current
     * signupSource.
     */
    inner class TeacherCardViewHolder(private val teacherCardItemView: TeacherCardItemView) :
        RecyclerView.ViewHolder(teacherCardItemView) {

        fun onBind(masterTeacher: MasterTeacher) {
            teacherCardItemView.bind(masterTeacher)
            // The listener is replaced on every bind so it captures the teacher now shown by this
            // recycled view.
            teacherCardItemView.setOnClickListener {
                // The time of the last accepted click lives in the view's tag; a missing tag
                // counts as 0L.
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                // 600ms 内的重复点击忽略
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // The click statistic is sent before navigation.
                    videoCourseTeacherCardClick(pageInfo.pageSource, pageInfo.clazzId, pageInfo.courseType, masterTeacher.teacherNumber)

                    val sb = StringBuilder(buildDetailUrl(masterTeacher.teacherNumber))
                    if (signupSource.isNotEmpty()) {
                        // For example, source abc gives
                        // ...teacher/detail/T1?source=abc&showNavigationBar=0.
                        sb.append("?source=$signupSource&showNavigationBar=0")
                    }
                    teacherCardItemView.context.openWebOrScheme(sb.toString(), true)
                    // Stamped only after an accepted click, so the 600 ms window runs from the
                    // last click that actually opened a page.
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        private fun buildDetailUrl(teacherNumber: String) =
            "${AppConfig.BASE_SERVER_M}${TeacherCardItemView.TeacherConstants.TEACHER_DETAIL_BASE_URL}$teacherNumber"
    }
}
