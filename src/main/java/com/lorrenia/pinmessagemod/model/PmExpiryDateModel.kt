/*
 * Mutable holder of four string fields, each starting empty regardless of the constructor
 * argument.
 */
package com.lorrenia.pinmessagemod.model

class PmExpiryDateModel(private val PinExpiryId: String) {
    var Pin_Expiry_Id: String = ""
    var Index: String = ""
    var Title: String = ""
    var Value: String = ""

}
