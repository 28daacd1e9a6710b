/*
 * Hosts one MonthThemeFragment for a course page. onCreate reads a CoursePageInfo from the
 * launching intent's extras, inflates the view binding, sets it as content and tints the action
 * bar. Then initView gives that info to a new fragment and adds it to the month_theme_frame
 * container, but only if nothing occupies that container yet. The extra must be read before
 * initView runs, because the fragment gets its data through a plain field rather than through its
 * arguments.
 */
package com.ixtavan.syrabex.confucianism.ui.monththeme

import android.os.Bundle
import android.view.View
import com.ixtavan.common_library.R
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.databinding.ActivityMonthThemeBinding
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo

class MonthThemeActivity : BaseActionBarActivity() {
    companion object {
        const val TAG = "MonthThemeActivity"
    }

    private lateinit var myPageBinding: ActivityMonthThemeBinding
    private var coursePageInfo: CoursePageInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coursePageInfo =
            intent.getSerializableExtra("activity_month_theme_course_page_info") as? CoursePageInfo
        myPageBinding = ActivityMonthThemeBinding.inflate(layoutInflater)
        setContentView(myPageBinding.root)
        (myActionbar as View).setBackgroundColor(color(R.color.theme_color_sub_gray))
        initView()
    }

    private fun initView() {
        val fragment = MonthThemeFragment()
        fragment.mCoursePageInfo = coursePageInfo
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // When the activity is recreated, the fragment manager has already restored a fragment
        // into this container, so this check keeps a second one from being stacked over it.
        if (fragmentManager.findFragmentById(com.ixtavan.syrabex.confucianism.R.id.month_theme_frame) == null) {
            transaction.add(com.ixtavan.syrabex.confucianism.R.id.month_theme_frame, fragment, null)
            transaction.commit()
            transaction.show(fragment) //展示指定Fragment
        }

        setTitle("切换月主题")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
