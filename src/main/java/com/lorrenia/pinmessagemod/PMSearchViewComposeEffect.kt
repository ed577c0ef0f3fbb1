/*
 * An empty suspend extension on CoroutineScope; calling it does nothing.
 */
package com.lorrenia.pinmessagemod

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.pmSearchViewComposeEffect() {
}
