/*
 * Caches the grade and stage catalogue from the subject service and turns it into tab options for
 * the stage-picker dialog. requestAllSubject loads the catalogue, or falls back to stored data
 * when the response is rejected or the call fails, and then updateCategories refreshes the
 * categories, the derived tab options and GlobalData together. The lookup helpers read only that
 * cache, so they return empty, 0 or null until a request has completed. show and
 * showWithOutAddress create a SelectedStageDialog, keep a weak reference to it and let it load
 * data. showDialog fills and displays that same dialog, and a second show call while it is visible
 * dismisses it instead.
 */
package com.valdenix.course.util

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.course.statistic.eventStageDialogItemClick
import com.valdenix.course.statistic.learnStageShow
import com.valdenix.course.ui.dialog.SelectedStageDialog
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.Category
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.bean.SubjectsBean
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.account.localCityName
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.account.localGradeName
import com.callaria.superclass.common.account.storeGradeInfo
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.common.course.GlobalData
import com.callaria.superclass.common.course.event.StageEditItemClickEvent
import com.callaria.superclass.common.home.event.ChangeGradeEvent
import com.callaria.superclass.common.util.UploadHubble
import com.callaria.superclass.courser.common.data.GlobalData as DataGlobalData
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.view.tab.data.StageTabOption
import com.callaria.superclass.ui.view.tab.data.TabOption
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object SelectedStageManager {

    /**
     * Holds the last accepted response or the stored fallback and supplies the dialog title and
     * subtitle; it is null until the first requestAllSubject finishes.
     */
    private var subjectsBean: SubjectsBean? = null
    const val tag = "SelectedStageManager"

    /**
     * Cleared and refilled rather than reassigned, so the reference given to GlobalData and
     * returned by getStageTabOptionList stays the same object.
     */
    private val stageTabOptions: ArrayList<StageTabOption> by lazy { arrayListOf() }

    private val categories: ArrayList<Category> = arrayListOf()

    /**
     * Builds one StageTabOption per category and one TabOption per subSubject. gradeId becomes
     * optionId as text and sectionId becomes value as text, so gradeId 7 with sectionId 2 gives
     * optionId "7" and value "2". showDialog later parses both back with toInt. map is used here
     * only for its side effects.
     */
    private fun toStageTabOptions(list: List<Category>): List<StageTabOption> {
        val result = ArrayList<StageTabOption>()
        list.map {
            val subOptions = ArrayList<TabOption>()
            it.subSubjects.map { subject ->
                TabOption().apply {
                    display = subject.name
                    optionId = subject.gradeId.toString()
                    value = subject.sectionId.toString()
                    sectionId = subject.sectionId
                    subjectId = subject.subjectId
                    gradeId = subject.gradeId
                    subOptions.add(this)
                }
            }

            result.add(StageTabOption(it.name, subOptions))
        }

        return result
    }

    private fun updateCategories(
        selectedGradeId: Int,
        list: MutableList<Category>,
        selectedGradeName: String,
    ) {
        categories.clear()
        categories.addAll(list)

        stageTabOptions.clear()
        stageTabOptions.addAll(toStageTabOptions(list))
        GlobalData.getInstance().stageTabOptionList = stageTabOptions

        // Selection flags are set only for a positive grade id; for 0 or below, the fresh options
        // are left as built.
        if (selectedGradeId > 0) {
            updateStageTabOptionListBySelectedGrade(selectedGradeId, selectedGradeName)
        }
    }

    fun getStageTabOptionList(): List<StageTabOption> = stageTabOptions

    private fun getCategories(): ArrayList<Category> = categories

    /**
     * Returns 0L when the stored grade has no match or the catalogue has not loaded yet.
     */
    fun getCurrentSubjectId() = findSubjectByGrade(localGradeId)?.subjectId ?: 0L

    /**
     * A blank gradeName matches any name. The first match in category order wins, which matters
     * when the same gradeId appears under two categories with different names.
     */
    private fun findSubjectByGrade(gradeId: Int, gradeName: String = ""): Subject? {
        val subjects = getCategories().flatMap {
            it.subSubjects
        }
        return subjects.firstOrNull { gradeId == it.gradeId && (gradeName.isBlank() || it.name == gradeName) }
    }


    /**
     * 同步K12服务端的年级
     *
     */
    fun synK12SubjectList(
        gradeId: Int,
        gradeName: String = "",
        lifecycleOwner: LifecycleOwner,
    ) {
        // obtainK12SubjectList yields at most one subject, so nothing is sent when the grade is
        // not in the cache. The launch is tied to the owner's lifecycle scope and is cancelled
        // when the owner is destroyed.
        obtainK12SubjectList(gradeId, gradeName).apply {
            if (this.isNotEmpty()) {
                lifecycleOwner.lifecycle.coroutineScope.launch {
                    val result = SubjectInterestedManager.updateRemoteIfNeed(this@apply)
                    when (result) {

                        is Failure -> {
                            MyLogger.e(tag, "receive StageEditItemClickEvent syn fail")
                        }
                        is Success -> {
                            MyLogger.d(tag, "receive StageEditItemClickEvent syn success")
                        }
                    }

                }
            }
        }
    }

    @JvmStatic
    fun gradeClickResponse(
        context: Context,
        gradeName: String,
        gradeId: Int,
    ) {
        // Persists the grade and resets the enroll dialog position and banner ids before
        // ChangeGradeEvent is posted, so the reset state is in place when the event goes out.
        storeGradeInfo(gradeId, gradeName)
        UploadHubble.getInstance().put("grade", gradeId.toString()).commitClick(context, "6454920390207488")

        EnrollDialogManager.getInstance().currentPosition = 0
        DataGlobalData.getInstance().clearBannerIdList()
        EventBus.getDefault().post(ChangeGradeEvent())
    }


    /**
     * 根据 gradeId 获取年级的名称
     */
    fun getGradeNameById(context: Context, gradeId: Int, successListener: ((String) -> Unit)) {
        // Does nothing unless the context is a LifecycleOwner, and then the listener is never
        // called. Each call reloads the whole catalogue with the default selection, and the
        // listener receives an empty string when no subject has this gradeId.
        if (context is LifecycleOwner) {
            context.lifecycle.coroutineScope.launch {
                requestAllSubject(
                    successListener = {
                        successListener.invoke(getCategories().flatMap { it.subSubjects }
                            .firstOrNull { it.gradeId == gradeId }?.name.orEmpty())

                    }
                )
            }
        }
    }

    /**
     * Keeps overwriting on each match, so the last matching tab wins, unlike findSubjectByGrade,
     * which takes the first. Returns "" when nothing matches.
     */
    fun obtainGradeNameByGradeId(gradeId: Int): String {
        var gradeName = ""
        getStageTabOptionList().map {
            it.tabOptionList.map { tab ->
                if (tab.gradeId == gradeId) {
                    gradeName = tab.display
                }
            }
        }

        return gradeName
    }


    /**
     * Assigns every flag, so every option except the matching one is deselected. A blank name
     * selects all options with that gradeId.
     */
    fun updateStageTabOptionListBySelectedGrade(gradeId: Int, gradeName: String = "") {
        getStageTabOptionList().forEach {
            it.tabOptionList.forEach { item ->
                item.isSelect = item.gradeId == gradeId && (gradeName.isBlank() || item.display == gradeName)
            }
        }
    }
    /**
     * Held weakly so this singleton does not keep a dismissed dialog alive.
     */
    private var dialogRef: WeakReference<SelectedStageDialog>? = null

    fun obtainK12SubjectList(gradeId: Int, gradeName: String = ""): List<Subject> {
        val subjects = ArrayList<Subject>()
        val subject = findSubjectByGrade(gradeId, gradeName)
        if (subject != null) {
            subjects.add(subject)
        }

        return subjects
    }

    /**
     * The endpoint depends on isK12HomePage. successListener runs on both success and failure, so
     * callers cannot tell whether the data is fresh or stored.
     */
    suspend fun requestAllSubject(
        selectedGradeId: Int = localGradeId,
        selectedGradeName: String = "",
        pageType: Int = 0,
        hiddenHighGrade:Boolean = false,
        successListener: (() -> Unit)? = null,
    ) {
        when (
            val loadResult = apiCall {
                if (IAppContext.get().isK12HomePage()) {
                    SubjectApi.getAllSubject(hiddenHighGrade = hiddenHighGrade)
                } else {
                    SubjectApi.getLearningStage(pageType, hiddenHighGrade)
                }
            }
        ) {
            is Success -> {
                //如果 subjectsBeanIsRational 校验通过 就更新本地json
                //否则  就用本地的数据
                subjectsBean = if (subjectsBeanIsRational(loadResult.data)) {
                    // The accepted response is written to stored JSON first, so a later failure
                    // falls back to it.
                    updateJson(loadResult.data)
                    loadResult.data
                } else {
                    getSubjectBean()
                }
                updateCategories(
                    selectedGradeId = selectedGradeId,
                    list = subjectsBean!!.subjects.toMutableList(),
                    selectedGradeName = selectedGradeName,
                )
                successListener?.invoke()
            }
            is Failure -> {
                // On a failed call, the stored data from getSubjectBean feeds both the cached bean
                // and the categories.
                subjectsBean = getSubjectBean()
                updateCategories(
                    selectedGradeId = selectedGradeId,
                    list = getSubjectBean().subjects.toMutableList(),
                    selectedGradeName = selectedGradeName,
                )
                successListener?.invoke()
            }
        }

    }


    /**
     * 展示更换选课年级弹窗
     */
    fun show(
        context: Context,
        hiddenHighGrade:Boolean = false,
        addressClickListener: ((ProvinceInfo?, ProvinceInfo.CityInfo?) -> Unit)? = null,
        gradeListener: ((TabOption) -> Unit)? = null,
        fromGradeUp: Boolean = false,
    ) {
        MyLogger.d(tag, "execute SelectedStageManager show")

        // Acts as a toggle: a visible dialog is dismissed and its reference cleared, and no new
        // dialog is created on that call.
        if (dialogRef?.get()?.dialog?.isShowing == true) {
            dialogRef?.get()?.dismiss()
            dialogRef?.clear()
            MyLogger.d(tag, "dismiss dialog")
            return
        }

        // Only this path passes fromGradeUp; showWithOutAddress uses the dialog's default.
        val dialog = SelectedStageDialog(fromGradeUp)
        dialog.mContext = context
        dialogRef = WeakReference(dialog)
        MyLogger.d(tag, "fragment requestAllSubject")
        // The dialog performs its own data request and receives the listeners from here.
        dialog.requestAllSubject(context,hiddenHighGrade, addressClickListener, gradeListener)
    }

    /**
     * 不包含地址选择 直接展示
     */
    fun showWithOutAddress(
        context: Context,
        selectedGradeId: Int = localGradeId,
        pageType:Int,
        hiddenHighGrade:Boolean,
        gradeListener: ((TabOption) -> Unit)? = null
    ) {
        MyLogger.d(tag, "execute SelectedStageManager show")

        if (dialogRef?.get()?.dialog?.isShowing == true) {
            dialogRef?.get()?.dismiss()
            dialogRef?.clear()
            MyLogger.d(tag, "dismiss dialog")
            return
        }

        val dialog = SelectedStageDialog()
        dialog.mContext = context
        dialogRef = WeakReference(dialog)
        MyLogger.d(tag, "fragment requestAllSubject")
        // No address listener is passed, so this path never wires address selection.
        dialog.requestAllSubject(context,hiddenHighGrade, gradeListener = gradeListener,
            pageType = pageType, selectedGradeId = selectedGradeId)
    }

    /**
     * 展示更换选课年级弹窗
     */
    fun showDialog(
        context: Context,
        addressClickListener: ((ProvinceInfo?, ProvinceInfo.CityInfo?) -> Unit)? = null,
        gradeListener: ((TabOption) -> Unit)? = null,
    ) {

        // Does nothing when no dialog is held or it has already been collected.
        dialogRef?.get()?.apply {

            addressClickListener?.let {
                setAddressClickListener(it)
            }

            // Falls back to empty strings when no catalogue has loaded.
            dialogDesStr = subjectsBean?.subTitle.orEmpty()
            dialogNameStr = subjectsBean?.title.orEmpty()

            learnStageShow()
            show(context, SelectedStageManager.getStageTabOptionList().toMutableList()) { tabOption ->
                eventStageDialogItemClick(tabOption.optionId)

                gradeListener?.invoke(tabOption)

                // The name is stored before the try block, and localGradeId is stored before the
                // event is built. If parsing optionId or value fails, the exception is logged and
                // no event is posted, but both local values are already written.
                localGradeName = tabOption.display

                try {
                    localGradeId = tabOption.gradeId
                    EventBus.getDefault().post(
                        StageEditItemClickEvent(tabOption.display, tabOption.optionId.toInt(), tabOption.value.toInt())
                    )
                } catch (e: java.lang.Exception) {
                    MyLogger.e(tag, e.toString())
                }
                // 城市为空时 打开地址选择
                if (localCityName.isBlank()) {
                    dialogRef?.get()?.addressClick()
                }
            }
        }
    }
}
