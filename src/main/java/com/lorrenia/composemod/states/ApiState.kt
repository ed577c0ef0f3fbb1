package com.lorrenia.composemod.states

/**
 * State of a screen's request. Success and Failure keep the model they came with; Error keeps
 * only the message.
 */
sealed class ApiState {
    object Empty : ApiState()
    object Loading : ApiState()
    object NetworkError : ApiState()

    class Success(val data: Any?) : ApiState()

    class Failure(val data: Any?, val message: String) : ApiState()

    class Error(val message: String) : ApiState()
}
