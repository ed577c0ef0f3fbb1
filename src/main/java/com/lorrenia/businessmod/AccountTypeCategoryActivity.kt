/*
 * Runs a screen for changing the category of a business profile. onCreate seeds a request model
 * from the ProfileCategoryId and ProfileCategory extras, registers observers on the view model's
 * repository, and, when online, asks for the category list while a shimmer shows. When the list
 * arrives, the response and the matching account type go into companion fields and a one-page
 * pager holding BusinessCategoriesListFragment is built; the fragment reports selections through
 * switchToAccountTypeListener, which enables or disables the save button. Tapping the button
 * submits the request, and a successful reply stores the profile type in the session and finishes
 * with the category ID and name as the result.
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.lorrenia.animation.slidr.Slidr
import com.lorrenia.animation.slidr.model.SlidrInterface
import com.lorrenia.businessmod.fragments.BusinessCategoriesListFragment
import com.lorrenia.businessmod.models.AccountTypeDataModel
import com.lorrenia.businessmod.models.BusinessAccountRequestModel
import com.lorrenia.businessmod.models.BusinessCategoryApiResponseModel
import com.lorrenia.businessmod.models.SwitchAccountApiBaseModel
import com.lorrenia.businessmod.utils.SwitchToAccountTypeListener
import com.lorrenia.businessmod.viewmodel.SwitchAccountTypeViewModel
import com.lorrenia.resources.R.color
import com.lorrenia.resources.adopter.ViewPagerAdapter
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import org.json.JSONObject

class AccountTypeCategoryActivity : AppCompatActivity() {

    /**
     * Save button; its enabled state and alpha come only from setSaveButtonEnabled, and its label
     * from the list response or the selected account type.
     */
    var txt_next_button: TextView? = null
        private set

    /**
     * Progress dialog shown on submit and on network retry; the observers, the listener's
     * onDialogDismiss and onDestroy cancel it. It is set to null in onDestroy, so later ?. calls
     * do nothing.
     */
    var exDialog: ExDialog? = null
        private set

    /**
     * Companion fields exist once per process, not once per activity, so their values outlive an
     * instance and any class can read them.
     */
    companion object{
        /**
         * Set by the list observer to the first data entry whose Profile_Type equals the
         * response's profileType; it drives the button label and the toolbar header. onDestroy
         * does not reset it, so it keeps its last value until the next list response.
         */
        var selectedAccountType: AccountTypeDataModel? = null
        /**
         * Rebuilt in every onCreate; it collects the category ID and name, account type and other
         * message that apiSwitchAccount sends. Only this class can replace it.
         */
        var businessAccountRequestModel: BusinessAccountRequestModel? = null
            private set
        /**
         * Last category list response; the source of the default button text and of the
         * accountTypeHeading check in setupViewPager.
         */
        var businessCategoryApiResponseMode: BusinessCategoryApiResponseModel? = null



        /**
         * Created in setupObserve; its repository owns both API calls and the three LiveData
         * objects this screen observes.
         */
        private var switchAccountTypeViewModel: SwitchAccountTypeViewModel?= null
    }

    /**
     * Swipe-to-close handle; page changes lock or unlock it so the swipe only works on the pages
     * that allow it.
     */
    var slidrInterface: SlidrInterface? = null
        private set

    /**
     * Stays null until the first successful list response builds it, which is why the listener and
     * onBackPressed check it for null.
     */
    var viewPager: ViewPager? = null
        private set
    var txt_toolbar_title: TextViewMediumFont? = null
        private set
    /**
     * Loading placeholder, shown while the list request runs and hidden 600 ms after a response or
     * at once on a load error.
     */
    var include_shimmer_layout: FrameLayout? = null
        private set

    /**
     * Holds this same activity, so lambdas and listeners can pass a context without qualifying
     * this.
     */
    private var context: Activity? = null
    private var adapter: ViewPagerAdapter? = null


    /**
     * Passed to the list fragment, which calls onActiveButton with whether its current choice
     * allows saving. On page 0 the label is refreshed first: with selectedAccountType's
     * Profile_Type "0" its own Button_Text is used, otherwise the response's button text.
     */
    val switchToAccountTypeListener: SwitchToAccountTypeListener = object : SwitchToAccountTypeListener {
        override fun onActiveButton(isTrue: Boolean, screenType: String) {

            // Shadows the parameter so the check below can override the value the fragment sent.
            var isTrue = isTrue
            if (viewPager != null && viewPager!!.currentItem == 0) {
                if (selectedAccountType != null) {
                    if (selectedAccountType!!.Profile_Type.equals("0")) {
                        txt_next_button?.setText(selectedAccountType!!.Button_Text)

                    } else {
                        txt_next_button?.setText(businessCategoryApiResponseMode?.getButtonText())
                    }
                } else {
                    txt_next_button?.setText(businessCategoryApiResponseMode?.getButtonText())
                }
            }

            try {
                // A missing extra becomes an empty string, so the check is skipped and the
                // fragment's value passes through. For example, opened with "12": picking "12"
                // again forces false, while picking "15" keeps what the fragment sent.
                val profileCategoryId: String? = intent.getStringExtra("ProfileCategoryId")?: ""
                profileCategoryId?.let {
                        if (it.isNotEmpty()) {
                            // The category the screen was opened with is not a change, so saving stays off
                            if (businessAccountRequestModel?.getCategoryID().equals(profileCategoryId)) {
                                isTrue = false
                            }
                        }
                }
            } catch (e: java.lang.Exception) {
            }

            // Applied after the override, so an unchanged category always ends up disabled.
            setSaveButtonEnabled(isTrue)
        }

        // Cancels the progress dialog only when isDismiss is false; screenType is not read.
        override fun onDialogDismiss(isDismiss: Boolean, screenType: String) {
            if (!isDismiss) {
                if (exDialog != null)
                    exDialog?.CancelProgressDialog()
            }
        }
    }


    /**
     * The dialog is cancelled before its reference is dropped, since once exDialog is null it can
     * no longer be reached. Clearing the shared request model and response keeps the next instance
     * from reading this one's data before its own onCreate and list response set them.
     */
    override fun onDestroy() {
        super.onDestroy()
        exDialog?.CancelProgressDialog()
        try {
            businessAccountRequestModel = null
            businessCategoryApiResponseMode = null
            exDialog = null
        } catch (e: java.lang.Exception) {
        }

    }

    public override fun onStart() {
        super.onStart()
    }

    /**
     * Guards setupViewPager, so later list responses, such as one after a retry, do not build a
     * second adapter or add another page listener.
     */
    private var isSetupViewPager = false

    /**
     * The steps run in order: the request model is seeded before setupObserve so the observers
     * write into it, and the observers are registered before apiCallCategory so the response is
     * received.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_account)
        context = this

        exDialog = ExDialog(this)

        // A new request model replaces the one left by any earlier instance, because the field is
        // shared.
        businessAccountRequestModel = BusinessAccountRequestModel()
        try {
            // Extras may be absent, in which case the setters receive null; any exception from
            // them is ignored and the model keeps its defaults.
            businessAccountRequestModel!!.setCategoryID(intent.getStringExtra("ProfileCategoryId"))
            businessAccountRequestModel?.setCategoryName(intent.getStringExtra("ProfileCategory"))

        }catch (e: Exception){

        }


        slidrInterface = Slidr.attachForLeftSwipe(this)

        txt_next_button = findViewById(R.id.txt_next_button)
        include_shimmer_layout = findViewById(R.id.include_shimmer_layout)
        // The button row stays invisible until the list observer shows it, so no submit can start
        // before the list has loaded.
        val public_action_layout: FrameLayout = findViewById(R.id.rl_button)
        public_action_layout.visibility = View.INVISIBLE
        val root_shimmerFrameLayout_business_account: ConstraintLayout = findViewById(R.id.root_shimmerFrameLayout_business_account)
        root_shimmerFrameLayout_business_account.setBackgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(this))
        val toolbar_title_business: TextView = findViewById(R.id.toolbar_title_business)
        // A fixed title that setupViewPager replaces with the selected type's Edit_Category_Header
        // when the response carries a non-empty accountTypeHeading.
        toolbar_title_business.text = "Edit Category"




           // Runs after context is assigned, which setupDarkMode relies on when it tints the back
           // icon.
           setupDarkMode()

        try {
            // Applies the window and status-bar setup to the first child of the content view; any
            // failure leaves the default window styling.
            val androidPrivacy = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ExResUtils.applyAndroid35(this, window, androidPrivacy)
            ExResUtils.setStatusBarColor(this, window)
        } catch (e: java.lang.Exception) {
        }

        setupObserve()
        // Online: the shimmer and content show, the error view hides, and the list is requested.
        // Offline: only the network error view with its GIF shows, and no request is made until
        // the retry button is tapped.
        if (ExCheckInternet.isConnectedNetwork(this) ){
            include_shimmer_layout?.visibility = View.VISIBLE
            val include_ll_network_error: View = findViewById(R.id.include_ll_network_error)
            include_ll_network_error.visibility = View.GONE

            val rootView1 = findViewById<View>(R.id.rootView1)
            rootView1.visibility = View.VISIBLE

            apiCallCategory("")
        }else {
            setupNetworkErrorGif()
            val include_ll_network_error: View = findViewById(R.id.include_ll_network_error)
            include_ll_network_error.visibility = View.VISIBLE
            val rootView = findViewById<View>(R.id.rootView1)
            rootView.visibility = View.GONE
        }


        try {
            // Acts only when the request has a non-empty category ID; the progress dialog then
            // stays up until one of the submit observers cancels it. Offline, only a toast is
            // shown.
            txt_next_button?.setOnClickListener(View.OnClickListener {
                if (businessAccountRequestModel != null && businessAccountRequestModel!!.getCategoryID() != null && businessAccountRequestModel!!.getCategoryID().length > 0) {
                    if (ExCheckInternet.isConnectedNetwork(this)) {
                        exDialog?.ShowProgressDialog(false)
                        apiSwitchAccount()
                    } else {
                        ExToast.showToastForInternetError(this)
                    }

                }
            })

            val txt_network_error_refresh = findViewById<View>(com.lorrenia.resources.R.id.txt_network_error_refresh)
            // Retry hides the error view and shows the dialog, then after 500 ms checks the
            // network again. If still offline, the error view returns; if online, the content
            // shows and the list is requested again.
            txt_network_error_refresh.setOnClickListener(View.OnClickListener {
                exDialog?.ShowProgressDialog(true)
                val include_ll_network_error: View = findViewById(R.id.include_ll_network_error)
                include_ll_network_error.visibility = View.GONE
                Handler().postDelayed({
                  exDialog?.CancelProgressDialog()
                    if (!ExCheckInternet.isNetwork(context)) {
                        val rootView1 = findViewById<View>(R.id.rootView1)
                        rootView1.visibility = View.GONE
                        val include_ll_network_error: View = findViewById(R.id.include_ll_network_error)
                        include_ll_network_error.visibility = View.VISIBLE
                    } else {
                        viewPager?.visibility = View.VISIBLE
                        val include_ll_network_error: View = findViewById(R.id.include_ll_network_error)
                        include_ll_network_error.visibility = View.GONE
                        val rootView1 = findViewById<View>(R.id.rootView1)
                        rootView1.visibility = View.VISIBLE

                        apiCallCategory("")
                    }
                }, 500)
            })
            val img_back = findViewById<ImageView>(R.id.img_back)
            // The back arrow goes through onBackPressed, so it follows the same page-stepping
            // rules as the system back key.
            img_back.setOnClickListener(View.OnClickListener {
                onBackPressed()
            })
        } catch (e: Exception) {
        }


    }

    /**
     * The parameter is not read; the repository always gets an empty string. If the view model or
     * its repository is null, no request is sent at all.
     */
    private fun apiCallCategory(profileTypeCategory: String) {
        if (switchAccountTypeViewModel != null && switchAccountTypeViewModel!!.switchAccountTypeRepo != null) {
                switchAccountTypeViewModel!!.switchAccountTypeRepo!!.apiSwitchAccountData(
                    this,
                    ""
                )

        }
    }

    /**
     * Sends the category ID, the account type and the other message, each replaced when empty:
     * category and message by "0", account type by the session's userProfileType. For example, ID
     * "15" with no account type or message sends ("15", session type, "0"). Any exception,
     * including a null repository, is ignored.
     */
    private fun apiSwitchAccount() {
        try {
            if (switchAccountTypeViewModel != null && businessAccountRequestModel != null) {
                switchAccountTypeViewModel!!.switchAccountTypeRepo!!.apiSwitchAccountSubmitData(
                    this,
                    if (!TextUtils.isEmpty(businessAccountRequestModel!!.getCategoryID())) businessAccountRequestModel!!.getCategoryID() else "0",
                    if (!TextUtils.isEmpty(businessAccountRequestModel!!.getAccountType())) businessAccountRequestModel!!.getAccountType() else ExSession.getInstance(
                        this
                    ).userProfileType,
                    if (!TextUtils.isEmpty(businessAccountRequestModel!!.getOtherMsg())) businessAccountRequestModel!!.getOtherMsg() else "0"
                )
            }
        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Creates and initialises the view model, then attaches three observers tied to this
     * activity's lifecycle: list loaded, submit replied and request failed. Each observer is
     * attached only when its LiveData exists.
     */
    private fun setupObserve() {
        try {
            switchAccountTypeViewModel = SwitchAccountTypeViewModel(this)
            switchAccountTypeViewModel!!.init(this)

            //businessCategoryApiMLD
            if (switchAccountTypeViewModel != null && switchAccountTypeViewModel!!.switchAccountTypeRepo != null && switchAccountTypeViewModel!!.switchAccountTypeRepo!!.businessCategoryApiMLD != null) {
                switchAccountTypeViewModel!!.switchAccountTypeRepo!!.businessCategoryApiMLD!!.observe(
                    this
                ) { apiModel: BusinessCategoryApiResponseModel? ->

                    Handler(Looper.getMainLooper()).postDelayed({
                        // The shimmer is removed 600 ms after the response, while the content and
                        // button row appear at once underneath it.
                        include_shimmer_layout?.visibility = View.GONE
                    }, 600)

                    val include_ll_network_error: View = findViewById(R.id.include_ll_network_error)
                    include_ll_network_error.visibility = View.GONE
                    val rootView1 = findViewById<View>(R.id.rootView1)
                    rootView1.visibility = View.VISIBLE

                    val rl_button: FrameLayout = findViewById(R.id.rl_button)
                    rl_button.visibility = View.VISIBLE

                    businessCategoryApiResponseMode = apiModel

                    try {
                        val profileType = businessCategoryApiResponseMode?.profileType
                        // The response's profileType becomes the request's account type, so the
                        // submit sends it unless it is empty.
                        businessAccountRequestModel?.setAccountType(profileType)
                        // When status is false the pager is not built and the content stays empty,
                        // but the finally block still cancels the dialog.
                        if (businessCategoryApiResponseMode!!.status) {
                            val datum: List<AccountTypeDataModel> =
                                businessCategoryApiResponseMode!!.data
                            // The first entry whose profile_Type matches wins. With no match,
                            // selectedAccountType is left null.
                            selectedAccountType = null
                            for (accountTypeDataModel in datum) {
                                if (accountTypeDataModel.Profile_Type.equals(profileType)) {
                                    selectedAccountType = accountTypeDataModel
                                    break
                                }
                            }
                            setupViewPager()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }finally {
                      // Cancels the dialog shown by a retry, whether or not the response could be
                      // handled.
                      exDialog?.CancelProgressDialog()
                    }


                }
            }


            //switchAccountTypeApiOnResponseMLD
            if (switchAccountTypeViewModel != null && switchAccountTypeViewModel!!.switchAccountTypeRepo != null && switchAccountTypeViewModel!!.switchAccountTypeRepo!!.switchAccountTypeApiOnResponseMLD != null) {
                switchAccountTypeViewModel!!.switchAccountTypeRepo!!.switchAccountTypeApiOnResponseMLD!!.observe(
                    this
                ) { apiModel: SwitchAccountApiBaseModel? ->
                    try {
                        // A null model or text that is not valid JSON throws into the catch, which
                        // only cancels the dialog.
                        val jsonObject = JSONObject(apiModel!!.apiResponse)
                        businessAccountRequestModel?.setJsonObject(jsonObject)
                            // On success the returned Profile_Type is saved under both session
                            // keys, and the result intent carries the category ID and name.
                            // return@observe skips the toast below. A missing data object or key
                            // throws into the catch instead.
                            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                                val dataObj =
                                    jsonObject.optJSONObject(ExApiKeys.Data)

                                ExSession.getInstance(context).SaveStringPref(
                                    ExSessionKeys.PROFILE_TYPE,
                                    dataObj!!.getString(ExApiKeys.Profile_Type)
                                )
                                ExSession.getInstance(context).SaveStringPref(
                                    ExSessionKeys.profileTypeCategory,
                                    dataObj.getString(ExApiKeys.Profile_Type)
                                )

                                val intent = Intent()
                                intent.putExtra(ExIntentKeys.INTENT_DATA1, businessAccountRequestModel?.categoryID)
                                intent.putExtra(ExIntentKeys.INTENT_DATA2, businessAccountRequestModel?.categoryName)
                                setResult(RESULT_OK, intent)
                                finish()
                                return@observe
                            }

                        // A status of false keeps the screen open and shows the server's Message
                        // as a toast.
                        exDialog?.CancelProgressDialog()
                        ExToast.Smsg(context, jsonObject.optString(ExApiKeys.Message))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        exDialog?.CancelProgressDialog()
                    }
                }
            }


            //onResponseErrorMLD
            if (switchAccountTypeViewModel != null && switchAccountTypeViewModel!!.switchAccountTypeRepo != null && switchAccountTypeViewModel!!.switchAccountTypeRepo!!.onResponseErrorMLD != null) {
                switchAccountTypeViewModel!!.switchAccountTypeRepo!!.onResponseErrorMLD!!.observe(
                    this
                ) { apiModel: SwitchAccountApiBaseModel? ->
                    if (apiModel != null) {
                        // Errors without apiResponseError text, and tags other than the two below,
                        // are ignored.
                        if (apiModel.apiResponseError != null) {
                            // Errors are told apart by tag. A failed list load shows the network
                            // error view with its retry, while a failed submit is shown as a toast.
                            if (apiModel.tag == "switchAccountData") {
                                exDialog?.CancelProgressDialog()
                                include_shimmer_layout?.visibility = View.GONE
                                setupNetworkErrorGif()
                                findViewById<View>(R.id.rootView1).visibility = View.GONE
                                findViewById<View>(R.id.include_ll_network_error).visibility = View.VISIBLE
                                ExLog.ShowELog(
                                    apiModel.tag,
                                    apiModel.apiResponseError
                                )
                            } else if (apiModel.tag == "switchAccountReqData") {
                                try {
                                    exDialog?.CancelProgressDialog()
                                    ExLog.ShowELog(apiModel.tag, apiModel.apiResponseError)
                                    ExToast.Smsg(context, apiModel.apiResponseError)
                                } catch (e: java.lang.Exception) {
                                }
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
        }

    }

    /**
     * Runs only on the first successful list response. The toolbar title is set from
     * selectedAccountType's header, but only when the response's accountTypeHeading is non-empty;
     * with no matched type the title is set to null.
     */
    private fun setupViewPager() {

        if (!isSetupViewPager) {
            isSetupViewPager = true

            try {

                val rootView = findViewById<View>(R.id.rootView1)
                rootView.visibility = View.VISIBLE
                val include_ll_network_error: View = findViewById(R.id.include_ll_network_error)
                include_ll_network_error.visibility = View.GONE

                txt_toolbar_title = findViewById(R.id.toolbar_title_business)

                if (businessCategoryApiResponseMode != null && !TextUtils.isEmpty(businessCategoryApiResponseMode!!.accountTypeHeading)) {
                    txt_toolbar_title?.text = selectedAccountType?.Edit_Category_Header
                }

                viewPager = findViewById(R.id.nonSwipeableViewPager)
                // Only one fragment is added, so the pager has a single page, position 0, unless
                // the adapter holds more.
                adapter = ViewPagerAdapter(supportFragmentManager, 1)
                viewPager?.offscreenPageLimit = 1
                adapter?.addFragment(BusinessCategoriesListFragment.newInstance(switchToAccountTypeListener))
                viewPager?.adapter = adapter
                viewPager?.setCurrentItem(0, false)
                // Each page sets its own swipe lock, back arrow, save state, title and label. Page
                // 0 enables save when an account type is set; page 1 enables it when a category ID
                // is set and falls back to "Category Type" for an empty header; page 2 locks the
                // swipe, hides the back arrow and always enables the button.
                viewPager?.addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
                    override fun onPageSelected(position: Int) {
                        when (position) {
                            0 -> {
                                try {
                                    slidrInterface!!.unlock()
                                } catch (ignored: java.lang.Exception) {

                                }
                                val img_back = findViewById<ImageView>(R.id.img_back)
                                img_back.setVisibility(View.VISIBLE)
                                if (TextUtils.isEmpty(businessAccountRequestModel?.getAccountType())) {

                                    setSaveButtonEnabled(false)
                                } else {

                                    setSaveButtonEnabled(true)
                                }
                                txt_toolbar_title?.text = selectedAccountType?.Edit_Category_Header
                                txt_next_button?.text = businessCategoryApiResponseMode?.getButtonText()
                            }
                            1 -> {
                                try {
                                    slidrInterface!!.unlock()
                                } catch (ignored: java.lang.Exception) {
                                }

                                val img_back = findViewById<ImageView>(R.id.img_back)
                                img_back.setVisibility(View.VISIBLE)

                                if (TextUtils.isEmpty(businessAccountRequestModel?.categoryID)) {
                                    setSaveButtonEnabled(false)
                                } else {
                                    setSaveButtonEnabled(true)
                                }
                                if (txt_toolbar_title != null) {
                                    val st = if (selectedAccountType?.Edit_Category_Header.isNullOrEmpty()) "Category Type" else selectedAccountType?.Edit_Category_Header
                                    txt_toolbar_title?.text = st
                                }
                                txt_next_button?.text = selectedAccountType?.Button_Text
                            }
                            2 -> {
                                try {
                                    slidrInterface!!.lock()
                                } catch (ignored: java.lang.Exception) {
                                }
                                val img_back = findViewById<ImageView>(R.id.img_back)
                                img_back.setVisibility(View.GONE)
                                setSaveButtonEnabled(true)

                                txt_toolbar_title?.text = "Congratulations"
                                txt_next_button?.text = "Get Started"
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(i: Int) {}
                })

                // The button starts disabled until the fragment reports a selection through
                // onActiveButton.
                setSaveButtonEnabled(false)

            } catch (_: java.lang.Exception) {
            }

        }
    }

    /**
     * Compares the current page with the pager's child view count, not with the adapter's page
     * count. At the last child, or at page 0, the activity closes; otherwise it steps back one
     * page. With one page, a count of 1 and position 0 give 0 == 0, so back closes the screen.
     */
    override fun onBackPressed() {
        try {
            if (viewPager != null) {
                val count = viewPager!!.childCount
                val position = viewPager!!.currentItem
                if (position == count - 1) {
                    super.onBackPressed()

                } else {
                    if (viewPager!!.currentItem > 0) {
                        viewPager!!.setCurrentItem(viewPager!!.currentItem - 1)
                    } else {
                        super.onBackPressed()
                    }
                }
            } else {
                super.onBackPressed()
            }
        } catch (_: java.lang.Exception) {
        }

    }

    /**
     * The session's dark-mode flag picks the divider, the screen and toolbar backgrounds and the
     * back icon tint. The tint uses MULTIPLY, so the icon's own colour is blended with the chosen
     * one rather than replaced.
     */
    private fun setupDarkMode() {
        try {
            val toolbar_title_business: TextView = findViewById(R.id.toolbar_title_business)
            toolbar_title_business.setTextColor(DarkModeOnOffUtils.getToolbarTextColor(this))

            if (ExSession.getInstance(this).isScreenDarkMode()) { // Dark Mode setup
                val toolbar_divider: View = findViewById(R.id.toolbar_divider)
                toolbar_divider.visibility = View.GONE
                val toolbar_divider_dark_mode: View = findViewById(R.id.toolbar_divider_dark_mode)
                toolbar_divider_dark_mode.visibility = View.VISIBLE
                val rootView = findViewById<View>(R.id.rootView)
                rootView.setBackgroundColor(resources.getColor(color.dark_mode_screen_background_color))
                val rl_toolbar: View = findViewById(R.id.rl_toolbar)
                rl_toolbar.setBackgroundColor(resources.getColor(color.dark_mode_toolbar_background_color))
                val img_back = findViewById<ImageView>(R.id.img_back)
                img_back.setColorFilter(
                    ContextCompat.getColor(
                        context!!,
                        color.white
                    ), PorterDuff.Mode.MULTIPLY
                )

            } else {
                val toolbar_divider: View = findViewById(R.id.toolbar_divider)
                toolbar_divider.visibility = View.VISIBLE
                val toolbar_divider_dark_mode: View = findViewById(R.id.toolbar_divider_dark_mode)
                toolbar_divider_dark_mode.visibility = View.GONE
                val rootView1 = findViewById<View>(R.id.rootView)
                rootView1.setBackgroundColor(resources.getColor(color.normal_mode_card_background_color))
                val rl_toolbar: View = findViewById(R.id.rl_toolbar)
                rl_toolbar.setBackgroundColor(resources.getColor(color.normal_mode_toolbar_background_color))
                val img_back = findViewById<ImageView>(R.id.img_back)
                img_back.setColorFilter(
                    ContextCompat.getColor(
                        context!!,
                        color.normal_mode_toolbar_back_icons_color
                    ), PorterDuff.Mode.MULTIPLY
                )

            }

        } catch (_: java.lang.Exception) {
        }

    }

    /**
     * A disabled button is drawn at half opacity, so the state can be seen as well as enforced.
     */
    private fun setSaveButtonEnabled(isEnabled: Boolean) {
        try {
            if (isEnabled) {
                txt_next_button?.setEnabled(true)
                txt_next_button?.setAlpha(1.0f)
            } else {
                txt_next_button?.setEnabled(false)
                txt_next_button?.setAlpha(0.5f)
            }
        } catch (_: java.lang.Exception) {
        }

    }

    /**
     * Colours the error texts like the toolbar text and loads a white or black animated GIF to
     * suit dark mode. Both the first load and a failed list request call it before showing the
     * error view.
     */
    private fun setupNetworkErrorGif() {
        try {
            val img_network_error = findViewById<ImageView>(com.lorrenia.resources.R.id.img_network_error)
            val txt_network_msg = findViewById<TextView>(com.lorrenia.resources.R.id.txt_network_msg)
            txt_network_msg.setTextColor(DarkModeOnOffUtils.getToolbarTextColor(this))
            val txt_network_sub_msg = findViewById<TextView>(com.lorrenia.resources.R.id.txt_network_sub_msg)
            txt_network_sub_msg.setTextColor(DarkModeOnOffUtils.getToolbarTextColor(this))

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(img_network_error)
            } else {
                Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(img_network_error)
            }
        } catch (ignored: java.lang.Exception) {

        }

    }

    /**
     * Every touch-down anywhere on the screen hides the soft keyboard, then the event is
     * dispatched as usual, so taps still reach their views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        try {
            if (ev!!.action == MotionEvent.ACTION_DOWN) {
                ExKeyboardUtil.hideKeyboard(this)
            }
        } catch (ignored: java.lang.Exception) {

        }

        return super.dispatchTouchEvent(ev)
    }


}
