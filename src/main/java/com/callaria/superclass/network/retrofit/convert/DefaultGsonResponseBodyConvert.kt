/*
 * Turns a JSON response body into T, but first checks the body's business status. The body text is
 * read once and parsed as Result to look at status and code. Then either an ApiException is
 * thrown, or the same text is given to the type adapter.
 */
package com.callaria.superclass.network.retrofit.convert

import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.exception.ErrorStatus.STATUS_SUCCESS
import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.ResponseBody

import retrofit2.Converter

class DefaultGsonResponseBodyConvert<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        /*
         * 错误时返回msg关键字用于描述错误信息,
         * 因此, 如果提前获知错误, 通过Exception的方式将错误提供给调用者
         */
        val content = value.string()
        val result = gson.fromJson(content, Result::class.java)
        // code is checked after status, so code wins when both are non-zero. Status 5 with code 7
        // gives 7, and status 5 with code 0 gives 5.
        var responseErrno = STATUS_SUCCESS
        if (result.status != STATUS_SUCCESS) {
            responseErrno = result.status
        }
        if (result.code != STATUS_SUCCESS) {
            responseErrno = result.code
        }
        // The message falls back from error_info to msg to an empty string, and the envelope's
        // data travels with the exception.
        if (responseErrno != STATUS_SUCCESS) {
            value.close()
            // 当接口异常时创建一个自定义异常进行抛出
            throw ApiException(responseErrno, result.error_info ?: (result.msg ?: ""), result.data)
        }
        /*
         * 将当前结果的Json字符串转为Reader, 再使用adapter读取
         * 这里只需要将内容转换成InputStreamReader对象,
         * 再利用gson.newJsonReader创建为JsonReader
         */

        val charset = Charset.forName("UTF-8")
        val contentType = value.contentType()
        // The charset comes from Content-Type, else UTF-8. The text is encoded and decoded with
        // that same charset, so the adapter reads the content string as it was read.
        val myCharset = if (contentType != null) contentType.charset(charset) ?: charset else charset
        val stream = ByteArrayInputStream(content.toByteArray(myCharset))
        val inputStreamReader = InputStreamReader(stream, myCharset)
        val jsonReader = gson.newJsonReader(inputStreamReader)
        try {
            return adapter.read(jsonReader)
        } finally {
            value.close()
        }
    }
}
