/*
 * Shows a grade-up prompt built from a PopupData that setData supplies before show. The right
 * button accepts the upgrade: it uploads the target grade, updates the local grade and posts an
 * event once the upload succeeds, then saves subject info for the "valdenix" label. The left
 * button sends the user to a stage or grade picker, which differs by app type. Both buttons first
 * call the caller's callback, and the dialog registers with EventBus while its view exists so that
 * a CloseGradeUpDialogEvent can dismiss it. The back key and outside touches don't close it.
 */
package com.callaria.superclass.ui.dialog

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.applaunch.R
import com.callaria.superclass.applaunch.databinding.DialogGradeUpLayoutBinding
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.getGradeString
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.account.localGradeName
import com.callaria.superclass.common.account.uploadProfileGradeForStage
import com.callaria.superclass.common.course.event.StageEditItemClickEvent
import com.callaria.superclass.common.home.event.OpenStageDialogByGradeUpDialogEvent
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.data.PopupData
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.event.CloseGradeUpDialogEvent
import com.callaria.superclass.router.service.ISubjectService
import com.squareup.moshi.Moshi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GradeUpDialog : BaseDialogFragment() {
    /**
     * Holds an empty PopupData until setData runs. initView reads it once when the view is
     * created, so a later change doesn't update the views.
     */
    private var popupData: PopupData = PopupData()
    /**
     * Receives the popup data, with true for the right button and false for the left. When it is
     * null, the buttons still do their own work.
     */
    private var buttonClickAction: ((PopupData, Boolean) -> Unit)? = null

    override fun getTheme() = R.style.BaseDialog

    /**
     * The event is received only between onCreateView and dismiss or onDestroyView. With POSTING,
     * dismiss runs on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: CloseGradeUpDialogEvent) {
        dismiss()
    }

    fun setData(popupData: PopupData, buttonClickAction: (PopupData, Boolean) -> Unit) {
        this.popupData = popupData
        this.buttonClickAction = buttonClickAction
    }

    /**
     * The exposure event is tracked before showNow, so it is recorded even if showing fails. An
     * exception from either call is logged and swallowed.
     */
    fun show(supportFragmentManager: FragmentManager) {
        try {
            gradeUpDialogShow()
            showNow(supportFragmentManager, "GradeUpDialog")
        } catch (e: Exception) {
            MyLogger.e(e.toString())
        }

    }

    // 升年级提醒弹窗曝光埋点
    private fun gradeUpDialogShow() {
        Tracker.d("升年级提醒弹窗曝光")
            .withString("page", "首页")
            .withString("page_id", "5311152778602496")
            .track("11573209225914368")
    }

    private fun gradeUpDialogLeftButtonClick() {
        Tracker.d("修改年级按钮点击")
            .withString("page", "首页")
            .withString("page_id", "5311152778602496")
            .track("11573216801286144")
    }

    private fun gradeUpDialogRightButtonClick() {
        Tracker.d("升年级按钮点击")
            .withString("page", "首页")
            .withString("page_id", "5311152778602496")
            .track("11573214017906688")
    }




    /**
     * Unregisters before dismissing, so a CloseGradeUpDialogEvent posted afterwards no longer
     * reaches this instance. Any exception is printed and ignored.
     */
    override fun dismiss() {
        try {
            EventBus.getDefault().unregister(this)
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The registration check is needed because dismiss may already have unregistered by the time
     * the view is destroyed.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The check keeps a re-created view from registering twice, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        val binding = DialogGradeUpLayoutBinding.inflate(layoutInflater, container, false)
        // The window is set up here because the dialog already exists while onCreateView runs.
        setupWindow()
        initView(binding)

        return binding.root
    }

    private fun initView(binding: DialogGradeUpLayoutBinding) {
        // The title image is replaced only when a non-null drawable is loaded. Otherwise the
        // layout's own image stays.
        context?.let {
            loadImageDrawable(it, popupData.titleImgUrl) { drawable ->
                if (drawable != null) binding.dialogTitle.setImageDrawable(drawable)
            }
        }

        binding.tvContent.text = popupData.content
        binding.leftButton.setText(popupData.buttonDescLeft)
        binding.rightButton.setText(popupData.buttonDescRight)
        // 防止快速重复点击，两次点击间隔需大于 600ms
        binding.leftButton.setOnClickListener {
            // A missing tag counts as 0, so the first click passes. For example, if the last
            // accepted click was at 10000 ms, a click at 10500 ms (500 ms later) is ignored and
            // one at 10700 ms (700 ms later) runs. The tag is written after the actions run, so
            // their run time is included in the gap.
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                    ?: 0L) as Long) > 600L
            ) {
                gradeUpDialogLeftButtonClick()
                buttonClickAction?.invoke(this.popupData, false)

                iWantToFixClickAction()

                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.rightButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                    ?: 0L) as Long) > 600L
            ) {
                gradeUpDialogRightButtonClick()
                // The callback runs before the dialog's own grade update and subject sync.
                buttonClickAction?.invoke(this.popupData, true)

                agreeGradeUpdate()
                // By this point agreeGradeUpdate has already called dismiss. syncSubjectInfo
                // touches no views, so it still runs.
                syncSubjectInfo()

                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 更新用户年级，并通知相关组件
     */
    private fun agreeGradeUpdate() {
        // The upgrade uses gradeUpTarget and sectionUpTarget. syncSubjectInfo instead sends
        // popupData.gradeId.
        val gradeId = popupData.gradeUpTarget
        val gradeName = getGradeString(gradeId)
        val sectionId = popupData.sectionUpTarget
        // The local grade and the StageEditItemClickEvent change only inside the success callback.
        // dismiss below runs right away and doesn't wait for the upload.
        uploadProfileGradeForStage(gradeId) {
            // 更新保存在本地的年级信息
            localGradeId = gradeId
            localGradeName = gradeName
            EventBus.getDefault().post(
                StageEditItemClickEvent(
                    gradeName,
                    gradeId,
                    sectionId
                )
            )
        }
        dismiss()
    }

    private fun setupWindow() {
        dialog?.window?.let { win ->

            // The decor is made now, not with the content: a floating window's decor resets the
            // window to wrap_content when it is made, which would undo the size set below.
            win.decorView
            val layoutParams = win.attributes.also { p ->
                p.width = WindowManager.LayoutParams.MATCH_PARENT
                p.height = WindowManager.LayoutParams.WRAP_CONTENT
                p.gravity = Gravity.CENTER
                // Moves the centered dialog 50 dp above the screen center.
                p.y = p.y - 50.getDp()
            }
            win.attributes = layoutParams

            // Lets the window draw behind the system bars instead of being inset by them.
            WindowCompat.setDecorFitsSystemWindows(win, false)
        }
        dialog?.setCanceledOnTouchOutside(false)
        // For the back key, the up event is consumed, so the dialog's own back handling never
        // closes it; the user sees a toast asking them to follow the page's prompts instead. Other
        // keys and the back key's down event are passed on.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                context?.let {
                    GTUIToastManager.showToast("请根据页面提示进行操作哦")
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Passes the enroll service the page name, page id and source 8 before navigating. The same
     * source value 8 is sent to the React Native page in the last branch.
     */
    private fun iWantToFixClickAction() {
        (ARouter.getInstance().build("/course/enroll")
            .navigation(context) as? ICourseEnrollService)?.setStageDialogHubbleParam(
            "首页",
            "5311152778602496",
            8
        )

        // Only the K12 home branch and the final branch dismiss. The "valdenix" branch opens the
        // subject page and leaves the dialog showing.
        if (IAppContext.get().isK12HomePage()) {
            EventBus.getDefault().post(OpenStageDialogByGradeUpDialogEvent())
            dismiss()
        } else if (IAppContext.get().getAppLabel() == "valdenix") {
            gotoRNSubjectPage()
        } else {
            ARouter.getInstance().build("/react_native/mainActivity")
                .withBoolean("autoDisplayStage", true)
                .withInt("fromPageStageDialog", 8)
                .withString("targetName", "personal_file")
                .navigation(context)
            dismiss()
        }
    }

    /**
     * The page id is the same one used by the exposure event. The page slides in from the bottom
     * while the current screen stays still.
     */
    private fun gotoRNSubjectPage() {
        val bundle = Bundle().apply {
            putString("pageId", "11573209225914368")
            putString("pageName", "gradeUpDialog")
            putString("targetName", "Subject")
        }
        ARouter.getInstance()
            .build("/react_native/mainActivity")
            .with(bundle)
            .withTransition(R.anim.slide_in_from_bottom_to_top, R.anim.still_anim)
            .navigation(requireContext())
    }

    /**
     * Runs only after the user accepts the upgrade. The saved info uses the popup's identityId,
     * gradeId and subjects.
     */
    private fun syncSubjectInfo() {
        try {
            // Subject info is saved only for the "valdenix" label. The save result is ignored, and
            // failures are printed and dropped.
            if (IAppContext.get().getAppLabel() == "valdenix") {
                val gradeId = popupData.gradeId
                val identityId = popupData.identityId
                val subjects = popupData.subjects
                // Moshi serializes the subjects with an adapter for a raw List type.
                val subjectJsonString = Moshi.Builder()
                    .build()
                    .adapter(List::class.java)
                    .toJson(subjects)
                (ARouter.getInstance().build("/subject/subject_service")
                    .navigation() as? ISubjectService)
                    ?.saveSubjectInfo(
                        subjectJsonString,
                        identityId,
                        gradeId
                    ) { _ ->

                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
