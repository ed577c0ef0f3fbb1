package com.lorrenia.popularplaces

/**
 * Empty click handler for places that need a non-null action.
 */
internal object PlaceMainScreenNoop : Function0<Unit> {
    override fun invoke() {

    }

}
