/*
 * Snapshot of a photo scan with three steps: scanning, AI processing and location finding. Each
 * step has its own StepState and counters, plus the resolved locations so far.
 */
package com.lorrenia.previoustravelogue.data.model

data class ScanProgress(
    val scanningState: StepState = StepState.Idle,
    val totalPhotos: Int = 0,
    val photosWithLocation: Int = 0,
    val aiState: StepState = StepState.Idle,
    val aiProcessedCount: Int = 0,
    val aiTotalCount: Int = 0,
    val findingState: StepState = StepState.Idle,
    val foundLocations: Int = 0,
    val totalLocationsToProcess: Int = 0,
    val countriesCount: Int = 0,
    val citiesCount: Int = 0,
    val locations: List<TravelLocation> = emptyList(),
)
