/*
 * Hosts a TeamworkTimeCountDownViewV2, created in code, inside the frame inflated from
 * layout_team_count_down_container, and passes start times and teacher status through to it.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.tutorial.widget.TeamworkTimeCountDownViewV2

class TeamCountDownContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var timeCountView: TeamworkTimeCountDownViewV2

    /* 设置老师状态 */
    fun setTeacherStatus(teacherOutRoom: Int) {
        // Posting to the view's message queue runs the update on the UI thread, after the work
        // already queued there.
        timeCountView.post {
            timeCountView.setTeacherStatus(teacherOutRoom)
        }
    }

    fun start(time: Long) {
        timeCountView.start(time)
    }

    init {
        View.inflate(context, R.layout.layout_team_count_down_container, this)
        val container = findViewById<FrameLayout>(R.id.fl_team_count_down_container)
        // Built in code and added to the inflated inner frame rather than declared in XML.
        timeCountView = TeamworkTimeCountDownViewV2(context)
        timeCountView.setVisibility(View.VISIBLE)
        container.addView(timeCountView)
    }
}
