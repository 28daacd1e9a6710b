/*
 * Shows a vertical list of course ad cards, with a count-down and an optional footer, inside a
 * RelativeLayout. Assigning a new adData rebuilds every card and restarts the count-down from a
 * duration kept in MMKV. Each card reports a show event when built. A debounced tap reports a
 * click and opens the course detail page through the enroll service. While the view is attached it
 * also listens on EventBus for PublicCourseClickEvent, and for a matching course it tries one-key
 * enrolment, or sends a signed-out user to login.
 */
package com.valdenix.study2.homepage.courselist.ad

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.coursedata.api.model.CourseSource
import com.valdenix.study2.homepage.statistic.keyAdBannerCardClick
import com.valdenix.study2.homepage.statistic.keyAdBannerCardShow
import com.valdenix.study2.homepage.statistic.keyFreeBannerCardClick
import com.valdenix.study2.homepage.statistic.keyFreeBannerShow
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.router.event.PublicCourseClickEvent
import com.callaria.superclass.study.databinding.ItemStudyCourseAdBinding
import com.callaria.superclass.study.databinding.Study2LayoutCourseAdBinding
import com.callaria.superclass.ui.utils.ImageRender
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * MMKV key for the count-down duration that updateUi adds to the current time.
     */
    private val countDownKey = "course_ad_count_down_key"

    private val binding = Study2LayoutCourseAdBinding.inflate(LayoutInflater.from(context), this).apply {

        // Saves each value the count-down view reports, so the next updateUi, even in a new
        // instance, restarts from it.
        courseCountDownView.countDownCallback = {
            Storage.commonMMKV.putLong(countDownKey, it)
        }

    }

    /**
     * Lazy, so the ARouter lookup only runs on the first tap or event; the hard cast throws if the
     * route yields another type.
     */
    private val service by lazy {
        ARouter.getInstance().build("/course/enroll").navigation(context) as ICourseEnrollService
    }

    private var courses: List<Course> = emptyList()

    var adData: CourseListData? = null
        set(value) {
            // The equals check skips rebuilding when an equal value is assigned again; null
            // empties courses, so updateUi hides the view.
            if (value == field) return
            field = value
            courses = value?.courseList ?: emptyList()
            updateUi()
        }

    var lastPageId = ""

    var eventType = ""

    var fromSourceId = ""

    private fun updateUi() {
        visible(courses.isNotEmpty())
        // A stored value of 0 or less, including the default when nothing is stored yet, is
        // replaced by the fixed default and written back.
        var expireMillis = Storage.commonMMKV.getLong(countDownKey, 0L)
        if(expireMillis <= 0) {
            expireMillis = 172800000L
            Storage.commonMMKV.putLong(countDownKey, expireMillis)
        }
        // The end time is recalculated on every rebuild, so the count-down runs from now plus the
        // stored duration, not from a saved end time.
        binding.courseCountDownView.endTimeMillis = System.currentTimeMillis() + expireMillis
        // Old cards are cleared first; without this each adData change would append a second copy
        // of the list.
        binding.llCourseContainer.removeAllViews()
        courses.forEach {
            // Activity-ad or free-default courses take the url's "source" parameter, or
            // adData.source when the url has none, as both signup and detail. Other courses share
            // the list-wide courseSource, which may be null and then becomes "" in the calls
            // below.
            val source = when {
                it.courseFrom == COURSE_FROM_ACTIVITY_AD || it.freeDefaultStatus -> {
                    val sourceFrom = CommonDataUtils.getUrlTargetValue(it.url, "source", it.adData.source)
                    CourseSource(sourceFrom, sourceFrom)
                }
                else -> adData?.courseSource
            }
            val subViewBinding = ItemStudyCourseAdBinding.inflate(
                LayoutInflater.from(context), binding.llCourseContainer, false)
            keyFreeBannerShow(source?.signup ?: "",fromSourceId)
            //广告位曝光上报
            if (it.adData.adId.isNotEmpty()) {
                keyAdBannerCardShow("5350426080077824","上课页",
                    adslotId = it.adData.adsenseId,
                    adId = it.adData.adId,
                    adslotName = it.adData.adName,
                    source = it.adData.source)
            }
            subViewBinding.adTitle.text = it.courseTitle

            subViewBinding.adEnrollCount.text = it.enrolInfo.ifBlank { "火热报名中" }
            subViewBinding.adEnrollAction.text =
                context.getString(com.callaria.superclass.study.R.string.study2_appointment_immediately)
            // Subtitle, avatar and tag come from the first lecturer only; with no lecturer these
            // views keep their layout defaults.
            it.lecturerTeacherList.firstOrNull()?.let { teacher ->
                subViewBinding.adSubtitle.text = teacher.tagList.firstOrNull() ?: ""
                val avatarUrl = teacher.avatarUrl
                ImageRender.getInstance().setImage(
                    subViewBinding.adIcon,
                    avatarUrl,
                    com.callaria.superclass.study.R.drawable.default_pic
                )
                subViewBinding.tagView.text = teacher.name
            }

            // 600ms 内的重复点击被忽略
            subViewBinding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    keyFreeBannerCardClick(source?.detail ?: "",fromSourceId)
                    //广告位点击上报
                    if (it.adData.adId.isNotEmpty()) {
                        keyAdBannerCardClick("5350426080077824","上课页",
                            adslotId = it.adData.adsenseId,
                            adId = it.adData.adId,
                            adslotName = it.adData.adName,
                            source = it.adData.source)
                    }
                    service.courseCardToDetailPage(it, source?.detail ?: "", source?.signup ?: "", lastPageId, context)
                    // The time is stored only after an accepted tap, so the 600 ms window runs
                    // from the last handled tap, not from the last touch.
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.llCourseContainer.addView(subViewBinding.root)
        }

    }

    fun hideFooter() {
        binding.tvFooter.gone()
    }

    override fun onAttachedToWindow() {
        // Registering only while attached keeps detached views from handling events.
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PublicCourseClickEvent) {
        // Several instances can be registered at once; the eventType match limits handling to the
        // one the event targets.
        if (event.eventType != eventType) return
        if (SignInUser.getInstance().isSignIn()) {
            // Events for courses not in this view's list are ignored.
            val course = courses.find { course -> course.courseId == event.courseId } ?: return
            // Same source choice as in updateUi, so enrolment and the detail page get the same
            // signup and detail values as a card tap.
            val source = when {
                course.courseFrom == COURSE_FROM_ACTIVITY_AD || course.freeDefaultStatus -> {
                    val sourceFrom = CommonDataUtils.getUrlTargetValue(course.url, "source", course.adData.source)
                    CourseSource(sourceFrom, sourceFrom)
                }
                else -> adData?.courseSource
            }
            service.enrollOneKey(context, course, source?.signup ?: "",object :
                LoadNetDataListener<Boolean>() {
                // If one-key enrolment fails, the user is sent to the course detail page instead.
                // Success needs no handling here.
                override fun onLoadFail(throwable: Throwable?, errMsg: String?, errCode: Int) {
                    super.onLoadFail(throwable, errMsg, errCode)
                    service.courseCardToDetailPage(
                        course,
                        source?.detail ?: "",
                        source?.signup ?: "",
                        lastPageId,
                        context
                    )
                }
            })
        } else {
            openLogin()
        }
    }

    private fun openLogin() {
        (ARouter.getInstance().build("/account/service")
            .navigation(context) as? IAccountService)?.navigateToLogin(context)
    }

    companion object {
        const val PAGE_ID= "5350426080077824"
    }
}
