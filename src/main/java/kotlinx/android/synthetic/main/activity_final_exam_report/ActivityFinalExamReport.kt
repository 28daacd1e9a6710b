// What the Kotlin Android Extensions plugin generated for layout activity_final_exam_report (the plugin is gone
// since Kotlin 1.8, and no artifact holds its output): one property a view id of the layout, looked up in the Activity.
package kotlinx.android.synthetic.main.activity_final_exam_report

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.widget.ExamReportTeacherGeneralCommentView
import com.callaria.superclass.homework.common.widget.ExamResultDetailResultView
import com.callaria.superclass.ui.header.HeadBar

val Activity.exam_report_head_view_tv_score: AppCompatTextView
    get() = findViewById(R.id.exam_report_head_view_tv_score)
val Activity.final_exam_report_activity_detail_result: ExamResultDetailResultView
    get() = findViewById(R.id.final_exam_report_activity_detail_result)
val Activity.final_exam_report_activity_header_bar: HeadBar
    get() = findViewById(R.id.final_exam_report_activity_header_bar)
val Activity.final_exam_report_activity_layout_container: View
    get() = findViewById(R.id.final_exam_report_activity_layout_container)
val Activity.final_exam_report_activity_teacher_comment: ExamReportTeacherGeneralCommentView
    get() = findViewById(R.id.final_exam_report_activity_teacher_comment)
