/*
 * Shows a two-step feedback dialog: the user picks a first-level category, then on a second page
 * chooses its issues, edits a description and a contact number, and submits. Category data and the
 * default phone arrive through injectFeedback, and requests go out through feedbackAction, which
 * is asked to fetch categories during setup and later receives a SubmitWrapper. Both adapters
 * attach themselves to their RecyclerViews on first use, so they rely on initView having found the
 * views. The pages switch by visibility, and firstCategoryCode carries the chosen category through
 * to submission.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valravia.android.zenberix_basesdk.widget.EditDialogFragment

/**
 * 反馈弹窗
 */
class FlowFeedbackDialogFragment : BaseMenuDialog(), IFeedbackInject {

    companion object {
        val TAG: String = FlowFeedbackDialogFragment::class.java.simpleName
        /**
         * Allowed length range of the contact number after spaces are removed; both bounds are
         * inclusive, so 7 to 20 characters pass.
         */
        private const val MAX_COUNTRY_PHONE_LENGTH = 20
        private const val MIN_COUNTRY_PHONE_LENGTH = 7
    }

    private var firstStepContainer: View? = null
    private var firstStepRV: RecyclerView? = null
    private var nextStepContainer: View? = null
    private var nextStepTitleTV: TextView? = null
    private var nextStepRV: RecyclerView? = null
    private var desInputTV: TextView? = null
    private var phoneInputTV: TextView? = null
    private var nextStepSubmitTV: TextView? = null
    private var loadingView: View? = null

    /**
     * Created on first access, which also attaches it to firstStepRV; tapping a category records
     * its code, shows its name as the second page title, switches pages and loads that category's
     * issues.
     */
    private val firstStepAdapter: FirstStepAdapter by lazy {
        val adapter = FirstStepAdapter { firstCategory ->
            firstCategoryCode = firstCategory.firstCategoryCode()
            nextStepTitleTV?.text = firstCategory.firstCategoryName()
            stepNext()
            // The tips view shows only when the chosen category has issues to pick from.
            nextStepTipsView?.visibility = if (firstCategory.nextCategoryList().isEmpty()) View.GONE else View.VISIBLE
            // 选择一级分类后刷新二级分类
            nextStepAdapter.submitList(firstCategory.nextCategoryList())
        }
        firstStepRV?.addItemDecoration(FeedbackFirstStepDecoration())
        firstStepRV?.adapter = adapter
        adapter
    }

    /**
     * Created lazily and attached to nextStepRV on first access.
     */
    private val nextStepAdapter: NextStepAdapter by lazy {
        val adapter = NextStepAdapter()
        nextStepRV?.adapter = adapter
        adapter
    }

    var feedbackAction: IFeedbackAction? = null
    /**
     * Stays null until a category is tapped; submitFeedback refuses to send without it.
     */
    private var firstCategoryCode: Int? = null
    private var defaultPhone = ""
    private var nextStepTipsView: View? = null

    private fun initView() {
        firstStepContainer = findViewById(R.id.first_step_container)
        firstStepRV = findViewById(R.id.first_step_rv)
        nextStepContainer = findViewById(R.id.next_step_container)
        nextStepTitleTV = findViewById(R.id.next_step_title_tv)
        nextStepRV = findViewById(R.id.next_step_rv)
        nextStepSubmitTV = findViewById(R.id.next_step_submit_tv)
        desInputTV = findViewById(R.id.des_input_tv)
        phoneInputTV = findViewById(R.id.phone_input_tv)
        loadingView = findViewById(R.id.loading_tv)
        nextStepTipsView = findViewById(R.id.next_step_tips_tv)
    }

    private fun setupView() {
        desInputTV.safeClickListener { showDescInput() }
        phoneInputTV.safeClickListener { showPhoneInput() }
        nextStepSubmitTV.safeClickListener { submitFeedback() }

        // Tapping the second page title returns to the category list.
        nextStepTitleTV?.setOnClickListener { stepFirst() }

        // 首屏加载情况
        if (feedbackAction?.fetchFeedback() == false) {
            loadingView?.visibility = View.GONE
        }

    }

    /**
     * 编辑问题描述
     */
    private fun showDescInput() {
        val fragment = EditDialogFragment.newInstance(100, desInputTV?.hint?.toString() ?: "", desInputTV?.text?.toString() ?: "")
        fragment.onEditSave = {
            desInputTV?.text = it
        }

        context?.removeFragment("descInput")
        context?.showDialogFragment(fragment, "descInput")
    }

    /**
     * 编辑联系方式
     */
    private fun showPhoneInput() {
        val fragment = EditDialogFragment.newInstance(20, phoneInputTV?.hint?.toString() ?: "", phoneInputTV?.text?.toString() ?: "", 2)
        fragment.onEditSave = {
            phoneInputTV?.text = it
        }

        context?.removeFragment("phoneInput")
        context?.showDialogFragment(fragment, "phoneInput")
    }

    private fun stepFirst() {
        firstStepContainer?.visibility = View.VISIBLE
        nextStepContainer?.visibility = View.GONE
    }

    /**
     * Resets the second page on every entry: earlier issue selections and the description are
     * cleared, and the contact field falls back to the injected default phone.
     */
    internal fun stepNext() {
        firstStepContainer?.visibility = View.GONE
        nextStepContainer?.visibility = View.VISIBLE
        nextStepAdapter.clearSelectCategoryList()
        desInputTV?.text = ""
        phoneInputTV?.text = defaultPhone
    }

    private fun submitFeedback() {
        val firstCategoryCodeValue = firstCategoryCode
        if (firstCategoryCodeValue == null) {
            context?.toastCenter("请重新选择反馈分类")
            return
        }

        // When issues are available, at least one must be selected, and the description is then
        // optional.
        if (nextStepAdapter.itemCount > 0) {
            if (nextStepAdapter.selectCategoryList.isEmpty()) {
                context?.toastCenter("请选择问题类型")
                return
            }
        }

        val descStr = desInputTV?.text?.toString() ?: ""
        // Only a category without issues requires a non-blank description.
        if (nextStepAdapter.itemCount == 0 && descStr.isBlank()) {
            context?.toastCenter("请输入问题描述")
            return
        }

        // Spaces are stripped before the length check, so "138 0013 8000" becomes 11 characters
        // and passes the 7 to 20 range.
        val phoneStr = phoneInputTV?.text?.toString()?.replace(" ", "") ?: ""
        if (phoneStr.isBlank()) {
            context?.toastCenter("请输入联系方式")
            return
        }

        if (phoneStr.length < MIN_COUNTRY_PHONE_LENGTH || phoneStr.length > MAX_COUNTRY_PHONE_LENGTH) {
            context?.toastCenter("请填写正确的手机号")
            return
        }

        // selectCategoryList builds a new list at this moment, so later taps do not change what is
        // sent.
        feedbackAction?.submitFeedback(SubmitWrapper(firstCategoryCodeValue, nextStepAdapter.selectCategoryList, descStr, phoneStr))
    }

    override fun getContentBackgroundColor(): ColorDrawable {
        val drawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_black))
        // 90 percent opacity: 0.9 * 255 = 229.5, truncated to 229.
        drawable.alpha = (0.9 * 255).toInt()
        return drawable
    }

    override fun getDialogWidth(): Int {
        return 280.getDp()
    }

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.layout_flow_feedback, container)
    }

    override fun onDetach() {
        super.onDetach()
        feedbackAction?.onDetach()
        feedbackAction = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupView()
    }

    override fun injectFeedback(categoryList: List<IFirstCategory>, defaultPhone: String) {
        // Touching firstStepAdapter here creates and attaches it if it has not been used yet.
        firstStepAdapter.submitList(categoryList)
        this.defaultPhone = defaultPhone
        loadingView?.visibility = View.GONE
    }

    override fun submitResult(success: Boolean, message: String) {
        if (success) {
            // On success the dialog closes even if state was already saved; on failure it stays
            // open and shows the message.
            dismissAllowingStateLoss()
        } else {
            context?.toastCenter(message)
        }
    }


}
