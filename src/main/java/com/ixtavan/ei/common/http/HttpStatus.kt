/*
 * Holds the integer code that marks success, which is zero rather than an HTTP 200.
 */
package com.ixtavan.ei.common.http

object HttpStatus {
    /**
     * 成功标志
     */
    const val SUCCESS = 0
}
