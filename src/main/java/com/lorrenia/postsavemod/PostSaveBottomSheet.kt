/*
 * Shows a bottom sheet that either lists the user's collections so a post can be saved into one,
 * or offers a title field for creating a collection or renaming one; the screenType argument picks
 * the mode ("postSave", "postDetails", or any value containing "CollectionActivity").
 * onViewCreated reads the arguments, wires the list, the title field and a keyboard broadcast
 * receiver, then observes PostSaveViewModel: collection pages arrive through
 * collectionListLiveData, and save or rename results arrive through apiResponseModelLiveData, told
 * apart by their tag. The list view and the title view share one layout and are swapped by
 * toggling visibilities, with isPostSaveView recording which one is showing. When the host
 * activity's class is named MStoryActivity, the sheet broadcasts a story pause when its view is
 * created and a single resume when it is cancelled or dismissed. The sheet opens at 90 percent of
 * the window height, and its sticky bottom button is repositioned as the sheet slides.
 */
package com.lorrenia.postsavemod

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.models_module.postsave.CollectionData
import com.lorrenia.postsavemod.adapters.CollectionAdapter
import com.lorrenia.postsavemod.utils.PostSaveUtil
import com.lorrenia.postsavemod.viewmodel.PostSaveViewModel
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.customeview.EditTextFont
import com.lorrenia.resources.customeview.TextViewFont
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.listeners.RecycleListener
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.wallmod.ExWall
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.json.JSONObject

/**
 * All state is kept in fields for one showing of the sheet; the view fields are looked up in
 * onViewCreated and setupInputView, so no method that reads them may run before the view exists.
 */
class PostSaveBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned only in setupInputView; reading it earlier throws, which is why onViewCreated calls
     * setupInputView before the screen-type branches touch the field.
     */
    lateinit var editText: EditTextFont
    lateinit var sheet_toolbar: LinearLayoutCompat
    lateinit var sheet_recyclerview: RecyclerView
    lateinit var sheet_sticky_bottom: LinearLayout
    lateinit var sheet_container: RelativeLayout
    /**
     * Holds the dialog passed to the show listener; it is set in setupRatio and is not read in
     * this class.
     */
    lateinit var bottomSheetDialog1: BottomSheetDialog

    /**
     * Created by initReceivers, registered by registerLocalBroadcast and unregistered in
     * onDestroyView; registerLocalBroadcast needs initReceivers to have run first.
     */
    private var myLocalBroadcastReceiver: BroadcastReceiver? = null
    private var exDialog: ExDialog? = null
    private var mFragmentView: View? = null

    /**
     * Set from the tapped list item, or reset to "0" when the typed title is saved; collectionName
     * is the title that apiPostSaveWithCollection and apiCollectionEdit send.
     */
    var collectionId = "0"
    var collectionName = "0"
    /**
     * Id of the collection being renamed in "postDetails" mode; it is sent with the rename and
     * copied into the update posted after a successful rename.
     */
    private var intentCollectionId = "0"
    var postId = ""
        private set

    var screenType = ""
        private set
    var intentCollectionName = "0"
        private set
    /**
     * Comes from the arguments in "postSave" and "postDetails" modes and is passed with the first
     * list fetch and with each save request.
     */
    private var analyticsInfo = ""
    var saveAlertSms = ""
        private set
    private var pageNo = 1

    /**
     * True while the collection list is showing and false once sheetAddUpdateCollectionView runs;
     * it decides whether new list data makes the RecyclerView visible and whether a save result
     * shows a toast.
     */
    var isPostSaveView = true
        private set
    private var isEditMode = false
    /**
     * Set by dismiss before the dialog closes, so the list observer ignores results that land
     * between dismissal and view teardown.
     */
    var isDismissed = false
        private set
    /**
     * True while a further page of collections is requested; the scroll listener checks it so only
     * one page request is outstanding at a time.
     */
    private var isLoadingData = false
    /**
     * Makes sure onCancel and onDismiss together send only one resume broadcast per showing;
     * onCreateView clears it.
     */
    private var isStoryResumeSent = false

    /**
     * Shared with the adapter, so each change here must be followed by a notify call; a null entry
     * at the end marks the loading row added during pagination.
     */
    private val collectionList = ArrayList<CollectionData?>()
    val postSaveViewModel = PostSaveViewModel()

    /**
     * Index of the last tapped collection, or -1 if none; backPress uses it to decide whether the
     * save button starts enabled.
     */
    private var selectedItemPosition = -1
    private var isNoMoreData = true
    /**
     * Percent of the window height the sheet is given in setupRatio.
     */
    private var sheetDefaultRatio = 90
    /**
     * buttonHeight, collapsedMargin and expandedHeight are measured in setupRatio when the dialog
     * is shown and are read by onSlide to place the sticky button.
     */
    private var buttonHeight = 0
    private var collapsedMargin = 0
    private var expandedHeight = 0
    private var buttonLayoutParams: ConstraintLayout.LayoutParams? = null

    private var mRecyclerView: RecyclerView? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var mRecyclerAdapter: CollectionAdapter? = null

    /**
     * The style has to be set in onCreate, before the dialog is built in onCreateDialog, for the
     * transparent bottom sheet theme to take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            com.lorrenia.resources.R.style.BottomSheetTransperentDialog
        )
    }

    /**
     * On dismissal from a story screen, sends the resume broadcast unless onCancel already sent it
     * for this showing; any failure, such as a detached context, is ignored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        try {

            // The host is recognised by comparing the context's class simple name with a fixed
            // string.
            if (requireContext().javaClass.simpleName == "MStoryActivity" && !isStoryResumeSent) {

                isStoryResumeSent = true

                val nStoryPreviousIntent =
                    Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME")
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(nStoryPreviousIntent)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Pausing here pairs with the resume sent from onCancel or onDismiss; clearing
     * isStoryResumeSent lets the next close send its resume again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        try {

            if (requireContext().javaClass.simpleName == "MStoryActivity") {

                isStoryResumeSent = false

                val nStoryPreviousIntent =
                    Intent("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE")
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(nStoryPreviousIntent)
            }
        } catch (e: Exception) {

        }

        // The dark-mode session flag picks between the two layouts, which must use the same view
        // ids, since every lookup below relies on them.
        mFragmentView = if (ExSession.getInstance(activity).isScreenDarkMode) {

            inflater.inflate(R.layout.fragment_sticky_bottom_sheet_dm, container, false)
        } else {

            inflater.inflate(R.layout.fragment_sticky_bottom_sheet, container, false)
        }
        return mFragmentView
    }

    /**
     * Cancelling by back press or outside touch also resumes the story, sets the flag so onDismiss
     * does not resume a second time, and drops the keyboard; super.onCancel runs in finally so
     * cancellation still finishes even if hiding the keyboard throws.
     */
    override fun onCancel(dialog: DialogInterface) {

        try {

            if (requireContext().javaClass.simpleName == "MStoryActivity" && !isStoryResumeSent) {

                isStoryResumeSent = true

                val nStoryPreviousIntent =
                    Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME")
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(nStoryPreviousIntent)
            }
        } catch (e: Exception) {

        }
        try {
            editText?.clearFocus()
            hideKeyboard()
        } catch (e: Exception) {

        } finally {

            super.onCancel(dialog)
        }
    }

    /**
     * isDismissed is set first so late list results are dropped, then focus and keyboard are
     * cleared while the view still exists; super.dismiss runs in finally so the sheet closes even
     * if that cleanup fails.
     */
    override fun dismiss() {


        try {

            isDismissed = true
            editText?.clearFocus()
            hideKeyboard()
        } catch (e: Exception) {

        } finally {

            super.dismiss()
        }
    }

    /**
     * Returns early when no view has been created, because requireView below would throw; the
     * window token of the sheet's view is what the input method manager needs to close the
     * keyboard.
     */
    fun hideKeyboard() {

        if (mFragmentView == null || editText == null) return
        editText.clearFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    /**
     * Requires arguments holding the post id, the screen type and the save-alert text; a missing
     * value makes the !! calls throw and the view is not set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        sheet_toolbar = mFragmentView?.findViewById(R.id.sheet_toolbar)!!
        sheet_recyclerview = mFragmentView?.findViewById(R.id.sheet_recyclerview)!!
        sheet_sticky_bottom = mFragmentView?.findViewById(R.id.sheet_sticky_bottom)!!
        // Kept invisible rather than gone, so it still takes its size in layout; the list
        // observer's finally block shows it once the first result arrives.
        sheet_sticky_bottom.visibility = View.INVISIBLE
        sheet_container = mFragmentView?.findViewById(R.id.sheet_container)!!
        mShimmerViewContainer = mFragmentView?.findViewById(R.id.shimmer_view_container)
        exDialog = ExDialog(activity)

        val mArgs = arguments
        postId = mArgs!!.getString(ExApiKeys.Post_ID)!!
        screenType = mArgs.getString(ExApiKeys.Screen_Type)!!
        saveAlertSms = mArgs.getString(ExIntentKeys.INTENT_DATA1)!!

        // Order matters: the RecyclerView and editText must exist before the branches below, and
        // initReceivers must create the receiver before registerLocalBroadcast registers it.
        setupRecyclerView()
        setupInputView()
        setupCollectionListView()
        initReceivers()
        registerLocalBroadcast()
        setupLiveDataObserve()
        ExLog.ShowELog(PostSaveBottomSheet::class.java.name, " postId : $postId")
        ExLog.ShowELog(PostSaveBottomSheet::class.java.name, " screenType : $screenType")
        // Save mode loads the collection list; without a network it shows a toast and returns
        // before the fetch, so the placeholder shimmer is never started.
        if (screenType == "postSave") {

            editText.isCursorVisible = true
            if (!ExCheckInternet.isNetwork(activity)) {
                ExToast.Smsg(
                    activity,
                    getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line)
                )
                fullScreeInternetErrorDisplay(true)
                return
            } else {

                mFragmentView?.findViewById<ConstraintLayout>(R.id.sheet_constraint_layout)?.visibility = View.VISIBLE
                try {

                    analyticsInfo = mArgs.getString(ExApiKeys.Analytics_Info)!!
                } catch (e: Exception) {

                }
                val mLifecycleOwner: FragmentActivity? = activity
                if (mLifecycleOwner != null) {

                    // The shimmer placeholder covers the list until the observer's finally block
                    // turns it off.
                    showContentPlaceholderAnimation(true)
                    postSaveViewModel.fetchCollectionList(mLifecycleOwner, analyticsInfo)
                }
            }
        } else if (screenType == "postDetails") {

            try {
                try {

                    analyticsInfo = mArgs.getString(ExApiKeys.Analytics_Info)!!
                } catch (e: Exception) {

                    // When no analytics argument is present, an empty JSON object string is used
                    // instead.
                    analyticsInfo = JSONObject().toString()
                }
                isEditMode = mArgs.getBoolean(ExIntentKeys.INTENT_DATA2)
                intentCollectionId = mArgs.getString(ExIntentKeys.INTENT_DATA3)!!
                intentCollectionName = mArgs.getString(ExIntentKeys.INTENT_DATA4)!!
                editText.setHint("Edit Title")
                mFragmentView?.findViewById<TextViewMediumFont>(R.id.sheet_header_text)?.text = "Edit Collection"
                mFragmentView?.findViewById<TextViewFont>(R.id.toolbar_save)?.text = "Update"
                mFragmentView?.findViewById<ConstraintLayout>(R.id.sheet_constraint_layout)?.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(intentCollectionName)) {

                    editText.setText(intentCollectionName)
                    // The cursor is moved to the end of the prefilled name after 600 ms rather
                    // than at once; failures there are ignored.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        try {

                            editText.setSelection(intentCollectionName.length)
                            editText.isCursorVisible = true
                        } catch (e: Exception) {

                        }
                    }, 600)
                }
                sheetAddUpdateCollectionView()
            } catch (e: Exception) {

                ExLog.ShowELog("PostSaveBottomSheet", "onViewCreated PostSaveBottomSheet$e")
            }
        } else if (screenType.contains("CollectionActivity")) {

            editText.isCursorVisible = true
            mFragmentView?.findViewById<ConstraintLayout>(R.id.sheet_constraint_layout)?.visibility = View.VISIBLE
            sheetAddUpdateCollectionView()
        }
    }

    /**
     * Both observers are registered only when the fragment is attached to an activity; list
     * results are tied to the view's lifecycle, while request results are tied to the activity.
     */
    private fun setupLiveDataObserve() {

        val mLifecycleOwner: FragmentActivity? = activity
        if (mLifecycleOwner != null) {

            postSaveViewModel.collectionListLiveData.observe(viewLifecycleOwner) {

                // The observer is tied to this sheet's view lifecycle, so it can still fire
                // between dismiss and view teardown. The isDismissed check drops those updates.
                if (!isDismissed) {
                    try {

                        if (it.isNotEmpty()) {

                            // A page answering a pagination request first loses the loading row
                            // and is appended; any other result replaces the list, so a fresh
                            // fetch does not duplicate earlier entries.
                            if (isLoadingData) hideRecyclerViewLoader() else collectionList.clear()

                            // bSheetHeightChanged lives on the view model, so setupSheetHeight is
                            // called only for the first non-empty result that model delivers.
                            if (!postSaveViewModel.bSheetHeightChanged && it.isNotEmpty()) {

                                postSaveViewModel.bSheetHeightChanged = true
                                setupSheetHeight(it.size)
                            }
                            collectionList.addAll(it)
                            mRecyclerAdapter?.notifyDataSetChanged()
                            // Only reveals the list when the list view is showing, so a page
                            // arriving while the title view is open stays hidden.
                            if (isPostSaveView) mRecyclerView?.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {

                    } finally {

                        // Runs for empty results too, so the sheet, the sticky button and the
                        // stopped placeholder become visible even when there are no collections.
                        if (isLoadingData) hideRecyclerViewLoader()
                        exDialog?.CancelProgressDialog()
                        mFragmentView?.findViewById<ConstraintLayout>(R.id.sheet_constraint_layout)?.visibility = View.VISIBLE
                        sheet_sticky_bottom.visibility = View.VISIBLE
                        showContentPlaceholderAnimation(false)
                    }
                }
            }
            // Results are matched on their tag and only those with a true status are handled; any
            // other result is just logged.
            postSaveViewModel.apiResponseModelLiveData.observe(mLifecycleOwner) {

                if (it.getResStatus()) {

                    // Save result: on code 200 the post id is recorded as saved and the wall's
                    // save listener, when set, refreshes the post's UI before the sheet closes;
                    // code 204 only shows the server message and leaves the sheet open.
                    if (it.getTag() == "expAddRemoveSavedPost") {
                        try {
                            exDialog?.CancelProgressDialog()

                            val jObject = JSONObject(it.response)
                            val code = jObject.optInt(ExApiKeys.code)
                            if (code == 200) {

                                if (!TextUtils.isEmpty(postId)) {
                                    ExSession.getInstance(activity).setSavedPostId(postId)

                                    try {

                                        if (ExWall.getInstance().postSaveClickListener!= null){
                                            ExWall.getInstance().postSaveClickListener.updatePostUIOnSaveClick()
                                        }
                                    } catch (e: Exception) {

                                    }
                                }

                                // When the host is CollectionActivity, the response's "data"
                                // object is parsed into a CollectionData and posted so that screen
                                // can show the new collection.
                                if (activity != null && activity is CollectionActivity) {

                                    val collectionData = ExJsonUtil.convertJsonToModel(
                                        jObject.optJSONObject("data").toString(),
                                        CollectionData::class.java
                                    ) as CollectionData
                                    CollectionActivity.CollectionDataLive?.postValue(collectionData)
                                    ExToast.Smsg(activity, jObject.optString(ExApiKeys.Message))

                                } else if (!isPostSaveView) {

                                    ExToast.Smsg(activity, jObject.optString(ExApiKeys.Message))
                                }
                                dismiss()
                            } else if (code == ExApiKeys.Res_Code_204) {

                                ExToast.Smsg(activity, jObject.optString(ExApiKeys.Message))
                            }
                        } catch (e: Exception) {

                            exDialog?.CancelProgressDialog()
                        }
                    } else if (it.getTag() == "updateRemoveCollectionName") {

                        try {

                            exDialog?.CancelProgressDialog()
                            val jObject = JSONObject(it.response)
                            val code = jObject.optInt(ExApiKeys.code)
                            if (code == 200) {

                                ExToast.showToast(mLifecycleOwner, jObject.optString(ExApiKeys.Message))

                                // The update is built from the name typed here and the
                                // edited collection's id, not from the response body.
                                val collectionData = CollectionData()
                                collectionData.collectionID = intentCollectionId
                                collectionData.collectionName = collectionName
                                CollectionActivity.CollectionUpdateDataLive?.postValue(collectionData)
                                PostSaveUtil.mutableLiveDataPostActivityToolbarUpdate.postValue(collectionName)

                                dismiss()
                            } else if (code == ExApiKeys.Res_Code_204) {

                                ExToast.Smsg(activity, jObject.optString(ExApiKeys.Message))
                            }
                        } catch (e: Exception) {


                        }
                    }
                } else {

                    ExLog.ShowELog(it.getTag(), it.getResponseError())
                }
            }
        }
    }

    /**
     * The sticky bottom button logs an analytics event, whose name depends on whether the host is
     * the story screen, and then switches the sheet to the title view.
     */
    private fun setupCollectionListView() {

        mFragmentView?.findViewById<LinearLayout>(R.id.sheet_sticky_bottom)?.setOnClickListener {

            if (requireContext().javaClass.simpleName == "MStoryActivity") {

                ExResUtils.logFirebaseCustomEvent(
                    activity,
                    ExResUtils.FIREBASE_EVENT_TRENDING_SP_SAVETO_NC_BUTTON
                )
            } else {

                ExResUtils.logFirebaseCustomEvent(
                    activity,
                    ExResUtils.FIREBASE_EVENT_SP_SaveTo_NC_Button
                )
            }
            sheetAddUpdateCollectionView()
        }
    }

    /**
     * Writes the message into the error text under the title field; an empty string clears it, and
     * nothing happens when the view is gone.
     */
    fun showEditError(errorText: String) {
        val txtErrorVal = mFragmentView?.findViewById<TextViewFont>(R.id.txt_error_sms) ?: return
        txtErrorVal.text = errorText
    }


    /**
     * True shows and starts the shimmer placeholder and hides the list; false hides and stops it
     * but leaves the list's visibility to the caller.
     */
    private fun showContentPlaceholderAnimation(value: Boolean) {

        if (value) {

            mFragmentView?.findViewById<View>(R.id.layout_content_placeholder_animation)?.visibility = View.VISIBLE
            mShimmerViewContainer?.startShimmer()
            mRecyclerView?.visibility = View.GONE
        } else {

            mFragmentView?.findViewById<View>(R.id.layout_content_placeholder_animation)?.visibility = View.GONE
            mShimmerViewContainer?.stopShimmer()
        }
    }

    fun fullScreeInternetErrorDisplay(value: Boolean) {


    }

    /**
     * Wires the back icon, the title field's filters and text watcher, and the save button;
     * editText is assigned here and nowhere else.
     */
    private fun setupInputView() {

        try {

            // The back icon closes the keyboard for the field and then goes back through
            // backPress, which depends on the screen type.
            mFragmentView?.findViewById<ImageView>(R.id.img_back)?.setOnClickListener {

                try {

                    if (editText != null) {

                        ExKeyboardUtil.closeKeyboard(activity, editText)
                    }
                } catch (e: Exception) {

                }
                backPress()
            }

            editText = mFragmentView?.findViewById(R.id.et_collection_save)!!
            editText.setHint("Add Title")

            // EditText Text limits
            val filter = PostSaveUtil.filter
            // PostSaveUtil.filter is combined with a 21-character cap that matches the upper bound
            // checked in validateNewCollection.
            editText.setFilters(arrayOf<InputFilter>(filter, InputFilter.LengthFilter(21)))

            // The save button stays hidden while the list view is showing;
            // sheetAddUpdateCollectionView shows it.
            mFragmentView?.findViewById<TextView>(R.id.toolbar_save)?.visibility = View.GONE
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Any edit clears the error text. A trimmed length above 2 enables save: "ab "
                // trims to 2 and disables it, while "abc" enables it, except in rename mode where
                // text equal to the current name disables it. An empty field leaves the button as
                // it was.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    showEditError("")

                    if (s != null && s.isNotEmpty()) {
                        val inputText = s.toString().trim()
                        ExLog.ShowELog("", "  Length : ${inputText.length}")
                        if (inputText.length > 2) {

                            if (screenType == "postDetails" && !TextUtils.isEmpty(intentCollectionName)) {

                                val isSame = intentCollectionName.trim() == inputText.trim()
                                saveButtonActive(!isSame)
                            } else {

                                saveButtonActive(true)
                            }
                        } else {

                            saveButtonActive(false)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

            // Save logs an analytics event, reads the trimmed title and validates it; rename mode
            // sends the rename only when the title differs from the current name, and every other
            // mode saves the post under the typed title.
            mFragmentView?.findViewById<TextView>(R.id.toolbar_save)?.setOnClickListener {

                try {

                    if (requireContext().javaClass.simpleName == "MStoryActivity") {

                        ExResUtils.logFirebaseCustomEvent(
                            activity,
                            ExResUtils.FIREBASE_EVENT_TRENDING_SP_NC_SAVE_BUTTON
                        )
                    } else {

                        ExResUtils.logFirebaseCustomEvent(
                            activity,
                            ExResUtils.FIREBASE_EVENT_SP_NC_Save_Button
                        )
                    }
                    // The id is reset so the typed title is saved with "0" as its collection id
                    // instead of the last tapped collection's id.
                    collectionId = "0"
                    collectionName = editText.text.toString().trim()
                    if (validateNewCollection()) {

                        if (screenType == "postDetails") {

                            if (collectionName != intentCollectionName) {

                                apiCollectionEdit()
                            } else showEditError("collection title is same")
                        } else apiPostSaveWithCollection()
                    }
                } catch (e: Exception) {

                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its message: blank title,
     * shorter than ALLOW_MIN_USERNAME_LIMIT, longer than 21, only digits once whitespace is
     * removed, and then the character rules in isValidateCollectionName.
     */
    fun validateNewCollection(): Boolean {

        collectionName = collectionName.trim()
        // The blank-title message is shown when isEmptyValue returns false for the trimmed title.
        if (!ExAppValidationUtil.isEmptyValue(collectionName)) {

            val text: String =
                ExAppValidationUtil.getTextForBlankRecord(activity, "Title")
            showEditError(text)
            return false
        } else if (collectionName.length < ExAppValidationUtil.ALLOW_MIN_USERNAME_LIMIT) {

            val lengthValidationMsg =
                ExAppValidationUtil.getTextForUsernameLimit(activity, "Title")
            showEditError(lengthValidationMsg)
            return false
        } else if (collectionName.length > 21) {

            val lengthValidationMsg =
                ExAppValidationUtil.getTextForUsernameLimit(activity, "Title")
            showEditError(lengthValidationMsg)
            return false
        } else if (ExAppValidationUtil.isNumber(collectionName.replace("\\s".toRegex(), ""))) {

            showEditError("Collection's title cannot be only in numbers")
            return false

        }
        return isValidateCollectionName(collectionName)
    }

    /**
     * With whitespace removed, each of the first three characters must have a code from 58 to 122
     * inclusive; later characters are not checked by the loop. More than five emoji are rejected
     * too. A passing title clears the error, and an exception during the checks counts as valid.
     */
    fun isValidateCollectionName(text: String): Boolean {
        try {

            val formattedText = text.replace("\\s".toRegex(), "").trim()
            for (i in 0 until formattedText.length) {
                val int = formattedText[i].code
                ExLog.ShowELog("isValidateCollectionName", "isValidateCollectionName Code ; $int")
                if (i in 0..2.toInt() && formattedText[i] < 58.toChar()) {
                    showEditError("Collection title starting 3 characters should be only Alphabets")
                    return false
                }
                if (i in 0..2.toInt() && formattedText[i] > 122.toChar()) {
                    showEditError("Collection title starting 3 characters should be only Alphabets")
                    return false
                }
            }

            val emojiCount = ExAppValidationUtil.getEmojiCount(formattedText)
            if (emojiCount > 5) {

                showEditError("The maximum number of emoji allowed are 5")
                return false
            }
            showEditError("")
        } catch (e: Exception) { }

        return true
    }

    /**
     * In save mode back returns from the title view to the list, enabling save only if a
     * collection was tapped before; the rename and collection-screen modes have no list view, so
     * back closes the sheet.
     */
    private fun backPress() {

        try {

            if (screenType == "postSave") {

                isPostSaveView = true

                if (selectedItemPosition >= 0) {

                    saveButtonActive(true)
                } else {

                    saveButtonActive(false)
                }
                sheetCollectionListView()
            } else if (screenType.contains("CollectionActivity") || screenType == "postDetails") {

                dismiss()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Restores the list view: the back icon, title input and save button are hidden and the list
     * and sticky button are shown; setupSheetHeight is called only when the list has entries.
     */
    private fun sheetCollectionListView() {

        try {
            if (collectionList != null && collectionList.size > 0) {

                setupSheetHeight(collectionList.size)
            }
            mFragmentView?.findViewById<ImageView>(R.id.img_back)?.visibility = View.GONE
            mFragmentView?.findViewById<RelativeLayout>(R.id.sheet_input_title_view)?.visibility = View.GONE
            mRecyclerView?.visibility = View.VISIBLE
            mFragmentView?.findViewById<TextView>(R.id.toolbar_save)?.visibility = View.GONE
            mFragmentView?.findViewById<LinearLayout>(R.id.sheet_sticky_bottom)?.visibility = View.VISIBLE
        } catch (e: Exception) {

        }
    }

    /**
     * Switches to the title view and marks the list as hidden. After 200 ms a down and an up touch
     * event at (0, 0) are sent to the title field, which puts it through the same handling as a
     * user tap; the save button starts enabled only when the field already has text.
     */
    private fun sheetAddUpdateCollectionView() {

        try {

            isPostSaveView = false

            val mHandler = Handler()
            mHandler.postDelayed({

                try {

                    var downTime: Long = SystemClock.uptimeMillis()
                    var eventTime: Long = SystemClock.uptimeMillis()
                    var x = 0.0f
                    var y = 0.0f
                    var metaState = 0
                    var motionEvent = MotionEvent.obtain(
                        downTime,
                        eventTime,
                        MotionEvent.ACTION_DOWN,
                        x,
                        y,
                        metaState

                    )
                    editText.dispatchTouchEvent(motionEvent)

                    downTime = SystemClock.uptimeMillis()
                    eventTime = SystemClock.uptimeMillis()
                    x = 0.0f
                    y = 0.0f
                    metaState = 0
                    motionEvent = MotionEvent.obtain(
                        downTime,
                        eventTime,
                        MotionEvent.ACTION_UP,
                        x,
                        y,
                        metaState
                    )
                    editText.dispatchTouchEvent(motionEvent)
                } catch (e: Exception) {

                }
            }, 200)
            mFragmentView?.findViewById<TextView>(R.id.toolbar_save)?.visibility = View.VISIBLE
            mFragmentView?.findViewById<LinearLayout>(R.id.sheet_sticky_bottom)?.visibility = View.GONE
            mFragmentView?.findViewById<ImageView>(R.id.img_back)?.visibility = View.VISIBLE
            mFragmentView?.findViewById<RelativeLayout>(R.id.sheet_input_title_view)?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(editText.text)) saveButtonActive(true) else saveButtonActive(false)
            mRecyclerView?.visibility = View.GONE
        } catch (e: Exception) {

        }
    }

    /**
     * The button is disabled and drawn at half opacity when false, and enabled and fully opaque
     * when true.
     */
    fun saveButtonActive(value: Boolean) {

        if (value) {

            mFragmentView?.findViewById<TextView>(R.id.toolbar_save)?.isEnabled = true
            mFragmentView?.findViewById<TextView>(R.id.toolbar_save)?.alpha = 1.0f
        } else {

            mFragmentView?.findViewById<TextView>(R.id.toolbar_save)?.isEnabled = false
            mFragmentView?.findViewById<TextView>(R.id.toolbar_save)?.alpha = .5f
        }
    }

    /**
     * Sends the rename with intentCollectionId and the new title while a progress dialog is shown;
     * the result comes back through apiResponseModelLiveData, and without a network only a toast
     * is shown.
     */
    private fun apiCollectionEdit() {

        if (ExCheckInternet.isNetwork(context)) {

            exDialog?.ShowProgressDialog(true)

            val mLifecycleOwner: FragmentActivity? = activity
            if (mLifecycleOwner != null) {

                postSaveViewModel.requestEditDeleteCollection(
                    mLifecycleOwner,
                    intentCollectionId,
                    collectionName,
                    false
                )
            }

        } else {

            ExToast.Smsg(
                context,
                getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line)
            )
        }
    }

    /**
     * Skips the request when the title is empty or "0"; otherwise the view model receives the
     * title, the collection id, the post id and analyticsInfo.
     */
    private fun apiPostSaveWithCollection() {

        if (ExCheckInternet.isNetwork(activity)) {

            if (!TextUtils.isEmpty(collectionName) && collectionName != "0") {

                val mLifecycleOwner: FragmentActivity? = activity
                if (mLifecycleOwner != null) {

                    // A progress dialog is shown only when the host is CollectionActivity; the
                    // save result handler cancels it.
                    if (activity is CollectionActivity) exDialog?.ShowProgressDialog(true)
                    postSaveViewModel.addRemoveSavedPost(mLifecycleOwner, collectionName, collectionId, postId, analyticsInfo, false)
                }
            }
        } else {

            ExToast.Smsg(
                activity,
                getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line)
            )
        }
    }

    /**
     * Used by the scroll listener and hideRecyclerViewLoader so both read the same flag as
     * showRecyclerViewLoader and the observer.
     */
    fun isLoadingData(): Boolean{

        return isLoadingData
    }

    fun setLoadingData(value: Boolean) {

        isLoadingData = value
    }

    /**
     * The adapter gets collectionList itself, so the list changes made in the observer and the
     * loader methods show up through the notify calls.
     */
    private fun setupRecyclerView() {

        mRecyclerView = mFragmentView?.findViewById(R.id.sheet_recyclerview)
        val mLayoutManager = LinearLayoutManager(activity)
        mRecyclerView!!.layoutManager = mLayoutManager
        mRecyclerAdapter = activity?.let { CollectionAdapter(collectionList, it, 1) }
        mRecyclerView!!.adapter = mRecyclerAdapter
        mRecyclerAdapter!!.notifyDataSetChanged()
        mRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pagination starts when the view model allows it, no page is loading and the user
                // scrolls down to within four items of the end: with 20 items, showing position 16
                // or later triggers the next fetch.
                if (postSaveViewModel.canPaginate && !isLoadingData()) {

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                    var size = collectionList.size
                    if (dy > 0) {
                        size = size - 4
                        if (lastVisibleItem >= size) {
                            if (ExCheckInternet.isNetwork(activity)) {
                                showRecyclerViewLoader()
                                setLoadingData(true)
                                val mLifecycleOwner: FragmentActivity? = activity
                                if (mLifecycleOwner != null) {

                                    // Later pages are requested without analyticsInfo, unlike the
                                    // first fetch in onViewCreated.
                                    postSaveViewModel.fetchCollectionList(mLifecycleOwner)
                                }
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }
        })

        // Tapping a collection saves the post into it straight away: the collection's id and name
        // are stored, and taps on entries lacking either are ignored.
        mRecyclerAdapter!!.setClickListener(object : RecycleListener {
            override fun itemClicked(viewType: String?, view: View?, position: Int) {
                try {

                    selectedItemPosition = position

                    collectionId = collectionList[selectedItemPosition]!!.collectionID
                    collectionName = collectionList[selectedItemPosition]!!.collectionName

                    if (TextUtils.isEmpty(collectionName) || TextUtils.isEmpty(collectionId)) return

                    if (ExCheckInternet.isNetwork(activity)) {

                        if (!TextUtils.isEmpty(postId)) {

                            ExSession.getInstance(activity).setSavedPostId(postId)
                        }
                        // The success toast and the dismissal happen right after the request is
                        // sent, without waiting for the server; the activity-scoped response
                        // observer still receives the result.
                        apiPostSaveWithCollection()
                        ExToast.Smsg(context, "$saveAlertSms $collectionName")
                        dismiss()
                    } else {

                        ExToast.Smsg(activity,
                            getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line)
                        )
                    }
                } catch (e: Exception) {

                }
            }
        })
    }

    /**
     * Adds a null entry as the loading row only when the list already has entries, so an empty
     * list gets no loading row.
     */
    private fun showRecyclerViewLoader() {
        if (collectionList.size > 0) {
            isLoadingData = true
            collectionList.add(null)
            mRecyclerAdapter?.notifyItemInserted(collectionList.size - 1)
        }
    }

    /**
     * Removes the last entry only while isLoadingData is set, on the assumption that the loading
     * row is still at the end; clearing the flag first keeps a second call from removing a real
     * item.
     */
    private fun hideRecyclerViewLoader() {

        if (isLoadingData()) {

            if (collectionList.size > 0) {
                isLoadingData = false
                val loaderPosition = collectionList.size - 1
                collectionList.removeAt(loaderPosition)
                mRecyclerAdapter?.notifyItemRemoved(loaderPosition)
            }
        }
    }

    /**
     * Sizing waits for the show listener, because the sheet container and the sticky button have
     * no layout until the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialog1: DialogInterface ->

            val bottomSheetDialog = dialog1 as BottomSheetDialog
            setupRatio(bottomSheetDialog)
        }

        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {

                ExLog.ShowELog(PostSaveBottomSheet::class.java.simpleName, "onStateChanged newState : $newState")
                when (newState) {
                    // Dragging the sheet closes the keyboard so it does not stay open over the
                    // moving sheet.
                    BottomSheetBehavior.STATE_DRAGGING -> {

                        hideKeyboard()
                    }
                }
            }

            // The sticky button's top margin moves from collapsedMargin at offset 0 towards
            // expandedHeight minus buttonHeight as the offset grows; a negative offset while
            // hiding keeps it at collapsedMargin.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                ExLog.ShowELog(PostSaveBottomSheet::class.java.simpleName, "onSlide Float : $Float")
                if (slideOffset > 0)
                    buttonLayoutParams!!.topMargin =
                        (collapsedMargin
                                + ((expandedHeight - buttonHeight - collapsedMargin) * slideOffset)).toInt()
                else
                    buttonLayoutParams!!.topMargin = collapsedMargin
                sheet_sticky_bottom.layoutParams = buttonLayoutParams
            }
        })
        return dialog
    }

    /**
     * An already registered receiver is removed before registering, so repeated calls do not
     * deliver each broadcast twice; registration uses the application context, matching
     * onDestroyView.
     */
    fun registerLocalBroadcast() {
        try {
            if (myLocalBroadcastReceiver != null) {
                activity?.applicationContext?.let {
                    LocalBroadcastManager.getInstance(it).unregisterReceiver(myLocalBroadcastReceiver!!)
                }
            }

            activity?.applicationContext?.let {
                LocalBroadcastManager.getInstance(it)
                    .registerReceiver(myLocalBroadcastReceiver!!, IntentFilter("custom-event-keyboard_hide_show"))
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Unregisters through the same application-context manager used for registration, so the
     * receiver stops with the view.
     */
    override fun onDestroyView() {
        myLocalBroadcastReceiver?.let { receiver ->
            context?.applicationContext?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
            }
        }
        super.onDestroyView()
    }

    /**
     * While the keyboard-open broadcast reports true, outside touches no longer cancel the sheet;
     * once it reports false they cancel it again. Broadcasts arriving after the fragment detaches
     * are ignored.
     */
    fun initReceivers() {
        myLocalBroadcastReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {

                if (activity == null) return
                if (intent.action == "custom-event-keyboard_hide_show") {
                    val isOpen = intent.getBooleanExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, false)
                    ExLog.ShowELog(PostSaveBottomSheet::class.java.simpleName, "StickyBottomSheet initReceivers $isOpen : ${intent.action}")
                    if (isOpen){

                        dialog?.setCanceledOnTouchOutside(false)
                    } else {

                        dialog?.setCanceledOnTouchOutside(true)
                    }
                }
            }
        }
    }


    /**
     * Gives the sheet container the computed height and uses the same value as the peek height, so
     * the collapsed and expanded states are the same size; hideable lets a downward swipe close
     * it.
     */
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog1 = bottomSheetDialog
        val bottomSheet: FrameLayout =
            bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
                ?: return
        buttonLayoutParams = sheet_sticky_bottom.layoutParams as ConstraintLayout.LayoutParams
        BottomSheetBehavior.from(bottomSheet)
            .state = BottomSheetBehavior.STATE_COLLAPSED
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getBottomSheetDialogDefaultHeight(sheetDefaultRatio)
        layoutParams.height = windowHeight

        expandedHeight = windowHeight
        bottomSheet.layoutParams = layoutParams
        BottomSheetBehavior.from(bottomSheet)
            .skipCollapsed = false
        BottomSheetBehavior.from(bottomSheet)
            .peekHeight = windowHeight
        BottomSheetBehavior.from(bottomSheet)
            .isHideable = true

        // The button's height is measured here; with a window of 2000 px the sheet gets 1800 px,
        // so a 150 px button gives collapsedMargin 1650, and expandedHeight minus buttonHeight
        // minus collapsedMargin comes to 0.
        buttonHeight = sheet_sticky_bottom.height
        collapsedMargin = windowHeight - buttonHeight
        buttonLayoutParams?.topMargin = collapsedMargin
        sheet_sticky_bottom.layoutParams = buttonLayoutParams

        val marginBottom = sheet_container.layoutParams as ConstraintLayout.LayoutParams
        // The expression comes to buttonHeight minus 60: a 150 px button gives (90 / 150) * 150 =
        // 90 px of bottom margin for the content container.
        val percent = ((buttonHeight - 60).toFloat() / buttonHeight) * buttonHeight
        marginBottom.bottomMargin = percent.toInt()
        sheet_container.layoutParams = marginBottom
    }

    /**
     * Requires the context to be an Activity; the cast throws for any other context.
     */
    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (requireContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Integer arithmetic truncates: a 2001 px window at 90 percent gives 180090 / 100 = 1800 px.
     */
    private fun getBottomSheetDialogDefaultHeight(ratio: Int): Int {
        return getWindowHeight() * ratio / 100
    }

    private fun setupSheetHeight(size: Int) {
    }

    companion object
}
