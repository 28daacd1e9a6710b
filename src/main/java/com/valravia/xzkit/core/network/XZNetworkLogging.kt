/*
 * Renders requests, responses and parsed results as multi-line debug text. Headers are listed one
 * per line, indented three spaces, or shown as "   None" when there are none. Request bodies are
 * shown by type: JSON through toString, forms as encoded pairs, anything else only by its length.
 * The XZResponse form starts with the call's method and URL, adds the response section when a
 * response exists, and ends with the parse result and, on Failure, the exception text.
 */
package com.valravia.xzkit.core.network

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

/**
 * Joins the already-encoded pairs with '&', for example a=1&b=x%20y.
 */
fun FormBody.debugString(): String {
    return StringBuilder().apply {
        for (i in 0 until this@debugString.size) {
            if (i > 0) append('&')
            append(this@debugString.encodedName(i))
            append('=')
            append(this@debugString.encodedValue(i))
        }
    }.toString()
}

// Unknown-host failures are reported without a full stack trace
private fun getStackTraceString(tr: Throwable): String {
    // Walks the whole cause chain, so an UnknownHostException wrapped inside another exception
    // still yields only its one-line toString.
    var throwable: Throwable? = tr
    while(throwable != null){
        if(throwable is UnknownHostException){
            return throwable.toString()
        }
        throwable = throwable.cause
    }
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    tr.printStackTrace(pw)
    pw.flush()
    return sw.toString()
}

fun Request.debugString(): String {
    val customHeaders = if (headers.size > 0) {
        headers.fold("") { acc, string -> acc + "   ${string.first}: ${string.second}\n" }.trimEnd()
    } else {
        "   None"
    }
    // A progress-wrapping body is unwrapped first, so the type of the inner body decides how it is
    // printed.
    val requestBody = body.let {
        if (it is XZProgressRequestBody) it.requestBody else it
    }.let {
        // contentLength can be -1 when the body does not know its own size.
        when {
            it == null -> "   None"
            it is XZJsonBody ->  it.toString()
            it is FormBody -> it.debugString()
            else -> "   Binary Data(${it.contentLength()} Byte)"
        }
    }
    // trimMargin removes everything up to and including each line's leading '|'.
    return """
            |[Request]: $method $url
            |[Request Custom Headers]:
            |$customHeaders
            |[Request Body]:
            |$requestBody
            """.trimMargin()
}

fun Response.debugString(bodyString: String): String {
    val headers = if (headers.size > 0) {
        headers.fold("") { acc, string -> acc + "   ${string.first}: ${string.second}\n" }.trimEnd()
    } else {
        "   None"
    }
    return """
            |[Response Status Code]: $code
            |[Response Headers]:
            |$headers
            |[Response Body]:
            |$bodyString
            """.trimMargin()
}

fun <V, E : Exception> XZResponse<out V, out E>.debugString(bodyString: String): String {
    return StringBuilder().apply {
        val request = this@debugString.request.call.request()
        append("[Response To]: ${request.method} ${request.url}\n")
        // When response is null, only the request line and the parse result are written.
        if (this@debugString.response != null) {
            append(this@debugString.response!!.debugString(bodyString))
            append("\n")
        }
        // Success adds just a status line, while Failure appends the text built by
        // getStackTraceString.
        when (val result = this@debugString.result) {
            is Success -> {
                append("[Parse Result]: Success\n")
            }
            is Failure -> {
                append("[Parse Result]: Failure\n")
                append("[Exception]: \n")
                append(getStackTraceString(result.exception))
            }
        }
    }.toString()
}

fun XZDataRequest.debugString(): String {
    return call.request().debugString()
}
