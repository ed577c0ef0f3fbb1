/*
 * Wires the app's three screens into one navigation graph that starts at the map: the map opens
 * scanning, scanning either returns or moves on to results, and results goes back to the map. One
 * scanning view model serves both scanning and results, so the locations found while scanning
 * reach the results screen.
 */
package com.lorrenia.previoustravelogue.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.lorrenia.previoustravelogue.ui.screen.map.MapScreen
import com.lorrenia.previoustravelogue.ui.screen.results.ResultsScreen
import com.lorrenia.previoustravelogue.ui.screen.scanning.ScanningScreen
import com.lorrenia.previoustravelogue.ui.screen.scanning.ScanningViewModel

@Composable
fun TravelogueNavGraph() {
    val navController = rememberNavController()
    // ScanningViewModel is obtained outside the NavHost so the scanning and results destinations share it
    val scanningViewModel: com.lorrenia.previoustravelogue.ui.screen.scanning.ScanningViewModel = viewModel()

    NavHost(navController = navController, startDestination = "map") {
        composable("map") {
            MapScreen(
                onStartScan = {
                    navController.navigate("scanning") {
                        // launchSingleTop stops repeated taps from stacking a second scanning
                        // entry on top of an existing one.
                        launchSingleTop = true
                    }
                }
            )
        }

        composable("scanning") {
            // Hide pops only the scanning entry, which returns to the map.
            ScanningScreen(
                onHide = { navController.popBackStack() },
                onNext = {
                    navController.navigate("results") {
                        launchSingleTop = true
                    }
                },
                viewModel = scanningViewModel
            )
        }

        // Done pops back to the map entry and keeps it, because inclusive is false, so scanning
        // and results leave the stack together.
        composable("results") {
            // Collecting the shared progress as state lets results recompose if the location list
            // changes while this screen is shown.
            val scanProgress = scanningViewModel.progress.collectAsState()
            ResultsScreen(
                locations = scanProgress.value.locations,
                onDone = {
                    navController.popBackStack("map", inclusive = false)
                }
            )
        }
    }
}
