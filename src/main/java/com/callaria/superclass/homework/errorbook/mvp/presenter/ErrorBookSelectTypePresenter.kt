/*
 * Shows loading, then asks the model for the course's supported types with itself as the callback.
 * On reply it hides loading and picks an outcome from the two flags, and it ignores replies that
 * reach a view that is not showing.
 */
package com.callaria.superclass.homework.errorbook.mvp.presenter

import com.callaria.superclass.homework.common.base.mvp.BasePresenter
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTypeData
import com.callaria.superclass.homework.errorbook.mvp.contract.ErrorBookSelectTypeContract
import com.callaria.superclass.homework.errorbook.mvp.model.ErrorBookSelectTypeModel

class ErrorBookSelectTypePresenter : BasePresenter<ErrorBookSelectTypeContract.View>(), ErrorBookSelectTypeContract.Presenter {
    val model: ErrorBookSelectTypeModel = ErrorBookSelectTypeModel()
    /**
     * Always 0 here, so the tag check on replies passes for every request this presenter sends.
     */
    private var expectedTag = 0
    override fun requestSupportType(courseNumber: String) {
        view?.showLoading()
        model.getErrorBookType(
            view?.viewContext,
            courseNumber,
            this,
            expectedTag
        )
    }

    override fun requestSuccess(data: Any?, tag: Int) {
        super.requestSuccess(data, tag)
        if (view?.viewIsShowing() != true) return
        view?.hideLoading()
        // A reply of another type returns with loading already hidden and nothing else shown.
        if (data !is ErrorBookTypeData || tag != expectedTag) return
        val isNormalOpen = data.commonQuestion
        val isInteractiveOpen = data.coursewareQuestion
        // Example: if both flags are true, the choice is shown with the text; if only
        // commonQuestion is true, the normal book opens with needFinish true.
        when {
            isNormalOpen && isInteractiveOpen -> {
                view?.showSelectType(data.inspirationalText)
            }
            isNormalOpen -> {
                view?.navigateToNormalErrorBook(true)
            }
            isInteractiveOpen -> {
                view?.navigateToInteractiveErrorBook(true)
            }
            else -> {
                view?.showNoErrorQuestion()
            }
        }
    }

    override fun requestFailure(msg: String, code: Int, tag: Int) {
        super.requestFailure(msg, code, tag)
        if (view?.viewIsShowing() != true) return
        view?.hideLoading()
        view?.showToast(msg)
        view?.showNetWorkException()
    }

}
