/*
 * A no-argument callback that finishes the given list activity when invoked.
 */
package com.lorrenia.pinmessagemod

class FinishActivityAction(private val activity: PMFellowsListActivity) : () -> Unit {
  override fun invoke(){
    activity.finish()
  }
}
