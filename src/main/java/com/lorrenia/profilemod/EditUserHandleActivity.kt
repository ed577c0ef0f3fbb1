/*
 * Lets the user pick and save a new profile handle, checking each edit against the server before
 * the toolbar Update button is enabled. initView fills the field from the session or the cached
 * profile with the leading "@" removed, then wires a TextWatcher. After 800 ms without typing, the
 * watcher triggers validateProfileUserName, whose reply enables the button, shows an error or a
 * tappable support message, and can fill a list of suggested handles. Tapping Update sends the
 * trimmed text through saveOrUpdateProfileHandle, which stores "@"+handle in the profile model and
 * session and closes the screen. The shared state is isTextWatcherActive, the field's tag (the
 * last handle the server accepted) and the userNameHandler queue.
 */
package com.lorrenia.profilemod

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import com.lorrenia.models_module.profile.ProfileDetailsBaseModel
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.networking.apis.UserModuleApiRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.profilemod.utils.ExProfile
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.resources.utils.ExToast

import org.json.JSONObject

class EditUserHandleActivity : ExBaseActivity() {

    private var imgToolbarBack: ImageView? = null
    var txtToolbarDone: TextView? = null
    var editUserName: EditText? = null
    var editExpHandlePrefix: TextView? = null
    var txtProfileHandleErrorSms: TextView? = null
    var txtProfileHandleSms: TextView? = null
    var imgUserNameNext: ImageView? = null
    /**
     * Upper bound on handle length, used by the length label, the live limit message and
     * validateProfileUserName.
     */
    val maxLimit: Int? = 24
    /**
     * Lower bound; validateProfileUserName shows the minimum-length message for shorter text
     * instead of calling the server.
     */
    private val minLimit: Int? = 3
    var lblUserNameLength: TextView? = null
    var recyclerview: ListView? = null
    /**
     * Main-thread queue for the delayed validation runnable; each edit clears it and onDestroy
     * clears it so no check runs after the screen is gone.
     */
    val userNameHandler = android.os.Handler()
    /**
     * Holds the latest field text, refreshed on load and on each watched edit.
     */
    var searchStr: String = ""
    var progressbarUserName: ProgressBar? = null
    var exDialog: ExDialog? = null
    var profileDetailsBaseModel: ProfileDetailsBaseModel? = null
    var profileDetailsResponseModel: ProfileDetailsResponseModel? = null
    private var flag = true
    private var isUserNameValid = false
    private var verifiedHandle = ""
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The session's dark-mode flag picks one of the two layouts, so both must contain every
        // view id that initView looks up.
        if (ExSession.getInstance(this).isScreenDarkMode) {
            setContentView(R.layout.activity_edit_profile_handle_dm)
        } else {
            setContentView(R.layout.activity_edit_profile_handle)
        }
        exDialog = ExDialog(this)
        // Cached profile for the current token; its userHandleMsg supplies the hint and error
        // strings used across the screen, and the model is written back after a save.
        profileDetailsBaseModel = ExProfile.getInstance()
            .getProfileDetailsBaseModel(ExSession.getInstance(this).tokenId)
        profileDetailsResponseModel = profileDetailsBaseModel?.data
        // Must run after setContentView, since it looks up views in the chosen layout.
        initView()
        try {
            val content = findViewById<View>(android.R.id.content)
            // Assumes the content frame's first child is the layout root; any failure here or in
            // the status-bar styling is ignored and the screen still opens.
            val rootView = (content as ViewGroup).getChildAt(0)
            ExResUtils.applyAndroid35(this, window, rootView)
            ExResUtils.setStatusBarColor(this, window)
        }catch (ex:Exception){

        }

        try {
            // initView has already filled the field from the session or profile, so the field is
            // empty only when neither had a handle; only then is it focused and the keyboard
            // raised.
            if(TextUtils.isEmpty(editUserName?.text)) {
                // The 280 ms delay lets the window attach first so the keyboard request can take
                // effect.
                Handler().postDelayed(
                    {
                        try {
                            editUserName?.isFocusable = true

                            editUserName?.isCursorVisible = true
                            editUserName?.requestFocus()
                            editUserName?.let { showSoftKeyboard(it) }

                        }catch (ex:Exception){

                        }
                    }, 280
                )
            }
        }catch (ex:Exception){
        }


    }

    /**
     * Shows the soft keyboard only when the view actually takes focus.
     */
    private fun showSoftKeyboard(newsLetterEmail: View) {
        if (newsLetterEmail.requestFocus()) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(newsLetterEmail, InputMethodManager.SHOW_IMPLICIT)
        }
    }


    /**
     * Binds views and listeners in order; the field must be filled before the TextWatcher is
     * added, so loading the stored handle does not schedule a validation or reset the button.
     */
    fun initView() {
        recyclerview = findViewById(R.id.handle_recyclerView)
        txtProfileHandleErrorSms = findViewById(R.id.txt_profile_handle_error_sms)
        txtProfileHandleSms = findViewById(R.id.txt_profile_handle_sms)
        imgUserNameNext = findViewById(R.id.img_user_name_next)
        progressbarUserName = findViewById(R.id.progressbar_user_name)
        editExpHandlePrefix = findViewById(R.id.edit_exp_handle_prifix)
        lblUserNameLength = findViewById(R.id.lbl_user_name_length)
        txtToolbarDone = findViewById(R.id.edit_user_handler_toolbar_update)
        txtToolbarDone?.textSize = 14f
        txtToolbarDone?.setText(resources.getString(com.lorrenia.resources.R.string.update))
        imgUserNameNext?.visibility = View.GONE
        txtProfileHandleErrorSms?.visibility = View.GONE
        txtToolbarDone?.setTypeface(ExTextFontUtil.getRobotoMediumTextTypeface(this), Typeface.NORMAL)
        txtToolbarDone?.setTextColor(resources.getColor(com.lorrenia.resources.R.color.app_blue_color))
        txtToolbarDone?.visibility = View.VISIBLE

        // Update starts disabled; only a server-approved handle or a picked suggestion enables it.
        txtToolbarDone?.let { isActiveDeActiveView(it, false) }

        editUserName = findViewById(R.id.edit_profile_handle)
        editExpHandlePrefix?.setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
        editExpHandlePrefix?.alpha = 0.5f

        // The "@" is shown by the separate prefix view, so the hint and the text in the field
        // never carry it.
        editUserName?.hint =
            resources.getString(com.lorrenia.resources.R.string.hint_lorrenia_handle).removePrefix("@")
        editExpHandlePrefix?.visibility = View.VISIBLE

        // Each touch restores focusability and the cursor, which a picked suggestion hides; the
        // event is still passed to the view's own handler.
        editUserName?.setOnTouchListener { v, event ->
            editUserName?.isFocusable = true
            editUserName?.isCursorVisible = true
            editUserName?.clearComposingText()
            v?.onTouchEvent(event) ?: true
        }

        // Session handle is loaded first; the cached profile handle below replaces it when
        // present.
        if (!TextUtils.isEmpty(ExSession.getInstance(this).profileUserName)) {
            editUserName?.setText(ExSession.getInstance(this).profileUserName.removePrefix("@"))
            searchStr = editUserName?.text.toString()
            editExpHandlePrefix?.visibility = View.VISIBLE

            try {
                if (profileDetailsBaseModel != null) {
                    if (profileDetailsBaseModel!!.userHandleMsg != null) {
                        // In this branch the time-limit message is shown only when it is not null.
                        if (profileDetailsBaseModel!!.userHandleMsg.timeLimitMsg != null) {
                            txtProfileHandleSms?.visibility = View.VISIBLE
                            txtProfileHandleSms?.text =
                                profileDetailsBaseModel!!.userHandleMsg.timeLimitMsg

                        }
                    }
                }
            } catch (e: Exception) {
            }

        }

        // Profile handle wins over the session value because it is set later.
        if (profileDetailsResponseModel != null) {
            if (!TextUtils.isEmpty(profileDetailsResponseModel!!.userHandle)) {
                editUserName?.setText(profileDetailsResponseModel!!.userHandle.removePrefix("@"))
                editExpHandlePrefix?.visibility = View.VISIBLE
                imgUserNameNext?.visibility = View.GONE
                searchStr = editUserName?.text.toString()
                try {
                    if (profileDetailsBaseModel != null) {
                        if (profileDetailsBaseModel!!.userHandleMsg != null) {
                            txtProfileHandleSms?.visibility = View.VISIBLE
                            txtProfileHandleSms?.text =
                                profileDetailsBaseModel!!.userHandleMsg.timeLimitMsg
                        }
                    }
                } catch (e: Exception) {
                }

            }
        }
        try {
            lblUserNameLength?.visibility = View.GONE
            // Length counter, e.g. a stored handle "alice" gives "5/24"; the label stays hidden
            // but its text is kept current.
            lblUserNameLength?.text = "" + editUserName!!.text.length.toString() + "/" + maxLimit
        } catch (e: Exception) {}

        // Consumes Enter on key-up so it is not handled further; other keys and the key-down go to
        // the default handling.
        editUserName?.setOnKeyListener { view, i, keyEvent ->
            ExLog.ShowELog("editUserName"," editUserName keyCode : "+i)
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {

                true
            } else false
        }

        editUserName?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {

                    lblUserNameLength?.visibility = View.GONE
                    // Updated on every change, e.g. 25 typed characters give "25/24".
                    lblUserNameLength?.text = "" + s.toString().length.toString() + "/" + maxLimit

                }catch (e:Exception){}

                ExLog.ShowELog(
                    "onTextChanged",
                    "onTextChanged start $start before $before count $count"
                )

                try {

                    val textStr = s.toString()
                    if (textStr.isNotEmpty()) {
                        // The "@" prefix is dimmed to half opacity while the field is empty and
                        // fully opaque once text exists.
                        editExpHandlePrefix?.alpha = 1f
                    } else {
                        editExpHandlePrefix?.alpha = 0.5f
                    }


                    // Text longer than 24 characters shows the limit message.
                    if (textStr.length > maxLimit!!) {
                        txtProfileHandleErrorSms?.visibility = View.VISIBLE
                        // This message is cleared again by afterTextChanged, which runs after this
                        // callback for the same edit.
                        txtProfileHandleErrorSms?.text = profileDetailsBaseModel!!.userHandleMsg.limitExceeded


                    }
                } catch (e: Exception) {
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                try {
                    // False only while a picked suggestion is being written into the field, so
                    // that programmatic setText keeps the button enabled and starts no new check.
                    if (isTextWatcherActive) {
                        searchStr = editUserName!!.text.toString()
                        recyclerview?.visibility = View.GONE
                        // Any user edit voids the previous result: suggestions and errors are
                        // hidden, the guidance text returns and Update is disabled until a new
                        // check passes.
                        txtProfileHandleErrorSms?.text = ""
                        txtProfileHandleErrorSms?.visibility = View.GONE
                        try {
                            txtProfileHandleSms?.visibility = View.VISIBLE
                            txtProfileHandleSms?.text =
                                profileDetailsBaseModel!!.userHandleMsg.userHandleIncludes
                        } catch (e: Exception) {
                        }
                        txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                        imgUserNameNext?.visibility = View.GONE
                        // Drops any pending check, so fast typing such as "a", "ab", "abc" leaves
                        // only one validation, run 800 ms after the last key.
                        userNameHandler.removeCallbacksAndMessages(null)
                        if (!TextUtils.isEmpty(s)) {
                            editExpHandlePrefix?.visibility = View.VISIBLE
                            // validate the handle once typing has paused
                            userNameHandler.postDelayed(runnable, 800)
                        }
                    }
                }catch (e:Exception){

                }
            }
        })

        // Save path: needs a network, shows a blocking progress dialog and sends the text with
        // leading and trailing spaces and control characters removed.
        txtToolbarDone?.setOnClickListener {

            ExKeyboardUtil.closeKeyboard(this, editUserName)
            if(ExCheckInternet.isNetwork(this)) {
                exDialog?.ShowProgressDialog(true)
                var inputText: String = editUserName!!.text.toString()
                var value = inputText.trim { it <= ' ' }
                saveOrUpdateProfileHandle(value)
            }else{
                ExToast.Smsg(this,resources.getString(com.lorrenia.resources.R.string.alert_no_connection))
            }
        }

        imgToolbarBack = findViewById(R.id.img_toolbar_back)

        imgToolbarBack?.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Also records the state in isUserNameValid, so that flag always follows the last enable or
     * disable call.
     */
    fun isActiveDeActiveView(button: View, enable: Boolean) {
        try {
            if (enable) {
                isUserNameValid = true
                // Enable button Logic Code
                button.alpha = 1f
                button.isEnabled = true
                button.isClickable = true
            } else {
                // Disable button Logic Code
                isUserNameValid = false
                // Disabled look is 20% opacity plus disabled and not clickable, so taps on Update
                // do nothing.
                button.alpha = 0.2f
                button.isEnabled = false
                button.isClickable = false
            }
        } catch (e: Exception) {}
    }

    /**
     * Guard shared by afterTextChanged and the suggestion click handler; the click handler resets
     * it to true in a finally block.
     */
    var isTextWatcherActive = true
    /**
     * Builds the suggestion list from a comma-separated string, e.g. "ann1,ann_2" gives two rows,
     * and shows it in place of the guidance text.
     */
    fun handleSuggestedList(suggestUserHandle: String) {
        try {
            if (suggestUserHandle.isNotEmpty()) {
                val mList = suggestUserHandle.split(",")

                if (mList.isEmpty()) {
                    return
                }
                val adapter: ArrayAdapter<String> = object :
                    ArrayAdapter<String>(this@EditUserHandleActivity, android.R.layout.simple_list_item_1, mList) {
                    // Styles each row with the app font, 17sp, 30 px padding and the text color
                    // for the current dark-mode setting.
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val view = super.getView(position, convertView, parent)
                        val v = view.findViewById<View>(android.R.id.text1) as TextView
                        try {
                            v.typeface = ExTextFontUtil.getTextTypeface(this@EditUserHandleActivity)
                            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                            v.setPadding(30, 30, 30, 30)

                            if (ExSession.getInstance(this@EditUserHandleActivity).isScreenDarkMode) {
                                v.setTextColor(resources.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color))
                            } else {
                                v.setTextColor(resources.getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color))
                            }
                        } catch (e: Exception) {
                        }
                        return view
                    }
                }

                recyclerview?.visibility = View.VISIBLE
                txtProfileHandleSms?.visibility = View.GONE

                recyclerview?.adapter = adapter

                recyclerview?.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
                    val selectedItem = mList[position]
                    ExLog.ShowELog("############", "selectedItem $selectedItem")


                    try{
                        if (!TextUtils.isEmpty(selectedItem)) {
                            // Turned off before setText so the watcher skips its reset and
                            // debounce; the selection counts as valid and enables Update directly.
                            isTextWatcherActive = false
                            editUserName?.setText(selectedItem)
                            txtToolbarDone?.let { isActiveDeActiveView(it, true) }
                            recyclerview?.visibility = View.GONE
                            txtProfileHandleErrorSms?.text = ""
                            txtProfileHandleErrorSms?.visibility = View.GONE
                            txtProfileHandleSms?.visibility = View.VISIBLE
                            imgUserNameNext?.visibility = View.VISIBLE
                            // Hides the cursor to mark the picked value; the touch listener shows
                            // it again.
                            editUserName?.isCursorVisible = false
                        }
                    }catch (e:Exception){

                    }finally {
                        isTextWatcherActive = true
                    }

                })
            }

        } catch (ex: java.lang.Exception) {
            // If building the list fails, both message views are shown and the list is hidden.
            recyclerview?.visibility = View.GONE
            txtProfileHandleErrorSms?.visibility = View.VISIBLE
            txtProfileHandleSms?.visibility = View.VISIBLE
        }
    }


    /**
     * Checks length locally first and calls the server only for 3 to 24 characters, e.g. "ab"
     * gives the minimum-length message and 25 characters the limit message.
     */
    private fun validateProfileUserName(editable:String){
        if(ExCheckInternet.isNetwork(this)) {
            if (TextUtils.isEmpty(editable)) {

                txtProfileHandleErrorSms?.visibility = View.VISIBLE
                txtProfileHandleErrorSms?.text =
                    ExAppValidationUtil.getTextForBlankRecord(context, "Lorrenia Handle")
            } else {
                if (editable.length < minLimit!! || editable.length > maxLimit!!) {
                    txtProfileHandleErrorSms?.visibility = View.VISIBLE
                    try {
                        if (editable.length < minLimit!!)
                            txtProfileHandleErrorSms?.text =
                                profileDetailsBaseModel!!.userHandleMsg.minimumCharMsg
                        else if (editable.length > maxLimit!!)
                            txtProfileHandleErrorSms?.text =
                                profileDetailsBaseModel!!.userHandleMsg.limitExceeded
                    } catch (e: Exception) {
                    }

                } else {
                    progressbarUserName?.visibility = View.VISIBLE
                    UserModuleApiRepo.instance.apiValidateProfileHandle(this,editable,"validateHandleApiName",object :ResponseListener{
                        override fun getResponse(response: String?, Message: String?) {
                            try {
                                try {
                                    // Drops replies for text that has since changed, so a late
                                    // answer for "ab" cannot enable Update once the field holds
                                    // "abc"; the finally block still hides the spinner.
                                    if (editUserName?.text.toString().trim { it <= ' ' } != editable) return
                                    recyclerview?.visibility = View.GONE
                                    imgUserNameNext?.visibility = View.GONE
                                    val jsonObject = JSONObject(response)
                                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                                        try {
                                            // A successful status with code Res_Code_423 is
                                            // treated as rejected and shows the server message;
                                            // any other code enables Update and stores the trimmed
                                            // text in the field's tag.
                                            if(jsonObject.optInt(ExApiKeys.code) != ExApiKeys.Res_Code_423){
                                                txtToolbarDone?.let { isActiveDeActiveView(it, true) }
                                                imgUserNameNext?.visibility = View.VISIBLE
                                                editUserName!!.tag = editUserName!!.text.toString().trim { it <= ' ' }
                                            }
                                            else{
                                                txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                                                txtProfileHandleErrorSms?.visibility =
                                                    View.VISIBLE
                                                txtProfileHandleErrorSms?.text =
                                                    jsonObject.optString("message")
                                            }

                                            // Suggestions come from the "Suggest_User_Handle"
                                            // field after passing through
                                            // ExTermLayoutUtil.decryptionUM, and are handled after
                                            // either result of the code check.
                                            val str = ExTermLayoutUtil.decryptionUM(jsonObject.optString("Suggest_User_Handle"))

                                            handleSuggestedList(str)

                                        } catch (e: Exception) {
                                        }
                                    } else {
                                        txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                                        try {
                                            val errorCode: Int =
                                                jsonObject.optInt(ExApiKeys.code)
                                            // Failed status: codes 201 and 204 show the server
                                            // message; 424 shows the message with a tappable
                                            // support mail link; other codes leave only the
                                            // disabled button.
                                            if (errorCode == ExApiKeys.Res_Code_201 || errorCode == ExApiKeys.Res_Code_204) {
                                                txtProfileHandleErrorSms?.visibility =
                                                    View.VISIBLE
                                                txtProfileHandleErrorSms?.text =
                                                    jsonObject.optString("message")
                                            } else if (errorCode == ExApiKeys.Res_Code_424) {
                                                txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                                                txtProfileHandleErrorSms?.visibility =
                                                    View.VISIBLE
                                                makeContactSupportTeam(this@EditUserHandleActivity,jsonObject.optString("message"),jsonObject.optString("email_link"))
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            } finally {
                                progressbarUserName?.visibility = View.GONE
                            }
                        }

                        override fun getResponseError(error: String?, Message: String?) {
                            // A failed request only hides the spinner; Update stays disabled from
                            // the last edit.
                            progressbarUserName?.visibility = View.GONE
                        }
                    })
                }
            }
        }else{
            txtProfileHandleErrorSms?.visibility = View.VISIBLE
            // Without a network no request is made and the two-line connection error is shown
            // instead.
            txtProfileHandleErrorSms?.text = resources.getString(com.lorrenia.resources.R.string.internet_error_text_in_two_line)
        }
    }

    /**
     * Posted by afterTextChanged; when its condition on the field's text and tag does not hold, it
     * validates the trimmed text.
     */
    var runnable = Runnable {
        if (!(!TextUtils.isEmpty(editUserName!!.text) && editUserName!!.text == editUserName!!.tag)) {

            validateProfileUserName(editUserName!!.text.toString().trim{it <= ' '})
        }
    }





    /**
     * Sends the handle to the server; the progress dialog shown by the Update click is closed on
     * both the success and the error callback.
     */
    private fun saveOrUpdateProfileHandle(editable: String) {


        UserModuleApiRepo.instance.apiUpdateProfileHandle(this,editable,"updateHandleApiName",object :ResponseListener{
            override fun getResponse(response: String?, Message: String?) {
                try {
                    try {
                        exDialog?.CancelProgressDialog()
                        val jsonObject = JSONObject(response)
                        if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                            try {
                                ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EXP_YOUR_LORRENIA_HANDLE_UPDATE)
                            }catch (ex:Exception){

                            }
                            try {
                                // As in validation, a successful status with code Res_Code_423 is
                                // handled as a rejection.
                                if(jsonObject.optInt(ExApiKeys.code) != ExApiKeys.Res_Code_423){
                                    txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                                    editUserName!!.tag = editUserName!!.text.toString().trim { it <= ' ' }
                                    // Stored handles keep the "@" that the field leaves out, so
                                    // the model and the session key ProfileHandle receive "@" plus
                                    // the trimmed text.
                                    profileDetailsResponseModel?.userHandle = "@"+editUserName!!.tag
                                    ExSession.getInstance(this@EditUserHandleActivity).SaveStringPref(
                                        ExSessionKeys.ProfileHandle,
                                        "@"+editUserName!!.tag
                                    )
                                    // Pushes the updated model into ExProfile so later reads get
                                    // the new handle.
                                    ExProfile.getInstance().setProfileDetailsResponseModel(profileDetailsResponseModel)
                                    ExLog.ShowELog("Update profileUserName : ",ExSession.getInstance(this@EditUserHandleActivity).profileUserName)
                                    ExToast.alertDialogConfirmOK(this@EditUserHandleActivity,"Update Handle",jsonObject.optString("message"),{ _ ->
                                        ExKeyboardUtil.closeKeyboard(this@EditUserHandleActivity, editUserName)
                                        // The screen closes only after the user confirms the
                                        // success dialog.
                                        this@EditUserHandleActivity.finish()
                                    })

                                }
                                else{
                                    txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                                    txtProfileHandleErrorSms?.visibility = View.VISIBLE
                                    txtProfileHandleErrorSms?.text = jsonObject.optString("message")
                                }

                            } catch (e: Exception) {
                            }
                        } else {

                            try {
                                // Codes 423, 201 and 204 on a failed status show the message in a
                                // dialog whose OK keeps Update disabled; other codes close the
                                // progress dialog and show nothing.
                                if (jsonObject.optInt(ExApiKeys.code) == ExApiKeys.Res_Code_423 || jsonObject.optInt(ExApiKeys.code) == ExApiKeys.Res_Code_201 || jsonObject.optInt(ExApiKeys.code) == ExApiKeys.Res_Code_204) {
                                    ExToast.alertDialogConfirmOK(this@EditUserHandleActivity,"Update Handle",jsonObject.optString("message"),{ _ ->
                                        txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                                    })
                                }
                            } catch (e: Exception) {
                            }

                        }
                    } catch (e: Exception) {

                    }
                }finally {
                    progressbarUserName?.visibility = View.GONE
                }
            }

            override fun getResponseError(error: String?, Message: String?) {
                exDialog?.CancelProgressDialog()
                // Shows the error text returned by the request as a toast; the field and button
                // stay as they were.
                ExToast.Smsg(this@EditUserHandleActivity,error)
            }
        })
    }

    /**
     * Closes the keyboard before the default back handling finishes the screen.
     */
    override fun onBackPressed() {
        editUserName?.let {
            ExKeyboardUtil.closeKeyboard(this, it)
        }
        super.onBackPressed()
    }

    /**
     * Shows the server message with its mail address as a link, hides the guidance text and
     * disables click and long-click on the handle field.
     */
    private fun makeContactSupportTeam(context: Context,message: String,emailLink:String) {
        val spannableString = supportMailSpannableString(context, emailLink, message)
        txtProfileHandleErrorSms?.visibility = View.VISIBLE
        txtProfileHandleSms?.visibility = View.GONE
        editUserName?.isClickable = false
        editUserName?.isLongClickable = false
        txtProfileHandleErrorSms?.setText(spannableString, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod is needed for the ClickableSpan in the message to receive taps.
        txtProfileHandleErrorSms?.movementMethod = LinkMovementMethod.getInstance()

    }

    private fun supportMailSpannableString(
        context: Context,
        link: String?,
        text: String
    ): SpannableStringBuilder {

        val builder = SpannableStringBuilder()

        val needed = SpannableString(text)
        // Stays null only when no link is given; an address not found in the text gives -1.
        var mailIndex: Int? = null
        if (link != null)
            mailIndex = text.indexOf(link)

        try {
            // clicking the mail address inside the message opens a mail app
            val clickablePart = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Returns early whenever ClickManager.isClickable1s returns false for this
                    // view's id.
                    if (!ClickManager.getInstance().isClickable1s(view.id))
                        return
                    val handler: Handler = Handler()
                    // After 300 ms the tapped view's background and foreground are cleared to
                    // transparent, then the mail composer is opened.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            try {
                                view.setBackground(getDrawable(android.R.color.transparent))
                                view.setForeground(getDrawable(android.R.color.transparent))
                            } catch (ex: java.lang.Exception) {
                            }
                            link?.let {
                                try {
                                    openEmail(it)
                                } catch (e: java.lang.Exception) {
                                }
                            }
                        }
                    }, 300)
                }

                // Link drawing: app blue, transparent background, underlined, 14sp converted to
                // pixels.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.resources.getColor(com.lorrenia.resources.R.color.app_blue_color) //setting the color
                    ds.bgColor = context.resources.getColor(com.lorrenia.resources.R.color.transparent) //setting background
                    ds.textSize = ExCommonMethods.sp2px(this@EditUserHandleActivity,14).toFloat()
                    ds.isUnderlineText = true
                }
            }

            // Both spans cover the same range, e.g. an address of 12 characters starting at index
            // 10 is bold and tappable from 10 up to 22; a -1 index makes setSpan throw, the catch
            // keeps the text without spans.
            if (mailIndex != null && link != null) {
                needed.setSpan(
                    StyleSpan(Typeface.BOLD),
                    mailIndex,
                    mailIndex + link.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                needed.setSpan(
                    clickablePart,
                    mailIndex,
                    mailIndex + link.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
        }
        builder.append(needed)
        return builder
    }
    private fun openEmail(email:String){
        // ACTION_SEND with the message/rfc822 type and a chooser lets the user pick a mail app,
        // with the address set as the recipient.
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Text Here...")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")

        emailIntent.type = "message/rfc822"
        startActivity(Intent.createChooser(emailIntent, "Send Mail Using :"))
    }

    override fun onDestroy() {
        ExKeyboardUtil.closeKeyboard(this, editUserName)
        // Removes any pending validation so the runnable does not run against a destroyed screen.
        userNameHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
