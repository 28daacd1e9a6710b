/*
 * Reads the LearnMainPageRN toggle once, on the first call, and returns the cached result on every
 * later call.
 */
package com.callaria.superclass.helper

import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.statistical.Tracker

object StudyHelper {
    //是否开启RN版我的页
    private val isRNStudyLazy = lazy {
        var isRNStudy = true
        val syncToggle: Toggle? = RockUtils.getSyncToggle(RockToggleName.LearnMainPageRN)
        if (syncToggle?.isAllow == true) {
            val assignment = syncToggle.assignment
            isRNStudy = "group" != assignment?.name
        }

        Tracker.d("是否开启RN版我的页 $isRNStudy").trackToBizTable()
        !isRNStudy
    }

    fun isRNStudy(): Boolean {
        return isRNStudyLazy.value
    }
}
