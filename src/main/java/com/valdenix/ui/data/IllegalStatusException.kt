/*
 * An unchecked exception that carries only a message and adds no fields.
 */
package com.valdenix.ui.data

class IllegalStatusException(message: String) : RuntimeException(message)
