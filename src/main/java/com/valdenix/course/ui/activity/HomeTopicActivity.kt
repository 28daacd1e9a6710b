/*
 * Shows the topic page by placing a SubjectFragment, configured for the topic page type, in a
 * container. ARouter fills source before the exposure event is sent. The time between onCreate and
 * onDestroy is measured with elapsedRealtime and reported in whole seconds.
 */
package com.valdenix.course.ui.activity

import android.os.Bundle
import android.os.SystemClock
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.data.PageType
import com.valdenix.course.databinding.ActivityTopicLayoutBinding
import com.valdenix.course.statistic.trackHomeTopicActivity
import com.valdenix.course.statistic.trackPageDurationActivity
import com.valdenix.course.ui.fragment.SubjectFragment
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.ui.base.activity.BaseActivity
import kotlin.LazyThreadSafetyMode

@Route(path = "/course/activity/HomeTopicActivity")
class HomeTopicActivity : BaseActivity() {

    /**
     * ARouter.inject fills this in onCreate. It stays "" when the route has no "source" extra.
     */
    @Autowired(name = "source")
    @JvmField
    var source = ""

    /**
     * Set in onCreate and read in onDestroy to work out how long the page stayed open.
     */
    private var startTimeMillis = 0L

    /**
     * Has no locking, because it is read only from lifecycle callbacks on the UI thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTopicLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPageDuration("话题二级页")
        startTimeMillis = SystemClock.elapsedRealtime()
        setContentView(binding.root)
        // Must run before trackHomeTopicActivity, or the event would report the default "" instead
        // of the routed source.
        ARouter.getInstance().inject(this)

        trackHomeTopicActivity(source)

        binding.navBar.leftViewClickAction = {
            finish()
        }

        // -1 stands for the whole-subject entry, appended when the user has picked subjects
        val userSubjects = SubjectInterestedManager.userSubjects.let { list ->
            if (list.isNotEmpty() && !list.contains(-1)) {
                // For example, [3, 5] becomes [3, 5, -1] and [3, 3] becomes [3, -1]. An empty
                // list, or one that already has -1, is passed on unchanged.
                list.plus(-1).distinct()
            } else list
        }
        val fragment = SubjectFragment.newInstance(
            -3,
            -1,
            "话题",
            userSubjects,
            pageType = PageType.TOPIC.value,
        )
        // replace swaps out any fragment already in the container, including one restored after
        // the activity is recreated.
        supportFragmentManager.beginTransaction().replace(binding.flContainer.id, fragment)
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Integer division truncates the time, so 2,999 ms is reported as "2". The value is sent
        // as a string.
        trackPageDurationActivity(
            page = "话题二级页",
            duration = ((SystemClock.elapsedRealtime() - startTimeMillis) / 1000).toString()
        )
    }
}
