/*
 * Can be passed wherever a (Boolean) -> Unit is required but nothing should happen.
 */
package com.lorrenia.pinmessagemod

/** 忽略传入值的布尔回调。 */
object PMSearchNoOpBoolean : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) = Unit
}
