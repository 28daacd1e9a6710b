/*
 * Its requests return empty wrappers, so first load reports no data and load more appends nothing.
 */
package com.ixtavan.common_library.card

class EmptyCardViewModel<T> : CardViewModel<CardDataWrapper<T>>() {
    override suspend fun requestData(): CardDataWrapper<CardDataWrapper<T>> {
        return CardDataWrapper()
    }

    override suspend fun requestLoadMoreData(): CardDataWrapper<CardDataWrapper<T>> {
        return CardDataWrapper()
    }
}
