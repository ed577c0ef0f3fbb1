/*
 * Maps each tagged user to its uId, returned as Any.
 */
package com.lorrenia.wallmod.postInsights

internal object LoadUiDataPaginationUidSelector : (TagUserDataModel) -> Any
{
	override operator fun invoke(it: TagUserDataModel): Any {
		return it.get_uId()
	}
}
