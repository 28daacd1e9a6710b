/*
 * Implements the study module's routed service, which other modules reach through ARouter and use
 * to open this module's dialogs, fetch courses and start an audio overlay. Course data crosses
 * this boundary as JSON text. getCourseListForBanner fetches a course list and serializes it with
 * Moshi, and courseCardToDetailPage parses that same CourseListData shape back, records tracking
 * events and hands the first course to the enroll service. The only shared state is the fragment
 * tag that openAudioFloatWindow checks and addBlankMaterialAudioFragment writes, which keeps a
 * second audio fragment from being added to the same activity.
 */
package com.valdenix.study2

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.ui.activity.VideoMaterialDetailActivity
import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.coursedata.api.model.CourseSource
import com.valdenix.study2.api.StudyApi
import com.valdenix.study2.player.StudyGlobalAudioPlayer
import com.valdenix.study2.repository.audio.EmptyBookMusicDataRepository
import com.valdenix.study2.ui.activity.FlashLearnVideoPlayerActivity
import com.valdenix.study2.ui.activity.SpeakReciteActivity
import com.valdenix.study2.ui.activity.StudyBookAudioActivity
import com.valdenix.study2.ui.activity.StudyMaterialAudioActivity
import com.valdenix.study2.ui.dialog.BookGuideDialogFragment
import com.valdenix.study2.ui.dialog.StageCompletedDialog
import com.valdenix.study2.ui.dialog.flash.FlashLearnExtraCoursePosterShareDialogFragment
import com.valdenix.study2.ui.fragment.BlankMaterialAudioFragment
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.banner.utils.getPosition
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.grayrelease.GrayReleaseManager
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.callback.FlashLearnExtraCoursePosterShareCallback
import com.callaria.superclass.router.callback.ShanXueDialogCloseCallback
import com.callaria.superclass.router.common.FlashLearnExtraCourseSharePosterData
import com.callaria.superclass.router.common.ShanXueDialogData
import com.callaria.superclass.router.service.IStudy2Service
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.launch

/**
 * The route path lets callers obtain this class through ARouter without depending on it directly.
 */
@Route(path = "/study2/service")
class StudyServiceImp : IStudy2Service {

    /**
     * The tag is written when the audio fragment is added and looked up before adding, so a
     * repeated call on the same activity finds the existing fragment and skips.
     */
    private val audioFloatTag = "noah_float_audio"

    override fun init(context: Context?) {
    }

    /**
     * The dialog is shown under a fixed tag on the caller's fragment manager.
     */
    override fun openBookGuidePage(manager: FragmentManager) {
        BookGuideDialogFragment.newInstance().show(
            manager,
            "BookGuideDialogFragment"
        )
    }

    override fun getCourseListForBanner(
        lifecycle: LifecycleOwner,
        callback: IStudy2Service.CourseListForBannerCallback?
    ) {
        // The coroutine is bound to the owner's lifecycle, so if the owner is destroyed before the
        // request completes, the callback is never invoked.
        lifecycle.lifecycleScope.launch {
            val recommendCourseRsp = apiCall {
                val courseRequestParam = CourseRequestParam(
                    type = RequestCourseType.STUDY_PAGE_FREE_COURSE.value,
                    subjectIds = if (IAppContext.get().isK12HomePage()) {
                        SubjectInterestedManager.k12UserSubjects
                    } else {
                        SubjectInterestedManager.userSubjects
                    },
                    adsenseId = "STUDY_CENTER_HOME_PAGE".getPosition()
                )
                StudyApi.studyCenterService.getCourseList(courseRequestParam)
            }
            // apiCall yields either Success or Failure. Because the callback is nullable, a null
            // callback means the result is simply dropped.
            when (recommendCourseRsp) {
                is Success -> {
                    // The data is turned into a JSON string because the callback takes text.
                    // courseCardToDetailPage parses the same CourseListData type, so a banner can
                    // pass this string back unchanged.
                    val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(CourseListData::class.java)
                        .toJson(recommendCourseRsp.data)
                    callback?.onSuccess(json)
                }
                is Failure -> callback?.onFail(recommendCourseRsp.exception.message)
            }
        }
    }

    override fun showExtraCoursePosterShareDialog(
        context: Context?,
        data: FlashLearnExtraCourseSharePosterData,
        callback: FlashLearnExtraCoursePosterShareCallback?
    ) {
        // Showing, sharing and result reporting are all left to the dialog fragment's companion
        // show method.
        FlashLearnExtraCoursePosterShareDialogFragment.show(context, data, callback)
    }

    /**
     * course must be CourseListData JSON. If it parses to null, or the course list is null or
     * empty, nothing is tracked and nothing is opened. Malformed JSON makes Moshi throw.
     */
    override fun courseCardToDetailPage(context: Context?, course: String) {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val adapter = moshi.adapter(CourseListData::class.java)
        val bean = adapter.fromJson(course)
        bean?.let {
            // Only the first course in the list is used.
            val courseBannerBean = it.courseList?.firstOrNull()
            courseBannerBean?.let { itsCourseBean ->
                val courseSource: CourseSource
                // When courseFrom is 2 or the course is a free default, the source is taken from
                // getUrlTargetValue, called with the course url, the key "source" and
                // adData.source. That one value fills both detail and signup. If the lookup
                // returns null, the !! throws, and no tracking or navigation follows.
                if (itsCourseBean.courseFrom == 2 || itsCourseBean.freeDefaultStatus) {
                    courseSource = CommonDataUtils.getUrlTargetValue(
                        itsCourseBean.url, "source", itsCourseBean.adData.source
                    )?.let { course ->
                        CourseSource(course, course)
                    }!!
                } else {
                    // Every other course uses the list-level courseSource.
                    courseSource = it.courseSource
                }
                // The click event is recorded for every resolved course and carries
                // courseSource.detail as its sourceID.
                Tracker.d("\u514d\u8d39\u8bfe\u7a0b\u8d44\u6e90\u4f4d-\u5361\u7247\u70b9\u51fb")
                    .withString("sourceID", courseSource.detail)
                    .withString("xz_source_id", "course_page")
                    .track("10631604697851904")
                // The ad exposure event is sent only when the course carries a non-empty ad id.
                if (itsCourseBean.adData.adId.isNotEmpty()) {
                    val adData = itsCourseBean.adData
                    Tracker.d("\u5e7f\u544a\u66dd\u5149")
                        .withString("page_id", "5350426080077824")
                        .withString("page", "\u5b66\u4e60\u9875")
                        .withString("gt_adslot_id", adData.adsenseId)
                        .withString("gt_ad_id", adData.adId)
                        .withString("gt_adslot_name", adData.adName)
                        .withString("source", adData.source)
                        .track("5304526822795264")
                }
                // The enroll service is resolved by route path. The hard cast throws if navigation
                // returns null or an object that does not implement ICourseEnrollService.
                val courseEnrollService = ARouter.getInstance()
                    .build("/course/enroll").navigation(context) as ICourseEnrollService

                // The detail and signup sources go in separately, along with the same page id
                // string that the ad exposure event uses.
                courseEnrollService.courseCardToDetailPage(
                    itsCourseBean,
                    courseSource.detail,
                    courseSource.signup,
                    "5350426080077824",
                    context
                )
            }
        }
    }


    override fun isShowTodayRecommendGuide(): Boolean {
        return GrayReleaseManager.instance.isShowRecommendGuide()
    }

    /**
     * The list holds five fully qualified activity class names and is built fresh on each call.
     */
    override fun getStudyFloatBlackList(): List<String> {
        return listOf(
            VideoMaterialDetailActivity::class.java.name,
            StudyBookAudioActivity::class.java.name,
            StudyMaterialAudioActivity::class.java.name,
            SpeakReciteActivity::class.java.name,
            FlashLearnVideoPlayerActivity::class.java.name
        )
    }

    override fun openAudioFloatWindow(
        activity: Activity,
        folderNumber: String,
        materialId: String,
        channel: String,
        type: String,
        position: Long?
    ) {
        // Only type "2" leads anywhere. Any other type, or an activity that is not a
        // FragmentActivity, ends with nothing done.
        if (type == "2") {
            val act = activity as? FragmentActivity
            if (act != null) {
                // The fragment is added only while the global player's repository is an
                // EmptyBookMusicDataRepository and no fragment with the tag exists on this
                // activity yet.
                if (StudyGlobalAudioPlayer.instance().musicPlayRepository is EmptyBookMusicDataRepository
                    && act.supportFragmentManager.findFragmentByTag(audioFloatTag) == null
                ) {
                    addBlankMaterialAudioFragment(act, folderNumber, channel)
                }
            }
        }
    }

    private fun addBlankMaterialAudioFragment(
        activity: FragmentActivity,
        folderNumber: String,
        channel: String
    ) {
        // The fragment is given the fixed list and the caller's folderNumber and channel.
        val fragment = BlankMaterialAudioFragment.newInstance(listOf(5, 4), folderNumber, channel)
        // The fragment is added with a tag but no container id, so it is attached without being
        // placed in a layout. commitNowAllowingStateLoss runs the transaction at once, so the tag
        // lookup sees it immediately, and it does not throw after the activity state has been
        // saved.
        activity.supportFragmentManager
            .beginTransaction()
            .add(
                fragment,
                audioFloatTag
            )
            .commitNowAllowingStateLoss()
    }

    override fun showShanXueDialog(
        context: Context?,
        data: ShanXueDialogData?,
        callback: ShanXueDialogCloseCallback?
    ) {
        // context must be a FragmentActivity. A null or any other context makes this cast throw
        // before the dialog is shown.
        val fm = (context as FragmentActivity).supportFragmentManager
        StageCompletedDialog.showDialog(
            fm,
            data,
            callback
        )
    }
}
