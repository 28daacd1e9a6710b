/*
 * Shows a bottom-anchored sheet where the user picks a learning stage (grade) from a tab list,
 * with an optional region button in the header. show() copies the options and attaches the
 * fragment at once with showNow. onCreateView then inflates the binding, sets up the window and
 * builds the header and list. Picking a grade saves it to the user profile and the local grade
 * fields, calls the grade callback and dismisses. The region button appears only if an address
 * listener was set before the view is built, and a fromGradeUp instance posts
 * GradeDialogFinishEvent when dismissed.
 */
package com.valdenix.course.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.valdenix.course.databinding.DialogSelectStageLayoutBinding
import com.valdenix.course.statistic.eventCityBtnClick
import com.valdenix.course.statistic.eventStageDialogShow
import com.valdenix.course.statistic.learnStageCloseButtonClick
import com.valdenix.course.statistic.learnStageGradeItemClick
import com.valdenix.course.statistic.resetParam
import com.valdenix.course.util.SelectedStageManager
import com.valdenix.subject.R
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.common.account.localCityName
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.account.localGradeName
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.common.address.logic.AddressDialogManager
import com.callaria.superclass.router.event.GradeDialogFinishEvent
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.data.StageTabOption
import com.callaria.superclass.ui.view.tab.data.TabOption
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * When true, onDismiss posts a GradeDialogFinishEvent on the default EventBus.
 */
class SelectedStageDialog(
    private val fromGradeUp: Boolean = false
): BaseDialogFragment() {

    /**
     * Both titles are read only in initHeader, so set them before the view is created; blank
     * values fall back to the default Chinese texts.
     */
    var dialogNameStr: String = ""
    var dialogDesStr: String = ""

    /**
     * Filled by show() just before showNow and handed to the tab list in initView.
     */
    private val optionList: MutableList<StageTabOption> = mutableListOf()
    private var binding: DialogSelectStageLayoutBinding? = null

    // 年级点击回调
    private var gradeListener: ((TabOption)->Unit)? = null
    // 地址点击回调
    private var addressListener: ((ProvinceInfo?, ProvinceInfo.CityInfo?) -> Unit)? = null

    /**
     * Only addressClick reads this; if it is still null when the delayed task runs, the address
     * picker is not opened.
     */
    var mContext: Context? = null

    override fun getTheme() = R.style.AddressDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before setupWindow, because that step attaches the insets
        // listener to binding.contentParent.
        binding = DialogSelectStageLayoutBinding.inflate(inflater, container, false)
        setupWindow()
        initView()
        return binding?.root
    }

    /**
     * The completion callback opens a dialog through SelectedStageManager.showDialog, not this
     * instance; the request runs in this fragment's lifecycle coroutine scope.
     */
    fun requestAllSubject(context: Context,
                          hiddenHighGrade: Boolean = false,
                          addressClickListener: ((ProvinceInfo?, ProvinceInfo.CityInfo?) -> Unit)? = null,
                          gradeListener: ((TabOption) -> Unit)? = null,
                          pageType: Int = 0,
                          selectedGradeId: Int = localGradeId) {
        lifecycle.coroutineScope.launch {
            SelectedStageManager.requestAllSubject(selectedGradeId, pageType = pageType, hiddenHighGrade = hiddenHighGrade) {
                SelectedStageManager.showDialog(context, addressClickListener, gradeListener)
            }
        }

    }

    /**
     * Call this before show(), because initHeader decides once, from whether this listener is set,
     * whether the region button is shown.
     */
    fun setAddressClickListener(listener: (ProvinceInfo?, ProvinceInfo.CityInfo?) -> Unit){
        addressListener = listener
    }

    fun show(context: Context, list:MutableList<StageTabOption>, gradeListener:((TabOption)->Unit)? = null){
        // supportFragmentManager needs a FragmentActivity; any other context only shows a toast
        // and stores nothing.
        if (context is FragmentActivity) {
            this.gradeListener = gradeListener
            optionList.clear()
            optionList.addAll(list)

            // Any exception from showNow, such as one thrown after state is saved, is only logged,
            // so the dialog may silently not appear.
            try {
                eventStageDialogShow()
                showNow(context.supportFragmentManager, "SelectedStageDialog")
            } catch (e: Exception) {
                MyLogger.e(e.toString())
            }

        } else {
            ToastManager.getInstance().showToastCenter(context, "context类型异常")
        }
    }

    private fun initView() {
        initHeader()
        binding?.let {
            it.tabListView?.apply {
                setList(optionList)
                // Order matters: the profile and local grade fields are updated before
                // gradeListener runs, so the callback already sees the new grade.
                setClickListener { tab ->
                    with(UserProfileManager.getInstance().userProfile) {
                        grade = tab.gradeId
                        gradeName = tab.display
                    }
                    learnStageGradeItemClick(tab.gradeId)
                    localGradeId = tab.gradeId
                    localGradeName = tab.display
                    gradeListener?.invoke(tab)
                    dismiss()
                }
            }
        }
    }

    private fun initHeader() {
        binding?.let {
            it.dialogName.text = dialogNameStr.ifBlank { "选择学习阶段" }
            it.dialogDes.text = dialogDesStr.ifBlank { "请选择学习阶段，以便推荐课程" }
            var addressStr = localCityName
            if (!TextUtils.isEmpty(addressStr)) {
                // Long names are cut to three characters plus an ellipsis: "ABCDE" (5) becomes
                // "ABC...", while a 4-character name is shown whole.
                if (addressStr.length > 4) {
                    addressStr = addressStr.substring(0, 3) + "..."
                }
            } else {
                addressStr = "选择地区"
            }
            if (needDealAddress()) {
                it.tvAddress.visibility = View.VISIBLE
                it.tvAddress.text = addressStr
                it.tvAddress.setOnClickListener { v ->
                    addressClick()
                    dismiss()
                }
            } else {
                // With the region button gone, the close icon's bottom constraint is cleared and
                // it is re-anchored top and bottom to the title, which centres it vertically on
                // that line.
                it.tvAddress.visibility = View.GONE

                // 重置约束
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding?.contentParent)
                constraintSet.clear(R.id.iv_close, ConstraintSet.BOTTOM)
                constraintSet.connect(
                    R.id.iv_close,
                    ConstraintSet.TOP,
                    R.id.dialog_name,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.iv_close,
                    ConstraintSet.BOTTOM,
                    R.id.dialog_name,
                    ConstraintSet.BOTTOM
                )
                constraintSet.applyTo(binding?.contentParent)
            }
            it.ivClose.setOnClickListener { view ->
                learnStageCloseButtonClick()
                dismiss()
            }

            // A tap on the grey backdrop dismisses without the close-button statistic.
            it.viewGrey.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun setupWindow() {
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val lp = window.attributes
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.gravity = Gravity.BOTTOM
                window.attributes = lp
                binding?.contentParent?.let {
                    ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                        if (binding != null) {
                            val bottomInset: Int = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                            it.setPadding(0, 16.getDp(), 0, bottomInset)
                        }
                        insets
                    }
                }
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }
        }
    }

    private fun needDealAddress(): Boolean {
        return addressListener != null
    }

    /**
     * The header click dismisses right after this call, so the picker is posted 300 ms later on
     * the UI thread and uses mContext rather than this fragment's view.
     */
    fun addressClick() {
        if (!needDealAddress()) {
            return
        }
        eventCityBtnClick(localCityName,"","选择学习阶段弹窗", "7732646624913408")
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, { mContext?.let {
                AddressDialogManager.userDefaultAddress()
                    .setPageId("7732646624913408")
                    .display(it) { province, city, _ ->
                        addressListener?.invoke(province, city)
                    }
            }
        }, 300)
    }

    override fun dismiss() {
        // Statistic parameters are reset before the fragment is actually dismissed.
        resetParam()
        super.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (fromGradeUp) {
            // The event is posted before super.onDismiss, so listeners run while the dialog is
            // still being torn down.
            EventBus.getDefault().post(GradeDialogFinishEvent())
        }
        super.onDismiss(dialog)
    }


}
