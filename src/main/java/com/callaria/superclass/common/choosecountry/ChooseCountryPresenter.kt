/*
 * Loads country data through CommonApiService and turns it into one flat list split into lettered
 * sections for an attached view. getCountryData subscribes to the request. On success,
 * populateCountries walks the hot group and then A to Z, and addSection appends each non-null
 * group while recording its one-character index letter and its start offset. The letter list and
 * the offset list stay index-aligned and are read back through touchCustomLetters and
 * touchSizeList. attachView must run before getCountryData for results to reach a view, and
 * detachView cancels the pending request.
 */
package com.callaria.superclass.common.choosecountry

import com.callaria.superclass.common.api.CommonApiService
import com.callaria.superclass.common.choosecountry.model.CountryCodeModel
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import io.reactivex.disposables.Disposable

class ChooseCountryPresenter : ChooseCountryContract.IChooseCountryPresenter {

    var customLetters: MutableList<String>? = null
    // Start position of each section within countryItems
    private var sizeList: MutableList<Int>? = null
    /**
     * Running total of items appended so far, which becomes the next section's start offset.
     */
    private var itemOffset = 0

    private var countryItems: MutableList<CountryCodeModel.CountryItem>? = mutableListOf()
    private var view: ChooseCountryContract.IChooseCountryView? = null

    /**
     * Section order is fixed, so the index letters come out with the hot group first and then A to
     * Z. The view receives the same countryItems list once every group has been added.
     */
    private fun populateCountries(model: CountryCodeModel) {
        addSection("热门", model.hot)
        addSection("A", model.A)
        addSection("B", model.B)
        addSection("C", model.C)
        addSection("D", model.D)
        addSection("E", model.E)
        addSection("F", model.F)
        addSection("G", model.G)
        addSection("H", model.H)
        addSection("I", model.I)
        addSection("J", model.J)
        addSection("K", model.K)
        addSection("L", model.L)
        addSection("M", model.M)
        addSection("N", model.N)
        addSection("O", model.O)
        addSection("P", model.P)
        addSection("Q", model.Q)
        addSection("R", model.R)
        addSection("S", model.S)
        addSection("T", model.T)
        addSection("U", model.U)
        addSection("V", model.V)
        addSection("W", model.W)
        addSection("X", model.X)
        addSection("Y", model.Y)
        addSection("Z", model.Z)
        view?.fetchCountryDataSuccess(countryItems)
    }

    private fun addSection(tag: String, list: List<CountryCodeModel.CountryItem>?) {
        // A null group adds no letter and no offset, so the two index lists stay aligned. An empty
        // non-null group still adds both and shares its offset with the next section.
        if (list == null)
            return

        if (customLetters == null)
            customLetters = mutableListOf()
        if (sizeList == null)
            sizeList = mutableListOf()

        customLetters?.add(tag.substring(0, 1))
        // The offset is recorded before the count grows: with 3 hot items and 2 under A, sizeList
        // gets 0 then 3, and the next section starts at 5.
        sizeList?.add(itemOffset)
        itemOffset += list.size
        // Each item is stamped with its full section tag, while customLetters keeps only the tag's
        // first character.
        list.forEach { it.nameTag = tag }
        countryItems?.addAll(list)
    }

    override fun attachView(view: ChooseCountryContract.IChooseCountryView) {
        this.view = view
    }

    override fun detachView() {
        // Cancels the request whose Disposable was stored in onSubscribe.
        disposable?.dispose()
    }

    private var disposable: Disposable? = null
    override fun getCountryData() {
        APIFactory.getApiService(CommonApiService::class.java)
            .getCountryData().compose(TransformHelper.observableIO2Main(view?.getContext()))
            .subscribe(object : BaseObserver<CountryCodeModel?>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    view?.fetchCountryDataFail(msg)
                    // The view is told first; the return value is left to the base observer.
                    return super.onFailure(e, msg, code)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so detachView can cancel this request.
                    disposable = d
                }

                override fun onSuccess(data: CountryCodeModel?) {
                    super.onSuccess(data)
                    // A null body is reported to the view as a failure with a fixed message
                    // instead of being split into sections.
                    if (data == null) {
                        view?.fetchCountryDataFail("获取国家信息失败")
                        return
                    }
                    populateCountries(data)
                }
            })
    }

    override fun touchCustomLetters(): List<String>? {
        // Null until the first non-null group is added. The returned list is the presenter's own
        // mutable list, not a snapshot.
        return customLetters
    }

    override fun touchSizeList(): List<Int>? {
        return sizeList
    }
}
