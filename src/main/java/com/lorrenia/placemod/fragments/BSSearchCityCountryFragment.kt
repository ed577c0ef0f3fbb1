/*
 * Bottom sheet that lists cities and countries from SearchCityCountryViewModel and returns one
 * pick. onViewCreated reads the server key and an optional title from the arguments, wires the
 * list, scroll, search box and current-location row, observes countryModelLiveData, and makes the
 * first load. load asks for the known list when the keyword is empty and for the search otherwise,
 * and records whether the reply should replace or extend the rows. Scrolling down near the end
 * loads more while the view model allows paging, and a new keyword resets paging. Each pick goes
 * to the listener if one was set, otherwise to a UserBucketListActivity host, and then the sheet
 * is dismissed.
 */
package com.lorrenia.placemod.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrenia.bucketlist.UserBucketListActivity
import com.lorrenia.models_module.CountryModel
import com.lorrenia.placemod.R
import com.lorrenia.placemod.adapters.CityCountryAdapter
import com.lorrenia.placemod.viewmodel.SearchCityCountryRepository
import com.lorrenia.placemod.viewmodel.SearchCityCountryViewModel
import com.lorrenia.popularplaces.states.ListState
import com.lorrenia.resources.utils.ExIntentKeys

/**
 * Bottom sheet to pick a city or country: the known list first, a search by name from two
 * letters on, and "current location". The pick goes to the OnSelectionListener, or without one to
 * the bucket list screen that opened the sheet.
 */
class BSSearchCityCountryFragment : BottomSheetDialogFragment() {

    interface OnSelectionListener {
        fun onItemsSelected(countryModel: CountryModel, isForCurrentPlace: Boolean)

        fun onCurrentLocation()
    }

    /**
     * Stays null unless setOnSelectionListener is called; without it, picks go to the host
     * activity.
     */
    private var onSelectionListener: OnSelectionListener? = null
    /**
     * This is created as a plain field, not through a ViewModelProvider, so it lives only as long
     * as this fragment instance.
     */
    private val viewModel = SearchCityCountryViewModel(SearchCityCountryRepository())
    /**
     * The adapter is given this same list object, so clearing or adding here changes the rows once
     * the adapter is notified.
     */
    private val cityList: MutableList<CountryModel?> = ArrayList()
    private var cityCountryAdapter: CityCountryAdapter? = null
    /**
     * Set by load from pageNo just before each request, and cleared by the observer after a reply.
     */
    private var replaceRows = true

    fun setOnSelectionListener(listener: OnSelectionListener) {
        onSelectionListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search_city_country, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key becomes an empty string.
        viewModel.serverAuthKey = arguments?.getString(ExIntentKeys.INTENT_DATA3) ?: ""
        arguments?.getString(ExIntentKeys.INTENT_DATA4)?.let {
            view.findViewById<TextView>(R.id.txt_current_location_title)?.text = it
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        cityCountryAdapter = CityCountryAdapter(cityList, requireContext())
        cityCountryAdapter!!.setOnAdaptorItemClickListener(object : CityCountryAdapter.OnAdaptorItemClickListener {
            override fun onItemClickListener(position: Int, v: View?) {
                // getOrNull ignores a click on a position that no longer exists in the list.
                val model = cityList.getOrNull(position) ?: return
                val listener = onSelectionListener
                if (listener != null) listener.onItemsSelected(model, false)
                else (activity as? UserBucketListActivity)?.updateSelectionPlaces(model, true)
                dismiss()
            }
        })
        recyclerView.adapter = cityCountryAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Only downward scrolls count. With 20 rows, a load starts once the last visible
                // index reaches 18.
                if (dy > 0 && viewModel.canPaginate && manager.findLastVisibleItemPosition() >= cityList.size - 2) {
                    load()
                }
            }
        })

        view.findViewById<View>(R.id.ll_current_location).setOnClickListener {
            val listener = onSelectionListener
            if (listener != null) listener.onCurrentLocation()
            else (activity as? UserBucketListActivity)?.resetCountryCityFilter()
            dismiss()
        }

        val editSearchKey = view.findViewById<EditText>(R.id.editSearchKey)
        // Clearing fires afterTextChanged with an empty keyword, which brings back the known list.
        view.findViewById<View>(R.id.img_search_text_clear).setOnClickListener { editSearchKey.setText("") }
        editSearchKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes a blank entry count as empty. Keywords of length 0 and of two or
                // more letters both reload.
                val keyword = s.toString().trim()
                // One letter searches nothing and keeps the list as it is.
                if (keyword.length == 1) return
                // Paging is reset before the new keyword is stored, and load then takes
                // replaceRows from pageNo.
                viewModel.resetPaginationValue()
                viewModel.searchKeyword = keyword
                load()
            }
        })

        viewModel.countryModelLiveData.observe(viewLifecycleOwner) { model ->
            // The first page replaces the rows, a later one is appended.
            if (replaceRows) cityList.clear()
            // Until the next load call, any further reply is appended to the list.
            replaceRows = false
            // A reply whose status is not true adds nothing. On a first page the list has already
            // been cleared, so the no-data layout shows.
            if (model.status == true) cityList.addAll(model.countryModels)
            // The list state goes back to IDLE after every reply, whether it failed or not.
            viewModel.listState = ListState.IDLE
            view.findViewById<View>(R.id.layout_no_data_found)?.visibility = if (cityList.isEmpty()) View.VISIBLE else View.GONE
            cityCountryAdapter?.notifyDataSetChanged()
        }
        // The first load has an empty keyword, so it asks for the known list.
        load()
    }

    /** The known list without a keyword, else the search for it. */
    private fun load() {
        // This is decided before the request, so the observer knows whether the coming reply
        // starts a new list.
        replaceRows = viewModel.pageNo == 1
        if (viewModel.searchKeyword.isEmpty()) viewModel.getCityCountryData(context)
        else viewModel.getCityCountryResultData(context)
    }
}
