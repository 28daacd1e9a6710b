/*
 * Declares a view that renders itself from nullable data of type T.
 */
package com.ixtavan.common_library.base.view

interface IContentView<T> {
    fun renderView(data: T?)
}
