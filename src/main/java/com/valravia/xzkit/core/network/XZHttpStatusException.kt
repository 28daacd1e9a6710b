/*
 * An unchecked exception that carries an integer code next to its message.
 */
package com.valravia.xzkit.core.network

class XZHttpStatusException(val code: Int, override val message: String) : RuntimeException(message) {
}
