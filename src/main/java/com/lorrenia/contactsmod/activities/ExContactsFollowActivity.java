/*
 * Syncs the device's contacts with the server, lists the contacts who already have accounts, and
 * lets the user follow or unfollow them one at a time or all at once, with a search filter over
 * the list. onCreate hides the list, search box and follow-all button, then getAllContacts shows a
 * loader and, 500 ms later, uploads contacts through ExContactFetchUtils. parseContactApiResult
 * fills mList and reveals the views, or jumps to the invite screen when the list is empty. Row
 * clicks come back from the adapter, send follow requests through ExApiRequestUtil and land in
 * responseListener, which routes each reply by tag. The parse methods keep mList, _mFellowUserIds
 * and contactMap in step, so disableFollowAllBtn can tell whether anyone is left to follow.
 */
package com.lorrenia.contactsmod.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.contactsmod.Dialogs.ExConToast;
import com.lorrenia.contactsmod.R;
import com.lorrenia.contactsmod.Views.TextViewBoldFont;
import com.lorrenia.contactsmod.adapters.ExContactsFollowAdapter;
import com.lorrenia.contactsmod.api.ExConApiKeys;
import com.lorrenia.contactsmod.api.ExConApiRequests;
import com.lorrenia.contactsmod.api.ExConApiTags;
import com.lorrenia.contactsmod.api.ExConUrls;
import com.lorrenia.contactsmod.listeners.ResponceLisnter;
import com.lorrenia.contactsmod.logs.ExContactLog;
import com.lorrenia.contactsmod.model.ExContactsModel;
import com.lorrenia.contactsmod.util.ExConUtils;
import com.lorrenia.contactsmod.util.ExContactFetchUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the toolbar arrows and follow-all, and as the adapter's row listener.
 * The row callbacks record follow_pos and clickedModel, which the response parsers read when the
 * reply arrives, so a second click before that reply overwrites them.
 */
public class ExContactsFollowActivity extends ExConBaseActivity implements View.OnClickListener, ExContactsFollowAdapter.OnFollowListInteractionListener {

    private LinearLayout linChild;
    private ImageView img_toolbar_back, img_toolbar_next;
    private RelativeLayout relHdr;
    private TextView txtHdr;
    private EditText editSearchContacts;
    private RecyclerView mRecyclerview;
    /**
     * Backing list handed to the adapter in initRecyclerView; parseContactApiResult appends to it
     * and the follow parsers change entries in place, each then notifying the adapter.
     */
    private ArrayList<ExContactsModel> mList = new ArrayList<>();
    private ExContactsFollowAdapter mAdapter;
    private String User_TokenKey, User_Private_Key, Request_UserID;
    /**
     * follow_pos is the index into mList of the last clicked row, -1 until a row is clicked;
     * parseFollowContactResult and parseUnFollowContactResult read it to pick the model to update.
     */
    private int page_no = 1, follow_pos = -1;
    private View pageLoaderView;
    private TextViewBoldFont btnFollowAll;
    /**
     * _mFellowUserIds holds the ids of contacts not yet followed, each followed by a comma, e.g.
     * "12,34,56,"; followAllRequest sends it minus the last comma. _mFellowUserIdClickedOn holds
     * the id of the row whose follow or unfollow request is pending.
     */
    private String _mFellowUserIds = "", _mFellowUserIdClickedOn = "";
    /**
     * Keys are the fellow user ids currently followed; only the key count matters to
     * disableFollowAllBtn, and the stored position values are not read in this class.
     */
    private Map<String, Integer> contactMap = new HashMap<>();
    private TextView lblSearchResult;
    private int User_Contact_Flow;
    private String Device_ID, User_FirstName;
    /**
     * True from the moment the upload starts until either listener reports back or the user
     * confirms the cancel dialog; while true, back and the toolbar arrow ask for confirmation
     * instead of leaving.
     */
    private boolean isContactSyncInProcess = false;
    /**
     * File returned by getAllContactsv3 for the upload; deleteJsonFileAfterUpload removes it once
     * a sync reply or error arrives.
     */
    private File contactsFile;
    /**
     * Created only when getAllContacts finds no network; onStop removes its pending netRunnabale.
     */
    private Handler mInternetHandler;
    private Runnable netRunnabale = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Model of the last clicked row, passed to mAdapter.notifyItem after a follow or unfollow
     * succeeds.
     */
    private ExContactsModel clickedModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen before any findViewById, so both layouts must define the view ids
        // looked up below.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_connect_dark_mode);
        } else {
            setContentView(R.layout.activity_ex_connect);
        }

        try {
            // The first child of the content frame is the inflated layout root; insets, status bar
            // colour and background are applied to it, and any failure here is swallowed so the
            // screen still opens.
            View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), contentView);
            ExResUtils.setStatusBarColor(this, getWindow());
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                contentView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                contentView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e){
        }

        User_TokenKey = getIntent().getStringExtra("User_TokenKey");
        User_Private_Key = getIntent().getStringExtra("User_Private_Key");
        // A missing flow extra reads as 0, which takes the non-search path in the back handling.
        User_Contact_Flow = getIntent().getIntExtra(ExConUtils.CONTACT_FLOW, 0);
        Device_ID = getIntent().getStringExtra(ExConUtils.DEVICE_ID);
        User_FirstName = getIntent().getStringExtra(ExConUtils.User_FirstName);

        linChild = findViewById(R.id.linChild);

        img_toolbar_back = findViewById(R.id.img_toolbar_back);
        img_toolbar_next = findViewById(R.id.img_toolbar_next);
        relHdr = findViewById(R.id.relHdr);
        txtHdr = findViewById(R.id.txtHdr);
        editSearchContacts = findViewById(R.id.editSearchContacts);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        btnFollowAll = findViewById(R.id.btnFollowAll);
        lblSearchResult = findViewById(R.id.lblSearchResult);

        // The search box has suggestions turned off and is limited by the shared user-search input
        // filter.
        editSearchContacts.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_URI);
        editSearchContacts.setFilters(ExAppValidationUtil.getInputFilterForUserSearch);

        // Only the search flow shows the back arrow; in other flows the screen is left by the
        // toolbar next arrow or the system back, which routes through handleBackOrSkip.
        if (User_Contact_Flow == ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS) {
            img_toolbar_back.setVisibility(View.VISIBLE);
        } else {
            img_toolbar_back.setVisibility(View.GONE);
        }

        img_toolbar_back.setOnClickListener(this);
        img_toolbar_next.setOnClickListener(this);
        btnFollowAll.setOnClickListener(this);

        // These stay hidden until parseContactApiResult has contacts to show.
        editSearchContacts.setVisibility(View.GONE);
        btnFollowAll.setVisibility(View.GONE);
        linChild.setVisibility(View.GONE);
        setupNetworkErrorGif();
        // getAllContacts posts its work 500 ms later, so initRecyclerView below has created
        // mAdapter before any sync reply calls notifyDataSetChanged. initTextChangeListener must
        // also come after initRecyclerView because its watcher calls mAdapter.getFilter().
        getAllContacts();
        initRecyclerView();
        initTextChangeListener();
    }

    /**
     * Each call inflates a new loader that replaces pageLoaderView; the error paths remove the old
     * one from relHdr before a retry calls this again, so only the latest is tracked.
     */
    private void showPageLoader() {
        if (ExSession.getInstance(ExContactsFollowActivity.this).isScreenDarkMode()) {
            pageLoaderView = this.getLayoutInflater().inflate(R.layout.ex_view_contacts_page_loader_dark_mode, null);
        } else {
            pageLoaderView = this.getLayoutInflater().inflate(R.layout.ex_view_contacts_page_loader, null);
        }

        // Glide failures are swallowed; the loader then shows without its animation.
        ImageView imageview = pageLoaderView.findViewById(R.id.imgPageGif);
        try {
            Glide
                    .with(ExContactsFollowActivity.this)
                    .asGif()
                    .load(R.raw.sync_final)
                    .into(imageview);
        } catch (Exception e) {

        }

        // Inflated with a null parent, the view has no layout params until addView gives it
        // default RelativeLayout ones, so the centring rule can only be added after this call.
        relHdr.addView(pageLoaderView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageLoaderView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Filtering is delegated to the adapter's Filter with the raw text; the trimmed text only
     * decides which controls show and feeds the result label.
     */
    public void initTextChangeListener() {

        editSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-blank query hides follow-all, because following all would act on
                // contacts the filter hides. Clearing the query shows the button again when there
                // are two or more contacts.
                if (s.toString().trim().length() >= 1) {
                    lblSearchResult.setVisibility(View.VISIBLE);
                    btnFollowAll.setVisibility(View.GONE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                    btnFollowAll.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
                }

                ExConUtils.recyclerViewSearchResult(lblSearchResult, "", s.toString().trim());
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * When online, hides the error panel, shows the loader and starts the upload after 500 ms.
     * When offline, shows the error panel, whose refresh button (wired in setupNetworkErrorGif)
     * leads back here.
     */
    private void getAllContacts() {
        if (ExConUtils.isConnectedNetwork(this)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            showPageLoader();
            // Handler() binds to the main looper here, so the upload call is made on the main
            // thread after onCreate has returned, while the loader is on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExResUtils.logFirebaseCustomEvent(ExContactsFollowActivity.this, ExResUtils.FIREBASE_EVENT_Contact_Sync);
                    // Set before the upload call so back presses during it show the cancel dialog.
                    isContactSyncInProcess = true;
                    // The returned file is kept only so it can be deleted when the reply or error
                    // arrives.
                    contactsFile = ExContactFetchUtils.getAllContactsv3(ExContactsFollowActivity.this,
                            User_TokenKey,
                            User_Private_Key,
                            Device_ID,
                            new ResponceLisnter() {
                                @Override
                                public void getResponce(String mBodyResult, String TAG) throws JSONException {
                                    // Replies with other tags are ignored by this listener, and
                                    // the loader then stays up.
                                    if (TAG.equals(ExConApiTags.TAG_API_USER_CONTACT_SYNC)) {
                                        isContactSyncInProcess = false;
                                        deleteJsonFileAfterUpload();
                                        parseContactApiResult(mBodyResult);
                                    }
                                }

                                @Override
                                public void getResponceError(String errorMsg, String TAG) {
                                    // Cleared and cleaned up for every error, whatever its tag.
                                    isContactSyncInProcess = false;
                                    deleteJsonFileAfterUpload();
                                    if (TAG.equals(ExConApiTags.TAG_API_USER_CONTACT_SYNC)) {
                                        if (pageLoaderView != null) {
                                            relHdr.removeView(pageLoaderView);
                                        }

                                        // Network and timeout errors retry by calling
                                        // getAllContacts again, which re-checks connectivity and
                                        // repeats the loader and 500 ms delay, so each repeated
                                        // failure repeats the toast. Other errors stop with a
                                        // toast and leave the list hidden.
                                        if (errorMsg.equals(ExConApiRequests.NETWORK_ERROR)) {
                                            Toast.makeText(ExContactsFollowActivity.this, getString(com.lorrenia.resources.R.string.something_went_wrong_try_again_1), Toast.LENGTH_SHORT).show();
                                            getAllContacts();
                                        } else if (errorMsg.equals(ExConApiRequests.TIMEOUT_ERROR)) {
                                            Toast.makeText(ExContactsFollowActivity.this, getString(com.lorrenia.resources.R.string.something_went_wrong_try_again_1), Toast.LENGTH_SHORT).show();
                                            getAllContacts();
                                        } else {
                                            Toast.makeText(ExContactsFollowActivity.this, getString(com.lorrenia.resources.R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Errors with any other tag only remove the loader and
                                        // show the generic message.
                                        contactSyncErrorHandling(getString(com.lorrenia.resources.R.string.something_went_wrong_try_again));
                                    }
                                }
                            }
                    );
                }
            }, 500);
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            mInternetHandler = new Handler();
            // onStop removes this posted runnable if it has not yet run.
            mInternetHandler.postDelayed(netRunnabale, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInternetHandler != null) {
            mInternetHandler.removeCallbacks(netRunnabale);
        }
    }

    private void initRecyclerView() {
        mRecyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        // The adapter is built with mList; setAdapterListener routes the row callbacks (follow,
        // unfollow, container click) to this activity.
        mAdapter = new ExContactsFollowAdapter(this, mList);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setAdapterListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_toolbar_next) {
            openInviteScreen();
        } else if (view.getId() == R.id.btnFollowAll) {
            followAllRequest();
        } else if (view.getId() == R.id.img_toolbar_back) {
            handleBackOrSkip();
        }
    }

    @Override
    public void onBackPressed() {
        // In the search flow with no sync running, the normal back closes the screen. Otherwise
        // handleBackOrSkip decides, so a confirm dialog appears on a screen that is still open.
        if (!isContactSyncInProcess && User_Contact_Flow == ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS) {
            super.onBackPressed();
        } else {
            handleBackOrSkip();
        }
    }

    /**
     * With no sync running, the search flow just finishes, and other flows open the home screen
     * named by AppClassFactoryUtil and finish; if that class cannot be loaded, the screen stays
     * open. With a sync running, the user is asked first.
     */
    private void handleBackOrSkip() {
        if (!isContactSyncInProcess) {
            if (User_Contact_Flow == ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS) {
                finish();
            } else {
                Class cls = null;
                try {
                    cls = Class.forName(AppClassFactoryUtil.Companion.getAPP_HOME_CLASS_NAME());
                    startActivity(new Intent(this, cls));
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            showSyncCancelDialog();
        }
    }

    /**
     * On confirm the flag is cleared and handleBackOrSkip runs again, now taking the leave path;
     * cancelling leaves everything as it was. The flag is the only state this changes.
     */
    private void showSyncCancelDialog() {
        ExConToast.alertDialogConfirm(ExContactsFollowActivity.this,
                getString(com.lorrenia.resources.R.string.sync_contacts_cancel_message),
                getString(com.lorrenia.resources.R.string.do_you_want_to_proceed),
                getString(com.lorrenia.resources.R.string.ok),
                getString(com.lorrenia.resources.R.string.cancel),
                new ExConToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isConfirm) {
                        if (isConfirm) {
                            isContactSyncInProcess = false;
                            handleBackOrSkip();
                        }
                    }
                });
    }

    /**
     * Sends one request naming every contact still in _mFellowUserIds; the progress dialog shown
     * here is closed by parseFollowAllContactResult or by the error handler.
     */
    private void followAllRequest() {
        if (ExConUtils.isConnectedNetwork(this)) {
            getDialog().ShowProgressDialog(false);
            HashMap<String, String> reqbodybeans = new HashMap<String, String>();
            reqbodybeans.put(ExConApiKeys.User_TokenKey, User_TokenKey);
            reqbodybeans.put(ExConApiKeys.User_Private_Key, User_Private_Key);

            // The id list is comma-terminated; drop the trailing comma
            if (_mFellowUserIds.length() > 0) {
                // Example: "12,56," is sent as "12,56". An empty list is sent as it is.
                reqbodybeans.put(ExConApiKeys.Fellow_UserID, _mFellowUserIds.substring(0, _mFellowUserIds.length() - 1));
            } else {
                reqbodybeans.put(ExConApiKeys.Fellow_UserID, _mFellowUserIds);
            }

            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(this, reqbodybeans, ExApiUrls.followAllUserApiName, ExConApiTags.TAG_API_USER_CONTACT_FOLLOW_ALL, responseListener);

        } else {
            ExConToast.internetConnectionErrorSnackbar(this);
        }
    }

    /**
     * contactsFile is null until getAllContactsv3 returns; any failure of the delete, including
     * that case, is swallowed, so callers never need to check.
     */
    public void deleteJsonFileAfterUpload() {
        try {
            contactsFile.delete();
        } catch (Exception e) {
            
        }
    }

    /**
     * Shared reply handler for requests sent through ExApiRequestUtil; each reply is routed by
     * tag, and unlisted tags are ignored.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String bodyResult, String Tag) throws JSONException {
            // Handles a sync reply the same way as the listener in getAllContacts.
            if (Tag.equals(ExConApiTags.TAG_API_USER_CONTACT_SYNC)) {
                isContactSyncInProcess = false;
                deleteJsonFileAfterUpload();
                parseContactApiResult(bodyResult);
            } else if (Tag.equals(ExConApiTags.TAG_API_USER_CONTACT_FOLLOW)) {
                parseFollowContactResult(bodyResult);
            } else if (Tag.equals(ExConApiTags.TAG_API_USER_CONTACT_FOLLOW_ALL)) {
                parseFollowAllContactResult(bodyResult);
            } else if (Tag.equals(ExConApiTags.TAG_API_USER_CONTACT_UNFOLLOW)) {
                parseUnFollowContactResult(bodyResult);
            }
        }

        @Override
        public void getResponseError(String errorMsg, String Tag) {
            // The sync flag and contacts file are reset on every error, including follow errors.
            // For follow-type tags only the progress dialog is closed and the generic toast shown,
            // so the row keeps its old state.
            isContactSyncInProcess = false;
            deleteJsonFileAfterUpload();
            if (Tag.equals(ExConApiTags.TAG_API_USER_CONTACT_SYNC)) {
                if (pageLoaderView != null) {
                    relHdr.removeView(pageLoaderView);
                }

                if (errorMsg.equals(ExConApiRequests.NETWORK_ERROR)) {
                    Toast.makeText(ExContactsFollowActivity.this, getString(com.lorrenia.resources.R.string.something_went_wrong_try_again_1), Toast.LENGTH_SHORT).show();
                    getAllContacts();
                } else if (errorMsg.equals(ExConApiRequests.TIMEOUT_ERROR)) {
                    Toast.makeText(ExContactsFollowActivity.this, getString(com.lorrenia.resources.R.string.something_went_wrong_try_again_1), Toast.LENGTH_SHORT).show();
                    getAllContacts();
                } else {
                    Toast.makeText(ExContactsFollowActivity.this, getString(com.lorrenia.resources.R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    getDialog().CancelProgressDialog();
                } catch (Exception e) {

                }
                contactSyncErrorHandling(getString(com.lorrenia.resources.R.string.something_went_wrong_try_again));
            }
        }
    };

    /**
     * Only removes the loader and shows a toast; the list, search box and follow-all button stay
     * as they were, which is hidden if no contacts loaded yet.
     */
    private void contactSyncErrorHandling(String errorMsg){
        if (pageLoaderView != null) {
            relHdr.removeView(pageLoaderView);
        }

        Toast.makeText(ExContactsFollowActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * On success every row becomes FOLLOWING, every id enters contactMap and the pending id list
     * is emptied, which disables follow-all. The server message is shown for success and failure
     * alike, and the progress dialog is closed in its own try, so a parse failure still closes it.
     */
    private void parseFollowAllContactResult(String bodyResult) {

        String message;
        boolean status = false;
        try {
            JSONObject jsonObject = new JSONObject(bodyResult);
            message = jsonObject.optString("message");
            status = jsonObject.optBoolean("status");

            if (status) {
                // contactMap keys are ids, so duplicate ids in mList count once; with duplicates,
                // contactMap.size() stays below mList.size() and follow-all stays enabled.
                for (int i = 0; i < mList.size(); i++) {
                    ExContactsModel _model = mList.get(i);
                    _model.set_fellowStatus(ExConApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                    contactMap.put(_model.get_fellowUserId(), follow_pos);
                }
                mAdapter.notifyDataSetChanged();
                _mFellowUserIds = "";
                disableFollowAllBtn();
            }

            Toast.makeText(ExContactsFollowActivity.this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }

        try {
            getDialog().CancelProgressDialog();
        } catch (Exception e) {

        }
    }

    /**
     * Example: 5 contacts with 5 followed disables the button at half opacity; one unfollow leaves
     * 4 of 5 and enables it again. This sets the enabled state only; visibility is set by the
     * search watcher and parseContactApiResult.
     */
    public void disableFollowAllBtn() {
        if (contactMap.size() == mList.size()) {
            btnFollowAll.setEnabled(false);
            btnFollowAll.setAlpha(0.5f);
        } else {
            btnFollowAll.setEnabled(true);
            btnFollowAll.setAlpha(1.0f);

        }
    }

    /**
     * The progress dialog is closed before parsing, so it closes whatever the reply holds. On
     * success the row at follow_pos goes back to FOLLOW, and its id is appended to the pending
     * list and removed from contactMap, so follow-all covers it again.
     */
    private void parseUnFollowContactResult(String bodyResult) {
        String message;
        boolean status = false;
        try {
            getDialog().CancelProgressDialog();
        } catch (Exception e) {

        }

        try {
            JSONObject jsonObject = new JSONObject(bodyResult);
            message = jsonObject.optString("message");
            status = jsonObject.optBoolean("status");

            if (status) {
                ExContactsModel _model = mList.get(follow_pos);
                _model.set_fellowStatus(ExConApiKeys.FOLLOWERS_STATUS_FOLLOW);
                mAdapter.notifyItem(clickedModel);
                // Appending keeps the comma-terminated form, e.g. "12," becomes "12,34,".
                _mFellowUserIds = _mFellowUserIds + _model.get_fellowUserId() + ",";
                _mFellowUserIdClickedOn = "";
                ExContactLog.ShowELog("_mFellowUserIds", _mFellowUserIds);
                contactMap.remove(_model.get_fellowUserId());

                disableFollowAllBtn();
                Toast.makeText(ExContactsFollowActivity.this, message + " " + _model.get_display_name(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ExContactsFollowActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Mirror of the unfollow parser: on success the row becomes FOLLOWING, and its id leaves the
     * pending list and enters contactMap. A false status shows no toast here.
     */
    private void parseFollowContactResult(String bodyResult) {
        String message;
        boolean status = false;
        try {
            getDialog().CancelProgressDialog();
        } catch (Exception e) {

        }

        try {
            JSONObject jsonObject = new JSONObject(bodyResult);
            message = jsonObject.optString("message");
            status = jsonObject.optBoolean("status");
            if (status) {
                ExContactsModel _model = mList.get(follow_pos);
                _model.set_fellowStatus(ExConApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                mAdapter.notifyItem(clickedModel);
                // Wrapping in commas lets the first id match too. Example: with pending
                // "12,34,56," and clicked "34", ",12,34,56," becomes ",12,56," and substring(1)
                // gives "12,56,"; clicked "12" gives "34,56,".
                _mFellowUserIds = ("," + _mFellowUserIds).replace("," + _mFellowUserIdClickedOn + ",", ",").substring(1);
                _mFellowUserIdClickedOn = "";
                ExContactLog.ShowELog("_mFellowUserIds", _mFellowUserIds);
                contactMap.put(_model.get_fellowUserId(), follow_pos);
                disableFollowAllBtn();

                Toast.makeText(ExContactsFollowActivity.this, message + " " + _model.get_display_name(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the loader, then builds one model per entry in the data array. A false status or a
     * reply that fails to parse shows the server's message, or a generic one if the body is not
     * JSON at all. A true status with no entries goes straight to the invite screen. The adapter
     * is notified on every path.
     */
    private void parseContactApiResult(String bodyResult) {
        String user_pict_medialPaths;
        String user_firstName;
        boolean status = false;
        relHdr.removeView(pageLoaderView);

        try {
            JSONObject jsonObject = new JSONObject(bodyResult);
            Request_UserID = jsonObject.optString("Request_UserID");
            String dataContents = jsonObject.optString("data");
            // "data" is read as text and parsed into an array; a missing or non-array value throws
            // and falls to the catch below.
            JSONArray jsonArray = new JSONArray(dataContents);
            status = jsonObject.optBoolean("status");

            if (status) {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjectChild = jsonArray.getJSONObject(i);
                        String BaseUrl = ExConUrls.BaseUrl;
                        // The second read overwrites the first, so the thumbnail comes from
                        // User_Thumb_ProfilePic.
                        user_pict_medialPaths = jsonObjectChild.optString("User_Pict_MediaPath");
                        user_pict_medialPaths = jsonObjectChild.optString("User_Thumb_ProfilePic");
                        user_firstName = jsonObjectChild.optString("User_FirstName");
                        String Miles_Explurged = jsonObjectChild.optString("Miles_Explurged");
                        String User_City = jsonObjectChild.optString("User_City");
                        String User_Country = jsonObjectChild.optString("User_Country");
                        String Status_Msg1 = jsonObjectChild.optString("Status_Msg1");
                        String Fellow_Status = jsonObjectChild.optString("Fellow_Status");
                        String Fellow_UserID = jsonObjectChild.optString("Fellow_UserID");
                        String User_Friends_TokenKey = jsonObjectChild.optString("User_Friends_TokenKey");

                        String badgeStatus = "0";
                        try {
                            badgeStatus = jsonObjectChild.optString(ExApiKeys.Badge_Status);
                        } catch (Exception e){

                        }

                        String userHandle = "";
                        try {
                            userHandle = jsonObjectChild.optString(ExApiKeys.User_Handle);
                        } catch (Exception e){

                        }

                        ExContactsModel _model = new ExContactsModel();
                        _model.set_thumbnailUri(user_pict_medialPaths);
                        _model.set_display_name(user_firstName);
                        _model.set_milesExplurged(Miles_Explurged);
                        _model.set_userCity(User_City);
                        _model.set_userCountry(User_Country);
                        _model.set_statusMsg(Status_Msg1);
                        // Every synced contact starts as FOLLOW, whatever Fellow_Status holds, and
                        // its id is added to the pending follow-all list below.
                        _model.set_fellowStatus(ExConApiKeys.FOLLOWERS_STATUS_FOLLOW);
                        _model.set_fellowUserId(Fellow_UserID);
                        _model.set_userFriendsTokenKey(User_Friends_TokenKey);
                        _model.setBadgeStatus(badgeStatus);
                        _model.setUserHandle(userHandle);

                        // Builds "City, Country", or just the one that is present, or nothing.
                        // Example: "Paris" and "France" give "Paris, France"; only "France" gives
                        // "France".
                        StringBuffer address = new StringBuffer();

                        if(!TextUtils.isEmpty(User_City)){
                            address.append(User_City);
                            if(!TextUtils.isEmpty(User_Country)){
                                address.append(", " + User_Country);
                            }
                        } else {
                            address.append("");
                            if(!TextUtils.isEmpty(User_Country)) {
                                address.append(User_Country);
                            }
                        }
                        _model.set_address(address);

                        mList.add(_model);
                        _mFellowUserIds = _mFellowUserIds + Fellow_UserID + ",";
                    }

                    editSearchContacts.setVisibility(View.VISIBLE);

                    // Follow-all appears only for two or more contacts, the same rule the search
                    // watcher uses when the query is cleared.
                    if (mList.size() > 1) {
                        btnFollowAll.setVisibility(View.VISIBLE);
                    }

                    ExContactLog.ShowELog("_mFellowUserIds", _mFellowUserIds);
                    img_toolbar_next.setVisibility(View.VISIBLE);
                    txtHdr.setText("You have " + mList.size() + " contacts who are already on Lorrenia");
                    linChild.setVisibility(View.VISIBLE);
                } else {
                    openInviteScreen();
                }
            } else {
                // Re-parses the body to read the message key for the failure toast.
                JSONObject jsonObject1 = new JSONObject(bodyResult);
                String returnMsg = jsonObject1.optString(ExApiKeys.Message);
                contactSyncErrorHandling(returnMsg);
            }

        } catch (Exception e) {
            // If even the body is not JSON, a generic message is used.
            try {
                JSONObject jsonObject1 = new JSONObject(bodyResult);
                String returnMsg = jsonObject1.optString(ExApiKeys.Message);
                contactSyncErrorHandling(returnMsg);
            } catch (Exception ee){
                contactSyncErrorHandling(getString(com.lorrenia.resources.R.string.something_went_wrong_try_again));
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Hands over the keys, flow and first name, then finishes this screen, so back from the invite
     * screen does not return here.
     */
    private void openInviteScreen() {
        Intent intent = new Intent(ExContactsFollowActivity.this, ExContactsInviteActivity.class);
        intent.putExtra("User_TokenKey", User_TokenKey);
        intent.putExtra("User_Private_Key", User_Private_Key);
        intent.putExtra(ExConUtils.CONTACT_FLOW, User_Contact_Flow);
        intent.putExtra(ExConUtils.User_FirstName, User_FirstName);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Records the row and its id before sending, because the reply only carries a tag; the
     * progress dialog is closed in parseFollowContactResult or the error handler. Offline, a
     * snackbar shows and nothing is recorded.
     */
    @Override
    public void onFollowBtnClick(ExContactsModel clickedModel, int pos) {
        if (ExConUtils.isConnectedNetwork(this)) {
            getDialog().ShowProgressDialog(false);
            this.follow_pos = pos;
            this.clickedModel = clickedModel;
            this._mFellowUserIdClickedOn = clickedModel.get_fellowUserId();
            ExApiRequestUtil.getInstance().requestAddFriendRequest(this, User_TokenKey, User_Private_Key,
                    clickedModel.get_fellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExConApiTags.TAG_API_USER_CONTACT_FOLLOW,
                    responseListener);
        } else {
            ExConToast.internetConnectionErrorSnackbar(this);
        }

    }

    /**
     * Opens the bridge class named by AppClassFactoryUtil with the row's friend token key, without
     * a network check; if the class cannot be loaded, the screen is unchanged. follow_pos and
     * clickedModel are overwritten here too.
     */
    @Override
    public void onContainerClick(ExContactsModel clickedModel, int pos) {
        this.follow_pos = pos;
        this.clickedModel = clickedModel;

        Class cls = null;
        try {
            cls = Class.forName(AppClassFactoryUtil.Companion.getAPP_BRIDGE_CLASS_NAME());
            Intent intent = new Intent(ExContactsFollowActivity.this, cls);
            intent.putExtra("bridge_action", 1);
            intent.putExtra("User_Friends_TokenKey", this.clickedModel.get_userFriendsTokenKey());
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as onFollowBtnClick but with the unfollow value and tag, so the reply goes to
     * parseUnFollowContactResult.
     */
    @Override
    public void onUnFollowBtnClick(ExContactsModel clickedModel, int pos) {
        if (ExConUtils.isConnectedNetwork(ExContactsFollowActivity.this)) {
            getDialog().ShowProgressDialog(false);
            this.follow_pos = pos;
            this.clickedModel = clickedModel;
            this._mFellowUserIdClickedOn = clickedModel.get_fellowUserId();
            ExApiRequestUtil.getInstance().requestAddFriendRequest(ExContactsFollowActivity.this, User_TokenKey, User_Private_Key, clickedModel.get_fellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), ExConApiTags.TAG_API_USER_CONTACT_UNFOLLOW, responseListener);
        } else {
            ExConToast.internetConnectionErrorSnackbar(ExContactsFollowActivity.this);
        }
    }

    /**
     * Colours the offline panel text and picks its animation by the dark mode setting, then wires
     * its refresh button.
     */
    private void setupNetworkErrorGif() {
        ImageView img_network_error_loader = findViewById(com.lorrenia.resources.R.id.img_network_error);

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_white_gif)
                    .into(img_network_error_loader);
        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_black_gif)
                    .into(img_network_error_loader);
        }

        findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().ShowProgressDialog(true);
                // Waits 200 ms with a progress dialog, then retries the sync when
                // ExCheckInternet.isNetwork returns true. When it returns false, the error panel
                // is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ExCheckInternet.isNetwork(ExContactsFollowActivity.this)) {
                            getDialog().CancelProgressDialog();
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            getAllContacts();
                        } else {
                            getDialog().CancelProgressDialog();
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);
            }
        });
    }
}
