package com.ixtavan.network.http.sse

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * SSE封装请求json最外层模型
 *
 */
@Parcelize
open class SSEHttpResponse<T> @JvmOverloads constructor(
    /**
     * data信息
     */
    @SerializedName(value = "data")
    var data: @RawValue T? = null
): Serializable, Parcelable
