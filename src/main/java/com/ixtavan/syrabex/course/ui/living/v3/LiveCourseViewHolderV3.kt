/*
 * Gives the student, courseware, AI stream, teacher player, roll-call and interaction views
 * rounded corners by setting a TextureViewOutLineProvider and turning on clipToOutline. The radius
 * is dp_8 when RouterPath.IS_PAD == 1 and dp_12 otherwise. Most overrides run the base
 * initialization first and then style the view it set up. initRealStudentItemView and
 * initTeacherListenView do not call super, so they fully replace the base behaviour.
 * initNetworkView only changes the status text colour.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.app.Activity
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseViewHolder
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import com.ixtavan.common_library.R as CommonR

class LiveCourseViewHolderV3(activity: Activity) : LiveCourseViewHolder(activity) {

    private val TAG = "LiveCourseViewHolderV3"

    /**
     * Skips super and looks up R.id.real_student itself to fill the shared field. If the view is
     * absent the field stays null, and the safe calls below skip all styling.
     */
    override fun initRealStudentItemView() {
        liveCourseRealStudentItemView = mActivity.findViewById(R.id.real_student)
        liveCourseRealStudentItemView?.apply {
            outlineProvider = if (RouterPath.IS_PAD == 1) {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_8))
            } else {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_12))
            }
        }
        // The outline provider alone does not clip drawing. Without clipToOutline the video
        // content would still render with square corners.
        liveCourseRealStudentItemView?.apply {
            clipToOutline = true
        }
    }

    override fun initCoursewareView() {
        // Base setup runs first, and the outline is applied to the courseware view afterwards.
        super.initCoursewareView()
        if (RouterPath.IS_PAD == 1) {
            mLiveCourseCoursewareTextureView.apply {
                outlineProvider = TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_8))
            }
        } else {
            mLiveCourseCoursewareTextureView.apply {
                outlineProvider = TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_12))
            }
        }
        mLiveCourseCoursewareTextureView.apply {
            clipToOutline = true
        }
    }

    /**
     * The empty body replaces the base initialization, so this holder never sets up the teacher
     * listen view.
     */
    override fun initTeacherListenView() {

    }

    override fun initAIStreamFrameLayout() {
        super.initAIStreamFrameLayout()
        liveCourseAIStreamFrameLayout?.apply {
            outlineProvider = if (RouterPath.IS_PAD == 1) {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_8))
            } else {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_12))
            }

        }

        liveCourseAIStreamFrameLayout?.apply {
            clipToOutline = true
        }
    }

    override fun initTeacherExoPlayerView() {
        super.initTeacherExoPlayerView()
        liveCourseTeacherExoPlayerView.apply {
            outlineProvider = if (RouterPath.IS_PAD == 1) {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_8))
            } else {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_12))
            }
        }
        liveCourseTeacherExoPlayerView.apply {
            clipToOutline = true
        }
    }

    override fun initRollCallView() {
        super.initRollCallView()
        mLiveCourseRollCallTextureView.apply {
            outlineProvider = if (RouterPath.IS_PAD == 1) {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_8))
            } else {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_12))
            }
        }
        mLiveCourseRollCallTextureView.apply {
            clipToOutline = true
        }
    }

    override fun initInteractTextureView() {
        super.initInteractTextureView()
        liveCourseInteractTextureView.apply {
            outlineProvider = if (RouterPath.IS_PAD == 1) {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_8))
            } else {
                TextureViewOutLineProvider(dimenPx(CommonR.dimen.dp_12))
            }
        }
        liveCourseInteractTextureView.apply {
            clipToOutline = true
        }
    }

    override fun initNetworkView() {
        super.initNetworkView()
        // The safe call leaves a missing status view untouched. Only the text colour is
        // overridden.
        liveCourseNetworkStatus?.setTextColor(color(CommonR.color.theme_color_text_black_33))
    }
}
