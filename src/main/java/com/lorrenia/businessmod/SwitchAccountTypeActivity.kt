/*
 * Runs a three-page flow for switching the account's profile type: choose an account type,
 * optionally choose a category, then a confirmation page. onCreate builds the view model in
 * setupObserve and requests the account-type data. Its first LiveData result builds the ViewPager
 * with three fragments, and all three share switchToAccountTypeListener to enable the Next button.
 * The Next button validates the current page, then either advances the pager or submits the switch
 * request. A successful submit saves the new profile type to the session and either leaves at once
 * or jumps to the confirmation page, where Get Started returns to the home screen. State is shared
 * with the fragments through the companion fields.
 */
package com.lorrenia.businessmod

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorrenia.animation.slidr.Slidr
import com.lorrenia.animation.slidr.model.SlidrInterface
import com.lorrenia.businessmod.fragments.BusinessCategoriesListFragment
import com.lorrenia.businessmod.fragments.SwitchAccountCongratulationFragment
import com.lorrenia.businessmod.fragments.SwitchAccountTypeFragment
import com.lorrenia.businessmod.models.AccountTypeDataModel
import com.lorrenia.businessmod.models.BusinessAccountRequestModel
import com.lorrenia.businessmod.models.BusinessCategoryApiResponseModel
import com.lorrenia.businessmod.utils.SwitchToAccountTypeListener
import com.lorrenia.businessmod.viewmodel.SwitchAccountTypeViewModel
import com.lorrenia.resources.adopter.ViewPagerAdapter
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExBroadcastUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import org.json.JSONObject

/**
 * The Next button's meaning depends on viewPager.currentItem: page 0 is account type, page 1 is
 * category and page 2 is the confirmation. The pager is only created after the first successful
 * account-type response, so until then viewPager is null.
 */
class SwitchAccountTypeActivity : AppCompatActivity() {
    companion object {
        /**
         * These companion fields live for the whole process and are shared by every instance.
         * onCreate gives businessAccountRequestModel a fresh object, and onDestroy sets the
         * response, request model and view model back to null.
         */
        var businessCategoryApiResponseMode: BusinessCategoryApiResponseModel? = null
        var businessAccountRequestModel: BusinessAccountRequestModel? = null
            private set
        /**
         * Is never assigned in this activity; the chosen account type is read from here to pick
         * button text, analytics events and whether the category page is needed.
         */
        var selectedAccountType: AccountTypeDataModel? = null
        private var switchAccountTypeViewModel: SwitchAccountTypeViewModel? = null
    }

    var txt_next_button: TextView? = null
        private set
    var slidrInterface: SlidrInterface? = null
        private set
    private var context: Activity? = null
    private var adapter: ViewPagerAdapter? = null
    var viewPager: ViewPager? = null
        private set
    var txt_toolbar_title: TextViewMediumFont? = null
        private set
    /**
     * 1 means the activity was opened with the monetization screen type, and 0 means any other
     * case. With 1, clickGetStart finishes without opening the home activity.
     */
    private var requestScreenType: Int? = 0
    var include_shimmer_layout: FrameLayout? = null
        private set
    var exDialog: ExDialog? = null
        private set

    /**
     * A fragment calls this listener to enable or disable Next. On page 0 it also relabels the
     * button, using the selected type's Button_Text when its Profile_Type is "0" and the
     * response's buttonText otherwise.
     */
    val  switchToAccountTypeListener : SwitchToAccountTypeListener = object : SwitchToAccountTypeListener{
        override fun onActiveButton(isActive: Boolean, screenType: String) {
            if (viewPager != null && viewPager!!.currentItem == 0){
                // The Profile_Type "0" check is a plain string compare. It does not go through the
                // ExCommonVar profile type constants that the rest of the class uses.
                if (selectedAccountType != null && selectedAccountType?.Profile_Type == "0"){
                    if (txt_next_button == null){
                        setSaveButtonEnabled(isActive)
                        return
                    }
                    txt_next_button!!.text = selectedAccountType?.Button_Text
                    setSaveButtonEnabled(isActive)
                    return
                }

                // If the button view is missing, setSaveButtonEnabled still runs; its safe calls
                // make it a no-op.
                if (txt_next_button == null){
                    setSaveButtonEnabled(isActive)
                    return
                }
                txt_next_button!!.text = businessCategoryApiResponseMode?.buttonText
                setSaveButtonEnabled(isActive)
                return
            }
            setSaveButtonEnabled(isActive)
        }

        // Only a false isActive closes the progress dialog. A true value does nothing, and
        // screenType is ignored in both handlers.
        override fun onDialogDismiss(isActive: Boolean, screenType: String) {
            if (!isActive){
                if (exDialog == null){
                    return
                }
                exDialog?.CancelProgressDialog()
            }
        }
    }


    /**
     * Closes any open progress dialog before dropping the references, so a dialog showing while
     * the activity is destroyed is dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (exDialog != null) {
            exDialog?.CancelProgressDialog()
        }
        try {
            // Resetting the companion state here stops the next launch from seeing the previous
            // flow's response or request data.
            businessAccountRequestModel = null
            businessCategoryApiResponseMode = null
            switchAccountTypeViewModel = null
            exDialog = null
        }catch (e : java.lang.Exception){
        }
    }

    override fun onStart() {
        super.onStart()

    }


    /**
     * The order matters: setupObserve must create the view model before apiCallCategory runs,
     * because apiCallCategory does nothing while the view model is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_business_account)
        context = SwitchAccountTypeActivity@this
        exDialog = ExDialog(this)
        // A new request model is made on every creation, so selections from an earlier instance
        // are discarded.
        businessAccountRequestModel = BusinessAccountRequestModel()

        try {
            // Takes the first child of the content frame (the inflated layout root) for the window
            // inset handling. Any failure here is swallowed so the screen still opens.
            val compatView= (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0);

            ExResUtils.applyAndroid35(this, window, compatView)
            ExResUtils.setStatusBarColor(this, window)
        }
        catch (e : java.lang.Exception){
        }

        // Left-swipe-to-close is attached here. onPageSelected unlocks it on pages 0 and 1 and
        // locks it on the confirmation page.
        slidrInterface = Slidr.attachForLeftSwipe(this)

        try {
        if (intent != null){
            // A missing extra or any value other than the monetization name both give 0. For
            // example, the monetization string gives 1.
            val pageName = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE)
            if (pageName == null){
                requestScreenType = 0
            }else{
                requestScreenType = if (pageName == ExCommonVar.ScreenType.monetization.toString()) {
                    1
                }else{
                    0
                }
            }
        }
        }catch (e : java.lang.Exception){

        }

        txt_next_button = findViewById(R.id.txt_next_button)
        include_shimmer_layout = findViewById(R.id.include_shimmer_layout) as FrameLayout
        // The bottom button bar stays invisible until the account-type response arrives and its
        // observer shows it.
        findViewById<FrameLayout>(R.id.rl_button).visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.root_shimmerFrameLayout_business_account).setBackgroundColor(
            DarkModeOnOffUtils.getCardBackgroundColor(this))

        setupDarkMode()
        setStatusBarColor()
        setupObserve()

        // When online, the shimmer placeholder is shown while the request runs. When offline, the
        // network error view replaces the content and no request is made until Refresh succeeds.
        if (ExCheckInternet.isConnectedNetwork(this)){
            if (include_shimmer_layout != null)
                include_shimmer_layout!!.visibility = View.VISIBLE
            findViewById<View>(R.id.include_ll_network_error).visibility = View.GONE
            findViewById<View>(R.id.rootView1).visibility = View.VISIBLE
            apiCallCategory("")

        }else{
            setupNetworkErrorGif()

            findViewById<View>(R.id.include_ll_network_error).visibility = View.VISIBLE
            findViewById<View>(R.id.rootView1).visibility = View.GONE
        }

        try {
        // The first block only logs an analytics event chosen by page and profile type. The second
        // block then does the page's actual work.
        this.txt_next_button?.setOnClickListener {
            if (viewPager != null){
                if (viewPager != null && viewPager!!.currentItem == 0){
                    // On page 0 the event is picked by the selected type: business, creator, or
                    // anything else, including no selection, which logs the third event.
                    if (selectedAccountType?.Profile_Type == ExCommonVar.ProfileType.business.action){
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.SwitchAccountEvents.Exp_BA_SA_Continue_Button.action)
                    }else if (selectedAccountType?.Profile_Type == ExCommonVar.ProfileType.creator.action){
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.SwitchAccountEvents.Exp_CA_SA_Continue_Button.action)
                    }else{
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.SwitchAccountEvents.Exp_IA_SA_Continue_Button.action)
                    }
                }else if (viewPager != null && viewPager!!.currentItem == 1){
                    if (selectedAccountType?.Profile_Type == ExCommonVar.ProfileType.creator.action){
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.SwitchAccountEvents.CA_Category_Type_Continue_Button.action)
                    }else{
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.SwitchAccountEvents.BA_Category_Type_Continue_Button.action)
                    }
                }else if (viewPager!= null && viewPager!!.currentItem == 2){
                    if (selectedAccountType?.Profile_Type == ExCommonVar.ProfileType.creator.action){
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.SwitchAccountEvents.CA_Get_Started_Success.action)
                    }else{
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.SwitchAccountEvents.BA_Get_Started_Success.action)
                    }
                }
            }


            // On page 0 a type with a non-empty category_Data list moves on to the category page.
            // A type without categories submits the switch right away. With no selected type, the
            // tap does nothing.
            if (viewPager != null && viewPager!!.currentItem == 0){
                if (selectedAccountType!= null){
                    if (selectedAccountType?.category_Data != null && selectedAccountType?.category_Data!!.isNotEmpty()){
                        if (onValidateAccountTypePage()){
                            nextFragment()
                        }
                        return@setOnClickListener
                    }else{
                        if (onValidateAccountTypePage()){
                            if (exDialog != null){
                                exDialog?.ShowProgressDialog(false)
                            }
                            apiSwitchAccount()
                        }
                    }
                }
                return@setOnClickListener
            }

            // On the category page, a passing validation shows the progress dialog and submits;
            // the submit observer then moves to page 2 or closes the screen.
            if (viewPager != null && viewPager!!.currentItem == 1){
                if (onValidateCategoryPage()){
                    if (exDialog != null){
                        exDialog?.ShowProgressDialog(false)
                    }
                    apiSwitchAccount()
                }
                return@setOnClickListener
            }
            // On the confirmation page, Next acts as Get Started.
            if (viewPager != null && viewPager!!.currentItem == 2){
                clickGetStart()
            }
        }

        // Refresh shows a progress dialog and waits 500 ms before checking the network again. If
        // still offline, the error view is shown again; otherwise the account-type request is
        // repeated.
        findViewById<View>(com.lorrenia.resources.R.id.txt_network_error_refresh).setOnClickListener {
            if (exDialog != null){
                exDialog?.ShowProgressDialog(true)
            }

            findViewById<View>(R.id.include_ll_network_error).visibility = View.GONE
            // Handler() with no argument binds to the current thread's looper; this click runs on
            // the main thread, so the callback runs there too.
            Handler().postDelayed( {
                if (exDialog != null){
                    exDialog?.CancelProgressDialog()
                }
                if (!ExCheckInternet.isNetwork(context)){
                    findViewById<View>(R.id.rootView1).visibility = View.GONE
                    findViewById<View>(R.id.include_ll_network_error).visibility = View.VISIBLE
                }else{
                    viewPager?.visibility = View.VISIBLE
                    findViewById<View>(R.id.include_ll_network_error).visibility = View.GONE
                    findViewById<View>(R.id.rootView1).visibility = View.VISIBLE
                    apiCallCategory("")
                }
            }, 500)           }

        // The back icon uses the same page-aware logic as the system back key.
        findViewById<View>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }
        }catch (e : java.lang.Exception){
        }
    }


    /**
     * The requestedCatType argument is not used. The request always sends an empty string and the
     * current requestScreenType, and the result arrives through businessCategoryApiMLD.
     */
    private fun apiCallCategory(requestedCatType : String) {
        if (SwitchAccountTypeActivity.switchAccountTypeViewModel != null){
            if (switchAccountTypeViewModel != null){
                switchAccountTypeViewModel?.switchAccountTypeRepo?.apiSwitchAccountData(this, "", requestScreenType)
            }
        }
    }

    /**
     * Empty fields are sent as "0". For example, a creator choice with no category and no remark
     * sends categoryId "0", the chosen accountType and otherRemark "0". The result comes back
     * through switchAccountTypeApiOnResponseMLD or onResponseErrorMLD.
     */
    private fun apiSwitchAccount(){
        try {
            if (switchAccountTypeViewModel != null && businessAccountRequestModel != null) {
                var categoryId = "0"
                var accountType = "0"
                var otherRemark = "0"
                if (!TextUtils.isEmpty(businessAccountRequestModel?.categoryID)) {
                    categoryId = businessAccountRequestModel?.categoryID!!
                }
                if (!TextUtils.isEmpty(businessAccountRequestModel?.accountType)) {
                    accountType = businessAccountRequestModel?.accountType!!
                }
                if (!TextUtils.isEmpty(businessAccountRequestModel?.otherMsg)) {
                    otherRemark = businessAccountRequestModel?.otherMsg!!
                }
                switchAccountTypeViewModel?.switchAccountTypeRepo?.apiSwitchAccountSubmitData(this, categoryId, accountType, otherRemark)
            }
        }catch (e : Exception){
        }
    }

    /**
     * Creates the view model and registers three observers tied to this activity's lifecycle:
     * account-type data, submit response and errors. Any exception during setup is swallowed,
     * which leaves the view model or observers missing.
     */
    private fun setupObserve() {
        try {
            switchAccountTypeViewModel = SwitchAccountTypeViewModel(this)
            switchAccountTypeViewModel?.init(this)
            switchAccountTypeViewModel?.switchAccountTypeRepo?.businessCategoryApiMLD
                ?.observe(this, { businessCategoryApiResponseModel: BusinessCategoryApiResponseModel? ->
                    Handler(Looper.getMainLooper()).postDelayed( {
                        if (include_shimmer_layout != null)
                            include_shimmer_layout!!.visibility = View.GONE
                        }, 600)
                    findViewById<View>(R.id.include_ll_network_error).visibility = View.GONE
                    findViewById<View>(R.id.rootView1).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.rl_button).visibility = View.VISIBLE
                    // Once the pager exists, every later emission returns here. Its currentItem is
                    // always at least 0, so the response is neither stored again nor rebuilt.
                    if (viewPager != null)
                        if (viewPager!= null && viewPager!!.currentItem >= 0)
                            return@observe


                    // The response is stored in the companion field before the status check, so a
                    // failed status is still kept, but the pager is not built.
                    businessCategoryApiResponseMode = businessCategoryApiResponseModel
                    try {
                        // A null response or null status throws here and is caught, leaving the
                        // screen without a pager.
                        if (businessCategoryApiResponseMode!!.status!!){
                            setupViewPager()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                })

            // Handles the submit result. It parses the raw response as JSON and keeps the object
            // on the request model.
            switchAccountTypeViewModel?.switchAccountTypeRepo?.switchAccountTypeApiOnResponseMLD
                ?.observe(this,  {
                    try {
                        // A null value or null apiResponse throws inside the try. The catch then
                        // closes the progress dialog.
                        val jsonObject = JSONObject(it!!.apiResponse!!)
                        businessAccountRequestModel?.jsonObject =jsonObject
                        if (jsonObject.optBoolean(ExApiKeys.Key_status)){
                            val dataObject = jsonObject.optJSONObject(ExApiKeys.Data)
                            val sessionPrefs = ExSession.getInstance(this@SwitchAccountTypeActivity)
                            // The new profile type is saved before the branch, so the session
                            // check on the next line reads the value the server just returned.
                            sessionPrefs.SaveStringPref( ExSessionKeys.PROFILE_TYPE, dataObject.getString(ExApiKeys.Profile_Type))
                            // A switch to the normal profile type skips the confirmation page and
                            // leaves at once through clickGetStart.
                            if (ExSession.getInstance(this).userProfileType == ExCommonVar.ProfileType.normal.action){
                                // normal screen
                                clickGetStart()
                            }else{
                                // Loads Image_Path into a throwaway ImageView with full disk
                                // caching, which warms Glide's cache before the confirmation page
                                // shows the image.
                                val Image_Path = jsonObject.optString("Image_Path")
                                Glide.with(this).load(Image_Path).diskCacheStrategy(DiskCacheStrategy.ALL).into(ImageView(this))

                                    // After 600 ms, the toolbar and button text are replaced with
                                    // the response's Page_Title and Button_Text, the dialog is
                                    // closed, and the pager moves to the confirmation page.
                                    Handler().postDelayed( {
                                        this.txt_toolbar_title?.text = jsonObject.optString("Page_Title")
                                        this.txt_next_button?.text = jsonObject.optString("Button_Text")
                                            if (exDialog != null){
                                                exDialog?.CancelProgressDialog()
                                            }
                                        viewPager?.currentItem = 2

                                    }, 600)
                            }

                        }else{
                            // A false status closes the dialog and shows the server's Message,
                            // leaving the user on the current page.
                            if (exDialog != null){
                                exDialog?.CancelProgressDialog()
                            }
                            ExToast.Smsg(context, jsonObject.optString(ExApiKeys.Message))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (exDialog != null){
                            exDialog?.CancelProgressDialog()
                        }
                    }

                })

            switchAccountTypeViewModel?.switchAccountTypeRepo?.onResponseErrorMLD
                ?.observe(this, {
                    // Errors without a message are ignored. Only the two known tags are handled.
                    // A category error shows the network error view, and only the submit error
                    // message is shown to the user.
                    if (it?.apiResponseError == null){
                        return@observe
                    }
                    if (it.tag == "switchAccountData"){
                        if (exDialog != null){
                            exDialog?.CancelProgressDialog()
                        }
                        ExLog.ShowELog(it.tag, it.apiResponseError)
                        // The shimmer is hidden here too because no success emission will arrive
                        // to hide it.
                        include_shimmer_layout?.visibility = View.GONE
                        setupNetworkErrorGif()
                        findViewById<View>(R.id.rootView1).visibility = View.GONE
                        findViewById<View>(R.id.include_ll_network_error).visibility = View.VISIBLE
                        return@observe
                    }
                    if (it.tag == "switchAccountReqData"){
                        try {
                            if (exDialog != null){
                                exDialog?.CancelProgressDialog()
                            }
                            ExLog.ShowELog(it.tag, it.apiResponseError)
                            ExToast.Smsg(context, it.apiResponseError)
                        }catch (e : java.lang.Exception){
                        }

                    }
                })

        }catch (e : Exception){
        }
    }


    /**
     * Returns false only on page 0, when the request model has no account type or the chosen type
     * equals the one already in the session. Every other case, including an exception, passes.
     */
    private fun onValidateAccountTypePage() : Boolean {
        try {
            if (businessAccountRequestModel != null){
                if (viewPager != null && viewPager!!.currentItem == 0){

                if (TextUtils.isEmpty(businessAccountRequestModel!!.accountType)){
                    ExToast.Smsg(context, "Select Account Type")
                    return false
                }else if (businessAccountRequestModel!!.accountType == ExSession.getInstance(this).userProfileType){
                    ExToast.Smsg(context, "Account Type not same")
                    return false
                }
                }
            }

        }catch (e : java.lang.Exception){
        }
        // Reaching here with a null request model or on another page also counts as valid.
        return true
    }



    /**
     * Only a business account type on page 1 needs a category ID. Other account types pass with no
     * category chosen.
     */
    private fun onValidateCategoryPage() : Boolean {
        try {
            if (businessAccountRequestModel != null){
                if (viewPager != null && viewPager!!.currentItem == 1){

                    // The empty-remark branch that follows does nothing, so an empty otherMsg
                    // never blocks submitting.
                    if (businessAccountRequestModel!!.accountType == ExCommonVar.ProfileType.business.action){
                        if (TextUtils.isEmpty(businessAccountRequestModel!!.categoryID)){
                            ExToast.Smsg(context, "Select Category Type")
                            return false
                        }else if (TextUtils.isEmpty(businessAccountRequestModel!!.otherMsg)){
                        }
                    }
                }
            }

        }catch (e : java.lang.Exception){

        }
        return true
    }



    /**
     * Moves forward one page, but only while currentItem is below the pager's childCount minus
     * one.
     */
    private fun nextFragment() {
        try {
            if (viewPager != null && viewPager!!.currentItem < viewPager!!.childCount -1){
                viewPager!!.currentItem = viewPager!!.currentItem + 1
            }
        }catch (e : java.lang.Exception){
            ExLog.ShowELog("nextFragment", "nextFragment Exception : " + e.message)
        }
    }

    /**
     * Guards setupViewPager so the adapter and page listener are attached only once per activity
     * instance.
     */
    private var isSetupViewPager = false
    private fun setupViewPager() {
        if (isSetupViewPager){
            return
        }
        isSetupViewPager = true

        try {
            findViewById<View>(R.id.rootView1).visibility = View.VISIBLE
            findViewById<View>(R.id.include_ll_network_error).visibility = View.GONE
            this.txt_toolbar_title = findViewById(R.id.toolbar_title_business)
            if (businessCategoryApiResponseMode != null){
                if (!TextUtils.isEmpty(businessCategoryApiResponseMode!!.accountTypeTitle)){
                    if (this.txt_toolbar_title != null){
                        this.txt_toolbar_title!!.text = businessCategoryApiResponseMode!!.accountTypeTitle
                    }
                }
            }

            viewPager = findViewById(R.id.nonSwipeableViewPager)
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible fragment is resumed.
            // The others stay started.
            adapter = ViewPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
            if (viewPager != null){
                // A limit of 3 covers all three pages, so the fragments stay in memory and keep
                // their selections while moving between pages.
                viewPager!!.offscreenPageLimit = 3
            }

            if (adapter != null)
                // The order of addFragment calls sets the page indexes 0, 1 and 2 that every
                // currentItem check in this class depends on.
                adapter!!.addFragment(SwitchAccountTypeFragment.newInstance(switchToAccountTypeListener))
            if (adapter != null)
                adapter!!.addFragment(BusinessCategoriesListFragment.newInstance(switchToAccountTypeListener))
            if (adapter != null)
                adapter!!.addFragment(SwitchAccountCongratulationFragment.newInstance(switchToAccountTypeListener))

            if (viewPager != null)
                viewPager!!.adapter = adapter
            if (viewPager != null)
                viewPager!!.setCurrentItem(0, false)

            if (viewPager != null)
                viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Each page selection sets the swipe lock, back icon visibility, button state
                    // and labels. The button is enabled only when that page's field (accountType
                    // or categoryID) has a value, and the confirmation page always enables it.
                    override fun onPageSelected(position: Int) {
                        when (position) {
                            0 -> {
                                try {
                                    if (slidrInterface != null) {
                                        slidrInterface!!.unlock()
                                    }
                                } catch (e: java.lang.Exception) {

                                }
                                findViewById<View>(R.id.img_back).visibility = View.VISIBLE
                                if (TextUtils.isEmpty(businessAccountRequestModel?.accountType)){
                                    setSaveButtonEnabled(false)
                                }else{
                                    setSaveButtonEnabled(true)
                                }

                                txt_toolbar_title?.text = businessCategoryApiResponseMode?.accountTypeTitle
                                txt_next_button?.text = businessCategoryApiResponseMode?.buttonText

                            }

                            1 -> {
                                try {
                                    if (slidrInterface != null) {
                                        slidrInterface!!.unlock()
                                    }
                                } catch (e: java.lang.Exception) {
                                }
                                findViewById<View>(R.id.img_back).visibility = View.VISIBLE
                                if (TextUtils.isEmpty(businessAccountRequestModel?.categoryID)){
                                    setSaveButtonEnabled(false)

                                }else{
                                    setSaveButtonEnabled(true)
                                }
                                // The title uses the selected type's Cat_Title when it is
                                // non-empty, and "Category Type" otherwise.
                                txt_toolbar_title?.text = if (selectedAccountType != null && selectedAccountType?.Cat_Title != null && selectedAccountType?.Cat_Title!!.isNotEmpty()) selectedAccountType?.Cat_Title else "Category Type"
                                txt_next_button?.text = selectedAccountType?.Button_Text
                            }

                            2 -> {
                                try {
                                    if (slidrInterface != null) {
                                        // Locking the swipe and hiding the back icon on the
                                        // confirmation page stops the user from leaving it once
                                        // the switch has been submitted.
                                        slidrInterface!!.lock()
                                    }
                                } catch (e: java.lang.Exception) {

                                }
                                findViewById<View>(R.id.img_back).visibility = View.GONE
                                setSaveButtonEnabled(true)

                                txt_toolbar_title?.text = "Congratulations"
                                txt_next_button?.text = "Get Started"

                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })

            // The button starts disabled until a fragment reports a valid selection through the
            // listener.
            setSaveButtonEnabled(false)
        } catch (e: Exception) {

        }
    }

    /**
     * On the last page by childCount, back closes the activity. On a later page it steps back one
     * page, and on the first page, or before the pager exists, it closes normally.
     */
    override fun onBackPressed() {
        try {
        if (viewPager != null){
            if (viewPager!!.currentItem == viewPager!!.childCount -1){
                super.onBackPressed()
                return
             }else if (viewPager!!.currentItem > 0){
                viewPager!!.currentItem = viewPager!!.currentItem -1
                return
             }
            super.onBackPressed()
            return
        }
        super.onBackPressed()
        }catch (e : java.lang.Exception){

        }
    }

    /**
     * Clears translucent status and lets the window draw the bar background, so the colour set
     * below takes effect.
     */
    fun setStatusBarColor() {
        try {
            val localWindow: Window = window
            localWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (ExSession.getInstance(this).isScreenDarkMode){
                localWindow.statusBarColor = resources.getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color)
                // A value of 0 clears the light status bar flag so the icons turn light on the
                // dark bar. The normal theme sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons.
                localWindow.decorView.systemUiVisibility = 0
            }else{
                localWindow.statusBarColor = resources.getColor(com.lorrenia.resources.R.color.status_bar_color)
                val darkView =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                localWindow.decorView.systemUiVisibility = darkView
            }
        }catch (e : Exception){

        }
    }

    /**
     * Both branches finish the activity. Only when requestScreenType is not 1 is the home activity
     * first opened, looked up by class name from AppClassFactoryUtil.
     */
    private fun clickGetStart(){
        try {

        ExLog.ShowELog("clickGetStart", "clickGetStart " + businessCategoryApiResponseMode?.profileType + " = " + selectedAccountType?.Profile_Type)

        // This branch runs when either the stored response or the selected type is business. It
        // broadcasts the switch and waits 800 ms behind a progress dialog before leaving.
        if (businessCategoryApiResponseMode?.profileType == ExCommonVar.ProfileType.business.action || selectedAccountType?.Profile_Type == ExCommonVar.ProfileType.business.action){
            if(exDialog != null)
                exDialog!!.ShowProgressDialog(true)
            ExBroadcastUtil.getInstance().sendBroadcastSwitchAccount(this, false)
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    // A requestScreenType of 1 (monetization entry) only finishes, which returns
                    // to the screen that opened this one.
                    if ((requestScreenType == null || requestScreenType!! != 1)) { // Manage Monetization
                        val homeClass = Class.forName(AppClassFactoryUtil.APP_HOME_CLASS_NAME)
                        val intent = Intent(this, homeClass)
                        startActivity(intent)
                    }

                    // A ClassNotFoundException in the lookup above skips this line, so the
                    // activity stays open.
                    finish()
                } catch (e: ClassNotFoundException) {

                }
            }, 800)
        }else{
            try {
                if ((requestScreenType == null || requestScreenType!! != 1)) {
                    val intent = Intent(this, Class.forName(AppClassFactoryUtil.APP_HOME_CLASS_NAME))
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing home instance forward and removes
                    // the activities above it. The business branch starts home without this flag.
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
                finish()
            } catch (_: java.lang.Exception
            ) {
            }
        }
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }
    }


    /**
     * Colours the toolbar, dividers, background and back icon from the session's dark mode flag.
     * Called before setStatusBarColor in onCreate, and uses context, which is set earlier in
     * onCreate.
     */
    private fun setupDarkMode(){
        try {
            val toolbarTitle = findViewById<TextView>(R.id.toolbar_title_business)
            toolbarTitle.setTextColor(DarkModeOnOffUtils.getToolbarTextColor(this))
            if (ExSession.getInstance(this).isScreenDarkMode) {
                findViewById<View>(R.id.toolbar_divider).visibility = View.GONE
                findViewById<View>(R.id.toolbar_divider_dark_mode).visibility = View.VISIBLE
                findViewById<View>(R.id.rootView)
                    .setBackgroundColor(resources.getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color))
                findViewById<View>(R.id.rl_toolbar)
                    .setBackgroundColor(resources.getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color))
                // MULTIPLY with white keeps the icon's own colours, while the normal-mode colour
                // tints it.
                findViewById<ImageView>(R.id.img_back).setColorFilter(
                    ContextCompat.getColor(context!!, com.lorrenia.resources.R.color.white),
                    PorterDuff.Mode.MULTIPLY
                )
            } else {
                findViewById<View>(R.id.toolbar_divider).visibility = View.VISIBLE
                findViewById<View>(R.id.toolbar_divider_dark_mode).visibility = View.GONE
                findViewById<View>(R.id.rootView)
                    .setBackgroundColor(resources.getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color))
                findViewById<View>(R.id.rl_toolbar)
                    .setBackgroundColor(resources.getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color))
                findViewById<ImageView>(R.id.img_back).setColorFilter(
                    ContextCompat.getColor(context!!, com.lorrenia.resources.R.color.normal_mode_toolbar_back_icons_color),
                    PorterDuff.Mode.MULTIPLY
                )
            }
        }catch (e : java.lang.Exception){
        }
    }

    /**
     * A disabled button is also drawn at half opacity, so the state can be seen as well as
     * blocking clicks.
     */
    private fun setSaveButtonEnabled(isEnable: Boolean) {
        try {
            if (isEnable){
                txt_next_button?.isEnabled = true
                txt_next_button?.alpha = 1.0f
            }else{
                txt_next_button?.isEnabled = false
                txt_next_button?.alpha = 0.5f
            }
        }catch (e : java.lang.Exception){
        }
    }

    /**
     * Styles the error texts and loads the animated image that matches the dark mode setting. It
     * runs both when offline at start and on a category load error.
     */
    private fun setupNetworkErrorGif() {
        try {
        val splashGif = findViewById<ImageView>(com.lorrenia.resources.R.id.img_network_error)
        val txt_network_msg = findViewById<TextView>(com.lorrenia.resources.R.id.txt_network_msg)
        val txt_network_sub_msg = findViewById<TextView>(com.lorrenia.resources.R.id.txt_network_sub_msg)
        txt_network_msg.setTextColor(DarkModeOnOffUtils.getToolbarTextColor(this))
        txt_network_sub_msg.setTextColor(DarkModeOnOffUtils.getToolbarTextColor(this))
        if (ExSession.getInstance(this).isScreenDarkMode){
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(splashGif)
        }else{
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(splashGif)
        }

        }catch (e : java.lang.Exception){

        }
    }


    /**
     * Every touch-down anywhere in the activity hides the soft keyboard before normal dispatch. A
     * null event throws inside the try and is still passed on to the superclass.
     */
    override fun dispatchTouchEvent(motionevent: MotionEvent?): Boolean {
        try {
            if (motionevent!!.action == MotionEvent.ACTION_DOWN) {
                ExKeyboardUtil.hideKeyboard(this)
            }
        }catch (e : Exception){

        }
        return super.dispatchTouchEvent(motionevent)
    }
}
