/*
 * Live course activity variant that swaps in its own data wrapper, player manager and question
 * setup by overriding the base factory hooks.
 */
package com.ixtavan.syrabex.course.ui.living.v4

import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.service.iservice.IQuestionConfig
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper

class LiveCourseActivityV4 : LiveCourseActivity() {
    override fun initLiveCourseDataWrapper(): LiveCourseDataWrapper {
        return LiveCourseDataWrapper(intent).apply {
            // The wrapper built from the launching intent is tagged with liveVersion 3.
            liveVersion = 3
        }
    }

    override fun initLivePlayerManager(): LivePlayerManager {
        return LivePlayerManager(this@LiveCourseActivityV4, true, lifecycleScope)
    }

    override fun initQuestions(questionConfig: IQuestionConfig?) {
        // A null config means no question setup runs.
        questionConfig?.initLiveCourseV4Question()
    }
}
