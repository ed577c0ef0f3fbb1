/*
 * Progress of one scan step: idle, running or finished.
 */
package com.lorrenia.previoustravelogue.data.model

sealed interface StepState {
    data object Idle : StepState

    data object InProgress : StepState

    data object Completed : StepState
}
