/*
 * Turns card data requests into load results, with a status for first load, load more and refresh.
 * All three fold the fetched page into mCardDataWrapper through mergeCardDataWrapper and return
 * that same object. The status depends on its isEnd flag. First load and refresh replace the list,
 * while load more appends to it.
 */
package com.ixtavan.common_library.card

import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.viewmodel.BaseViewModel

abstract class CardViewModel<T> : BaseViewModel<CardDataWrapper<T>>() {

    val TAG: String = this.javaClass.simpleName

    var mCardDataWrapper: CardDataWrapper<T> = CardDataWrapper()

    /**
     * Subclasses fetch the first page here; a null result counts as no data.
     */
    abstract suspend fun requestData(): CardDataWrapper<T>?

    open suspend fun requestLoadMoreData(): CardDataWrapper<T>? = CardDataWrapper()

    /**
     * Appends the new cards to old and takes new's isEnd and data, changing old in place and
     * returning it. Example: old has 10 cards and new has 5 with isEnd true, so old ends with 15
     * cards and reports no more pages.
     */
    open fun mergeCardDataWrapper(
        old: CardDataWrapper<T>,
        new: CardDataWrapper<T>
    ) = old.apply {
        cardList.addAll(new.cardList)
        isEnd = new.isEnd
        data = new.data
    }

    override suspend fun onLoadData(): LoadDataWrapper<CardDataWrapper<T>> =
        requestData().let {
            when {
                it != null && it.cardList.isNotEmpty() -> {
                    // Clearing first turns the merge into a replace, so a page of 8 cards leaves
                    // exactly 8. A null or empty reply leaves the old list untouched.
                    mCardDataWrapper.cardList.clear()
                    mCardDataWrapper = mergeCardDataWrapper(mCardDataWrapper, it)
                    if (mCardDataWrapper.isEnd) {
                        LoadDataWrapper(
                            status = LoadStatus.STATUS_LOAD_SUCCESS_NO_MORE,
                            data = mCardDataWrapper
                        )
                    } else {
                        LoadDataWrapper(
                            status = LoadStatus.STATUS_LOAD_SUCCESS,
                            data = mCardDataWrapper
                        )
                    }
                }
                else -> LoadDataWrapper(status = LoadStatus.STATUS_LOAD_NO_DATA)
            }
        }

    override suspend fun onLoadMore(): LoadDataWrapper<CardDataWrapper<T>> =
        requestLoadMoreData().let {
            when {
                // Any non-null reply counts, even one with no cards, and its isEnd still decides
                // the final status.
                it != null -> {
                    mCardDataWrapper = mergeCardDataWrapper(mCardDataWrapper, it)
                    if (mCardDataWrapper.isEnd) {
                        LoadDataWrapper(
                            status = LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS_NO_MORE,
                            data = mCardDataWrapper
                        )
                    } else {
                        LoadDataWrapper(
                            status = LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS,
                            data = mCardDataWrapper
                        )
                    }
                }
                else -> LoadDataWrapper(status = LoadStatus.STATUS_LOAD_LOAD_MORE_FAILED)
            }
        }

    override suspend fun onRefresh(): LoadDataWrapper<CardDataWrapper<T>> =
        requestData().let {
            when {
                // Follows the same rules as the first load but returns the refresh statuses.
                it != null && it.cardList.isNotEmpty() -> {
                    mCardDataWrapper.cardList.clear()
                    mCardDataWrapper = mergeCardDataWrapper(mCardDataWrapper, it)
                    if (mCardDataWrapper.isEnd) {
                        LoadDataWrapper(
                            status = LoadStatus.STATUS_LOAD_REFRESH_SUCCESS_NO_MORE,
                            data = mCardDataWrapper
                        )
                    } else {
                        LoadDataWrapper(
                            status = LoadStatus.STATUS_LOAD_REFRESH_SUCCESS,
                            data = mCardDataWrapper
                        )
                    }
                }
                else -> LoadDataWrapper(status = LoadStatus.STATUS_LOAD_REFRESH_NO_DATA)
            }
        }
}
