package com.lorrenia.monetisemod.apply.viewmodel

/**
 * A no-op handler for awaitClose, for flows that hold nothing to release on close.
 */
internal object AddUpdateYourBankAccountAwaitCloseBlock: () -> Unit {
  override fun invoke() {
    // Nothing to release when the flow closes.
  }
}
