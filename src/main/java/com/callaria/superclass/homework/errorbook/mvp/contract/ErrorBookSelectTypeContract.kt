/*
 * Defines the view and presenter pair for choosing an error-book type: the presenter takes a
 * course number, and the view then shows a choice or an error, or opens one book.
 */
package com.callaria.superclass.homework.errorbook.mvp.contract

import com.callaria.superclass.homework.common.base.mvp.IPresenter
import com.callaria.superclass.homework.common.base.mvp.IView

interface ErrorBookSelectTypeContract {

    interface View : IView {
        fun showNoErrorQuestion()

        fun showNetWorkException()

        fun showSelectType(encourageStr: String?)

        fun navigateToNormalErrorBook(needFinish: Boolean)

        fun navigateToInteractiveErrorBook(needFinish: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun requestSupportType(courseNumber: String)
    }
}
