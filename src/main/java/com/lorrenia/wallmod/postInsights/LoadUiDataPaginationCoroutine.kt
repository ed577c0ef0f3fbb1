package com.lorrenia.wallmod.postInsights

import androidx.compose.runtime.State
import com.lorrenia.composemod.states.ListState
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one pagination check per launch. Tagged users are paged only when the feed has tag friends
 * and paging is allowed, otherwise post info is loaded.
 */
internal class LoadUiDataPaginationCoroutine internal constructor(
	private val viewModel: PostInsightsViewMode,
	private val shouldStartPaginate: State<Boolean>,
	private val activity: PostInsightsActivity,
	completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any {
	
    override fun invokeSuspend(`$result`: Result<Any?>): Any {
		ExLog.ShowELog("PostInsightsViewMode", "PostInsightsViewMode Pagination canPaginate ${this.viewModel.canPaginate}");
		try {
			// Any of the three failing, including a null feed, falls to the else branch and
			// reloads post info rather than doing nothing.
			if (viewModel.feedsModel != null && viewModel.feedsModel?.tagFrnds?.isNotEmpty() == true && viewModel.canPaginate) {
				if (shouldStartPaginate.value) {
					// Requesting only while IDLE keeps a second page request from starting while
					// one is in flight.
					if (viewModel.listState == ListState.IDLE) {
						viewModel.getPostTagUserList(activity)
					}
				}
			}else {
				viewModel.getPostInfoResult(activity)
			}
		}catch (ex: Exception){
			// Loading failures are ignored here
		}
		return Unit
	}

	override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any {
		return (this.create(p1, p2) as LoadUiDataPaginationCoroutine).invokeSuspend(Result.success(Unit))
	}

	/**
	 * Each launch gets a fresh instance bound to the same view model, trigger state and activity.
	 */
	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		val instance = LoadUiDataPaginationCoroutine(viewModel, shouldStartPaginate, activity, completion as Continuation<Any?>)
		return instance
	}
	
}
