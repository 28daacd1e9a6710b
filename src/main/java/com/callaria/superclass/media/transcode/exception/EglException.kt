/*
 * Unchecked exception whose cause-only constructor leaves the message null.
 */
package com.callaria.superclass.media.transcode.exception

class EglException : RuntimeException {

    constructor(message: String?) : this(message,null)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : this(null,cause)
}
