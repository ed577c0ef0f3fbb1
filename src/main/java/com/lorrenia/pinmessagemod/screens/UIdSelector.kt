/*
 * A function object that returns a pin message model's _uId.
 */
package com.lorrenia.pinmessagemod.screens

import com.lorrenia.pinmessagemod.model.PMDataModel

internal object UIdSelector : (PMDataModel) -> Any{
    override fun invoke(dataModel: PMDataModel): Any {

        return dataModel._uId
    }
}
