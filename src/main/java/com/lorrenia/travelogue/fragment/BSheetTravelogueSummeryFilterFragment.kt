/*
 * Shows a bottom sheet that lists either the countries or the cities summarized for a profile, so
 * the user can pick one to filter a travelogue. onViewCreated reads the arguments and builds the
 * country or city list based on mScreenType. It then attaches observers to the
 * TravelogueFilterViewModel LiveData and starts the first load through callDefaultData. The view
 * model holds the page number and the list state. Each observer replaces its backing list while
 * the state is LOADING, appends otherwise, and always sets the state back to IDLE. A pick or a
 * reset is reported through TravelogueUtil.travelogueCallback and then dismisses the sheet. Typed
 * search text is debounced for 600 ms through mHandler before the list is queried again.
 */
package com.lorrenia.travelogue.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.models_module.CityLorreniaResponse
import com.lorrenia.models_module.CountryLorreniaResponse
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.style
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.travelogue.R
import com.lorrenia.travelogue.adapters.TravelogueCityFilterAdapter
import com.lorrenia.travelogue.adapters.TravelogueCountryFilterAdapter
import com.lorrenia.travelogue.states.ListState
import com.lorrenia.travelogue.utils.TravelogueUtil
import com.lorrenia.travelogue.viewmodel.TravelogueFilterViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Holds one backing list per screen type, but each instance builds only one adapter and one
 * RecyclerView setup, chosen by mScreenType in onViewCreated.
 */
class BSheetTravelogueSummeryFilterFragment : BottomSheetDialogFragment() {

    private var mFragmentView : View? = null
    private var hostActivity : Activity? = null
    /**
     * Compared with POST_SCREEN_CITY_SUMMERY, which loads countries, and
     * POST_SCREEN_PLACE_SUMMERY, which loads cities. Any other value still builds the city list,
     * but callDefaultData then requests nothing.
     */
    private var mScreenType : String? = null
    /**
     * Passed unchanged to every summary request, including pagination and search requests.
     */
    private var mProfileUserTokenKey : String? = null
    private var mRecyclerView : RecyclerView? = null
    /**
     * Its trimmed text is sent as the search term when the city list loads the next page, so later
     * pages stay inside the current filter.
     */
    private var editSearchKey : EditText? = null
    private var imgSearchTextClear : ImageView? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var travelogueCityAdapter : TravelogueCityFilterAdapter? = null
    private var travelogueCountryAdapter : TravelogueCountryFilterAdapter? = null
    private var categoryType : String? = ""
    /**
     * Defaults to empty, but the arguments read can set it to null; in that case setupToolbar is
     * skipped.
     */
    private var toolbarTitle : String? = ""
    private var pageNo = 1
    /**
     * Debounce queue for search: every keystroke calls removeCallbacksAndMessages(null) first, so
     * only the last pending search within 600 ms runs.
     */
    private val mHandler = Handler()
    /**
     * A search fires only when the text is longer than this value; with 2, three or more
     * characters are needed.
     */
    private var mSearchTextStartMinLength = 2

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener casts to BottomSheetDialog, which is the dialog type
        // BottomSheetDialogFragment creates by default.
        dialog.setOnShowListener { dialog1: DialogInterface? -> setupFullHeight(dialog1 as BottomSheetDialog) }
        return dialog
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so that the style is in place before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, style.BottomSheetTransperentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in mFragmentView because the helper methods look up child views through this field.
        mFragmentView = inflater.inflate(R.layout.bsheet_travelogue_summery_ilter_layout, container, false)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captured here because the view model calls take an Activity, and getHostActivity exposes
        // it.
        hostActivity = activity
        setupDarkMode()

        // Expand bsheet to the full screen height as default state...
        view.viewTreeObserver.addOnGlobalLayoutListener(object  : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                try {
                    // The listener removes itself first so it runs only once; if it stayed, every
                    // later layout pass would force the state and height again.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    val bottomSheetDialog :BottomSheetDialog = dialog as BottomSheetDialog
                    // design_bottom_sheet is the Material frame that wraps the content. If it is
                    // missing, the !! throws and the empty catch leaves the sheet at its default
                    // size.
                    val bottomSheet : FrameLayout = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    val d = activity?.getWindow()?.getDecorView()
                    val screenHeight = d?.measuredHeight
                    val layoutParams = bottomSheet.layoutParams
                    // The sheet height is set to the decor view's measured height. If the activity
                    // is null, the height falls back to 0.
                    layoutParams.height = screenHeight?:0
                    bottomSheet.layoutParams = layoutParams
                }catch (e:Exception){

                }
            }
        })

        // Each key is optional; a missing key leaves its field null.
        try {
            if (arguments != null){
                mProfileUserTokenKey = arguments?.getString(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY)
                mScreenType = arguments?.getString(ExIntentKeys.INTENT_SCREEN_TYPE)
                categoryType = arguments?.getString(ExIntentKeys.INTENT_DATA1)
                toolbarTitle = arguments?.getString(ExIntentKeys.INTENT_DATA2)
            }
        }catch (e:Exception){}


        // Reset is enabled unless the passed data is '0' or empty...
        try {
            if (arguments != null){
                val searchKey:String? = arguments?.getString(ExIntentKeys.INTENT_DATA3)
                // Examples: "0" and "" disable reset and dim it to half opacity. A missing key
                // gives null, which matches none of the three checks (null?.length is not 0), so
                // reset stays enabled.
                if (searchKey == "0" || searchKey == "" || searchKey?.length == 0){
                    mFragmentView?.findViewById<TextView>(R.id.txt_toolbar_travelogue_reset)?.isEnabled = false
                    mFragmentView?.findViewById<TextView>(R.id.txt_toolbar_travelogue_reset)?.alpha = .5f
                }else{
                    mFragmentView?.findViewById<TextView>(R.id.txt_toolbar_travelogue_reset)?.isEnabled = true
                    mFragmentView?.findViewById<TextView>(R.id.txt_toolbar_travelogue_reset)?.alpha = 1f
                }
            }
        }catch (e:Exception){}


        // The RecyclerView and adapter are built before setupLiveDataObserve because LiveData can
        // deliver its current value as soon as observe is called. The observers only notify an
        // adapter that already exists.
        if (mScreenType == ExCommonVar.POST_SCREEN_CITY_SUMMERY){
            setupRecyclerViewCountry()
        }else{
            setupRecyclerViewCity()
        }

        setupLiveDataObserve()

        // Setup Toolbar... \\
        if (toolbarTitle != null){
            // toolbarTitle is a mutable property, so Kotlin cannot smart-cast it after the null
            // check; hence the !!.
            setupToolbar(toolbarTitle!!)
        }

        // Search Bar \\
        setupSearchView()

        // Shimmer Animation... \\
        setupShimmerAnimation()

        // Reset Search... \\
        resetSearchUi()

        // Default API Calling... \\
        callDefaultData()

    }


    // Set Dark Mode...
    fun setupDarkMode(){
        try {
            // Any failure here, including a null from the !!, is swallowed and the layout keeps
            // its default background.
            val isDarkMode :Boolean = ExSession.getInstance(activity)?.isScreenDarkMode!!
            val linearLayout = mFragmentView?.findViewById<LinearLayout>(R.id.bottom_sheet_layout)
            if (isDarkMode){
                linearLayout?.background = resources.getDrawable(R.drawable.top_corner_bs_map_dm)
            }else{
                linearLayout?.background = resources.getDrawable(R.drawable.top_corner_bs_map)
            }
        }catch (e:Exception){}
    }


    // Behavior call back to close bsheet when it is dragged, collapsed or hidden...
    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // STATE_EXPANDED, STATE_SETTLING and STATE_HALF_EXPANDED match no branch and are left
            // alone.
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> dismiss()
                BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                BottomSheetBehavior.STATE_DRAGGING -> dismiss()

            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Returns null until onViewCreated has run.
     */
    fun getHostActivity(): Activity? {
        return hostActivity
    }

    /**
     * Created with the fragment instance rather than obtained from a provider, so the pagination
     * and list state belong to this instance only.
     */
    private val travelogueFilterViewModel = TravelogueFilterViewModel()
    fun getTravelogueFilterViewModel(): TravelogueFilterViewModel  = travelogueFilterViewModel

    /**
     * Passed to TravelogueCityFilterAdapter in setupRecyclerViewCity. The city observer changes it
     * in place and then calls notifyDataSetChanged.
     */
    private val cityLorreniaResponses: MutableList<CityLorreniaResponse> = mutableListOf()

    private val countryLorreniaResponses: MutableList<CountryLorreniaResponse> = mutableListOf()


    // Load the summary list for the current screen type...
    fun callDefaultData(searchedText:String = ""){
        if (mScreenType == ExCommonVar.POST_SCREEN_CITY_SUMMERY){
            if (travelogueFilterViewModel.getPageNo() == 1) showShimmerAnimation(true)
            travelogueFilterViewModel.getUserCountrySummaryList(hostActivity, true , mProfileUserTokenKey, searchedText)
        }
        else if (mScreenType == ExCommonVar.POST_SCREEN_PLACE_SUMMERY) {
            if (travelogueFilterViewModel.getPageNo() == 1) showShimmerAnimation(true)
            travelogueFilterViewModel.getUserCitySummaryList(hostActivity, true , mProfileUserTokenKey, searchedText)
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop getting updates once the
     * sheet's view is destroyed.
     */
    private fun setupLiveDataObserve(){

        // Observer for get user posts by Countries...
        travelogueFilterViewModel.getCountryLorreniaLiveData().observe(viewLifecycleOwner){ response ->
            try {
                noDataAvailable(false)
                // The country branch needs status to be true as well as a non-empty result list.
                // The city branch below does not check status.
                if (response != null && response.status && response.results.size > 0) {
                    val resultList = response.results
                    // While the state is LOADING, the response replaces the list; in any other
                    // state it is appended as the next page.
                    if(travelogueFilterViewModel.getListState() == ListState.LOADING){
                        countryLorreniaResponses.clear()
                        travelogueCountryAdapter?.notifyDataSetChanged()
                    }
                    mRecyclerView?.visibility = View.VISIBLE
                    if (resultList != null){
                        countryLorreniaResponses.addAll(resultList)
                        travelogueCountryAdapter?.notifyDataSetChanged()
                    }
                }else{
                    // Any empty or failed country response shows the no-data panel, even after
                    // earlier pages have loaded.
                    noDataAvailable(true)
                    if(travelogueFilterViewModel.getListState() == ListState.LOADING){
                        countryLorreniaResponses.clear()
                        travelogueCountryAdapter?.notifyDataSetChanged()
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                // The finally block runs on success, empty result and exception alike. It returns
                // the state to IDLE, which the city scroll listener needs before it can request
                // another page, and it stops the shimmer.
                travelogueFilterViewModel.setListState(ListState.IDLE)
                showShimmerAnimation(false)
            }
        }


        // Observer for get user posts by Cities...
        travelogueFilterViewModel.getCityLorreniaLiveData().observe(viewLifecycleOwner){ response ->
            try {
                noDataAvailable(false)
                // Removes the footer loader that the scroll listener showed before it requested
                // this page.
                travelogueCityAdapter?.hideRecyclerViewLoader()
                if (response != null && response.results.size > 0) {
                    val resultList = response.results
                    if(travelogueFilterViewModel.getListState() == ListState.LOADING){
                        cityLorreniaResponses.clear()
                        travelogueCityAdapter?.notifyDataSetChanged()
                    }
                    mRecyclerView?.visibility = View.VISIBLE
                    cityLorreniaResponses.addAll(resultList)
                    travelogueCityAdapter?.notifyDataSetChanged()
                }
                else{
                    // An empty city page outside LOADING keeps the rows already shown and does not
                    // show the no-data panel.
                    if(travelogueFilterViewModel.getListState() == ListState.LOADING){
                        cityLorreniaResponses.clear()
                        travelogueCityAdapter?.notifyDataSetChanged()
                        noDataAvailable(true)
                    }
                }
            }catch (e:Exception){
                ExLog.ShowELog(ExApiUrls.Tag_userContinentSummary , e.message)
            }finally {
                travelogueFilterViewModel.setListState(ListState.IDLE)
                showShimmerAnimation(false)
            }
        }

    }


    // Type is: City...
    fun getCityLorreniaResponses(): MutableList<CityLorreniaResponse> {
        return cityLorreniaResponses
    }

    fun getTravelogueCityAdapter() = travelogueCityAdapter

    private fun setupRecyclerViewCity() {

        // requireView is safe here because this method is only called from onViewCreated.
        mRecyclerView = requireView().findViewById(R.id.recyclerViewTravelogue)
        mRecyclerView?.visibility = View.VISIBLE

        val mLinearLayoutManager = LinearLayoutManager(activity)
        mRecyclerView?.layoutManager = mLinearLayoutManager

        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 500
        itemAnimator.removeDuration = 500
        mRecyclerView?.itemAnimator = itemAnimator

        travelogueCityAdapter = TravelogueCityFilterAdapter(cityLorreniaResponses , activity)
        mRecyclerView?.adapter = travelogueCityAdapter

        // The click index must be a row of the list; NO_POSITION (-1) and the list size are
        // ignored.
        travelogueCityAdapter?.onAdapterItemClickListener { i: Int, view: View?, s: String? ->

            if (i >= 0 && cityLorreniaResponses.size > i){
                val cityCode = cityLorreniaResponses[i].cityID
                val cityName = cityLorreniaResponses[i].cityName
                // Rows with an empty city id are ignored, and the sheet stays open.
                if (!TextUtils.isEmpty(cityCode)){
                    val travelogueCallback = TravelogueUtil.travelogueCallback
                    // If no callback is registered, the pick is dropped but the sheet still
                    // dismisses.
                    if (travelogueCallback != null) travelogueCallback.onUpdatePlaceDataWithCityCode(cityCode , cityName) // Notify the listener with the selected city...
                    dismiss()
                }
            }

        }

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val listState = travelogueFilterViewModel.getListState()
                val canPaginateFilter = travelogueFilterViewModel.getCanPaginateFilter()
                ExLog.ShowELog("BSheetTravelogueSummeryFilterFragment" , "onScrolled listState $listState canPaginateFilter $canPaginateFilter")
                // A next page is requested only while the state is IDLE and the view model reports
                // that more pages exist. The observer's finally block sets IDLE again after each
                // response.
                if (travelogueFilterViewModel.getListState() == ListState.IDLE && travelogueFilterViewModel.getCanPaginateFilter()) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val totalItemCount = layoutManager!!.itemCount
                    val lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                    ExLog.ShowELog("BSheetTravelogueSummeryFilterFragment" , "onScrolled lastVisibleItem $lastVisibleItem totalItemCount $totalItemCount")
                    // Only downward scrolls (dy > 0) can trigger a page load.
                    if (dy > 0) {
                        // Prefetch threshold example: with 20 items, the load starts once the last
                        // visible position reaches 16 (20 - 4).
                        if (lastVisibleItem >= totalItemCount - 4) {
                            travelogueCityAdapter?.showRecyclerViewLoader()
                            travelogueFilterViewModel.getUserCitySummaryList(hostActivity , true, mProfileUserTokenKey, editSearchKey?.text.toString().trim())
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })


    }


    // Type is: Country...
    fun getCountryLorreniaResponses(): MutableList<CountryLorreniaResponse> {
        return countryLorreniaResponses
    }

    fun getTravelogueCountryAdapter() = travelogueCountryAdapter

    private fun setupRecyclerViewCountry() {

        mRecyclerView = requireView().findViewById(R.id.recyclerViewTravelogue)
        mRecyclerView?.visibility = View.VISIBLE

        // A GridLayoutManager with one span lays the countries out as a single column. No scroll
        // listener is added, so the country list loads only what callDefaultData and the searches
        // fetch.
        val layoutManager = GridLayoutManager(activity, 1)
        mRecyclerView?.layoutManager = layoutManager

        travelogueCountryAdapter = TravelogueCountryFilterAdapter(countryLorreniaResponses , activity)
        mRecyclerView?.adapter = travelogueCountryAdapter

        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 500
        itemAnimator.removeDuration = 500
        mRecyclerView?.itemAnimator = itemAnimator

        travelogueCountryAdapter?.onAdapterItemClickListener { i: Int, view: View?, s: String? ->

            if (i >= 0 && countryLorreniaResponses.size > i){
                val countryCode = countryLorreniaResponses[i].countryCode
                val countryName = countryLorreniaResponses[i].countryName
                // Both the code and the name must be non-null. Empty strings still pass and are
                // forwarded.
                if (countryCode != null && countryName != null){
                    val travelogueCallback = TravelogueUtil.travelogueCallback
                    if (travelogueCallback != null) travelogueCallback.onUpdateCityDataWithCountryCode(countryCode , countryName) // Notify the listener with the selected country...
                    dismiss()
                }
            }

        }

    }


    private fun setupToolbar(toolbarTitle : String){

        try {
            val toolbarContainer = mFragmentView?.findViewById<TextView>(R.id.txt_toolbar_travelogue)
            toolbarContainer?.text = toolbarTitle

            // For dark mode, set toolbar text color and back icon color...
            mFragmentView?.findViewById<TextView>(R.id.txt_toolbar_travelogue)?.setTextColor(DarkModeOnOffUtils.getToolbarTextColor(requireActivity()))
            // The == true treats a null activity as light mode.
            if (activity?.let { ExSession.getInstance(it).isScreenDarkMode } == true){
                // The activity!! sits inside the try, so a null activity only skips tinting the
                // icon.
                mFragmentView?.findViewById<ImageView>(R.id.toolbar_bsheet_back)?.setColorFilter(ContextCompat.getColor(activity!!, color.dark_mode_toolbar_icons_color))
            }else{
                mFragmentView?.findViewById<ImageView>(R.id.toolbar_bsheet_back)?.setColorFilter(ContextCompat.getColor(activity!!, color.normal_mode_toolbar_back_icons_color))
            }

        }catch (e:Exception){

        }

    }


    private fun setupSearchView(){

        // Click on reset...
        mFragmentView?.findViewById<TextView>(R.id.txt_toolbar_travelogue_reset)?.setOnClickListener {
            val travelogueCallback = TravelogueUtil.travelogueCallback
            if (travelogueCallback != null){
                if (mScreenType == ExCommonVar.POST_SCREEN_CITY_SUMMERY){
                    travelogueCallback.onUpdateCityDataWithCountryCode("" , "")
                }else if (mScreenType == ExCommonVar.POST_SCREEN_PLACE_SUMMERY){
                    travelogueCallback.onUpdatePlaceDataWithCityCode("" , "")
                }
            }
            dismiss()
        }


        // Click on back toolbar...
        mFragmentView?.findViewById<ImageView>(R.id.toolbar_bsheet_back)?.setOnClickListener { dismiss() }


        // Search list...
        editSearchKey = requireView().findViewById(R.id.editSearchKey)
        // The field starts unfocused with the cursor hidden; the touch listener below turns focus
        // and the cursor on at the first tap.
        editSearchKey?.isCursorVisible = false
        editSearchKey?.isFocusable = false
        editSearchKey?.isFocusableInTouchMode = true

        imgSearchTextClear = requireView().findViewById(R.id.img_search_text_clear)

        // For dark mode...
        editSearchKey?.hint = "Search"
        editSearchKey?.setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity()))
        editSearchKey?.setHintTextColor(DarkModeOnOffUtils.getSubTextColor(requireActivity()))
        if (ExSession.getInstance(activity).isScreenDarkMode){
            mFragmentView?.findViewById<View>(R.id.ll_searchbox)?.setBackgroundResource(R.drawable.treavelogue_search_edittext_bg_dm)
        }else{
            mFragmentView?.findViewById<View>(R.id.ll_searchbox)?.setBackgroundResource(R.drawable.travelogue_search_edittext_bg)
        }


        // Returning false lets the normal EditText touch handling still run after focus is
        // requested.
        editSearchKey?.setOnTouchListener { v, event ->
            editSearchKey?.setCursorVisible(true)
            editSearchKey?.isFocusable = true
            editSearchKey?.requestFocus()
            false
        }

        editSearchKey?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(keyword: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    if (keyword.isNotEmpty()){
                        imgSearchTextClear?.visibility = View.VISIBLE
                    }else{
                        imgSearchTextClear?.visibility = View.GONE
                    }

                    // User is typing
                    mHandler.removeCallbacksAndMessages(null)
                    // Examples with the minimum at 2: "par" (3 characters) searches after 600 ms;
                    // "pa" does nothing; "" reloads the full list at once.
                    if (keyword.length > mSearchTextStartMinLength) {
                        mHandler.postDelayed({
                            val  mcontext: Activity? =activity
                            if (mcontext!=null) {
                                if (ExCheckInternet.isNetwork(mcontext)) {
                                    // Pagination is reset before the call, so getPageNo() is 1
                                    // again and callDefaultData shows the shimmer for the new
                                    // query.
                                    travelogueFilterViewModel.resetPaginationValue()
                                    callDefaultData(keyword.toString())
                                } else {
                                    ExToast.internetConnectionErrorToast(mcontext)
                                }
                            }
                        }, 600)
                    } else if (keyword.isEmpty()) {
                        travelogueFilterViewModel.resetPaginationValue()
                        callDefaultData()
                    }
                }catch (e:Exception){

                }
            }

            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) { }
        })


        // Clear Text...
        imgSearchTextClear?.setOnClickListener( {
            // setText("") triggers onTextChanged with empty text, which hides the clear icon and
            // reloads the unfiltered list.
            editSearchKey?.setText("")
        })


        // Search cancel click (no action)...
        mFragmentView?.findViewById<View>(R.id.txt_search_cancel)?.setOnClickListener {  }

    }


    /**
     * Puts the search field back into its unfocused state; it runs after setupSearchView in
     * onViewCreated.
     */
    private fun resetSearchUi(){
        editSearchKey?.isCursorVisible = false
        editSearchKey?.isFocusable = false
        editSearchKey?.isFocusableInTouchMode = true
    }


    private fun setupShimmerAnimation(){

        try {
            if (mFragmentView != null){
                // showShimmerAnimation does nothing until this container is found, so this setup
                // must run before the first callDefaultData.
                mShimmerViewContainer = mFragmentView?.findViewById(R.id.shimmer_view_container_travelogue)
                if (ExSession.getInstance(activity).isScreenDarkMode){
                    mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)?.setBackgroundColor(resources.getColor(color.dark_mode_card_background_color))
                }else{
                    mFragmentView?.findViewById<View>(R.id.root_shimmerFrameLayout_travelogue)?.setBackgroundColor(resources.getColor(color.normal_mode_card_background_color))
                }

            }

        }catch (e:Exception){}

    }

    /**
     * Showing the shimmer hides both the list and the no-data panel. Hiding it leaves the list
     * hidden; the observers set the list visible again when rows arrive.
     */
    private fun showShimmerAnimation(show : Boolean = false){

        try {
            if (mShimmerViewContainer != null){

                if (show){
                    mRecyclerView?.visibility = View.GONE
                    noDataAvailable()
                    mFragmentView?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility = View.VISIBLE
                    mShimmerViewContainer?.startShimmer()
                }else{
                    mFragmentView?.findViewById<View>(R.id.layout_travelogue_placeholder_animation)?.visibility = View.GONE
                    mShimmerViewContainer?.stopShimmer()
                }

            }

        }catch (e:Exception){}

    }


    /**
     * noDataAvailable(true) calls showShimmerAnimation(false), and showShimmerAnimation(true)
     * calls noDataAvailable(false). Neither of those branches calls back, so the two methods
     * cannot recurse into each other.
     */
    private fun noDataAvailable(show : Boolean = false){

        if (show){
            showShimmerAnimation(false)
            mRecyclerView?.visibility = View.GONE
            mFragmentView?.findViewById<View>(R.id.layout_travelogue_no_data_available)?.visibility = View.VISIBLE
            mFragmentView?.findViewById<TextView>(R.id.txt_no_travelogue)?.visibility = View.VISIBLE // Text
            mFragmentView?.findViewById<View>(R.id.img_no_travelogue_small)?.visibility = View.VISIBLE // Small img
            // The no-data panel uses its small variant: the text and the small image are shown,
            // while the create button and the large image stay hidden.
            mFragmentView?.findViewById<TextView>(R.id.text_travelogue_create_lorrenia)?.visibility = View.GONE // Create button
            mFragmentView?.findViewById<View>(R.id.img_no_travelogue_large)?.visibility = View.GONE // Full img
        }else{
            mFragmentView?.findViewById<View>(R.id.layout_travelogue_no_data_available)?.visibility = View.GONE
        }

    }


    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
    }


    companion object


}
