/*
 * Activity that lists the user's synced contacts and lets them invite one contact, invite all of
 * them, or share a text message. On creation it calls the contact sync endpoint, and while offline
 * it polls once a second until the network returns. It parses the reply on a background executor,
 * merges rows that share a Contact_ID into one model and fills mList, which backs the adapter. A
 * single invite is a form POST with Request_Type 1. Invite-all writes a JSON file of emails and
 * uploads it as multipart with Request_Type 2. Both results mark models invited in emailMap, which
 * drives the invite-all button's enabled state.
 */
package com.lorrenia.contactsmod.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.contactsmod.Dialogs.ExConToast;
import com.lorrenia.contactsmod.R;
import com.lorrenia.contactsmod.Views.ExConDividerItemDecoration;
import com.lorrenia.contactsmod.Views.TextViewBoldFont;
import com.lorrenia.contactsmod.Views.TextViewFont;
import com.lorrenia.contactsmod.adapters.ExContactsInviteAdapter;
import com.lorrenia.contactsmod.api.ExConApiKeys;
import com.lorrenia.contactsmod.api.ExConApiRequests;
import com.lorrenia.contactsmod.api.ExConApiTags;
import com.lorrenia.contactsmod.api.ExConFileModel;
import com.lorrenia.contactsmod.api.ExConUrls;
import com.lorrenia.contactsmod.api.ExConVolleyMultipartRequest;
import com.lorrenia.contactsmod.listeners.ResponceLisnter;
import com.lorrenia.contactsmod.model.ExConRequestModel;
import com.lorrenia.contactsmod.model.ExContactsModel;
import com.lorrenia.contactsmod.util.ExConFileUtils;
import com.lorrenia.contactsmod.util.ExConUtils;
import com.lorrenia.contactsmod.util.ExContactFetchUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExThreadsUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the toolbar and bottom buttons, and it is the
 * adapter's listener for per-row invite taps through onInviteItemClick.
 */
public class ExContactsInviteActivity extends ExConBaseActivity implements View.OnClickListener, ExContactsInviteAdapter.OnInviteListInteractionListener {
    private TextViewBoldFont btnInviteAll, btnShareAll;
    private EditText editSearchContacts;
    private RecyclerView mRecyclerview;
    private ExContactsInviteAdapter mAdapter;
    private TextView lblSearchResult;
    private LinearLayout linChild, linShareContainer, linInviteAllContainer;
    private RelativeLayout relHdr;
    private View pageLoaderView;
    private ImageView img_toolbar_back, img_toolbar_next;
    /**
     * Adapter position of the row whose single invite is in flight; it stays -1 until a row is
     * tapped, and parseinviteApiResult reads it to find the model to update.
     */
    private int invite_pos = -1;
    /**
     * Created only when the first sync finds no network; it drives the one-second reconnect
     * polling of netRunnabale and is cleared in onStop.
     */
    private Handler mInternetHandler;
    /**
     * Contact ids already invited, mapped to a position; disableInviteAllBtn compares its size
     * with mList's to decide whether any contact is left to invite.
     */
    private Map<String, Integer> emailMap = new HashMap<>();
    /**
     * The same list instance is handed to the adapter, so rows added here during parsing appear
     * once notifyDataSetChanged runs.
     */
    private ArrayList<ExContactsModel> mList = new ArrayList<>();
    /**
     * Rebuilt on every invite-all as {"data":[{"Email_Mobile":..., "Contact_Type":"1"}, ...]} and
     * written to inviteFile before upload.
     */
    private JSONObject inviteDtlsJson;
    private JSONArray emailArray;
    /**
     * Temporary text file holding the invite-all JSON; deleteJsonFileAfterUpload removes it when
     * the upload answers, on success or error.
     */
    private File inviteFile;
    private ExContactsModel clickedModel;
    /**
     * Read from the intent with 0 as the default; it decides whether the back arrow is shown and
     * where back or skip navigates.
     */
    private int User_Contact_Flow;
    private String User_TokenKey, User_Private_Key, User_FirstName;
    /**
     * Both default to empty and are filled from the sync reply, so sharing before the sync
     * finishes sends empty subject and text.
     */
    private String Share_Text = "", Share_Heading = "";
    private TextView txtHdr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark or light layout is chosen from the session flag here, and the same flag is
        // checked again by each inflated overlay so all of them match.
        if (ExSession.getInstance(ExContactsInviteActivity.this).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_contacts_invite_dark_mode);
        } else {
            setContentView(R.layout.activity_ex_contacts_invite);
        }
        // Window styling failures are swallowed so the screen still opens if the root view or
        // window helpers throw.
        try {
            View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(ExContactsInviteActivity.this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(ExContactsInviteActivity.this, getWindow());
            if (ExSession.getInstance(ExContactsInviteActivity.this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {
        }
        // The token key is sent with every request on this screen; the first name is both sent
        // with invites and substituted for %NAME% when sharing.
        User_TokenKey = getIntent().getStringExtra("User_TokenKey");
        User_Private_Key = getIntent().getStringExtra("User_Private_Key");
        User_Contact_Flow = getIntent().getIntExtra(ExConUtils.CONTACT_FLOW, 0);
        User_FirstName = getIntent().getStringExtra(ExConUtils.User_FirstName);

        linShareContainer = (LinearLayout) findViewById(R.id.linShareContainer);
        linInviteAllContainer = (LinearLayout) findViewById(R.id.linInviteAllContainer);

        relHdr = (RelativeLayout) findViewById(R.id.relHdr);
        linChild = (LinearLayout) findViewById(R.id.linChild);
        img_toolbar_back = (ImageView) findViewById(R.id.img_toolbar_back);
        img_toolbar_next = (ImageView) findViewById(R.id.img_toolbar_next);
        txtHdr = (TextView) findViewById(R.id.txtHdr);
        editSearchContacts = (EditText) findViewById(R.id.editSearchContacts);
        mRecyclerview = (RecyclerView) findViewById(R.id.mRecyclerview);
        btnInviteAll = (TextViewBoldFont) findViewById(R.id.btnInviteAll);
        btnShareAll = (TextViewBoldFont) findViewById(R.id.btnShareAll);
        lblSearchResult = (TextView) findViewById(R.id.lblSearchResult);

        editSearchContacts.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_URI);
        editSearchContacts.setFilters(ExAppValidationUtil.getInputFilterForUserSearch);

        // The back arrow only makes sense when the screen was opened from the fellow search flow;
        // in the other flows only the next or skip arrow leads away.
        if (User_Contact_Flow == ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS) {
            img_toolbar_back.setVisibility(View.VISIBLE);
        } else {
            img_toolbar_back.setVisibility(View.GONE);
        }
        btnShareAll.setOnClickListener(this);
        img_toolbar_back.setOnClickListener(this);
        btnInviteAll.setOnClickListener(this);
        img_toolbar_next.setOnClickListener(this);

        // Results and search stay hidden until the sync reply has rows; parseContactApiResult
        // shows them on the UI thread.
        linChild.setVisibility(View.GONE);
        editSearchContacts.setVisibility(View.GONE);

        // The network error view is styled and wired first, because getToInviteApiNet may make it
        // visible straight away.
        setupNetworkErrorGif();
        getToInviteApiNet();
        initRecyclerView();
        // The watcher uses mAdapter, which initRecyclerView has already created above.
        editSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The result label is shown only for text that is non-empty after trimming, but
                // the adapter filter gets the untrimmed text.
                if (charSequence.toString().trim().length() >= 1) {
                    lblSearchResult.setVisibility(View.VISIBLE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                }
                ExConUtils.recyclerViewSearchResult(lblSearchResult, "", charSequence.toString().trim());
                mAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Builds a new loader overlay, sets its GIF and two messages, and centres it in relHdr;
     * pageLoaderView keeps a reference so removePageGifLoader can take it off again.
     */
    private void showPageLoader(Integer res_id, String msg, String sub_msg) {
        if (ExSession.getInstance(ExContactsInviteActivity.this).isScreenDarkMode()) {
            pageLoaderView = getLayoutInflater().inflate(R.layout.ex_view_contacts_page_loader_dark_mode, null);
        } else {
            pageLoaderView = getLayoutInflater().inflate(R.layout.ex_view_contacts_page_loader, null);
        }

        ImageView imgLoader = (ImageView) pageLoaderView.findViewById(R.id.imgPageGif);
        TextView txtLoaderMsg = (TextViewFont) pageLoaderView.findViewById(R.id.txtLoaderMsg1);
        TextView txtLoaderMsg2 = (TextViewFont) pageLoaderView.findViewById(R.id.txtLoaderMsg2);
        txtLoaderMsg.setText(msg);
        txtLoaderMsg2.setText(sub_msg);
        try {
            Glide.with(ExContactsInviteActivity.this).asGif().load(res_id).into(imgLoader);
        } catch (Exception e) {
        }
        // The view is inflated with a null parent, so it has no RelativeLayout params until
        // addView creates them; the rule below must come after this line or the cast would fail.
        relHdr.addView(pageLoaderView);
        ((RelativeLayout.LayoutParams) pageLoaderView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Goes to the sync request when a network is present; otherwise it shows the error panel and
     * starts polling once a second.
     */
    private void getToInviteApiNet() {
        if (ExConUtils.isConnectedNetwork(ExContactsInviteActivity.this)) {
            getToInviteApi();
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            mInternetHandler = new Handler();
            mInternetHandler.postDelayed(netRunnabale, 1000);
        }
    }

    /**
     * Requests the contact sync list behind a sync loader; a successful reply goes to
     * parseContactApiResult, and any exception from parsing is swallowed.
     */
    private void getToInviteApi() {
        showPageLoader(R.raw.sync_final, getString(com.lorrenia.contactsmod.R.string.sync_contacts_take_a_while), getString(com.lorrenia.contactsmod.R.string.sync_contacts_take_a_while1));
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put(ExConApiKeys.User_TokenKey, User_TokenKey);
            // Sent as the Page_No form field; it starts at 1.
            map.put(ExConApiKeys.Page_No, page_no + "");
            // Uses its own inline listener rather than the shared ones, so only the sync tag is
            // handled here.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExConUrls.userContactSyncEmail, map), ExConApiTags.TAG_API_USER_CONTACT_SYNC, new ResponseListener() {
                @Override
                public void getResponse(String response, String tag) throws JSONException {
                    try {
                        parseContactApiResult(response);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void getResponseError(String error, String tag) {
                    try {
                        removePageGifLoader();
                        // Network and timeout errors retry through getToInviteApiNet, which either
                        // calls again or falls back to polling; any other error only shows a toast
                        // and leaves the screen empty.
                        if (error.equals(ExConApiRequests.NETWORK_ERROR)) {
                            Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again_1), Toast.LENGTH_SHORT).show();
                            getToInviteApiNet();
                        } else if (error.equals(ExConApiRequests.TIMEOUT_ERROR)) {
                            Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again_1), Toast.LENGTH_SHORT).show();
                            getToInviteApiNet();
                        } else {
                            Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page number for the sync request, read by getToInviteApi.
     */
    private int page_no = 1;

    /**
     * Stopping cancels any pending reconnect poll so no sync request starts while the screen is
     * not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mInternetHandler != null) {
            mInternetHandler.removeCallbacks(netRunnabale);
        }
        // contactThumbMap is a static map on ExContactFetchUtils, shared beyond this activity; it
        // is cleared both on stop and on destroy.
        ExContactFetchUtils.contactThumbMap.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExContactFetchUtils.contactThumbMap.clear();
    }

    /**
     * Vertical list with a divider decoration; the activity registers itself with the adapter so
     * row invite taps reach onInviteItemClick.
     */
    private void initRecyclerView() {
        mRecyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new ExContactsInviteAdapter(ExContactsInviteActivity.this, mList);
        mRecyclerview.addItemDecoration(new ExConDividerItemDecoration(ExContactsInviteActivity.this, DividerItemDecoration.VERTICAL, 15));
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setFilterListener(this);
    }

    /**
     * Both toolbar arrows lead to the same exit logic; the two bottom buttons start the bulk
     * invite or the share sheet.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_next) {
            handleBackOrSkip();
        } else if (v.getId() == R.id.img_toolbar_back) {
            handleBackOrSkip();
        } else if (v.getId() == R.id.btnInviteAll) {
            handleInviteAll();
        } else if (v.getId() == R.id.btnShareAll) {
            handleShareAll();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handleBackOrSkip();
    }

    /**
     * In the fellow search flow the screen just closes and returns to its caller. In any other
     * flow it opens the home activity named by AppClassFactoryUtil, loaded by reflection, and then
     * closes. If that class cannot be found, the stack trace is printed and the screen stays open.
     */
    private void handleBackOrSkip(){
        if (User_Contact_Flow == ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS) {
            finish();
        } else {
            try {
                startActivity(new Intent(ExContactsInviteActivity.this,
                        Class.forName(AppClassFactoryUtil.Companion.getAPP_HOME_CLASS_NAME())));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Handle ShareAll
     * */
    private void handleShareAll() {
        // Plain-text share through the system chooser, using the heading and text from the sync
        // reply with %NAME% replaced by the user's first name; for example, "%NAME% invites you"
        // with first name Sam becomes "Sam invites you".
        Intent Sharing_Intent = new Intent(Intent.ACTION_SEND);
        Sharing_Intent.setType("text/plain");
        String Shareheading = Share_Heading.replace("%NAME%", User_FirstName);
        String ShareSubject = Share_Text.replace("%NAME%", User_FirstName);
        Sharing_Intent.putExtra(Intent.EXTRA_SUBJECT, Shareheading);
        Sharing_Intent.putExtra(Intent.EXTRA_TEXT, ShareSubject);
        startActivity(Intent.createChooser(Sharing_Intent, "Share via"));
    }
    /**
     * Bulk Send Invites
     */
    private void handleInviteAll() {
        // The analytics event is logged before the network check, so it is recorded even when the
        // device is offline.
        ExResUtils.logFirebaseCustomEvent(ExContactsInviteActivity.this, ExResUtils.FIREBASE_EVENT_Contact_Sync_InviteAll);
        // The list is hidden and the sending loader shown at once; the work itself starts after a
        // 500 ms delay on the main thread's handler.
        if (ExConUtils.isConnectedNetwork(ExContactsInviteActivity.this)) {
            linChild.setVisibility(View.GONE);
            showPageLoader(R.raw.sending, getString(com.lorrenia.contactsmod.R.string.sending_invitations), "");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The destination path comes from ExConFileUtils under its text subdirectory;
                    // the same inviteFile is overwritten on each invite-all.
                    inviteFile =
                            new File(ExConFileUtils.getDestinationTextFileV1(ExContactsInviteActivity.this,
                                    ExConFileUtils.FILE_DIRECTORY + ExConFileUtils.FILE_DIRECTORY_TEXT));
                    try {
                        inviteDtlsJson = new JSONObject();
                        emailArray = new JSONArray();
                        for (int cnt = 0; cnt < mList.size(); cnt++) {
                            ExContactsModel model = mList.get(cnt);
                            // Only contacts still in the invite state are included, so rows
                            // already invited one by one are left out of the bulk list.
                            if (model.get_fellowStatus().equals(ExConApiKeys.FOLLOWERS_STATUS_INVITE)) {
                                String userEmail = model.get_display_email().trim().replace(" ", "");
                                String[] splittedEmails = userEmail.split(",");
                                for (int cnt2 = 0; cnt2 < splittedEmails.length; cnt2++) {
                                    JSONObject jsObj = new JSONObject();
                                    jsObj.put("Email_Mobile", splittedEmails[cnt2]);
                                    jsObj.put("Contact_Type", "1");
                                    emailArray.put(jsObj);
                                }
                            }
                        }
                        // The JSON is written as text and closed before its bytes are read back
                        // for the multipart body.
                        inviteDtlsJson.put("data", emailArray);
                        FileWriter fileWriter = new FileWriter(inviteFile.getAbsoluteFile());
                        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                        bufferedWriter.write(inviteDtlsJson + "");
                        bufferedWriter.flush();
                        bufferedWriter.close();

                        // Form fields for the multipart upload; Request_Type "2" marks the bulk
                        // form, against "1" for a single invite.
                        ArrayList<ExConRequestModel> val = new ArrayList<>();
                        try {
                            val.add(new ExConRequestModel(ExConApiKeys.User_TokenKey, User_TokenKey));
                            val.add(new ExConRequestModel(ExConApiKeys.Request_Type, "2"));
                            val.add(new ExConRequestModel(ExConApiKeys.User_FirstName, User_FirstName));

                            // The file's bytes are sent under the Invite_Details key as a text
                            // part, named by the file's absolute path.
                            ExConVolleyMultipartRequest.DataPart file1Part = new ExConVolleyMultipartRequest.DataPart(
                                    inviteFile.getAbsolutePath(), ExContactFetchUtils.readBytesFromFile(inviteFile.getAbsolutePath()), "text/*");
                            ExConFileModel file = new ExConFileModel(ExConApiKeys.Invite_Details, file1Part);
                            ExConApiRequests mReq = new ExConApiRequests();
                            mReq.MultipartRequest(ExContactsInviteActivity.this, ExConApiTags.TAG_API_USER_CONTACT_INVITE_ALL, ExConUrls.inviteUser,
                                    file, val, responceLisnter, "");
                            // After a successful send the method returns here, so the error
                            // handling below only runs when building or sending the request threw.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Failure path: any progress dialog is dismissed, then the loader is
                        // removed, the list is shown again and a generic error toast is shown.
                        try {
                            getDialog().CancelProgressDialog();
                        } catch (Exception e1) {
                        }
                    } catch (Exception e) {
                        try {
                            getDialog().CancelProgressDialog();
                        } catch (Exception e1) {
                        }
                    }
                    removePageGifLoader();
                    linChild.setVisibility(View.VISIBLE);
                    Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                }
            }, 500);
        } else {
            ExConToast.internetConnectionErrorSnackbar(ExContactsInviteActivity.this);
        }
    }

    /**
     * Removes only the overlay that pageLoaderView currently refers to; it does nothing before the
     * first loader is shown.
     */
    public void removePageGifLoader() {
        if (pageLoaderView != null) {
            relHdr.removeView(pageLoaderView);
        }
    }
    /**
     * inviteFile is null until the first invite-all, so calling this after a single invite error
     * throws inside the try and the catch absorbs it.
     */
    public void deleteJsonFileAfterUpload() {
        try {
            inviteFile.delete();
        } catch (Exception e) {
        }
    }
    /**
     * Handles the bulk invite reply; it removes the sending loader first so the screen is usable
     * whatever the reply holds.
     */
    private void parseinviteAllResult(String response) {
        removePageGifLoader();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msg = jsonObject.optString("message");
            boolean status = jsonObject.optBoolean("status", false);
            // On success every model in mList is marked invited and added to emailMap by contact
            // id, so when the ids are distinct the map size reaches the list size and
            // disableInviteAllBtn turns the button off.
            if (status) {
                ExContactsModel model;
                for (int i = 0; i < mList.size(); i++) {
                    model = mList.get(i);
                    model.set_fellowStatus(ExConApiKeys.FOLLOWERS_STATUS_INVITED);
                    emailMap.put(model.get_contact_id(), invite_pos);
                }
                mAdapter.notifyDataSetChanged();
                disableInviteAllBtn();
            }
            // The server message is shown whether status is true or false; the list hidden when
            // the invite started is shown again below in both cases.
            Toast.makeText(ExContactsInviteActivity.this, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
        linChild.setVisibility(View.VISIBLE);
    }

    /**
     * The button is disabled and dimmed to half opacity when as many contacts are recorded as
     * invited as there are rows; otherwise it is enabled at full opacity.
     */
    public void disableInviteAllBtn() {
        if (emailMap.size() == mList.size()) {
            btnInviteAll.setEnabled(false);
            btnInviteAll.setAlpha(0.5f);
        } else {
            btnInviteAll.setEnabled(true);
            btnInviteAll.setAlpha(1f);
        }
    }

    /**
     * Handles a single invite reply; when status is false nothing changes and no message is shown.
     */
    private void parseinviteApiResult(String response) {
        try {
            getDialog().CancelProgressDialog();
        } catch (Exception e) {}
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msg = jsonObject.optString("message");
            boolean status = jsonObject.optBoolean("status", false);
            if (status) {
                // The model is looked up in mList by the position saved at tap time, while the
                // adapter is refreshed through the tapped model itself.
                ExContactsModel model = mList.get(invite_pos);
                model.set_fellowStatus(ExConApiKeys.FOLLOWERS_STATUS_INVITED);
                mAdapter.notifyItem(clickedModel);
                emailMap.put(model.get_contact_id(), invite_pos);
                disableInviteAllBtn();
                Toast.makeText(ExContactsInviteActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
    /*
     * Contact Sync Parser
     * */
    Map<String, ExContactsModel> idMap = new LinkedHashMap<>();
    /**
     * idMap, declared above, is a LinkedHashMap keyed by Contact_ID, so rows appear in the order
     * of their first occurrence and repeated ids merge. The loader is removed on the calling
     * thread before parsing moves to the app executor, and all view changes from the parse are
     * posted back with runOnUiThread.
     */
    private void parseContactApiResult(String response) {
        removePageGifLoader();
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.optString("data");
                    /*Used for Share Contact*/
                    Share_Text = jsonObject.optString("Share_Text");
                    Share_Heading = jsonObject.optString("Share_Heading");
                    JSONArray jsonArray = new JSONArray(data);
                    // An empty array, and any parse exception below, shows the no-data overlay
                    // instead of the list.
                    if (jsonArray.length() > 0) {
                        ExContactsModel model = null;
                        JSONObject jsonObjectData = null;
                        String Contact_Pict = "", display_name = "",
                                display_email = "", contact_id = "", milesExplurged = "",
                                userCity = "", userCountry = "", statusMsg = "",
                                fellowStatus = "",
                                user_Fellow_ID = "",
                                userFriendsTokenKey = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObjectData = jsonArray.getJSONObject(i);
                            // Each row is copied into a new model; the contact id links it to
                            // cached thumbnails in contactThumbMap and to merged duplicates in
                            // idMap.
                            Contact_Pict = ExConUrls.BaseAPIUrl + jsonObjectData.optString("User_Pict_MediaPath");
                            display_name = jsonObjectData.optString("User_FirstName");
                            display_email = jsonObjectData.optString("User_Email");
                            contact_id = jsonObjectData.optString("Contact_ID");
                            milesExplurged = jsonObjectData.optString("Miles_Explurged");
                            userCity = jsonObjectData.optString("User_City");
                            userCountry = jsonObjectData.optString("User_Country");
                            statusMsg = jsonObjectData.optString("Status_Msg1");
                            fellowStatus = jsonObjectData.optString("Fellow_Status");
                            user_Fellow_ID = jsonObjectData.optString("Fellow_UserID");
                            userFriendsTokenKey = jsonObjectData.optString("User_Friends_TokenKey");

                            model = new ExContactsModel();
                            model.set_thumbnailUri(Contact_Pict);
                            model.set_display_name(ExConUtils.decodeString(display_name));
                            model.set_display_email(display_email);
                            model.set_contact_id(contact_id);
                            model.set_thumbnailUri(ExContactFetchUtils.contactThumbMap.get(contact_id));
                            model.set_milesExplurged(milesExplurged);
                            model.set_userCity(userCity);
                            model.set_userCountry(userCountry);
                            model.set_statusMsg(statusMsg);
                            // Every parsed contact starts in the invite state, which is the state
                            // handleInviteAll selects on and the invite results change.
                            model.set_fellowStatus(ExConApiKeys.FOLLOWERS_STATUS_INVITE);
                            model.set_fellowUserId(user_Fellow_ID);
                            model.set_userFriendsTokenKey(userFriendsTokenKey);
                            if (idMap.get(contact_id) == null) {
                                idMap.put(contact_id, model);
                            } else {
                                ExContactsModel modelUpdate = idMap.get(contact_id);
                                String oldEmail = modelUpdate.get_display_email();
                                modelUpdate.set_display_email(oldEmail + ", " + display_email);
                            }
                        }
                        // Models are copied into mList only after all rows are merged, so each
                        // contact id appears once from this pass.
                        for (Map.Entry<String, ExContactsModel> entry : idMap.entrySet()) {
                            mList.add(entry.getValue());
                        }

                        // Runs on the UI thread because it changes views and notifies the adapter,
                        // which cannot be done from the executor thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                img_toolbar_next.setVisibility(View.VISIBLE);
                                editSearchContacts.setVisibility(View.VISIBLE);
                                // With more than one contact, the invite-all and share containers
                                // split the row evenly at weight 1 each. With a single contact,
                                // invite-all gets weight 0 and share gets 2, so share takes the
                                // space.
                                if (mList.size() > 1) {
                                    ((LinearLayout.LayoutParams)linInviteAllContainer.getLayoutParams()).weight = 1.0f;
                                    ((LinearLayout.LayoutParams)linShareContainer.getLayoutParams()).weight = 1.0f;
                                } else {
                                    ((LinearLayout.LayoutParams)linInviteAllContainer.getLayoutParams()).weight = 0.0f;
                                    ((LinearLayout.LayoutParams)linShareContainer.getLayoutParams()).weight = 2f;
                                }
                                linChild.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        showViewForNoData();
                    }
                } catch (Exception e) {
                    ExLog.ShowELog(ExContactsInviteActivity.class.getSimpleName(), e.toString());
                    showViewForNoData();
                }
            }
        });
    }

    /**
     * Posts to the UI thread because it is called from the background parser; the overlay carries
     * its own share button that leads to the same share action.
     */
    private void showViewForNoData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View emptyMsgView;
                if (ExSession.getInstance(ExContactsInviteActivity.this).isScreenDarkMode()) {
                    emptyMsgView = getLayoutInflater().inflate(R.layout.ex_view_contacts_invite_no_data_dark_mode, null);
                } else {
                    emptyMsgView = getLayoutInflater().inflate(R.layout.ex_view_contacts_invite_no_data, null);
                }
                TextViewBoldFont btnShareAll = (TextViewBoldFont) emptyMsgView.findViewById(R.id.btnNoDataShareAll);
                // The rule is added after addView for the same reason as in showPageLoader: the
                // params exist only once the view is attached.
                relHdr.addView(emptyMsgView);
                ((RelativeLayout.LayoutParams) emptyMsgView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
                btnShareAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleShareAll();
                    }
                });
            }
        });
    }

    /*
     * To Invite a contact*/
    @Override
    public void onInviteItemClick(ExContactsModel model, int pos) {
        // Shows a blocking progress dialog and remembers the tapped position and model for
        // parseinviteApiResult, then posts the invite.
        if (ExConUtils.isConnectedNetwork(ExContactsInviteActivity.this)) {
            getDialog().ShowProgressDialog(false);
            invite_pos = pos;
            clickedModel = model;
            HashMap<String, String> map = new HashMap<>();
            map.put(ExConApiKeys.User_TokenKey, User_TokenKey);
            // Request_Type "1" is the single invite form; Invite_Details carries the contact's
            // emails as plain text, not as a file.
            map.put(ExConApiKeys.Request_Type, "1");
            map.put(ExConApiKeys.User_FirstName, User_FirstName);
            String userEmail = model.get_display_email().trim().replace(" ", "");
            map.put(ExConApiKeys.Invite_Details, userEmail);
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExConUrls.inviteUser, map), ExConApiTags.TAG_API_USER_CONTACT_INVITE, responseListener);
        } else {
            ExConToast.internetConnectionErrorSnackbar(ExContactsInviteActivity.this);
        }
    }

    /**
     * Listener for requests sent through ExpApiClient. It hides the network error panel and the
     * progress dialog, then routes by tag to the single or bulk invite parser.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            try {
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            } catch (Exception e) {
            }
            try {
                getDialog().CancelProgressDialog();
            } catch (Exception e) {
            }
            if (tag.equals(ExConApiTags.TAG_API_USER_CONTACT_INVITE)) {
                parseinviteApiResult(response);
            } else if (tag.equals(ExConApiTags.TAG_API_USER_CONTACT_INVITE_ALL)) {
                // The temporary upload file is deleted before the reply is parsed, so it does not
                // outlive a finished upload.
                deleteJsonFileAfterUpload();
                parseinviteAllResult(response);
            }
        }

        // On any error, the error panel is hidden, the upload file is deleted and the dialog is
        // closed. The sending loader is removed only for invite-all, and a generic toast follows.
        @Override
        public void getResponseError(String error, String tag) {
            try {
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            } catch (Exception e) {
            }
            try {
                deleteJsonFileAfterUpload();
            } catch (Exception e) {
            }
            try {
                getDialog().CancelProgressDialog();
            } catch (Exception e) {
            }
            try {
                if (tag.equals(ExConApiTags.TAG_API_USER_CONTACT_INVITE_ALL)) {
                    removePageGifLoader();
                }
                Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Listener for requests sent through ExConApiRequests, including the invite-all multipart
     * upload. It routes the sync, single invite and invite-all tags to their parsers.
     */
    ResponceLisnter responceLisnter = new ResponceLisnter() {
        @Override
        public void getResponce(String response, String tag) throws JSONException {
            try {
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            } catch (Exception e) {
            }
            try {
                getDialog().CancelProgressDialog();
            } catch (Exception e) {
            }
            if (tag.equals(ExConApiTags.TAG_API_USER_CONTACT_SYNC)) {
                parseContactApiResult(response);
            } else if (tag.equals(ExConApiTags.TAG_API_USER_CONTACT_INVITE)) {
                parseinviteApiResult(response);
            } else if (tag.equals(ExConApiTags.TAG_API_USER_CONTACT_INVITE_ALL)) {
                deleteJsonFileAfterUpload();
                parseinviteAllResult(response);
            }
        }

        @Override
        public void getResponceError(String error, String tag) {
            try {
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            } catch (Exception e) {
            }
            try {
                deleteJsonFileAfterUpload();
            } catch (Exception e) {
            }
            try {
                getDialog().CancelProgressDialog();
            } catch (Exception e) {
            }
            try {
                // A sync error removes the sync loader; network and timeout errors trigger a
                // retry, and other errors only show a toast.
                if (tag.equals(ExConApiTags.TAG_API_USER_CONTACT_SYNC)) {
                    removePageGifLoader();
                    if (error.equals(ExConApiRequests.NETWORK_ERROR)) {
                        Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again_1), Toast.LENGTH_SHORT).show();
                        getToInviteApiNet();
                    } else if (error.equals(ExConApiRequests.TIMEOUT_ERROR)) {
                        Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again_1), Toast.LENGTH_SHORT).show();
                        getToInviteApiNet();
                    } else {
                        Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (tag.equals(ExConApiTags.TAG_API_USER_CONTACT_INVITE_ALL)) {
                        removePageGifLoader();
                    }
                    Toast.makeText(ExContactsInviteActivity.this, getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Polls connectivity once a second; when the network is back it calls the sync request
     * directly, and otherwise it posts itself again on mInternetHandler.
     */
    private Runnable netRunnabale = new Runnable() {
        @Override
        public void run() {
            if (ExConUtils.isConnectedNetwork(ExContactsInviteActivity.this)) {
                getToInviteApi();
            } else {
                mInternetHandler.postDelayed(netRunnabale, 1000);
            }
        }
    };


    /**
     * Colours the shared network error panel for the current theme, loads the matching wifi GIF
     * and wires its refresh button.
     */
    private void setupNetworkErrorGif() {
        ImageView iv_no_network = findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(ExContactsInviteActivity.this).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(ExContactsInviteActivity.this).asGif().load(R.drawable.wifi_white_gif).into(iv_no_network);
        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(ExContactsInviteActivity.this).asGif().load(R.drawable.wifi_black_gif).into(iv_no_network);
        }
        // Refresh shows a dialog, waits 200 ms, then checks connectivity. If connected, it hides
        // the panel and syncs again; if not, it keeps the panel visible.
        findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().ShowProgressDialog(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ExCheckInternet.isNetwork(ExContactsInviteActivity.this)) {
                            getDialog().CancelProgressDialog();
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            getToInviteApi();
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
