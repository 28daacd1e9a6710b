/*
 * Hosts the hidden configuration menu that AppConfigJumpView opens once its key sequence is
 * entered. It inflates its layout and wires three entries to one click handler. That handler
 * either routes to a settings sub-screen through ARouter or closes the app's activities.
 */
package com.ixtavan.syrabex.confucianism.ui.config

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager
import com.ixtavan.syrabex.confucianism.R

@Route(path = "/ui/AppConfigActivity")
class AppConfigActivity : BaseActionBarActivity(), View.OnClickListener {

    companion object {
        const val TAG = "ParentCenterActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_config)
        setTitle("应用配置")
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.framework_config).setOnClickListener(this)
        findViewById<View>(R.id.live_course_config).setOnClickListener(this)
        findViewById<View>(R.id.commit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches the first branch and does nothing, so the
        // later id comparisons never see null.
        val id = v?.id
        when {
            id == null -> {
            }
            // These path strings must match the @Route paths on the target activities. The live
            // course screen is registered as /ui/AppLiveCourseConfigActivity, although its class
            // is LiveCourseConfigActivity.
            id == R.id.framework_config -> {
                ARouter.getInstance().build("/ui/AppFrameworkConfigActivity").navigation(this)
            }
            id == R.id.live_course_config -> {
                ARouter.getInstance().build("/ui/AppLiveCourseConfigActivity").navigation(this)
            }
            // Asks ActivityLifecycleManager to finish all the activities it tracks, not just this
            // screen.
            id == R.id.commit -> {
                ActivityLifecycleManager.finishAllActivity()
            }
        }
    }
}
