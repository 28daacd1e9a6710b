/*
 * Fetches a lesson's preview info from the server and sends the user to the page that matches its
 * status. getUserPreviewInfo builds the request options, composes the call with
 * TransformHelper.observableIO2Main, and subscribes a LoadingObserver that shows a loading text.
 * On success it dispatches by status to a toast or to one of three private navigation methods.
 * Each navigation method passes the same lesson, class, course and video fields as ARouter extras,
 * plus extras specific to its target page.
 */
package com.callaria.superclass.homework.preview.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.TransitionActivity
import com.callaria.superclass.homework.preview.api.PreviewApiService
import com.callaria.superclass.homework.preview.bean.ClazzPreviewInfo
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import java.util.HashMap

class PreviewEnterUtil {
    companion object {
        fun getUserPreviewInfo(
            context: Context,
            clazzLessonNumber: String,
            subClazzNumber: String
        ) {
            // Both numbers are sent under these keys as given; they are not checked for emptiness.
            val options: MutableMap<String, String> = HashMap()
            options["clazzLessonNumber"] = clazzLessonNumber
            options["subClazzNumber"] = subClazzNumber
            APIFactory.getApiService(PreviewApiService::class.java)
                .getClazzPreviewInfo(options)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(object : LoadingObserver<ClazzPreviewInfo?>(context, "加载中...") {
                    override fun onSuccess(previewInfo: ClazzPreviewInfo?) {
                        // The base observer's success handling runs before the status dispatch
                        // below.
                        super.onSuccess(previewInfo)
                        if (previewInfo != null) {
                            // Status 1 shows the "preview does not exist" string resource as a
                            // centered toast, 2 opens the unfinished-preview flow, 3 the result
                            // page and 4 the expired page. Any other status, or a null body, does
                            // nothing.
                            when (previewInfo.status) {
                                1 -> ToastManager.getInstance().showToastCenter(
                                    context, context.getResources().getString(R.string.preview_no_exist)
                                )

                                2 -> navigateToPreviewByType(context, previewInfo)
                                3 -> navigateToTestResult(context, previewInfo)
                                4 -> navigateToExpired(context, previewInfo)
                            }
                        }
                    }

                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        // The base observer handles the failure first. When it reports the failure
                        // as handled, this returns true without a toast. Otherwise an empty msg
                        // falls back to a fixed "failed to load preview info" text, and false is
                        // returned.
                        val process = super.onFailure(e, msg, code)
                        if (process) {
                            return true
                        } else {
                            ToastManager.getInstance()
                                .showToast(context, msg.ifEmpty { "课前预习信息获取失败" })
                            return false
                        }
                    }
                })
        }

        /**
         * 课前预习->已过期
         */
        private fun navigateToExpired(context: Context, previewInfo: ClazzPreviewInfo) {
            // The expired route carries no question_type extra, unlike the result and
            // unfinished-preview routes.
            ARouter.getInstance()
                .build("/preview/PreviewExpiredActivity")
                .withString("clazz_lesson_number", previewInfo.clazzLessonNumber)
                .withString("preview_number", previewInfo.previewNumber)
                .withString("sub_clazz_number", previewInfo.subClazzNumber)
                .withString("clazz_number", previewInfo.clazzNumber)
                .withString("course_number", previewInfo.courseNumber)
                .withString("video_url", previewInfo.previewVideoUrl)
                .withBoolean("is_default_url", previewInfo.isDefaultUrl)
                .withParcelableArrayList("question_mark_info_list", previewInfo.questionMarkInfoList)
                .navigation(context)
        }

        /**
         * 课前预习->学习结果页
         */
        private fun navigateToTestResult(context: Context, previewInfo: ClazzPreviewInfo) {
            // Carries the same extras as the expired route, plus question_type.
            ARouter.getInstance()
                .build("/preview/PreviewTestResultActivity")
                .withString("clazz_lesson_number", previewInfo.clazzLessonNumber)
                .withString("preview_number", previewInfo.previewNumber)
                .withString("sub_clazz_number", previewInfo.subClazzNumber)
                .withString("clazz_number", previewInfo.clazzNumber)
                .withString("course_number", previewInfo.courseNumber)
                .withString("video_url", previewInfo.previewVideoUrl)
                .withInt("question_type", previewInfo.questionType)
                .withBoolean("is_default_url", previewInfo.isDefaultUrl)
                .withParcelableArrayList("question_mark_info_list", previewInfo.questionMarkInfoList)
                .navigation(context)
        }

        /**
         * 预习未完成，
         * 判断类型，跳转相应页面
         *
         * @param previewInfo 课前预习信息
         */
        private fun navigateToPreviewByType(
            context: Context,
            previewInfo: ClazzPreviewInfo
        ) {
            // tag stays 0 and routerPath stays empty when none of the branches below picks a page.
            var tag = 0
            var routerPath = ""
            val questionType = previewInfo.questionType
            val isDefaultUrl = previewInfo.isDefaultUrl
            // A non-empty video url that is not the default url takes priority, and the video page
            // opens whatever questionType is. For example, a non-empty url with isDefaultUrl true
            // and questionType 2 falls through to the question page.
            if (!TextUtils.isEmpty(previewInfo.previewVideoUrl) && !isDefaultUrl) {
                tag = TransitionActivity.PREVIEW_VIDEO
                routerPath = "/preview/PreviewVideoActivity"
            } else {
                // Without a usable video, questionType 1 selects the interactive page and 2
                // selects the question page. Any other value leaves routerPath empty, and that
                // empty path is still passed to build.
                if (questionType == 1) {
                    tag = TransitionActivity.PREVIEW_INTERACTIVE
                    routerPath = "/preview/PreviewInteractActivity"
                }
                if (questionType == 2) {
                    tag = TransitionActivity.PREVIEW_QUESTION
                    routerPath = "/preview/PreviewQuestionActivity"
                }
            }

            // show_prepare_view is always true on this route, and preview_transition_tag carries
            // the TransitionActivity constant chosen above so the target can tell which kind of
            // page it is.
            ARouter.getInstance()
                .build(routerPath)
                .withString("clazz_lesson_number", previewInfo.clazzLessonNumber)
                .withString("preview_number", previewInfo.previewNumber)
                .withString("sub_clazz_number", previewInfo.subClazzNumber)
                .withString("clazz_number", previewInfo.clazzNumber)
                .withString("video_url", previewInfo.previewVideoUrl)
                .withString("course_number", previewInfo.courseNumber)
                .withBoolean("show_prepare_view", true)
                .withInt("question_type", questionType)
                .withBoolean("is_default_url", isDefaultUrl)
                .withInt("preview_transition_tag", tag)
                .withParcelableArrayList("question_mark_info_list", previewInfo.questionMarkInfoList)
                .navigation(context)
        }
    }
}
