package com.lorrenia.monetisemod.screens

import com.lorrenia.monetisemod.models.InputData

private class IconClickAction(
    private val inputData: InputData,
    private val onIconClick: (Boolean, InputData) -> Unit) : () -> Unit {
  /**
   * Each invocation re-reads the id, so it reflects the current inputData.
   */
  override fun invoke() {
    checkIcon()
  }

  // Reports false for a positive id, true otherwise; does nothing without an id.
  private fun checkIcon() {
    inputData.id?.let {
      // toInt() throws NumberFormatException when the id is not numeric. An id of "0" or a
      // negative id reports true.
      if (it.toInt() > 0) onIconClick.invoke(false, inputData)
      else {
        onIconClick.invoke(true, inputData)
      }
    }
  }
}
