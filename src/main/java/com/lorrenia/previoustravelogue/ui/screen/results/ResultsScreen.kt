/*
 * Turns the located photos into a sorted map from each country to its code and cities, then
 * narrows that map by a search query. Expansion and check-box state live in Compose snapshot maps,
 * keyed by country name and by "country_city". The search field, the list content and the buttons
 * are built from these state holders, so an edit in any of them recomposes this screen. The
 * confirmation dialog counts the true entries of both selection maps each time it composes.
 * CountryRow and CityRow hold no state of their own and report taps through their callbacks.
 */
package com.lorrenia.previoustravelogue.ui.screen.results

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorrenia.previoustravelogue.data.model.TravelLocation
import com.lorrenia.previoustravelogue.ui.blue500

/**
 * The countries and cities found in the photos, grouped by country, searchable, each with a check
 * box (all selected at first). Done asks for confirmation before finishing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResultsScreen(locations: List<TravelLocation>, onDone: () -> Unit) {
    // Recomputed only when a different locations list is passed. Entries without a country are
    // dropped, and the rest are grouped by country and sorted in case-sensitive String order. Each
    // country keeps the first non-null code among its entries and its non-null cities, with
    // duplicates removed and the rest sorted. For example, (France, FR, Paris), (France, null,
    // Lyon) and (France, FR, Paris) give France → CountryData("FR", [Lyon, Paris]).
    val grouped = remember(locations) {
        // The !! in groupBy relies on this filter having removed entries with a null country.
        locations.filter { it.country != null }
            .groupBy { it.country!! }
            .toSortedMap()
            .mapValues { (_, list) ->
                CountryData(list.firstNotNullOfOrNull { it.countryCode }, list.mapNotNull { it.city }.distinct().sorted())
            }
    }
    val searchQuery = remember { mutableStateOf("") }
    val filtered = remember(grouped) {
        // derivedStateOf reads searchQuery.value, so the filter reruns when the query changes, and
        // remember(grouped) rebuilds it for new data. A blank query returns the whole map.
        // Otherwise a country stays if its name or any of its cities contains the trimmed query,
        // ignoring case. A country that matches stays with all its cities, so "par" keeps France
        // whole because of Paris.
        derivedStateOf {
            val q = searchQuery.value.trim()
            if (q.isEmpty()) grouped
            else grouped.filter { (country, data) ->
                country.contains(q, ignoreCase = true) || data.cities.any { it.contains(q, ignoreCase = true) }
            }
        }
    }
    // Not keyed on grouped, so expansion entries outlive a new locations list.
    val expanded = remember { mutableStateMapOf<String, Boolean>() }
    // Rebuilt whenever grouped changes, with every country set to true, so earlier choices are
    // dropped.
    val selectedCountries = remember(grouped) { mutableStateMapOf<String, Boolean>().apply { grouped.keys.forEach { put(it, true) } } }
    val selectedCities = remember(grouped) {
        // Keys join country and city with an underscore, so Paris in France is "France_Paris", and
        // a city name found in two countries gets two keys.
        mutableStateMapOf<String, Boolean>().apply { grouped.forEach { (c, d) -> d.cities.forEach { put("${c}_$it", true) } } }
    }
    val showConfirm = remember { mutableStateOf(false) }

    Scaffold(
        topBar = { CenterAlignedTopAppBar(title = { Text("Your Previous Travels", fontWeight = FontWeight.Bold) }) }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 16.dp)) {
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = SearchQueryChange(searchQuery),
                placeholder = { Text("Search country or city") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // weight(1f) gives the list the height left between the search field and the Done
            // button, which keeps the button at the bottom.
            LazyColumn(
                modifier = Modifier.weight(1f),
                content = CountryCityItems(Pair(filtered, Pair(expanded, Pair(selectedCountries, selectedCities))))
            )
            Button(
                onClick = ConfirmOpen(showConfirm),
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = blue500)
            ) { Text("Done", color = Color.White) }
        }
    }

    if (showConfirm.value) {
        // Both counts sum true values over every key, independently of each other and of the
        // search, so rows hidden by the current query still count.
        val countries = selectedCountries.count { it.value }
        val cities = selectedCities.count { it.value }
        // Dismissing and Cancel both get ConfirmDismiss(showConfirm); only the Add button is
        // handed onDone.
        AlertDialog(
            onDismissRequest = ConfirmDismiss(showConfirm),
            title = { Text("Add to Travelogue") },
            text = { Text("Add $countries countries and $cities cities to your Travelogue?") },
            confirmButton = { TextButton(onClick = ConfirmDismissDone(Pair(showConfirm, onDone))) { Text("Add") } },
            dismissButton = { TextButton(onClick = ConfirmDismiss(showConfirm)) { Text("Cancel") } }
        )
    }
}

/** A country with its city count, a check box for all its cities and an arrow that opens them. */
@Composable
internal fun CountryRow(
    country: String,
    countryCode: String?,
    citiesCount: Int,
    isSelected: Boolean,
    isExpanded: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    onExpandedChange: () -> Unit
) {
    // The whole row toggles expansion; the check box handles its own taps through
    // onSelectedChange.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onExpandedChange).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = isSelected, onCheckedChange = onSelectedChange)
        Column(modifier = Modifier.weight(1f)) {
            // The code is appended only when it is non-empty, as in "France (FR)".
            Text(text = if (countryCode.isNullOrEmpty()) country else "$country ($countryCode)", style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Medium)
            // Only exactly 1 is singular, so 0 reads "0 cities".
            Text(text = "$citiesCount ${if (citiesCount == 1) "city" else "cities"}", style = MaterialTheme.typography.bodySmall, color = Color.Gray)
        }
        Icon(if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, contentDescription = null)
    }
}

/** A city under its country, with its own check box. */
@Composable
internal fun CityRow(city: String, isSelected: Boolean, onSelectedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 32.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = isSelected, onCheckedChange = onSelectedChange)
        Text(text = city, style = MaterialTheme.typography.bodyMedium)
    }
}
