/*
 * Item key that joins the place uid and its position, so uid a at index 3 gives a_3.
 */
package com.lorrenia.popularplaces

import com.lorrenia.models_module.data.PlaceData

internal object PlaceMainScreenItemKey : Function2<Int, PlaceData, Any> {

    override fun invoke(i: Int, item: PlaceData): Any {
        return "${item.uid}_$i"
    }
}
