/*
 * Renders a row that, when tapped, pushes a record marked realFinished for the current live room
 * through LiveCourseRecordManager. It reuses the debug-toggle layout but hides that layout's
 * checkbox. The row is labelled with LiveCourseConfigRecord.currentLiveCourseName.
 */
package com.ixtavan.syrabex.confucianism.ui.config.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseConfigRecord
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseRecordManager

class LiveCourseConfigItemViewForceEndCurrentCourse @JvmOverloads constructor(context: Context,
                                                                              attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), View.OnClickListener {

    private val checkBox: CheckBox
    private val name: AppCompatTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_config_is_debug, this)
        checkBox = findViewById(R.id.check_box)
        checkBox.visibility = View.GONE
        visibility = View.VISIBLE
        name = findViewById(R.id.name)
        // The course name is read only once, at construction. If the current course changes later,
        // the label keeps the old name until the view is rebuilt.
        name.text = "当前课程（结束上课中）：${LiveCourseConfigRecord.currentLiveCourseName}"
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each tap builds a new manager and pushes another record for whatever currentRoomId holds
        // at that moment, so repeated taps push repeated records.
        val liveCourseRecordManager = LiveCourseRecordManager()
        liveCourseRecordManager.pushRecord(
                LiveCourseLiveRecordDto(liveStatus = 3, eventType = -2, realFinished = true),
                LiveCourseConfigRecord.currentRoomId, 1)
    }

}
