package com.lorrenia.travelogue.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorrenia.models_module.spread.SpreadLorreniaResponse
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.utils.TravelogueUtil

/**
 * This fragment shows the travel summary counts, arranged by the selected tab.
 */
class AutomaticTravelogueFragment : Fragment() {
    /**
     * This is matched against 1 to 5 when laying out the summary rows. No value is written for any
     * other position.
     */
    private var selectedTabPosition = 0

    /**
     * When present with a "MilesCount" entry, this takes priority over the shared journey summary
     * as the source of every count and label.
     */
    private var countBundle: Bundle? = null

    /**
     * These are fixed positions into the journey summary list and must match the order in which
     * that list is produced.
     */
    private val placeIndex: Int=0
    private val cityIndex: Int=1
    private val countryIndex: Int=2
    private var milesIndex: Int=3

    /**
     * Display values stay cached between refreshes. A failed read keeps the previous values
     * instead of clearing them.
     */
    private var txtMilesCount: String? = null
    private var txtContinentCount: String? = null
    private var txtCountryCount: String? = null
    private var txtCityCount: String? = null
    private var txtExplurgeInCount: String? = null
    private var lblMilesCount: String? = null
    private var lblContinentCount: String? = null
    private var lblCountryCount: String? = null
    private var lblCityCount: String? = null
    private var lblExplurgeInCount: String? = null


    // Refreshes the summary counts and labels, taken from the saved count bundle or,
    // failing that, from the journey summary, and places them by the selected tab.
    private fun updateTravelogueSummeryCount() {
        try {
            // Every lookup uses the nullable view. If the fragment has no view yet, or it has been
            // destroyed, all updates are skipped without error.
            var travelogueSummeryCount = view?.findViewById<View>(R.id.include_travelogue_summery_count)
            travelogueSummeryCount?.visibility = View.VISIBLE
            // Failures while gathering the values are caught here, separately from the layout
            // step. This way the summary rows are still filled from whatever the fields already
            // hold.
            try {


                // The saved bundle is used only when it holds "MilesCount". The other keys are not
                // checked, so any missing one leaves its field null and its TextView blank.
                // Without "MilesCount" the whole bundle is ignored, even if it holds the other
                // counts.
                if (countBundle != null && countBundle?.getString("MilesCount") != null) {
                    txtMilesCount = countBundle?.getString("MilesCount")
                    lblMilesCount = countBundle?.getString("lblMilesCount")
                    txtContinentCount = countBundle?.getString("ContinentsCount")
                    lblContinentCount = countBundle?.getString("lblContinentsCount")
                    txtCountryCount = countBundle?.getString("CountriesCount")
                    lblCountryCount = countBundle?.getString("lblCountriesCount")
                    txtCityCount = countBundle?.getString("CitiesCount")
                    lblCityCount = countBundle?.getString("lblCitiesCount")
                    txtExplurgeInCount = countBundle?.getString("ExplurgeInsCount")
                    lblExplurgeInCount = countBundle?.getString("lblExplurgeInsCount")

                } else {
                    // Fallback read from the shared journey summary. The check below only requires
                    // at least one entry, but the reads go up to position 3. A shorter list throws
                    // midway, and the inner catch swallows it. That leaves the fields assigned
                    // before the throw updated and the rest holding earlier values, and the tab
                    // layout below still runs.
                    val spreadSummary: List<SpreadLorreniaResponse>? = TravelogueUtil.getInstance().journeySoFarMapApiRes.spreadSummary
                    if (spreadSummary != null && spreadSummary.size > 0) {


                        // The entries are read by fixed position: place at 0, city at 1, country
                        // at 2 and miles at 3. The continent entry also reads position 1.
                        txtMilesCount = spreadSummary[milesIndex].count
                        lblMilesCount = spreadSummary[milesIndex].text
                        txtContinentCount = spreadSummary[1].count
                        lblContinentCount = spreadSummary[1].text
                        txtCountryCount = spreadSummary[countryIndex].count
                        lblCountryCount = spreadSummary[countryIndex].text
                        txtCityCount = spreadSummary[cityIndex].count
                        lblCityCount = spreadSummary[cityIndex].text
                        txtExplurgeInCount = spreadSummary[placeIndex].count
                        lblExplurgeInCount = spreadSummary[placeIndex].text


                    }
                }

            } catch (e: Exception) {

            }
            // Each tab reorders the four rows. It decides which value goes into the slots whose
            // ids say city, country, place and miles, so an id's name does not say what it shows.
            // For any tab other than 1 to 5, including the default 0, nothing is written, but the
            // container above has already been made visible.
            when (selectedTabPosition) {

                // Tab 4 puts the explurge-in count in the city slot, the country count in the
                // country slot, the city count in the place slot and miles in the miles slot.
                4 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtExplurgeInCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblExplurgeInCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCountryCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCountryCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtCityCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblCityCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtMilesCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblMilesCount
                }
                // Tab 3 is the only layout where the city, country and place slots each show their
                // own-named value, with explurge-ins in the place slot.
                3 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtCityCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblCityCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCountryCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCountryCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtExplurgeInCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblExplurgeInCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtMilesCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblMilesCount
                }
                // Tab 2 puts the country count first in the city slot and the city count in the
                // country slot.
                2 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtCountryCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblCountryCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCityCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCityCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtExplurgeInCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblExplurgeInCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtMilesCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblMilesCount
                }
                // Tab 1 puts the continent count first, in the city slot. This is the only tab
                // that shows continents, and it drops the explurge-in count.
                1 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtContinentCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblContinentCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCountryCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCountryCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtCityCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblCityCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtMilesCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblMilesCount
                }
                // Tab 5 leads with miles in the city slot and moves the explurge-in count to the
                // miles slot, so miles and explurge-ins trade places compared with tab 4.
                5 -> {
                    var llCitySummery = view?.findViewById<LinearLayout>(R.id.ll_city_summery)
                    llCitySummery?.visibility = View.VISIBLE
                    var txtCitySummery = view?.findViewById<TextView>(R.id.txt_city_summery)
                    txtCitySummery?.text = txtMilesCount
                    var lblCitySummery = view?.findViewById<TextView>(R.id.lbl_city_summery)
                    lblCitySummery?.text = lblMilesCount
                    var llCountrySummery = view?.findViewById<LinearLayout>(R.id.ll_country_summery)
                    llCountrySummery?.visibility = View.VISIBLE
                    var txtCountrySummery = view?.findViewById<TextView>(R.id.txt_country_summery)
                    txtCountrySummery?.text = txtCountryCount
                    var lblCountrySummery = view?.findViewById<TextView>(R.id.lbl_country_summery)
                    lblCountrySummery?.text = lblCountryCount
                    var llPlaceSummery = view?.findViewById<LinearLayout>(R.id.ll_place_summery)
                    llPlaceSummery?.visibility = View.VISIBLE
                    var txtPlaceSummery = view?.findViewById<TextView>(R.id.txt_place_summery)
                    txtPlaceSummery?.text = txtCityCount
                    var lblPlaceSummery = view?.findViewById<TextView>(R.id.lbl_place_summery)
                    lblPlaceSummery?.text = lblCityCount
                    var llMilesSummery = view?.findViewById<LinearLayout>(R.id.ll_miles_summery)
                    llMilesSummery?.visibility = View.VISIBLE
                    var txtMilesSummery = view?.findViewById<TextView>(R.id.txt_miles_summery)
                    txtMilesSummery?.text = txtExplurgeInCount
                    var lblMilesSummery = view?.findViewById<TextView>(R.id.lbl_miles_summery)
                    lblMilesSummery?.text = lblExplurgeInCount
                }

            }
        } catch (e: Exception) {

        }
    }

}
