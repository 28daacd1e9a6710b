/*
 * Implements the subject service, registered with ARouter under the path in its @Route annotation.
 * Most reads are delegated to SubjectInterestedManager, SubjectAllDataHolder and
 * BottomFloatHelper, and results are turned into JSON with Moshi for the string callbacks. Writes
 * go through submitSubjectInfo or saveSubjectInfo, which parse a subject list and then hand off to
 * saveSubjects. submitSubjectInfo first updates the user profile, and when no subjects were sent
 * it fetches them from SubjectApi. saveSubjects pushes the list to the server and, on success,
 * stores it locally and posts EventBus events; the loading dialog shown by submitSubjectInfo must
 * be hidden on each branch.
 */
package com.valdenix.subject

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.bean.SubjectsInterestedBean
import com.valdenix.subject.event.SubjectPickChangeEvent
import com.valdenix.subject.util.BottomFloatHelper
import com.valdenix.subject.util.userRNSubjectPage
import com.valdenix.ui.dialog.LoadingDialog
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.CloseGradeUpDialogEvent
import com.callaria.superclass.router.event.SubjectPickFinishEvent
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.router.service.ISubjectService
import com.callaria.superclass.router.service.IUserProfileService
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Callers look this service up by this path and use it through ISubjectService.
 */
@Route(path = "/subject/subject_service")
class SubjectService : ISubjectService {

    /**
     * Nothing is prepared here; the methods below read the managers and helpers each time they are
     * called.
     */
    override fun init(context: Context?) = Unit

    override fun refreshSubjectLogin() {
        SubjectInterestedManager.refreshIfLogin()
    }

    override fun getUserSubjectList(): List<String> {
        val subjectList = SubjectInterestedManager.userSubjectList
        // When the app uses intention, each subject that has a firstLevelSubjectName gets that
        // value written into its name before mapping, so a subject with name X and
        // firstLevelSubjectName Y is listed as Y. The rename changes the Subject objects returned
        // by userSubjectList itself, not copies made here.
        if (IAppContext.get().useIntention()) {
            subjectList.forEach { subject ->
                subject.firstLevelSubjectName?.let {
                    subject.name = it
                }
            }
        }
        return subjectList.map {
            it.name
        }
    }

    override fun getUserSubjectIdList(): List<Long> {
        return SubjectInterestedManager.userSubjectList.map { it.subjectId }
    }

    override fun getK12UserSubjectsIdList(): List<Int> {
        return SubjectInterestedManager.k12UserSubjects
    }

    override fun getMineFloatData(context: Context, callback: (String?) -> Unit) {
        BottomFloatHelper.getMineFloatData(context, callback)
    }

    override fun mineFloatClick(data: String) {
        BottomFloatHelper.mineFloatClick(data)
    }

    override fun getAllSubjects(callback: (String?) -> Unit) {
        val subjectsBean = SubjectAllDataHolder.subjectsBean
        Moshi.Builder().build()
            .adapter(MutableList::class.java)
            .toJson(subjectsBean?.subjects?.toMutableList())?.let {
                // The return inside let exits getAllSubjects, so the empty-string callback below
                // runs only when toJson yields null.
                return callback(it)
            }
        callback("")
    }

    override fun getSelectedSubject(callback: (String?) -> Unit) {
        Moshi.Builder().build()
            .adapter(SubjectsInterestedBean::class.java).toJson(SubjectInterestedManager.getUserSubjectBean())
            .let {
                callback(it)
            }
    }

    override fun saveSubjectInfo(
        subjectJson: String,
        identityId: String,
        gradeId: String,
        callback: (Boolean) -> Unit,
    ) {
        try {
            // A fresh adapter for List<Subject> is built on each call; MutableList maps to
            // java.util.List, so the adapter reads a JSON array of Subject objects.
            val type = Types.newParameterizedType(MutableList::class.java, Subject::class.java)
            val adapter = Moshi.Builder().build().adapter<List<Subject>>(type)
            // Malformed JSON is logged and treated as an empty list, as is a JSON null.
            // saveSubjects still runs and sends that empty list, with isFromGuide false, so the
            // guide is never notified from this path.
            val subjects = try {
                adapter.fromJson(subjectJson) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList<Subject>()
            }
            saveSubjects(subjects, identityId, gradeId, false, callback)
        } catch (e: Exception) {
            callback(true)
        }
    }

    override fun submitSubjectInfo(jsonStr: String, callback: (Boolean) -> Unit) {
        try {
            val activity = Env.getCurrentActivity()
            // This dialog is hidden inside saveSubjects, on both its Success and Failure
            // branches, and on every path below that does not reach saveSubjects.
            LoadingDialog.show(activity, "正在保存…")
            // A malformed jsonStr throws here and lands in the outer catch, which hides the
            // dialog.
            val jsonObject = JSONObject(jsonStr)
            // Missing keys read as empty strings and isFromGuide as false. Only gradeId falls
            // back, to "76", so a missing gradeId is never blank. A missing identityId stays
            // blank, and saveSubjects then keeps the stored identityId.
            val subjectsJson = jsonObject.optString("subjects")
            val identityId = jsonObject.optString("identityId")
            val identityName = jsonObject.optString("identityName")
            val gradeId = jsonObject.optString("gradeId", "76")
            val gradeName = jsonObject.optString("gradeName")
            val isFromGuide = jsonObject.optBoolean("isFromGuide")
            val type = Types.newParameterizedType(MutableList::class.java, Subject::class.java)
            val adapter = Moshi.Builder().build().adapter<List<Subject>>(type)
            val subjects = try {
                adapter.fromJson(subjectsJson) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList<Subject>()
            }
            // The tracking event and both profile updates use the parsed values as they are,
            // before any subject is saved.
            Tracker.d("左上角切换年级身份")
                .withString("gradeId", gradeId)
                .withString("gradeName", gradeName)
                .withString("identityId", identityId)
                .withString("identityName", identityName)
                .trackToBizTable()
            (ARouter.getInstance().build("/user2/profile/service").navigation() as? IUserProfileService)
                ?.updateLocalUserProfileGradeAndIdentityInfo(gradeId, identityId, gradeName, identityName)
            (ARouter.getInstance().build("/user2/profile/service")
                .navigation() as? IUserProfileService)?.updateGradeAndIdentity(gradeId, identityId)
            // The profile has already been changed at this point, even if no FragmentActivity is
            // in front and nothing is saved. saveSubjects casts the current activity to
            // FragmentActivity to reach its lifecycleScope, so this check must come before any
            // call to it.
            if (Env.getCurrentActivity() is FragmentActivity) {
                if (subjects.isNotEmpty()) {
                    saveSubjects(
                        subjects = subjects,
                        identityId = identityId,
                        gradeId = gradeId,
                        isFromGuide = isFromGuide,
                        callback = callback,
                    )
                } else {
                    // With no subjects sent, the server's subject relation for this identity and
                    // grade is fetched instead; ids that are not numbers, including empty ones,
                    // are sent as 0. This coroutine runs in MainScope, not in the activity's
                    // scope, and saveSubjects reads the current activity again once the response
                    // arrives.
                    MainScope().launch {
                        try {
                            val result = apiCall {
                                SubjectApi.querySubjectRelation(identityId.toIntOrNull() ?: 0, gradeId.toIntOrNull() ?: 0)
                            }
                            // Any result other than Success ends the flow here, with the dialog
                            // hidden and nothing saved.
                            when (result) {
                                is Success -> {
                                    saveSubjects(
                                        subjects = result.data,
                                        identityId = identityId,
                                        gradeId = gradeId,
                                        isFromGuide = isFromGuide,
                                        callback = callback,
                                    )
                                }
                                else -> {
                                    LoadingDialog.hide()
                                    callback(true)
                                }
                            }
                        } catch (e: Exception) {
                            LoadingDialog.hide()
                            callback(true)
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                LoadingDialog.hide()
                callback(true)
            }
        } catch (e: java.lang.Exception) {
            LoadingDialog.hide()
            callback.invoke(true)
            e.printStackTrace()
        }
    }

    override fun openSubjectFromUserProfile(context: Context?) {
        if (context == null) {
            return
        }
        // userRNSubjectPage chooses between a React Native page, opened with this bundle and a
        // bottom-to-top slide, and the native PickSubjectsActivity.
        if (userRNSubjectPage()) {
            val bundle = Bundle()
            bundle.putString("pageId", "5661191560521728")
            bundle.putString("pageName", "userinfo")
            bundle.putString("targetName", "Subject")
            bundle.putBoolean("canGoback", true)
            ARouter.getInstance().build("/react_native/mainActivity").with(bundle)
                .withTransition(R.anim.slide_in_from_bottom_to_top, R.anim.still_anim)
                .navigation(context)
        } else {
            ARouter.getInstance().build("/subject/PickSubjectsActivity").navigation(context)
        }
    }

    /**
     * The app label must equal one of the two strings exactly.
     */
    private fun isValdenixOrZhixueApp(): Boolean {
        return IAppContext.get().getAppLabel() == "valdenix" || IAppContext.get().getAppLabel() == "zhixue"
    }

    /**
     * Callers must make sure the current activity is a FragmentActivity, since the launch below
     * casts it. The work runs in that activity's lifecycleScope and is cancelled if the activity
     * is destroyed first.
     */
    private fun saveSubjects(
        subjects: List<Subject>,
        identityId: String,
        gradeId: String,
        isFromGuide: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        (Env.getCurrentActivity() as FragmentActivity).lifecycleScope.launch {
            val result = SubjectInterestedManager.updateRemoteIfNeed(subjects)
            when (result) {
                is Success -> {
                    // The change event goes only to the valdenix and zhixue app labels, while the
                    // finish and close events below are posted for every app.
                    if (isValdenixOrZhixueApp()) {
                        EventBus.getDefault().post(SubjectPickChangeEvent())
                    }
                    // Blank ids keep the stored values. For example, identityId "" with gradeId
                    // "76" stores the old identityId together with grade "76" and the new subject
                    // list.
                    SubjectInterestedManager.updateLocalInterestedSubjectsInterestedBean(
                        SubjectsInterestedBean(
                            identityId = if (identityId.isBlank()) {
                                SubjectInterestedManager.getUserSubjectBean().identityId
                            } else {
                                identityId
                            },
                            gradeId = if (gradeId.isBlank()) {
                                SubjectInterestedManager.getUserSubjectBean().gradeId
                            } else {
                                gradeId
                            },
                            subjects = subjects
                        )
                    )
                    // The dialog is hidden and the local bean is stored before the finish and
                    // close events are posted.
                    LoadingDialog.hide()
                    EventBus.getDefault().post(SubjectPickFinishEvent())
                    EventBus.getDefault().post(CloseGradeUpDialogEvent())
                    // The guide service is told that subject picking finished only when the caller
                    // marked the request as coming from the guide.
                    if (isFromGuide) {
                        (ARouter.getInstance().build("/guide/service")
                            .navigation(Env.getCurrentActivity()) as IGuideService).subjectFinish(Env.getCurrentActivity())
                    }
                    callback.invoke(true)
                }
                is Failure -> {
                    // On failure the local bean is left unchanged and no events are posted, but
                    // the callback still receives true.
                    LoadingDialog.hide()
                    callback.invoke(true)
                }
            }
        }
    }
}
