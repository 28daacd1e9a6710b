/*
 * Shows a course preparation screen with a teacher step and a reservation step, whose states
 * follow the view model's prepareStatus. onCreate reads a ParentsPrepareBean from the intent,
 * passes it to the view model, attaches the status observer and fills the static course details,
 * while onResume asks for fresh status each time. Once every required step is done, one EventBus
 * event is posted for the bean, and taps on each step view go back into the view model.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.os.Bundle
import android.view.View
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.bean.ParentsPrepareBean
import com.ixtavan.syrabex.confucianism.databinding.ActivityParentsPrepareBinding
import com.ixtavan.syrabex.confucianism.view.ParentsPreparePhaseView
import com.ixtavan.syrabex.confucianism.view.PhaseView
import com.ixtavan.syrabex.confucianism.viewmodel.ParentsPrepareViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus
import kotlin.LazyThreadSafetyMode

class ParentsPrepareActivity : BaseActionBarActivity() {
    private lateinit var viewBinding: ActivityParentsPrepareBinding
    private lateinit var viewModel: ParentsPrepareViewModel
    /**
     * The lazy views use no locking because they are only read on the main thread. Reading one
     * before viewBinding is assigned in onCreate fails on the uninitialized lateinit.
     */
    private val addTeacherView: ParentsPreparePhaseView by lazy(LazyThreadSafetyMode.NONE) { viewBinding.addTeacher }
    private val reserveView: ParentsPreparePhaseView by lazy(LazyThreadSafetyMode.NONE) { viewBinding.reserveLive }
    private lateinit var parentsPrepareBean: ParentsPrepareBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTextColor(window, true)
        viewBinding = ActivityParentsPrepareBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A missing extra falls back to a default ParentsPrepareBean, so later reads of the bean
        // never see null.
        parentsPrepareBean = intent.getParcelableExtra<ParentsPrepareBean>("parents_prepare_bean") ?: ParentsPrepareBean()
        viewModel = ViewModelProvider(this).get(ParentsPrepareViewModel::class.java)
        // The view model gets the bean before the observer is attached and before the first status
        // request in onResume.
        viewModel.init(parentsPrepareBean)
        initData()
        initView()
    }

    private fun initData() {
        viewModel.prepareStatus.observe(this) {
            // Status 0 is set when the step is done and 1 when it is not; the click handlers in
            // initView read these same codes.
            addTeacherView.setStatus(if (it.isTeacherAdded) 0 else 1)
            if (!it.hasReserve) {
                reserveView.visibility = View.GONE
            } else {
                reserveView.visibility = View.VISIBLE
                reserveView.setStatus(if (it.isReserved) 0 else 1)
            }
            // Done means the teacher is added and either there is no reserve step or it is
            // reserved. So hasReserve false counts as done even when isReserved is false, but
            // hasReserve true with isReserved false does not.
            if (it.isTeacherAdded && (!it.hasReserve || it.isReserved)) {
                // The completed flag makes the event post only once per bean, because the observer
                // can fire again after each onResume request.
                if (!parentsPrepareBean.completed) {
                    parentsPrepareBean.completed = true
                    // refreshAllAfterComplete chooses between event type 1, which is logged as a
                    // general refresh, and event type 5, which carries the course table id and
                    // subject id.
                    if (parentsPrepareBean.refreshAllAfterComplete) {
                        EventBus.getDefault().post(StudyChildFragmentViewModelEvent().apply {
                            this.eventType = 1
                        })
                        XLog.d("StudyPageRefresh", "NotifiedRefreshHomeGeneral: notified. cause: parents prepare completed")
                    } else {
                        EventBus.getDefault().post(StudyChildFragmentViewModelEvent().apply {
                            this.eventType = 5
                            courseInfoDto = CourseInfoDto(
                                courseTableId = parentsPrepareBean.courseTableId,
                                subjectId = parentsPrepareBean.subjectId
                            )
                        })
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.requestPrepareInfo()
    }

    private fun initView() {
        title = resources.getString(R.string.course_title)
        viewBinding.courseOpenTime.text = parentsPrepareBean.openTime
        viewBinding.courseName.text = parentsPrepareBean.name
        val cover = viewBinding.cover
        val options = RequestOptions().transform(
            CornerTransform(
                cover.context, resources.getDimensionPixelSize(R.dimen.dp_24)
            ).apply { setNeedCorner(true, true, true, true) }
        )
        Glide.with(cover.context).load(R.mipmap.cover_parents_prepare_page).apply(options).into(cover)

        addTeacherView.setOnClickListenerWithoutEffect {
            if (it == addTeacherView) {
                when ((it as PhaseView).getStatus()) {
                    0 -> viewModel.goAddTeacher(true)
                    1 -> viewModel.goAddTeacher(false)
                }
            }
        }

        // Subject id 2 selects one reservation label, and every other subject id selects the
        // other.
        reserveView.setName(if (parentsPrepareBean.subjectId == 2) "预约英语中外教课" else "预约1v4小组课")

        reserveView.setOnClickListenerWithoutEffect {
            if (it == reserveView) {
                // Taps are ignored only while the status is -1; both 0 and 1 open the reservation
                // flow.
                if ((it as PhaseView).getStatus() != -1) {
                    viewModel.goReservation(this)
                }
            }
        }
    }
}
