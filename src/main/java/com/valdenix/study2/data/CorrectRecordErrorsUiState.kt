/*
 * Sealed recording outcome: two stateless success singletons, or a failure with a message.
 */
package com.valdenix.study2.data

sealed class CorrectRecordErrorsUiState {
    object SuccessAutoRecord : CorrectRecordErrorsUiState()

    object SuccessRecord : CorrectRecordErrorsUiState()

    data class Failure(val errorMessage: String) : CorrectRecordErrorsUiState()
}
