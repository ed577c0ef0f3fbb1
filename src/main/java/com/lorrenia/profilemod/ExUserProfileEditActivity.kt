/*
 * Shows an editable profile screen where the name and bio can be changed, with gender, country,
 * date of birth, contact rows and a level badge shown beside them. onCreate picks the dark or
 * normal layout and takes the profile model from the ExProfile singleton. It then calls initView
 * to bind and style the views, and initListener to wire the watchers and clicks; listeners use
 * fields with !!, so initView must run first. The visibility of the toolbar Done text is the
 * shared "unsaved changes" state: watchers and reset buttons recompute it, and checkAndBack reads
 * it before finishWithUpdateModel returns the model to the caller.
 */
package com.lorrenia.profilemod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.lorrenia.animation.R.anim
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.profilemod.utils.ExProfile
import com.lorrenia.profilemod.utils.ProfileLibraryUtil
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.string
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.customeview.EditTextFont
import com.lorrenia.resources.customeview.HexagonImageView
import com.lorrenia.resources.customeview.TextViewBoldFont
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.EncodeUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExProfileUtil
import com.lorrenia.resources.utils.ExPublicEnumVar.defaultPlaceholderName
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.resources.utils.ExToast

import java.io.File

/**
 * Activity built on ExBaseActivity; all state lives in nullable view fields filled by initView and
 * flags changed by listeners.
 */
class ExUserProfileEditActivity : ExBaseActivity() {

    /**
     * Holds this same activity once onCreate has run; helper calls such as ExTextFontUtil, ExToast
     * and ExCheckInternet receive it as their context.
     */
    private var mContext: Activity? = null
    private var titlle: TextView? = null

    private var himgUserProfilePic: ImageView? = null
    private var imgUserProfileCoverPic: ImageView? = null

    private var txtProfileName: TextViewBoldFont? = null
    private var txtProfileAge: TextViewFont? = null
    private var txtProfileCity: TextViewFont? = null
    private var txtProfileMarried: TextViewFont? = null

    private var etxtName: EditTextFont? = null
    private var etxtGender: EditTextFont? = null
    private var etxtCountry: EditTextFont? = null
    private var etxtDob: EditTextFont? = null

    private var txtLevel: TextView? = null
    private var imgLevel: ImageView? = null

    private var etxtPrimaryEmail: EditTextFont? = null
    private var etxtPrimaryMobileNo: EditTextFont? = null
    private var etxtAlternateEmail: EditTextFont? = null
    private var etxtAlternateMobileNo: EditTextFont? = null

    private var img_alternate_mobile_no_info: ImageView? = null
    private var img_alternate_email_info: ImageView? = null
    private var img_primary_mobile_no_info: ImageView? = null
    private var img_primary_email_info: ImageView? = null

    private var txt_user_name_error_sms: TextView? = null
    private var txt_dob_error_sms: TextView? = null
    private var txt_gander_error_sms: TextView? = null
    private var txt_country_error_sms: TextView? = null

    private var INTENT_COUNTRY_CODE_REQUEST = 200
    private var INTENT_VERIFY_OTP_REQUEST = 201

    private val udri = ""

    /**
     * isCityCountrySelected, isDOBSelected and isGenderSelected are read by showHideDoneButton,
     * and any true flag keeps Done visible; the matching reset buttons set them back to false.
     */
    private var isCityCountrySelected = false
    private var isDOBSelected = false
    private var isGenderSelected = false
    /**
     * Set to false whenever the IME Done action closes the keyboard for the name or bio field.
     */
    private var isEditTextFocus = false
    private var mSelectedCity = ""
    private var mSelectedCountry: String? = ""

    private var mySession: ExSession? = null
    private var myDialog: ExDialog? = null

    private var mGender = -1

    var txtProfileBio: TextView? = null
    var txt_bio_error_sms: TextView? = null
    /**
     * Its visibility serves as the dirty marker: VISIBLE means unsaved edits, and checkAndBack
     * asks for confirmation only in that state.
     */
    var txtToolbarDone: TextView? = null

    /**
     * Loaded in onCreate from the ExProfile singleton and may be null; the contact info handlers
     * and finishWithUpdateModel dereference it with !!, so they expect a loaded model.
     */
    var profileDetailsResponseModel: ProfileDetailsResponseModel? = null
    private var isProfileUpdated = false
    var txt_name_error_sms: TextView? = null
    var etxtUserBio: EditTextFont? = null
    var lbl_bio_count: TextView? = null
    private var isBioClick = false
    private var isOwnProfile = true

    /**
     * When the bio more/less toggle is tapped, asks ProfileLibraryUtil to redraw the model's bio
     * into txtProfileBio with the chosen mode, passing this listener back so the next toggle
     * returns here.
     */
    private var onBioMoreLessClickListener: ProfileLibraryUtil.OnBioMoreLessClickListener = object : ProfileLibraryUtil.OnBioMoreLessClickListener {
        override fun onMoreLessClick(moreLessIn: Int) {
            ProfileLibraryUtil.getInstance().setBioTextCom(this@ExUserProfileEditActivity, profileDetailsResponseModel,
                    moreLessIn, txtProfileBio, this, false)
        }
    }

    /**
     * Decides whether Done is shown. The first pass uses the four reset (cross) icons: if any is
     * visible, Done is shown. The comparison further down then sets the final value, so this first
     * result stands only if that later block throws.
     */
    private fun showHideDoneButton(){
        val img_profile_name_cross_temp = findViewById<View>(R.id.img_profile_name_cross) as ImageView
        val img_country_cross = findViewById<View>(R.id.img_country_cross) as ImageView
        val img_gander_cross = findViewById<View>(R.id.img_gander_cross) as ImageView
        val img_dob_cross = findViewById<View>(R.id.img_dob_cross) as ImageView

        if (img_profile_name_cross_temp.visibility == View.VISIBLE ||
                img_country_cross.visibility == View.VISIBLE ||
                img_gander_cross.visibility == View.VISIBLE ||
                img_dob_cross.visibility == View.VISIBLE
        ) {
            txtToolbarDone!!.visibility = View.VISIBLE
        } else {
            txtToolbarDone!!.visibility = View.GONE
        }

        // Each value below is trimmed of spaces and control characters and run through
        // EncodeUtils.encodeString, so field text and model text are compared in the same encoded
        // form; if a step throws, the value keeps its empty default.
        var etxtName = ""
        try {
            etxtName = EncodeUtils.encodeString(this@ExUserProfileEditActivity.etxtName!!.text.toString().trim { it <= ' ' })
        }catch(ex:Exception){

        }

        var userFirstName: String? = ""
        try {
            // With a null model this throws and userFirstName stays "", so a blank name field then
            // counts as unchanged.
            userFirstName = EncodeUtils.encodeString(profileDetailsResponseModel!!.getUserFirstName().trim { it <= ' ' })
        }catch(ex:Exception){

        }

        var userBio = ""
        try {
            userBio = EncodeUtils.encodeString(this.etxtUserBio!!.text.toString().trim { it <= ' ' })
        }catch(ex:Exception){

        }

        var modelUserBio: String? = ""
        try {
            modelUserBio = EncodeUtils.encodeString(profileDetailsResponseModel!!.getUserBio().trim { it <= ' ' })
        }catch(ex:Exception){

        }

        try {
            // Done is hidden only when name and bio match the model (ignoring case) and no
            // selection flag is set; e.g. field "Ana " trims to "Ana", matches model "Ana", bios
            // equal and flags false, so Done goes away.
            if (etxtName.equals(userFirstName, true) && !isCityCountrySelected && !isDOBSelected && !isGenderSelected && modelUserBio.equals(userBio, true)) {
                txtToolbarDone!!.visibility = View.GONE
            }else{
                txtToolbarDone!!.visibility = View.VISIBLE
            }
        }catch(ex: Exception){

        }
    }

    /**
     * The order matters: the layout must exist before findViewById, and mContext and the model
     * must be set before initView reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Plays the slide animation when the screen opens; finishWithUpdateModel uses the same
        // pair on the way out.
        overridePendingTransition(anim.ex_anim_slide_in_left, anim.ex_anim_slide_out_right)
        // The dark mode flag from the ExSession singleton picks one of two layouts; initView reads
        // it again later to choose text colours.
        if (ExSession.getInstance(this).isScreenDarkMode) {
            setContentView(R.layout.activity_edit_adv_dark_mode)
        } else {
            setContentView(R.layout.activity_edit_adv)
        }

        mContext = this

        profileDetailsResponseModel = ExProfile.getInstance().getProfileDetailsResponseModel()
        try
        {
            // Reads the boolean extra under INTENT_DATA2, defaulting to false when it is absent.
            isBioClick = intent.getBooleanExtra(ExIntentKeys.INTENT_DATA2, false)
        }catch(e:Exception)
        {

        }
        initView()
        initListener()
    }

    private fun initView() {

        // New ExSession and ExDialog instances for this activity; mySession supplies the saved
        // name, date of birth, gender and city/country that the reset buttons restore.
        mySession = ExSession(this)
        myDialog = ExDialog(this)

        // Reuses the shared toolbar: the centre title shows the edit profile string, the centre
        // and right images are hidden, and the right text becomes the Update (Done) action.
        titlle = findViewById<View>(R.id.TXT_toolbar_center) as TextView?
        findViewById<View>(R.id.IMG_toolbar_center).visibility = View.GONE

            titlle?.visibility = View.VISIBLE
        titlle?.text = resources.getString(string.edit_profile)

        findViewById<View>(R.id.IMG_toolbar_right).visibility = View.GONE

        txtProfileBio = findViewById<View>(R.id.txtProfileBio) as TextView?
        txtProfileBio?.typeface = (ExTextFontUtil.getTextTypeface(mContext))
        txtProfileBio?.setTextColor(mContext!!.resources.getColor(color.black_text_x))
        txtToolbarDone = findViewById<View>(R.id.TXT_toolbar_right) as TextView?
        txtToolbarDone?.textSize = 14f
        txtToolbarDone?.text = resources.getString(string.update)
        txtToolbarDone?.setTypeface(ExTextFontUtil.getRobotoMediumTextTypeface(mContext),Typeface.NORMAL)
        txtToolbarDone?.setTextColor(resources.getColor(color.app_blue_color))
        // Done starts visible and changes only when a watcher or reset button calls
        // showHideDoneButton, so until then checkAndBack treats the screen as changed.
        txtToolbarDone?.visibility = View.VISIBLE


        himgUserProfilePic = findViewById<View>(R.id.HIMG_p_image) as ImageView?
        himgUserProfilePic?.scaleType = ImageView.ScaleType.CENTER_CROP
        imgUserProfileCoverPic = findViewById<View>(R.id.IMG_profile_cover) as ImageView?

        txtProfileName = findViewById<View>(R.id.txtProfileName) as TextViewBoldFont?
        txtProfileAge = findViewById<View>(R.id.txtProfileAge) as TextViewFont?
        txtProfileCity = findViewById<View>(R.id.txtProfileCity) as TextViewFont?
        txtProfileMarried = findViewById<View>(R.id.txtProfileMarried) as TextViewFont?

        txtProfileName?.visibility = View.INVISIBLE
        // The header name, age, city and marital labels stay INVISIBLE, not GONE, so they still
        // take their space in the layout.
        txtProfileAge?.visibility = View.INVISIBLE
        txtProfileCity?.visibility = View.INVISIBLE
        txtProfileMarried?.visibility = View.INVISIBLE

        etxtName = findViewById<View>(R.id.edit_profile_name) as EditTextFont?
        etxtGender = findViewById<View>(R.id.edit_gander) as EditTextFont?
        etxtCountry = findViewById<View>(R.id.edit_country) as EditTextFont?
        etxtDob = findViewById<View>(R.id.edit_dob) as EditTextFont?
        imgLevel = findViewById<View>(R.id.IMG_level) as ImageView?
        txtLevel = findViewById<View>(R.id.txt_level) as TextView?
        etxtPrimaryEmail = findViewById<View>(R.id.edit_primary_email_address) as EditTextFont?
        etxtPrimaryMobileNo = findViewById<View>(R.id.edit_primary_mobile_no) as EditTextFont?
        etxtAlternateEmail = findViewById<View>(R.id.edit_alternate_email_address) as EditTextFont?
        etxtAlternateMobileNo = findViewById<View>(R.id.edit_alternate_mobile_no) as EditTextFont?
        img_primary_email_info = findViewById<View>(R.id.img_primary_email_next) as ImageView?
        img_primary_mobile_no_info = findViewById<View>(R.id.img_primary_mobil_no_next) as ImageView?
        img_alternate_email_info = findViewById<View>(R.id.img_alternate_email_next) as ImageView?
        img_alternate_mobile_no_info = findViewById<View>(R.id.img_alternate_mobil_no_next) as ImageView?
        etxtUserBio = findViewById<View>(R.id.edit_bio) as EditTextFont?
        lbl_bio_count = findViewById<View>(R.id.lbl_bio_count) as TextView?
        lbl_bio_count?.text = "160"
        // Error labels start hidden; the name and bio watchers hide theirs again on every edit.
        txt_user_name_error_sms = findViewById<View>(R.id.txt_user_name_error_sms) as TextView?
        txt_name_error_sms = findViewById<View>(R.id.txt_name_error_sms) as TextView?
        txt_dob_error_sms = findViewById<View>(R.id.txt_dob_error_sms) as TextView?
        txt_gander_error_sms = findViewById<View>(R.id.txt_gander_error_sms) as TextView?
        txt_country_error_sms = findViewById<View>(R.id.txt_country_error_sms) as TextView?
        txt_bio_error_sms = findViewById<View>(R.id.txt_bio_error_sms) as TextView?

        txt_user_name_error_sms?.visibility = View.INVISIBLE
        txt_name_error_sms?.visibility = View.INVISIBLE
        txt_dob_error_sms?.visibility = View.INVISIBLE
        txt_gander_error_sms?.visibility = View.INVISIBLE
        txt_country_error_sms?.visibility = View.INVISIBLE
        // The bio error uses GONE while the others use INVISIBLE, so the bio error takes no space
        // until shown.
        txt_bio_error_sms?.visibility = View.GONE

        // Falls back to level "0" when no profile model was loaded; ExCommonMethods fills both the
        // level icon and label.
        setLevelIcon(if (null != profileDetailsResponseModel) profileDetailsResponseModel!!.getExplurgedLevel() else "0")


        findViewById<View>(R.id.rl_p_editcover).visibility = View.VISIBLE
        findViewById<View>(R.id.img_p_editpic).visibility = View.VISIBLE
        // Limits the bio box to six visible lines with an inset scrollbar; the touch listener in
        // initListener lets it scroll inside the page.
        etxtUserBio?.setMaxLines(6)
        etxtUserBio?.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
        etxtUserBio?.isVerticalScrollBarEnabled = true
        etxtUserBio?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            // Shows the remaining character count as PROFILE_USER_BIO_CHAR_COUNT minus the current
            // length; with a limit of 160 and 170 characters the label reads "-10" in red, and at
            // 150 characters it reads "10" in the normal colour.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val strLength = etxtUserBio?.text.toString().length
                    ExLog.ShowELog("onTextChanged", " strLength " + strLength + " count " + count)
                    if (strLength <= ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT) {
                        lbl_bio_count?.setTextColor(resources.getColor(color.black_text_x))
                        lbl_bio_count?.text = (ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT - strLength).toString()
                    } else {
                        lbl_bio_count?.text = (ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT - strLength).toString()
                        lbl_bio_count?.setTextColor(resources.getColor(color.red_delete))
                    }
                } catch (ignored: Exception) {
                }
            }
        })
        // Runs after the colours set above and replaces the title and bio colours with dark or
        // normal theme values.
        val isScreenDarkMode = ExSession.getInstance(this).isScreenDarkMode
        if (isScreenDarkMode) {
            titlle?.setTextColor(resources.getColor(color.dark_mode_text_main_color))
            txtProfileBio?.setTextColor(mContext!!.resources.getColor(color.dark_mode_text_sub_main_color))
        } else {
            titlle?.setTextColor(resources.getColor(color.app_blue_color))
            txtProfileBio?.setTextColor(mContext!!.resources.getColor(color.normal_mode_text_sub_main_color))
        }
    }

    private fun initListener() {

        // Picks the profile picture path from the model, or from the session preference when the
        // model is null; both file-exists branches read the same key, and the click returns early
        // on an empty path or one containing the placeholder name.
        himgUserProfilePic!!.setOnClickListener {
            val wdProfilePicPathStr = if (null != profileDetailsResponseModel) profileDetailsResponseModel!!.getUserWallProfilePic() else {
                val oldPath = mySession!!.readPrefParameter(ExSessionKeys.UserProfilePic)
                val file = File(oldPath)
                if (file.exists()) {
                    mySession!!.readPrefParameter(ExSessionKeys.UserProfilePic)
                } else {
                    mySession!!.readPrefParameter(ExSessionKeys.UserProfilePic)
                }
            }

            if (null == wdProfilePicPathStr || wdProfilePicPathStr.length == 0) {
                return@setOnClickListener
            }

            if (wdProfilePicPathStr.length > 0) {
                if (wdProfilePicPathStr.contains(defaultPlaceholderName.placeholder_image.toString(), ignoreCase = false)) {
                    return@setOnClickListener
                }
            }

        }
        imgUserProfileCoverPic!!.setOnClickListener {
            // Same source choice for the cover picture; the early return happens on an empty path,
            // or when the path lacks the cover placeholder name but contains the generic
            // placeholder name.
            val wdProfilePicPathStr = if (null != profileDetailsResponseModel) profileDetailsResponseModel!!.getUserProfileCover() else {
                val oldPath = mySession!!.readPrefParameter(ExSessionKeys.UserProfileCoverPic)
                val file = File(oldPath)
                if (file.exists()) {
                    mySession!!.readPrefParameter(ExSessionKeys.UserProfileCoverPic)
                } else {
                    mySession!!.readPrefParameter(ExSessionKeys.UserProfileCoverPic)
                }
            }

            if (null == wdProfilePicPathStr || wdProfilePicPathStr.length == 0) {
                return@setOnClickListener
            }

            if (!wdProfilePicPathStr.contains(defaultPlaceholderName.cover_pic_placeholder.toString(), ignoreCase = false)) {
                if (wdProfilePicPathStr.contains(defaultPlaceholderName.placeholder_image.toString(), ignoreCase = false)) {
                    return@setOnClickListener
                }
            }

        }
        // Both edit buttons check the network first and show the connection-error snackbar when
        // offline.
        findViewById<View>(R.id.img_p_editpic).setOnClickListener {
            if (!ExCheckInternet.isNetwork(mContext)) {
                ExToast.internetConnectionErrorSnackbar(mContext)
                return@setOnClickListener
            }
        }
        findViewById<View>(R.id.rl_p_editcover).setOnClickListener {
            if (!ExCheckInternet.isNetwork(mContext)) {
                ExToast.internetConnectionErrorSnackbar(mContext)
                return@setOnClickListener
            }
        }
        // On IME Done: hides the keyboard, turns focusability off to drop focus, then turns on
        // focusable-in-touch-mode, which makes the field focusable again so the next tap can edit
        // it; returning true consumes the action.
        etxtName!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(etxtName!!.windowToken, 0)
                etxtName!!.isFocusable = false
                etxtName!!.isFocusableInTouchMode = true
                isEditTextFocus = false
                return@setOnEditorActionListener true
            }
            false
        }

        // Replaces any existing input filters with the set ExResUtils builds for this field,
        // called with 20.
        etxtName!!.filters = ExResUtils.setInputFiltersForNameEditText(etxtName, 20)

        // Each touch makes the field focusable again and shows the cursor; returning false lets
        // the EditText handle the touch itself.
        etxtName!!.setOnTouchListener { v, event ->
            etxtName!!.isFocusable = true
            etxtName!!.setCursorVisible(true)
            etxtName!!.clearComposingText()
            false
        }
        // The bio field gets the same IME Done handling as the name field.
        etxtUserBio!!.setOnEditorActionListener({ v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(etxtUserBio!!.getWindowToken(), 0)
                etxtUserBio!!.setFocusable(false)
                etxtUserBio!!.setFocusableInTouchMode(true)
                isEditTextFocus = false
                return@setOnEditorActionListener true
            }
            false
        })
        etxtUserBio!!.setOnTouchListener{ v, event ->
            etxtUserBio!!.isFocusable = true
            etxtUserBio!!.setCursorVisible(true)
            etxtUserBio!!.clearComposingText()
            // Stops the scrolling parent from taking the drag so the bio text scrolls inside its
            // box; on ACTION_UP the parent may intercept again. ACTION_MASK strips the pointer
            // index bits before the comparison.
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        // The toolbar back icon is the way out of the screen and goes through the discard check.
        findViewById<View>(R.id.img_toolbar_back).setOnClickListener({ v -> checkAndBack() })
        findViewById<View>(R.id.ll_gander).setOnClickListener { v ->
        }

        // Name edits hide the name error and compare the trimmed text, without encoding, with the
        // session name; a difference shows Done at once, and a match passes to showHideDoneButton,
        // which compares against the model's first name.
        etxtName!!.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                txt_name_error_sms!!.visibility = View.INVISIBLE
                val userName = s.toString().trim{it <= ' '}
                if (!userName.equals(mySession!!.name, true)) {
                    txtToolbarDone!!.visibility = View.VISIBLE
                } else {
                    showHideDoneButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                s.length
            }

        })
        etxtUserBio!!.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                txt_bio_error_sms!!.visibility = View.GONE
                // Compares the trimmed bio with the model bio, using "" when the model or its bio
                // is null; a difference shows Done, and equal text defers to showHideDoneButton so
                // other pending changes still count.
                val userDetailBio = profileDetailsResponseModel?.userBio?.trim { it <= ' ' } ?: ""
                val userBio = s.toString().trim { it <= ' ' }
                if (!userBio.equals(userDetailBio,true)) {
                    txtToolbarDone!!.visibility = View.VISIBLE
                } else {
                    showHideDoneButton()
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                s.length
            }

        })
        findViewById<View>(R.id.rl_row_dob).setOnClickListener { v ->
        }

        txtToolbarDone!!.setOnClickListener { v ->
        }

        // Restores the session name. setText fires the name watcher while the cross is still
        // visible, so showHideDoneButton runs again after the cross is hidden. A verify badge
        // status of "1" then locks the field; otherwise it stays enabled.
        findViewById<View>(R.id.img_profile_name_cross).setOnClickListener { v ->
            if (etxtName != null) {
                etxtName?.setText(mySession?.name)
            }

            etxtName!!.setCursorVisible(false)
            findViewById<View>(R.id.img_profile_name_cross).visibility = View.GONE
            showHideDoneButton()
            if (ExSession.getInstance(context).readPrefParameter(ExSessionKeys.User_Verify_Badge_Status)
                    == "1") {
                etxtName!!.isEnabled = false
                etxtName!!.isFocusable = false
            } else {
                etxtName!!.isEnabled = true
            }
        }

        findViewById<View>(R.id.img_dob_cross).setOnClickListener { v ->
            isDOBSelected = false
            if (etxtDob != null) {
                etxtDob!!.setText(ExProfileUtil.convertDateFromYYYYMMddToddMMMYYYYV1(mySession!!.userDob))
            }
            findViewById<View>(R.id.img_dob_cross).visibility = View.GONE
            showHideDoneButton()
        }

        findViewById<View>(R.id.img_country_cross).setOnClickListener { v ->
            isCityCountrySelected = false
            etxtCountry!!.setText(mySession!!.userCityCountryStr)
            findViewById<View>(R.id.img_country_cross).visibility = View.GONE
            showHideDoneButton()
        }

        findViewById<View>(R.id.img_gander_cross).setOnClickListener { v ->
            isGenderSelected = false

            if (etxtGender != null) {
                // Shows the session gender as text via ExProfileUtil.getGenderInStr.
                etxtGender!!.setText(ExProfileUtil.getGenderInStr(mySession!!.userGender))
            }
            findViewById<View>(R.id.img_gander_cross).visibility = View.GONE
            showHideDoneButton()
        }
        // Status "1" shows a verified tip; status "0" with a saved email shows a "not verified"
        // tip; anything else, such as status "0" with an empty email, falls through to the "Add"
        // tip.
        img_primary_email_info!!.setOnClickListener { v -> if (profileDetailsResponseModel!!.getPrimaryEmailVerifyStatus().equals("1", ignoreCase = true)) {
            ExToast.showTipView(mContext,v,"Verified  Primary Email")
            return@setOnClickListener
        } else if (profileDetailsResponseModel!!.getPrimaryEmailVerifyStatus().equals("0", ignoreCase = true)) {
            if (profileDetailsResponseModel!!.getUserPrimaryEmail().length > 0) {
                ExToast.showTipViewWithListener(mContext,v,"not verified") {
                }
                return@setOnClickListener
            }
        }
        ExToast.showTipView(mContext,v,"Add Primary Email")
        }
        img_primary_mobile_no_info!!.setOnClickListener { v -> if (profileDetailsResponseModel!!.getPrimaryMobileVerifyStatus().equals("1", ignoreCase = true)) {
            ExToast.showTipView(mContext,v,"Verified  Primary Mobile")
            return@setOnClickListener
        } else if (profileDetailsResponseModel!!.getPrimaryMobileVerifyStatus().equals("0", ignoreCase = true)) {
            if (profileDetailsResponseModel!!.getUserPrimaryMobile().length > 0) {
                ExToast.showTipViewWithListener(mContext,v,"not verified") {
                }
                return@setOnClickListener
            }
        }
        ExToast.showTipView(mContext,v,"Add Primary Mobile")
        }
        img_alternate_email_info!!.setOnClickListener { v -> if (profileDetailsResponseModel!!.getSecondaryEmailVerifyStatus().equals("1", ignoreCase = true)) {
            ExToast.showTipView(mContext,v,"Verified  Alternate Email")
            return@setOnClickListener
        } else if (profileDetailsResponseModel!!.getSecondaryEmailVerifyStatus().equals("0", ignoreCase = true)) {
            if (profileDetailsResponseModel!!.getUserSecondaryEmail().length > 0) {
                ExToast.showTipViewWithListener(mContext,v,"not verified") {
                }
                return@setOnClickListener
            }
        }
        ExToast.showTipView(mContext,v,"Add Alternate Email")
        }
        // Follows the primary handlers, except that status "0" with a saved alternate number
        // returns without any tip.
        img_alternate_mobile_no_info!!.setOnClickListener { v -> if (profileDetailsResponseModel!!.getSecondaryMobileVerifyStatus().equals("1", ignoreCase = true)) {
            ExToast.showTipView(mContext,v,"Verified  Alternate Mobile")
            return@setOnClickListener
        } else if (profileDetailsResponseModel!!.getSecondaryMobileVerifyStatus().equals("0", ignoreCase = true)) {
            if (profileDetailsResponseModel!!.getUserSecondaryMobile().length > 0) {
                return@setOnClickListener
            }
        }
        ExToast.showTipView(mContext,v,"Add Alternate Mobile")
        }

        findViewById<View>(R.id.rl_row_country).setOnClickListener { v ->
        }
        findViewById<View>(R.id.img_country_next).setOnClickListener { v ->
        }

        findViewById<View>(R.id.ll_gander).setOnClickListener { v ->
        }
        findViewById<View>(R.id.img_dob_next).setOnClickListener { v ->
        }

        // These replace the info tip listeners on the same "next" icons with no-ops.
        etxtPrimaryEmail!!.setOnClickListener { v -> }
        findViewById<View>(R.id.ll_primary_address).setOnClickListener { v -> }
        findViewById<View>(R.id.img_primary_email_next).setOnClickListener { v -> }
        etxtPrimaryMobileNo!!.setOnClickListener { v -> }
        findViewById<View>(R.id.ll_primary_mobile_no).setOnClickListener { v -> }
        findViewById<View>(R.id.img_primary_mobil_no_next).setOnClickListener { v -> }
        etxtAlternateEmail!!.setOnClickListener { v -> }
        findViewById<View>(R.id.ll_alternate_address).setOnClickListener { v -> }
        findViewById<View>(R.id.img_alternate_email_next).setOnClickListener { v -> }
        etxtAlternateMobileNo!!.setOnClickListener { v -> }
        findViewById<View>(R.id.img_alternate_mobil_no_next).setOnClickListener { v -> }

        findViewById<View>(R.id.img_gander_next).setOnClickListener { v ->
        }

        findViewById<View>(R.id.IMG_level).setOnClickListener { v ->
        }
    }

    /**
     * Passes the level string, imgLevel and txtLevel to ExCommonMethods, which sets both views.
     */
    private fun setLevelIcon(explurgedLevel: String) {
        ExCommonMethods.getInstance().setLevelIcon(mContext, imgLevel, txtLevel, explurgedLevel)
    }

    /**
     * With Done visible, asks the user to confirm discarding changes and leaves only if they
     * confirm; with Done hidden, it leaves at once.
     */
    private fun checkAndBack(){
        if (txtToolbarDone!!.visibility == View.VISIBLE) {
            ExToast.alertDialogConfirm(mContext, "", resources.getString(string.alert_discard_changes)) { isConfirmed ->
                if (isConfirmed) {
                    if (isProfileUpdated)
                        finishWithUpdateModel()
                    else
                        finishWithUpdateModel()
                }
            }
        } else {
            if (isProfileUpdated)
                finishWithUpdateModel()
            else
                finishWithUpdateModel()
        }
    }

    // Hardware back does nothing; the toolbar back button leaves the screen.
    override fun onBackPressed() {
    }

    /**
     * Writes the model back to the ExProfile singleton and returns it under INTENT_DATA1 with
     * RESULT_OK. If anything throws first, for example the !! logs with a null model, setResult is
     * skipped, but finally still plays the exit animation and finishes.
     */
    private fun finishWithUpdateModel() {
        try {
            ExProfile.getInstance().setProfileSummeryModel(profileDetailsResponseModel)
            ExLog.ShowELog("onActivityResult_Edit", " profile Pic " + profileDetailsResponseModel!!.getUserWallProfilePic())
            ExLog.ShowELog("onActivityResult_Edit", " profile ThumbProPic " + profileDetailsResponseModel!!.getUserThumbProfilePic())
            val intm = Intent()
            intm.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel)
            setResult(Activity.RESULT_OK, intm)
        } catch (e: Exception) {
        } finally {
            // Runs in finally so the screen closes with the same slide animation whether or not
            // the result was set.
            overridePendingTransition(anim.ex_anim_slide_in_left, anim.ex_anim_slide_out_right)
            finish()
        }
    }
}
