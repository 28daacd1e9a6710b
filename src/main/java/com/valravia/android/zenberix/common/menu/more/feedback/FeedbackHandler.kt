/*
 * Connects a FlowFeedbackDialogFragment to a feedback repository, loading categories into the
 * dialog and submitting the user's feedback. attachFeedbackDialog must run first, because
 * fetchFeedback and submitFeedback return early when there is no dialog context, and
 * submitFeedback also needs the custom wrapper. Fetched categories are stored in dataHolder, which
 * onDetach does not clear, so a later fetch by the same handler reuses them. After a successful
 * submit, the dialog is dismissed and the optional submit listener is notified.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

import com.valravia.android.zenberix_basesdk.logic.NetFetchManager
import com.valravia.android.zenberix_basesdk.logic.repository.DefaultFeedbackRepository
import com.valravia.android.zenberix_basesdk.logic.repository.IFeedbackRepository
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.valravia.android.zenberix_basesdk.util.checkPageSafe

class FeedbackHandler : IFeedbackAction {
    private val defaultRepository: DefaultFeedbackRepository by lazy {
        DefaultFeedbackRepository()
    }

    /**
     * This is resolved on every access, so a repository set on NetFetchManager later takes effect;
     * otherwise the lazily built default is used.
     */
    private val touchFeedbackRepository: IFeedbackRepository
        get() = NetFetchManager.feedbackRepository ?: defaultRepository

    private var feedbackDialogFragment: FlowFeedbackDialogFragment? = null
    private var customWrapper: FeedbackCustomWrapper? = null

    internal var dataHolder: FeedbackDataHolder? = null
    internal var iFeedbackSubmitAction: IFeedbackSubmitAction? = null

    fun attachFeedbackDialog(feedbackDialogFragment: FlowFeedbackDialogFragment, customWrapper: FeedbackCustomWrapper) {
        this.feedbackDialogFragment = feedbackDialogFragment
        this.customWrapper = customWrapper

        feedbackDialogFragment.feedbackAction = this
    }

    override fun fetchFeedback(): Boolean {
        val context = feedbackDialogFragment?.context ?: return false

        // Cached categories are injected straight away only when the list is non-empty; an empty
        // cached list falls through to a fresh fetch.
        dataHolder?.let {
            if (it.categoryList.isNotEmpty()) {
                feedbackDialogFragment?.injectFeedback(
                    dataHolder?.categoryList ?: emptyList(),
                    dataHolder?.userPhone ?: ""
                )
                return true
            }
        }

        val feedbackRepository = touchFeedbackRepository
        val userPhone = feedbackRepository.getUserPhone()
        (feedbackRepository as? DefaultFeedbackRepository)?.attachContext(context)
        feedbackRepository.fetchFeedback(
            { categoryList ->
                if (context.checkPageSafe()) {
                    dataHolder = FeedbackDataHolder(userPhone, categoryList)
                    feedbackDialogFragment?.injectFeedback(categoryList, userPhone)
                }
            }
        )

        // This returns true as soon as the request is issued, before its callback runs; it returns
        // false only when no dialog context exists.
        return true
    }

    override fun submitFeedback(feedBackSubmit: SubmitWrapper) {
        val context = feedbackDialogFragment?.context ?: return
        val wrapper = customWrapper ?: return
        val feedbackRepository = touchFeedbackRepository
        feedbackRepository.submitFeedback(
            feedBackSubmit, wrapper,
            {   // onSuccess
                // Dismissal requires both a live page and an added fragment; allowing state loss
                // avoids an exception if this runs after state has been saved.
                if (context.checkPageSafe() && feedbackDialogFragment?.isAdded == true) {
                    feedbackDialogFragment?.dismissAllowingStateLoss()
                }
                // The listener and toast still run when dismissal was skipped.
                iFeedbackSubmitAction?.submitFeedback()
                UIToastUtil.showToast(context, "提交成功")
            },
            { msg ->  // onError
                UIToastUtil.showToast(context, msg)
            }
        )
    }

    override fun onDetach() {
        // This disposes whichever repository is current at detach time; dataHolder and the submit
        // listener are kept.
        touchFeedbackRepository.dispose()
        feedbackDialogFragment = null
        customWrapper = null
    }

    fun setFeedbackSubmitListener(feedBackSubmit: IFeedbackSubmitAction) {
        this.iFeedbackSubmitAction = feedBackSubmit
    }
}
