/*
 * Shows the live course settings screen registered at /ui/AppLiveCourseConfigActivity, which
 * AppConfigActivity opens by that path. It only inflates activity_app_live_course_config and sets
 * the title, and the activity attaches no listeners itself.
 */
package com.ixtavan.syrabex.confucianism.ui.config.live

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.syrabex.confucianism.R

@Route(path = "/ui/AppLiveCourseConfigActivity")
class LiveCourseConfigActivity : BaseActionBarActivity(), View.OnClickListener {

    companion object {
        const val TAG = "ParentCenterActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_live_course_config)
        setTitle("小班课配置")
        initView()
    }

    private fun initView() {

    }

    override fun onClick(v: View?) {

    }

}
