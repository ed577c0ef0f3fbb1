/*
 * Emits lazy-list items for a country-to-cities map: one row per country and, when that country is
 * expanded, one row per city beneath it. Three snapshot maps hold the shared state: expanded flags
 * keyed by country, country selection keyed by country, and city selection keyed by
 * "country_city". Selecting a country gives each of its cities the same value. Toggling a city
 * recomputes the country's flag from its cities.
 */
package com.lorrenia.previoustravelogue.ui.screen.results

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap

@JvmInline
internal value class CountryCityItems(
    private val state:
        Pair<
            State<Map<String, CountryData>>,
            Pair<SnapshotStateMap<String, Boolean>, Pair<SnapshotStateMap<String, Boolean>, SnapshotStateMap<String, Boolean>>>,
        >,
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyColumn: LazyListScope) {
        // Items are emitted in the map's iteration order.
        val filteredGrouped = (state.first).value

        for ((country, data) in filteredGrouped.entries) {
            // A missing key counts as false, so countries start collapsed and unselected.
            val isExpanded1 = (state.second.first)[country] == true
            val key1 = country
            val isCountrySelected = (state.second.second.first)[key1] == true
            // The "country_" and "city_" prefixes keep a country row's key from matching any city
            // row's key.
            val key = "country_${country}"
            lazyColumn.item(key = key) {
                CountryRow(
                    (country),
                    (data.countryCode),
                    (data.cities.size),
                    isCountrySelected,
                    (isExpanded1),
                    onSelectedChange = { selected ->
                        (state.second.second.first)[(country)] = selected

                        data.cities.forEach { city ->
                            val key = "${country}_$city"
                            (state.second.second.second)[key] = selected
                        }
                    },
                    onExpandedChange = {
                        (state.second.first)[(country)] = !isExpanded1
                    }
                )
            }

            // The expand toggle writes the opposite of the value captured here, so each tap flips
            // the state that was seen when the items were emitted.
            if (isExpanded1) {
                val cities = data.cities
                val country1 = country

                for (city in cities) {
                    val key = "city_$country1" + "_$city"

                    lazyColumn.item(key = key) {
                        // City selection is read inside the item's content rather than while the
                        // items are emitted.
                        val isCitySelected = (state.second.second.second)["${country1}_$city"] == true
                        // The country flag is true while any of its cities is selected. For
                        // example, with cities A and B where only A is selected, deselecting A
                        // clears the country.
                        CityRow(
                            (city),
                            isCitySelected,
                            onSelectedChange = { selected ->
                                (state.second.second.second)["${country}_$city"] = selected

                                // A country stays selected while any of its cities is selected
                                val anyCitySelected = data.cities.any { otherCity ->
                                    val key2 = "${country}_$otherCity"
                                    (state.second.second.second)[key2] == true || otherCity == city && selected
                                }
                                (state.second.second.first)[country] = anyCitySelected
                            }
                        )
                    }
                }
            }
        }
    }
}
