/*
 * Defines the two sides of the country picker. The presenter is attached to a view, loads data,
 * and exposes the letter list and the matching start row for each letter. The view supplies a
 * Context and receives either the list or a failure message.
 */
package com.callaria.superclass.common.choosecountry

import android.content.Context
import com.callaria.superclass.common.choosecountry.model.CountryCodeModel

class ChooseCountryContract {

    interface IChooseCountryPresenter {
        fun attachView(view: IChooseCountryView)
        fun detachView()
        fun getCountryData()
        fun touchSizeList(): List<Int>?
        fun touchCustomLetters(): List<String>?
    }

    interface IChooseCountryView {
        fun getContext(): Context
        fun fetchCountryDataSuccess(list: List<CountryCodeModel.CountryItem>?)
        fun fetchCountryDataFail(message: String)
    }
}
