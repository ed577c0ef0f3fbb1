/*
 * Click callback that converts btnData.actionId to an Int and hands it to onClick; if the
 * conversion throws, onClick is not called.
 */
package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.earnings.data.BtnData

class EditPersonalDetailsButtonClick(
    private val btnData: BtnData,
    private val onClick: (Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        val actionInt = try {
            btnData.actionId.toInt()
        } catch (e: java.lang.Exception) {
            return
        }
        onClick(actionInt)
    }

}
