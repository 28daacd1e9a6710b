/*
 * Holds display text as either a literal string or a string resource with format arguments, and
 * resolves it to a String only once a Context is given. UiTextArg arguments nest further text, so
 * asString recurses into them.
 */
package com.valdenix.ui.data

import android.content.Context
import androidx.annotation.StringRes

sealed class StringUiState {

    data class StringResource(
        @StringRes val resId: Int,
        val args: List<Args> = emptyList()
    ) : StringUiState() {

        sealed class Args {
            fun toString(context: Context): String = when (this) {
                is DynamicString -> value
                is UiTextArg -> uiText.asString(context)
            }

            data class DynamicString(val value: String) : Args()
            data class UiTextArg(val uiText: StringUiState) : Args()
        }

    }

    data class DynamicString(val value: String) : StringUiState()


    fun asString(context: Context): String = when (this) {
        is DynamicString -> value
        is StringResource -> {
            val args = args.map { arg ->
                arg.toString(context)
            }
            // The resolved arguments are spread as getString's vararg format arguments.
            context.getString(resId, *args.toTypedArray())
        }
    }

}
