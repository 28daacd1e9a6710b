/*
 * Factory that hands every caller the same ByteArrayStreamDataSource instance, so the fed bytes
 * and the callback are shared.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player

import androidx.media3.datasource.DataSource

class ByteArrayStreamDataSourceFactory(private val byteArrayStreamDataSource: ByteArrayStreamDataSource) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        return byteArrayStreamDataSource
    }
}
