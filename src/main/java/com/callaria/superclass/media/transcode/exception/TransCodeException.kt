/*
 * Runtime exception whose one-argument constructors pass null for the omitted message or cause.
 */
package com.callaria.superclass.media.transcode.exception

class TransCodeException : RuntimeException {


    constructor(message: String?) : this(message, null)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : this(null, cause)
}
