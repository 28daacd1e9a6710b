/*
 * Four plain states, with no transition helpers or checks.
 */
package com.valdenix.ui.data

enum class UiStatusLiteMost {
    UN_INIT, LOADING, SUCCESS, FAILED
}
