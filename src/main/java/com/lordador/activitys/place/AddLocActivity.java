/*
 * Collects a user-made place (name, category, address), validates it, and posts it to the server
 * as a custom address. The location comes from the session and is reverse-geocoded in onStart, and
 * the geocoded Address must be present before anything is posted. On a successful post, the
 * explurgIn action leads to the map/photo screen, whose result closes this one. Any other action
 * copies the place into the shared post model, then either updates the draft row or closes with
 * RESULT_OK. Category choices come from a saved filter file or the server and feed both a dialog
 * list and a bottom sheet, and both pickers write the same category fields.
 */
package com.lordador.activitys.place;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.R;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lordador.Adapters.AddPlaceCatAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate wires the views once and starts the category load; onStart re-reads session location
 * values, geocodes them and attaches the submit, back and name-watcher listeners.
 */
public class AddLocActivity extends BaseActivity {

    Context mContext;
    /**
     * Chooses between the draft-update path and the close-with-result path after a place is saved,
     * and is forwarded to the map/photo screen; nothing in this class assigns it.
     */
    boolean screenInEditMode;
    private EditText etf_search_place, etf_address, etf_category,edit_otherPlace;
    private ImageView img_search_text_clear;
    /**
     * Set only by a successful geocoder callback in onStart; while it is null, addLocationToServer
     * shows an error toast instead of posting.
     */
    private Address mAddress;
    Double mLatitude, mLongitude;
    /**
     * Country name is stored as code, underscore, name, so code "IN" and name "India" give
     * "IN_India"; that combined text is what gets posted as the place's country.
     */
    String userCurrentCountryCode, userCurrentCountryName, userCurrentCityName, userCurrentAddress;
    TextView txt_error_place_name, txt_error_place_address, txt_error_place_cat;
    /**
     * Rebuilt on every submit; the add-address response later fills in its server id and map/photo
     * URL paths before it is handed on.
     */
    PlaceModel mSelectedPlaceModel;

    private DatabaseHandler db;
    /**
     * Set to POST_TYPE_EXPLURGE_IN only in the explurgIn branch; the other branch writes whatever
     * value the field already holds into the post model.
     */
    int postType;
    /**
     * Intent extra INTENT_DATA1; compared case-insensitively with the explurgIn post type to pick
     * where a saved place goes next.
     */
    String action;
    private BroadcastReceiver myLocalBroadcastReceiver;

    String customPlaceName;
    private MyDialog myDialog;
    /**
     * -1 until a row is tapped in the category dialog, then that row's position.
     */
    private int CATEGORY_SELECTED = -1;
    /**
     * Kept as a field so the title tap, the row tap and the bottom-sheet observer can all dismiss
     * the category dialog.
     */
    AlertDialog alertDialog;
    /**
     * Shared list that the category dialog's adapter reads directly; filled by callPlaceFilter or
     * Api_PlaceFilter and never cleared.
     */
    List<MasterDataModel> masterDataModelList = new ArrayList<>();
    /**
     * Written by both category pickers; the value is appended to the posted place type, and both
     * are passed to the bottom sheet.
     */
    String sCategoryID = "", sCategoryValue = "";
    /**
     * Raw category JSON from the saved file or the server, handed unparsed to the bottom sheet;
     * stays "" until one of them supplies text.
     */
    String filterResponse = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session's dark-mode flag selects which of the two layouts is inflated into the base
        // activity's frame.
        if (ExSession.getInstance(AddLocActivity.this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_add_loc_dm, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_add_loc, getFrameContainer());
        }
          setupToolbarV1(getString(R.string.add_place_toolbar),ExPublicEnumVar.appToolbarType.backTitle.toString());

        mContext = AddLocActivity.this;
        initView();
        // The receiver object must exist before registerLocalBroadcast runs, since registration
        // hands over the current field value.
        initReceivers();
        registerLocalBroadcast();
        myDialog = new MyDialog(this);
        db = new DatabaseHandler(AddLocActivity.this);
        img_search_text_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etf_search_place.setText("");
            }
        });
        // Category data is loaded as soon as the screen is built so the pickers have entries by
        // the time the user opens them.
        callPlaceFilter(AddLocActivity.this);
    }

    /**
     * call when initialization of view related work
     */
    private void initView() {
        etf_search_place = findViewById(R.id.etf_search_place);
        etf_address = findViewById(R.id.etf_address);
        etf_category = findViewById(R.id.etf_category);
        txt_error_place_name = findViewById(R.id.txt_error_place_name);
        txt_error_place_cat = findViewById(R.id.txt_error_place_cat);
        txt_error_place_address = findViewById(R.id.txt_error_place_address);
        img_search_text_clear = findViewById(R.id.img_search_text_clear);
        etf_search_place.setFilters(ExResUtils.setInputFiltersForNameEditText(etf_search_place, 100));
        TextView txt_title = findViewById(R.id.txt_title);
        // The address field cannot be focused or typed into; it is filled by the touch handler and
        // the current-address button below.
        etf_address.setCursorVisible(false);
        etf_address.setFocusable(false);
        txt_title.setText(getString(R.string.add_place_details_title));

        TextView txt_sub_title = findViewById(R.id.txt_sub_title);
        txt_sub_title.setText(getString(R.string.add_place_details_sub_title));


        // Both extras may be absent; a missing INTENT_DATA2 just leaves the name field blank.
        action = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        customPlaceName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
        etf_search_place.setText(customPlaceName);

       edit_otherPlace=findViewById(R.id.edit_otherPlace);

        // Touching the other-place field makes it focusable with a visible cursor; returning false
        // lets the normal touch handling still place focus and the cursor.
        edit_otherPlace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edit_otherPlace.setCursorVisible(true);
                edit_otherPlace.setFocusable(true);
                return false;
            }
        });


        // Moves the cursor to the end of a prefilled name; the emptiness check also covers a null
        // extra.
        if (!TextUtils.isEmpty(customPlaceName)) {
            etf_search_place.setSelection(customPlaceName.length());
        }

        // The category row opens the dialog list built from masterDataModelList.
        findViewById(R.id.ll_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog();
            }
        });

        // Tapping the category field itself opens the bottom sheet with the raw JSON instead of
        // the dialog list.
        findViewById(R.id.etf_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             openPlaceCatFilter(filterResponse);
            }
        });

        // Runs for every touch event on the address field. An empty field is refilled with the
        // session's current address; a non-empty one shows the address-changed message. Returning
        // false keeps default touch handling, and any exception is swallowed.
        etf_address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    String txt_address = etf_address.getText().toString();
                    TextView txt_error_place_address = findViewById(R.id.txt_error_place_address);
                    txt_error_place_address.setText("");
                    if (TextUtils.isEmpty(txt_address)) {
                        etf_address.setText(userCurrentAddress);
                    } else {
                        txt_error_place_address.setText(getString(R.string.add_location_address_changed_error));
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        // Clears the address error and puts a single space in the field at once, then 100 ms later
        // on the main thread replaces it with the session's saved user address. The space is
        // non-empty text, so a submit inside that gap passes the blank-address check.
        findViewById(R.id.img_current_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TextView txt_error_place_address = findViewById(R.id.txt_error_place_address);
                    txt_error_place_address.setText("");
                    etf_address.setText(" ");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etf_address.setText(ExSession.getInstance(mContext).getUserAddress());
                        }
                    }, 100);

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location and address values are re-read from the session on every start, so returning to
        // this screen picks up any change.
        mLatitude = ExSession.getInstance(mContext).getUserLatitude();
        mLongitude = ExSession.getInstance(mContext).getUserLongitude();
        userCurrentCountryCode = ExSession.getInstance(mContext).readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY);
        userCurrentCountryName = ExSession.getInstance(mContext).readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY) + "_" + ExSession.getInstance(mContext).readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY_NAME);
        userCurrentCityName = ExSession.getInstance(mContext).readPrefParameter(SessionKeys.USER_CURRENT_CITY);
        userCurrentAddress = ExSession.getInstance(mContext).readPrefParameter(SessionKeys.USER_CURRENT_ADDRESS);

        // The progress dialog stays up until the geocoder reports back; both callbacks cancel it.
        myDialog.ShowProgressDialog(true);

        // Reverse-geocodes the session coordinates. Only a non-null Address replaces mAddress, so
        // a success carrying null keeps the earlier value, and a failure leaves it as it was.
        ExGeocoderUtils.getInstance().getCountryDialCode(AddLocActivity.this, mLatitude, mLongitude, new ExGeocoderUtils.ExGeocoderUtilsListener() {
            @Override
            public void OnSuccess(Address mAddressNew, String mPostCode) {
                myDialog.CancelProgressDialog();
                try {
                    if (mAddressNew != null) {
                        mAddress = mAddressNew;
                        ExLog.ShowELog(AddLocActivity.class.getSimpleName(), " mAddress " + mAddress);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void OnFailure(String msgCode, String msg) {
                myDialog.CancelProgressDialog();
            }
        });

        // Resets the address field to the session address on each start, replacing whatever it
        // held.
        etf_address.setText(userCurrentAddress);

        etf_search_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so spaces alone count as empty and hide the clear icon; any
                // real text clears the name error and shows it.
                String s = editable.toString().trim();
                if (s != null && s.length() > 0) {
                    TextView txt_error_place_name = findViewById(R.id.txt_error_place_name);
                    txt_error_place_name.setText("");
                    findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Validation and the post run only when a network is available; otherwise a connection
        // snackbar is shown and nothing is checked.
        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExCheckInternet.isNetwork(AddLocActivity.this)) {
                    checkValidations();
                } else {
                    ExToast.internetConnectionErrorSnackbar(AddLocActivity.this);
                }
            }
        });
    }

    /**
     * check validations of all edittext
     */
    private void checkValidations() {
        String txtName = etf_search_place.getText().toString();
        String txtCategory = etf_category.getText().toString();
        String txtAddress = etf_address.getText().toString();

        TextView txt_error_place_name = findViewById(R.id.txt_error_place_name);
        TextView txt_error_place_cat = findViewById(R.id.txt_error_place_cat);
        TextView txt_error_place_address = findViewById(R.id.txt_error_place_address);

        // All three error labels are cleared first, so after this pass only the first failing
        // check shows a message.
        txt_error_place_name.setText("");
        txt_error_place_cat.setText("");
        txt_error_place_address.setText("");

        printLog(txtName + " " + txtCategory + " " + txtAddress);

        // Checks run in order (name empty, name numeric, name format, category, address), and the
        // first failure stops the chain. The name check uses untrimmed text, so "   " passes the
        // emptiness test and is judged by the format check.
        if (TextUtils.isEmpty(txtName)) {
            txt_error_place_name.setText(ExAppValidationUtil.getTextForBlankRecord(mContext, getString(R.string.add_place_name_of_the_place)));

        } else if (ExAppValidationUtil.isNumber(txtName)) {
            txt_error_place_name.setText(ExAppValidationUtil.getTextForNameCanNotBeNumber(mContext, "Place's name"));

        } else if (!ExAppValidationUtil.isValidUsernameFormat(txtName)) {
            txt_error_place_name.setText(ExAppValidationUtil.getTextForInvalid(mContext, "Place"));

        } else if (TextUtils.isEmpty(txtCategory)) {
            txt_error_place_cat.setText(ExAppValidationUtil.getTextForBlankRecord(mContext, getString(R.string.add_place_category)));

        } else if (TextUtils.isEmpty(txtAddress)) {
            txt_error_place_address.setText(ExAppValidationUtil.getTextForBlankRecord(mContext, getString(R.string.add_place_address)));

        } else {

            if (myDialog != null) {
                // The progress dialog opened here is closed by the response listener, by the error
                // callback, or by the null-address branch in addLocationToServer.
                myDialog.ShowProgressDialog(false);
            }
            addLocationToServer();
        }
    }


    /**
     * called for start add location service for upload to server
     */
    private void addLocationToServer() {
        mSelectedPlaceModel = new PlaceModel();
        printLog("calling start addLocationToServer");
        try {
            // The post id is the current time in milliseconds as decimal text. It is saved as the
            // draft post id and added to the database before mAddress is checked, so both happen
            // even when the post is refused.
            String postId = "" + System.currentTimeMillis();
            ExSession.getInstance(mContext).SaveStringPref(ExSessionKeys.PostIdSaveInDraft, postId);
            db.addPostData(postId + "");

            // check mAddress is not null otherwise return with error
            if (mAddress != null) {
                printLog("mAddress addLocationToServer : " + mAddress.toString());
                String txtAddress = "";
                // The request sends the trimmed field text, while the model's own address below is
                // the session address; an empty field sends "".
                if (!TextUtils.isEmpty(etf_address.getText().toString())) {
                    txtAddress = etf_address.getText().toString().trim();
                }
                mSelectedPlaceModel.setPlaceName(etf_search_place.getText().toString());
                // placeId is the shared field, "" unless an earlier successful save copied a
                // server id into it.
                mSelectedPlaceModel.setPlaceId(placeId);
                mSelectedPlaceModel.setPlaceLat("" + mLatitude);
                mSelectedPlaceModel.setPlaceLong("" + mLongitude);
                mSelectedPlaceModel.setPlaceAddress(userCurrentAddress);
                mSelectedPlaceModel.setPlaceCity(userCurrentCityName);
                mSelectedPlaceModel.setPlaceCountry(userCurrentCountryName);
                mSelectedPlaceModel.setPlaceCountryCode(userCurrentCountryCode);
                // Place type is the custom-type constant, a comma, then the chosen category name
                // from either picker.
                mSelectedPlaceModel.setPlaceType(ExCommonVar.PLACE_TYPE_CUSTOM+","+sCategoryValue);

                // Asynchronous; the outcome arrives at responseListener under the addCustomAddress
                // tag.
                PlacesApisServices.addCustomAddress(AddLocActivity.this, postId, mSelectedPlaceModel.getPlaceName(), txtAddress, mSelectedPlaceModel.getPlaceCity(), mSelectedPlaceModel.getPlaceCountry(), mSelectedPlaceModel.getPlaceType(), mSelectedPlaceModel.getPlaceCountryCode(), mSelectedPlaceModel.getPlaceLat(), mSelectedPlaceModel.getPlaceLong(), responseListener);
            } else {
                // Without a geocoded address the post is abandoned: progress is closed and a
                // generic retry toast is shown.
                printLog("AddLocationToServer mAddress null");
                myDialog.CancelProgressDialog();
                ExToast.showToast(mContext, getString(R.string.something_went_wrong_try_again_1));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The super call already finishes the activity; the extra finish() adds nothing further.
        super.onBackPressed();
        finish();
    }

    /**
     * Get the result coming back from the place map/picture screen
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map/photo request is handled. RESULT_OK is passed on to this screen's caller;
        // any other result just closes, leaving the default canceled result.
        if (requestCode == ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();

            } else {
                finish();
            }
        }
    }

    /**
     * Filled from the saved place in the non-explurgIn branch and reused for the edit-mode
     * database update; placeId is also read by addLocationToServer.
     */
    String latiLongi = "", placeId = "", placeName = "", data = "", address = "";

    /**
     * go to the next screen for find Place map/picture
     *
     * @param mPlaceServerModel
     */
    private void findPlaceMapPictureAndUploadToServer(PlaceModel mPlaceServerModel) {
         MyLog.ShowELog("FPMPAUTS", "FPMPAUTS FromLocation");
        // The explurgIn path hands the saved place to the map/photo screen and returns early, so
        // the edit/close block at the end is skipped; this screen closes later from
        // onActivityResult.
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            postType = ExCommonVar.POST_TYPE_EXPLURGE_IN;
            Intent intent = new Intent(this, FindPlaceMapPictureManagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ExIntentKeys.INTENT_DATA1, action);
            bundle.putBoolean(ExIntentKeys.INTENT_DATA2, screenInEditMode);
            bundle.putInt(ExIntentKeys.INTENT_DATA3, ExCommonVar.POST_TYPE_EXPLURGE_IN);
            bundle.putSerializable(ExIntentKeys.INTENT_DATA4, mPlaceServerModel);
            bundle.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.addLocation.toString());
            intent.putExtras(bundle);
            startActivityForResult(intent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);
            return;
        } else {
            // The post-model update below runs only when the session already holds a non-empty
            // post id.
            String postId = ExSession.getInstance(mContext).getPostID();
            if (!postId.equalsIgnoreCase("")) {
                try{
                    // latiLongi is "lat,long" text, e.g. 12.5 and 77.3 give "12.5,77.3". If any
                    // step throws, placeName is reset to "" while the other fields keep what was
                    // already assigned.
                    placeName=mPlaceServerModel.getPlaceName();
                    placeId=mPlaceServerModel.getPlaceId();
                    latiLongi=mPlaceServerModel.getPlaceLat() + "," + mPlaceServerModel.getPlaceLong();
                    address=mPlaceServerModel.getPlaceAddress();
                    ApplicationClass.getExSession().SaveStringPref(ExApiKeys.Place_ID,mPlaceServerModel.getPlaceId());

                }catch(Exception e){
                    placeName="";
                    e.printStackTrace();
                }

              try{
                  // Updates the app-wide singleton post model with the from-location fields and
                  // stores it back, so later post screens read this place.
                  PostDataModel mPostWorkingModel= MySingltonClass.getInstance().getPostDataModel();
                  mPostWorkingModel.setPostId(ExSession.getInstance(mContext).getPostID());
                  mPostWorkingModel.setIsExplurged(postType);
                  mPostWorkingModel.setFromLatLong(latiLongi);
                  mPostWorkingModel.setFromLocation(placeName);
                  mPostWorkingModel.setFromPlaceId(placeId);
                  MySingltonClass.getInstance().setPostDataModel(mPostWorkingModel);


              }catch(Exception e){

              }




            }
        }

        // In edit mode, the database row for the session's post is updated, this screen closes and
        // the preview screen is told to refresh. Otherwise the screen closes with RESULT_OK, which
        // ends the place search's step too.
        if(screenInEditMode){
            // Writes name, coordinates and place id onto the database row for the session's post
            // id.
            db.setTravellingOrWillGoToLocWithMapFromV2(placeName,latiLongi,placeId,ExSession.getInstance(mContext).getPostID());
            // The finish is delayed 200 ms, so the refresh broadcast on the next line goes out
            // while this screen is still open.
            onNavigationFinish();
            BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(mContext);
        } else {
            myDialog.CancelProgressDialog();
            closeScreen();
        }

    }

    /**
     * navigation close for this screen
     */
    public void onNavigationFinish() {
        // Finishes after 200 ms on the main thread and applies the slide-out transition right
        // after finish().
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddLocActivity.this.finish();
                overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
            }
        }, 200);
    }

    /**
     * Register local broadcasts
     */
    private void registerLocalBroadcast() {
        // Registered through the application context's LocalBroadcastManager and removed in
        // onDestroy; the action string must match the one checked in onReceive.
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new
                IntentFilter("custom-event-post-new-place-map-uploded"));
    }

    /**
     * receiving  new place uploaded to Local Broadcast Receiver
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every matching broadcast closes progress. Only a status extra equal to "1",
                // compared ignoring case, closes the screen with RESULT_OK; a missing or other
                // value leaves it open.
                if (intent.getAction().equals("custom-event-post-new-place-map-uploded")) {
                    myDialog.CancelProgressDialog();
                    String mFlag = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                    if ((mFlag != null) && (mFlag.equalsIgnoreCase("1"))) {
                        closeScreen();
                    }
                }
            }
        };
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the unregister in case the receiver was never created.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }

    /**
     * close screen after new place uploaded
     */
    public void closeScreen() {
        // Returns RESULT_OK with an empty intent, which the opening screen reads as a finished
        // place step.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    ///  Response of add adderss into server
    public ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            // Only the add-address tag is processed; any other tag just closes progress.
            if (tag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.addCustomAddress.name())) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    printLog(response);

                    // A false or missing status closes progress with no message. On success, the
                    // encoded place id is decoded by the same utility for both the model and the
                    // session, and the model then continues to
                    // findPlaceMapPictureAndUploadToServer.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        mSelectedPlaceModel.setPlaceId(ExTermLayoutUtil.decryptionPlaceModule(jsonObject.optString(ExApiKeys.Place_ID)));
                        mSelectedPlaceModel.setMapUrlPath(jsonObject.optString(ExApiKeys.Map_Url_Path));
                        mSelectedPlaceModel.setPlacePhotoUrlPath(jsonObject.optString(ExApiKeys.Place_Photo_Url_Path));
                        ExSession.getInstance(mContext).savePlaceId(ExTermLayoutUtil.decryptionPlaceModule(jsonObject.optString(ExApiKeys.Place_ID)));
                        // now show MapOrPicture screen
                        findPlaceMapPictureAndUploadToServer(mSelectedPlaceModel);
                    } else {
                        myDialog.CancelProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                myDialog.CancelProgressDialog();
            }

        }

        // Network or server errors only close progress and log; the form keeps its input, so the
        // user can submit again.
        @Override
        public void getResponseError(String error, String tag) {
            myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", error);
            printLog("" + tag + " ResponceError " + error);
        }
    };


    /**
     * Fills masterDataModelList from the saved filter file when it yields at least one entry,
     * otherwise from the server.
     */
    public void callPlaceFilter( final Context context){

        try {
            String PLACECATEGORY = ExFileUtil.mReadJsonFilterData(context);
            // filterResponse takes the file's content even when it is null; Api_PlaceFilter later
            // replaces it if the server answers.
            filterResponse=PLACECATEGORY;
            // A null read means no saved filter file. Control then falls through to the server
            // request below. A saved file with no categories, or any exception while parsing it,
            // takes the same path.
            if (PLACECATEGORY != null) {
                masterDataModelList.addAll(ExCommonMethods.passApiPlaceFilterResponse(PLACECATEGORY));
                // Drops the first parsed entry and overwrites the last with "Other"/"0": [A,B,C,D]
                // becomes [B,C,Other]. A single-entry list empties on remove, so set(-1) throws,
                // the catch swallows it and the server request runs on the now-empty list.
                if (masterDataModelList != null && masterDataModelList.size() > 0){
                    masterDataModelList.remove(0);
                    MasterDataModel removeObj = new MasterDataModel();
                    removeObj.setLookupValue("Other");
                    removeObj.setLookupCode("0");
                    masterDataModelList.set(masterDataModelList.size()-1, removeObj);
                    return;
                }
            }
        }catch (Exception e){
        }
        // no usable saved filter data, fetch it from the server
        Api_PlaceFilter(context);

    }


    /**
     * ApiClient For Filter  API

     */
    private void Api_PlaceFilter(final Context context) {

        // GET for the category list; the parsed entries are appended to the same shared list.
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiGETResult(ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, ExApiUrls.popularExplurgesCategories), ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, new ResponseListener() {
            @Override
            public void getResponse(final String response, String tag) throws JSONException {

                // A non-empty response is kept as the bottom sheet's data and saved to the filter
                // file, so the next callPlaceFilter can read it locally.
                if (!TextUtils.isEmpty(response)) {
                    filterResponse=response;
                    ExFileUtil.mCreateAndSaveFilterFile(context, response);
                    masterDataModelList.addAll(ExCommonMethods.passApiPlaceFilterResponse(response));
                    // Needs more than one entry here, so a single entry is kept as is: [A,B,C]
                    // becomes [B,Other], while [A] stays [A].
                    if (masterDataModelList != null && masterDataModelList.size() > 1) {
                        masterDataModelList.remove(0);
                        MasterDataModel removeObj = new MasterDataModel();
                        removeObj.setLookupValue("Other");
                        removeObj.setLookupCode("0");
                        masterDataModelList.set(masterDataModelList.size()-1, removeObj);
                    }

                }

            }

            // Errors are ignored, so the category list stays as it was, possibly empty.
            @Override
            public void getResponseError(String error, String tag) {


            }
        });
    }


    /**
     * Builds the category picker in code: a title, a divider line and a vertical RecyclerView in a
     * LinearLayout. Any exception while building or showing it is swallowed.
     */
    private void categoryDialog() {
        try{
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext,R.style.MyDialogStyle);
            RecyclerView recycler_category = new RecyclerView(this);
            recycler_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            recycler_category.addItemDecoration(new DividerItemDecoration(recycler_category.getContext(), DividerItemDecoration.VERTICAL));
            itemAnimator.setAddDuration(500);
            itemAnimator.setRemoveDuration(500);

            LinearLayout layoutNotification = new LinearLayout(mContext);
            layoutNotification.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layoutNotification.setOrientation(LinearLayout.VERTICAL);

            TextViewFont txtTitle = new TextViewFont(this);
            txtTitle.setText("Select a category");
            txtTitle.setTextSize(16);
            txtTitle.setPadding(35, 30, 30, 30);
            txtTitle.setTextColor(getApplication().getResources().getColor(R.color.black_text));

            ImageView imgLine=new ImageView(this);
            imgLine.setBackground(getResources().getDrawable(R.drawable.line));
            imgLine.setBackgroundTintList(getResources().getColorStateList(R.color.black_text_xxx));

            layoutNotification.addView(txtTitle);
            layoutNotification.addView(imgLine);

            layoutNotification.addView(recycler_category);
            builderSingle.setView(layoutNotification);

            // Listeners only run after show(), and alertDialog is assigned before show(), so
            // dismiss() always has this dialog.
            txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });


            // The adapter reads the shared list itself, so it shows whatever entries have loaded
            // when the dialog opens.
            AddPlaceCatAdapter mAdapter = new AddPlaceCatAdapter(masterDataModelList, this, "");
            recycler_category.setAdapter(mAdapter);
            mAdapter.setOnAdaptorItemClickListener(new AddPlaceCatAdapter.OnAdaptorItemClickListener() {

                @Override
                public void onItemClickListener(int position, MasterDataModel obj, View view) {
                    try {
                        // The picked item is read from masterDataModelList by position, not from
                        // the obj argument.
                        MasterDataModel mMasterDataModel = masterDataModelList.get(position);
                        CATEGORY_SELECTED = position;
                        sCategoryID = mMasterDataModel.getLookupCode();
                        sCategoryValue = mMasterDataModel.getLookupValue();

                        TextView txt_error_place_cat = findViewById(R.id.txt_error_place_cat);
                        txt_error_place_cat.setText("");
                        EditText etf_category = findViewById(R.id.etf_category);
                        etf_category.setText(mMasterDataModel.getLookupValue());
                        alertDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });

            alertDialog = builderSingle.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

            // Sizes the window after show(). Width is half the screen plus 250 px. With fewer than
            // 5 items, height is 100 px per item plus 250, so 3 items give 550; otherwise it is
            // half the screen plus 250, so a 1080×2340 screen gets 790×1420.
            try{
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                int cWidth = (width / 2)+250;
                int cHeight = (height / 2)+250;

                if(masterDataModelList.size()<5){
                    alertDialog.getWindow().setLayout(cWidth, ( masterDataModelList.size()*100)+250);
                }else {
                    alertDialog.getWindow().setLayout(cWidth, cHeight);
                }}
            catch (Exception e){

            }




            // Dark mode switches the window background and title colour; light mode sets a white
            // background and keeps the title colour set earlier.
            if(ExSession.getInstance(mContext).isScreenDarkMode()){
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.dark_mode_card_background_color);

                txtTitle.setTextColor(mContext.getResources().getColor(R.color.dark_mode_text_main_color));
            } else {
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            }

        }catch (Exception e){

        }

    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            // On ACTION_DOWN, a focused EditText other than editSearchKey loses focus and the
            // keyboard hides when the touch falls outside its visible screen rectangle. Both sides
            // use screen coordinates (global rect and raw x/y).
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View view = getCurrentFocus();
                if (view instanceof EditText && ((EditText) view).getId() != R.id.editSearchKey) {
                    Rect outRect = new Rect();
                    view.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        view.clearFocus();
                        // hide keyboard
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
            // The event is always passed on after the focus check; if anything throws, false is
            // returned and the event is not dispatched.
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){
            return false;
        }

    }




    /**
     * The string argument is the raw filter JSON, not a list; the current category id and value go
     * to the sheet as extra arguments.
     */
    private void openPlaceCatFilter(String masterDataModelList) {
        BSheetAddPlaceFilterFragment bSheetSearch_filter_fragment = new BSheetAddPlaceFilterFragment();
        Bundle args = new Bundle();
        args.putString(ExIntentKeys.INTENT_DATA1, masterDataModelList);
        args.putString(ExIntentKeys.INTENT_DATA2, sCategoryID);
        args.putString(ExIntentKeys.INTENT_DATA3, sCategoryValue);

        bSheetSearch_filter_fragment.setArguments(args);
        bSheetSearch_filter_fragment.show(AddLocActivity.this.getSupportFragmentManager(), bSheetSearch_filter_fragment.getTag());
        // Each call creates a new sheet and a new lifecycle-bound observer on its LiveData. A
        // picked item updates the same fields as the dialog; if the dialog was never opened,
        // alertDialog is null and the exception is caught after the fields are already set.
        bSheetSearch_filter_fragment.masterDataModelMutableLiveData.observe(AddLocActivity.this, new Observer<MasterDataModel>() {
            @Override
            public void onChanged(MasterDataModel mMasterDataModel) {
                try {
                    sCategoryID = mMasterDataModel.getLookupCode();
                    sCategoryValue= mMasterDataModel.getLookupValue();

                    TextView txt_error_place_cat = findViewById(R.id.txt_error_place_cat);
                    txt_error_place_cat.setText("");
                    EditText etf_category = findViewById(R.id.etf_category);
                    etf_category.setText(mMasterDataModel.getLookupValue());
                    alertDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * Empty body, so every printLog call in this class has no effect.
     */
    private void printLog(String msg) {
    }

}
