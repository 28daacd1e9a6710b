/*
 * Shows a bottom-anchored dialog that hosts a question-type settings view for one subject. The
 * list and subject id are kept through the argument delegate, while the save callback is a plain
 * field. onCreateView inflates the binding, sets the window layout and inset handling, then wires
 * the close and save buttons; onDestroyView drops the binding. The custom show overload both
 * displays the dialog and records an exercise-setting exposure.
 */
package com.valdenix.cmstemplate.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.QuestionTypeInfo
import com.valdenix.cmstemplate.databinding.DialogQuestionLayoutBinding
import com.valdenix.cmstemplate.statistic.trackExerciseSettingShow
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.updateMargin

class CmsQuestionDialog() : DialogFragment() {
    /**
     * Not held through argument, so an instance built by the no-argument constructor, as when the
     * fragment is re-created, has no callback.
     */
    private var saveStatusFinish: (() -> Unit)? = null

    constructor(
        list: List<QuestionTypeInfo>,
        subjectId: Long,
        saveStatusFinish: (() -> Unit)? = null
    ) : this() {
        // Copied into a new ArrayList, so later changes to the caller's list do not reach the
        // dialog.
        this.list = ArrayList(list)
        this.subjectId = subjectId
        this.saveStatusFinish = saveStatusFinish
    }

    var list: List<QuestionTypeInfo> by argument(emptyList())
        private set
    var subjectId: Long by argument(0L)
        private set
    private var binding: DialogQuestionLayoutBinding? = null
    override fun getTheme(): Int = R.style.CmsQuestionDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogQuestionLayoutBinding.inflate(inflater, container, false)
        setupWindow()
        initView()
        return binding?.root
    }

    private fun initView() {
        binding?.run {
            ivClose.setOnClickListener {
                this@CmsQuestionDialog.dismiss()
            }
            cmsQuestionView.setSubjectId(subjectId)
            cmsQuestionView.setQuestionTypeList(list)
            // Saving dismisses the dialog. saveStatusFinish is handed to the view rather than
            // called here.
            cmsQuestionView.setSavaButtonClick(saveClick = {
                dismiss()
            }, savaStatusFinish = saveStatusFinish)
        }
    }

    private fun setupWindow() {
        dialog?.window?.let { window ->
            binding?.root?.let { view ->
                ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                    val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    // This runs each time insets are dispatched. The window spans the full width
                    // at the bottom, and the root gets a bottom margin equal to the navigation bar
                    // inset; for example, a 48 px bar yields a 48 px margin, keeping the content
                    // above the bar.
                    window.attributes = window.attributes.apply {
                        width = WindowManager.LayoutParams.MATCH_PARENT
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                        gravity = Gravity.BOTTOM
                    }
                    binding?.root?.updateMargin(bottom = bottomInset)
                    insets
                }
            }
            
            // 设置窗口不限制自适应
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment stops holding the destroyed view, which is why every use goes
        // through binding?.
        binding = null
    }

    fun show(
        manager: FragmentManager,
        trackCommonParam: Map<String, String>,
        exerciseType: Int
    ) {
        show(manager, "CmsQuestionV2Dialog")
        // Tracking is recorded right after the show request, whose fragment transaction is
        // committed asynchronously.
        trackExerciseSettingShow(trackCommonParam, exerciseType)
    }
}
