package com.lorrenia.composemod.states

/**
 * State of a screen that shows one model: Success carries it, Error carries the response code
 * (when there is one) and the message to show.
 */
abstract class UiState<out T> {
    object Idle : UiState<Nothing>()
    object Default : UiState<Nothing>()
    object Loading : UiState<Nothing>()
    object Empty : UiState<Nothing>()
    object NetworkError : UiState<Nothing>()

    data class Success<T>(val data: T) : UiState<T>()

    class Error(data: Int?, val message: String) : UiState<Nothing>() {
        val errorCode: Int? = data

        constructor(message: String) : this(null, message)
    }
}
