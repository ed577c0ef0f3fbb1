package com.lorrenia.wallmod.postInsights

import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsRepo
import com.lorrenia.wallmod.postInsights.viewmodel.PostInsightsViewMode

/* Creates the `PostInsightsViewMode` backed by a new `PostInsightsRepo`. */
internal object ViewModelCreator : () -> PostInsightsViewMode {

    /**
     * Each call builds a fresh repository, so every ViewModel gets its own PostInsightsRepo.
     */
    override fun invoke(): PostInsightsViewMode {

        return PostInsightsViewMode(PostInsightsRepo())
    }//invoke

}//ViewModelCreator
