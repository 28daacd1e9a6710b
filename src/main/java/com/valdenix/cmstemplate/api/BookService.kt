/*
 * Declares two suspend Retrofit POSTs: one sends a BookParam and returns BookDetail, the other
 * confirms a frozen book.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.BookDetail
import com.valdenix.cmstemplate.api.param.BookParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface BookService {
    @POST("/news-service/books/userBook/previewList")
    suspend fun fetchBookList(@Body param: BookParam): Result<BookDetail>

    /**
     * The body is a plain string map serialized by the configured converter, and the reply carries
     * no typed data.
     */
    @POST("/news-service/books/frozenConfirm")
    suspend fun confirmBookFrozen(@Body param: Map<String, String>): Result<Any>
}
