/*
 * Draws a profile summary into a square panel, captures that panel as an image file, stores the
 * image in the local database as a draft spread post and then opens the post editor. The arguments
 * choose the summary type. The lorrenia summary is drawn from a response passed in, and every
 * other type requests journeySoFar and styles the panel from one entry of that reply. Network
 * replies reach responceLisnter, which passes each one to an AsyncTask that parses off the main
 * thread and then fills the shared hexagon and label fields. The lorrenia and journeySoFar paths
 * end in goPreviewScreen, and milesSummeryDisplay schedules the same delayed makeSpreadExplurged
 * capture, which does the draft bookkeeping. The session preference Spread_Type carries the chosen
 * spread type from setup to the draft update.
 */
package com.lordador.activitys.profile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.CityLorreniaBaseApiResponse;
import com.lorrenia.models_module.CityLorreniaResponse;
import com.lorrenia.models_module.ContinentsLorreniaResponse;
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaResponse;
import com.lorrenia.models_module.KudosExplurgedBaseAPIResponse;
import com.lorrenia.models_module.KudosExplurgedResponse;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;
import com.lorrenia.models_module.PlaceExplurgedResponce;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.lorrenia.LorreniaSummaryBaseModel;
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel;
import com.lorrenia.models_module.spread.SpreadLorreniaBaseApiResponse;
import com.lorrenia.models_module.spread.SpreadLorreniaResponse;
import com.lorrenia.models_module.spread.SpreadTab;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.profile.adapter.ProfileCityAdapter;
import com.lordador.activitys.profile.adapter.ProfileKudosAdapter;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment lifecycle fixes the order. onCreateView stores mFragmentView, then
 * onActivityCreated sets the context, session, database and dialog before initView and
 * setLorreniaSummeryData run. Every later view lookup and task works through mFragmentView and
 * mContext, so neither can be used before onActivityCreated has run.
 */
public class BSProfileSummerySpreadPrintScreen extends BottomSheetDialogFragment {


    /**
     * Tab strip behind the three tab labels. spreadLorreniaSummaryNew gives it the first tab's
     * BKGDColor as its background.
     */
    RelativeLayout llBottomTab;
    /**
     * Total count from the latest list reply. A parse task writes it in doInBackground, and the
     * display methods read it in onPostExecute; AsyncTask makes writes in doInBackground visible
     * there. Above 5 it turns the seventh slot into an overflow marker. It stays at its previous
     * value, 0 at first, when the total cannot be parsed.
     */
    int mMoreCount;
    /**
     * These lists are created empty in initView. Some parse tasks clear them in onPreExecute when
     * isSearching is true. The slot display works from the freshly parsed list each task returns,
     * not from these fields.
     */
    private List<CityLorreniaResponse> masterDataModelCityList;
    private List<ContinentsLorreniaResponse> masterDataModelContinentList;
    private List<CountryLorreniaResponse> masterDataModelCountryList;
    private List<AppDataModel> list;
    List<MilesExplurgedResponse> milesSummeryResponseList;
    List<PlaceExplurgedResponce> placeSummaryResponseList;
    private List<KudosExplurgedResponse> kudosSummaryResponseList;
    /**
     * Adapter whose notifyDataSetChanged cityExplurged calls after clearing the city list, and
     * only when isSearching is true.
     */
    ProfileCityAdapter profileCityAdapter;
    private ProfileKudosAdapter profileKudosAdapter;
    private List<PlaceExplurgedResponce> list1;
    /**
     * Summary type from the arguments. It is compared case-insensitively with the ExCommonVar
     * PROFILE_* constants to choose the layout, the stored spread type, the journeySoFar entry and
     * the post text.
     */
    private String profileAPI = "";
    private int pageNo = 1;
    /**
     * Token from the arguments. It is sent with the journeySoFar request and compared with
     * BaseActivity.TOKENKEY to set the panel's visibility.
     */
    private String frndToken = "";
    UserModel userModel;
    /**
     * Host activity captured in onActivityCreated. It supplies system services, resources, the
     * Glide context and the editor intent.
     */
    Activity mContext;
    Bundle mBundle;
    /**
     * Root view inflated in onCreateView. Every findViewById in this class and its tasks goes
     * through it.
     */
    View mFragmentView;
    /**
     * Progress dialog shown in onActivityCreated. It is cancelled once a capture has been stored,
     * or in onDetach.
     */
    MyDialog myDialog;
    MySession mySession;

    /**
     * Post texts copied from the chosen journeySoFar entry. makeSpreadExplurged saves them in the
     * session before it starts the editor.
     */
    String PostSpreadPostText, PostSpreadPostText2;
    ProfileDetailsResponseModel profileDetailsResponseModel;
    LinearLayout recyclerViewBackground;
    LinearLayout rlLorreniaSummeryBg;
    LinearLayout LLTab1, LLTab2, LLTab3;
    /**
     * Lorrenia count, lorrenia text and the three tab labels with their counts, all bound in
     * setLorreniaSummeryData and filled by spreadLorreniaSummaryNew.
     */
    TextView lblLorreniaCount, lblLorrenia, lblTab1Count, lblTab2Count, lblTab3Count, lblTab1, lblTab2, lblTab3;
    TextView TXTOne, TXTTwo, TXTthree, TXTFour, TXTFive, TXTSix, TXTSeven;
    TextViewBoldFont lblOne, lblTwo, lblthree, lblFour, lblFive, lblSix, lblSeven;
    /**
     * Lorrenia summary JSON taken from the arguments. lorreniaSummary parses it without any
     * network call.
     */
    String mResponse;
    /**
     * Post type written to the session and the draft when a capture is stored.
     */
    int postType;
    DatabaseHandler db;
    private List<MasterDataModel> masterDataModelList;
    private Handler mHandler = new Handler();
    /**
     * Read by the parse tasks' onPreExecute. When it is true, they clear their list fields before
     * parsing.
     */
    boolean isSearching;


    String screenType;
    /**
     * Hexagon behind the lorrenia count. It is tinted with the entry colour in
     * spreadLorreniaSummaryNew.
     */
    RelativeLayout LL_HexogonBg;
    /**
     * The seven hexagon containers, one per slot. The per-type display methods tint their existing
     * backgrounds with MULTIPLY, while lorreniaSummary swaps in fixed drawables and tints them
     * with SRC_ATOP.
     */
    RelativeLayout LL_profile_one, LL_profile_two, LL_profile_three, LL_profile_four, LL_profile_five, LL_profile_six, LL_profile_seven;
    /**
     * Dismisses the sheet once it reaches the hidden, dragging or collapsed state. It hides the
     * soft keyboard on every state change and on every slide. It needs both mContext and
     * mFragmentView to be set.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            }
            // This runs for every state, including the ones that have just called dismiss.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFragmentView.getWindowToken(), 0);
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFragmentView.getWindowToken(), 0);
        }
    };
    /**
     * Routes each network reply to its parse task by tag, comparing tags without regard to case.
     * Each task gets this fragment through a WeakReference and writes its results back into these
     * fields from onPostExecute.
     */
    private ResponseListener responceLisnter = new ResponseListener() {

        //Response Lisnter
        @Override
        @SuppressLint("SetTextI18n")
        public void getResponse(String response, String tag) {
            showHideProgressBar(false);

            // setLorreniaSummeryData sends this request. A reply with status false, or one that
            // fails to parse, is only logged. Nothing is drawn and no capture starts, so the sheet
            // stays open with its progress dialog still showing.
            if (tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.journeySoFar.name())) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (response != null) {
                        if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                            // Selecting the entry for profileAPI and applying it happen in
                            // spreadLorreniaSummaryNew: the selection runs in the background and
                            // the drawing in onPostExecute.
                            new spreadLorreniaSummaryNew(BSProfileSummerySpreadPrintScreen.this, response).execute();
                        }
                    }
                } catch (Exception e) {
                    MyLog.ShowELog(ExApiUrls.UserModuleEAN.journeySoFar.name(), e.getMessage());
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_countryExplurgedSummaryList)) {
                // These list branches pass the raw reply straight to a parse task. Any status
                // check happens inside that task's doInBackground.
                new countryExplurged(BSProfileSummerySpreadPrintScreen.this, response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_cityExplurgedSummaryList)) {
                new cityExplurged(BSProfileSummerySpreadPrintScreen.this, response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_usersPlacesSummaryList)) {
                new placeExplurged(BSProfileSummerySpreadPrintScreen.this, response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_usersKudosSummaryList)) {
                new kudosExplurged(BSProfileSummerySpreadPrintScreen.this, response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
                showHideProgressBar(false);

                try {
                    // A following reply is parsed into user models. The task then fills the slots
                    // through fellowSummeryDisplay.
                    new parseFellowExplurged(BSProfileSummerySpreadPrintScreen.this, response).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    showHideProgressBar(false);


                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_milesExplurgedList)) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Status is checked here before the task starts, so milesExplurged only ever
                    // sees replies whose status is true.
                    if (jsonObject1.optBoolean(ExApiKeys.Key_status)) {
                        new milesExplurged(BSProfileSummerySpreadPrintScreen.this, response).execute();
                    }
                } catch (Exception e) {
                    MyLog.ShowELog(ExApiUrls.Api_milesExplurgedList, e.getMessage());
                }

            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_FILTER)) {
                MilesCalenderFilterBaseApiResponse milesCalenderFilterBaseApiResponse =
                        JsonUtil.convertJsonToModel(response, MilesCalenderFilterBaseApiResponse.class);
                if (milesCalenderFilterBaseApiResponse.getStatus()) {
                    // Groups months by year. filteredList gets one year for each month, duplicates
                    // included, while datumList keeps one entry per year, so a later month of the
                    // same year replaces the earlier data. Example: months in years A, A and B
                    // give filteredList [A, A, B] and a map with two keys.
                    List filteredList = new ArrayList();
                    List<Month> monthList = milesCalenderFilterBaseApiResponse.getMonth();
                    HashMap datumList = new HashMap<>();
                    for (Month month : monthList) {
                        filteredList.add(month.getYear());
                        datumList.put(month.getYear(), month.getData());
                    }
                }
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            // Any failed request is logged and shows the internet error dialog. Whichever button
            // is pressed, the callback dismisses the sheet.
            MyLog.ShowELog("Static Data Response", error);
            ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {

                @Override
                public void alertDialogCallback(boolean buttonClicked) {
                    dismiss();
                }
            });

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built. In onCreate it runs ahead of
        // onCreateDialog, so the transparent bottom sheet theme applies.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
        // Applies the same rules as the field callback: dismiss when hidden, dragging or
        // collapsed, and hide the keyboard on every change or slide.
        BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mFragmentView.getWindowToken(), 0);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mFragmentView.getWindowToken(), 0);
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the default bottom sheet dialog, built with the style chosen in onCreate.
        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container. It is kept in mFragmentView
        // because all later lookups and the captured panel come from it.
        mFragmentView = inflater.inflate(R.layout.frame_bottomsheet_profile_spread_print_screen, container, false);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity() is non-null here because the fragment is attached. It becomes mContext for
        // the dialog, session, database, resources and intents.
        mContext = getActivity();
        myDialog = new MyDialog(mContext);
        mySession = new MySession(mContext);
        db = new DatabaseHandler(mContext);

        // initView must run before setLorreniaSummeryData, because that method reads profileAPI,
        // frndToken and mResponse, which initView loads from the arguments.
        myDialog.ShowProgressDialog(Boolean.TRUE);
        initView();

        setLorreniaSummeryData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.ShowDebuggerLog("Spread", "onDestroy");

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        MyLog.ShowDebuggerLog("Spread", "onDismiss");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        MyLog.ShowDebuggerLog("Spread", "onDetach");


        // myDialog is only assigned in onActivityCreated, so it is null if the fragment detaches
        // before then. Otherwise a progress dialog that is still showing is closed together with
        // the sheet.
        if (myDialog != null)
            myDialog.CancelProgressDialog();
    }

    private void showHideProgressBar(boolean isShow) {
    }

    private void initView() {

        // The text and label fields map to slots by position: TXTOne and lblOne belong to slot
        // one, on through TXTSeven and lblSeven for slot seven. This matches LL_profile_one to
        // LL_profile_seven below.
        TXTOne = (TextView) mFragmentView.findViewById(R.id.TXTthree);
        TXTTwo = (TextView) mFragmentView.findViewById(R.id.TXTthreeContients);
        TXTthree = (TextView) mFragmentView.findViewById(R.id.TXTthreeCountry);
        TXTFour = (TextView) mFragmentView.findViewById(R.id.TXTthreeCity);
        TXTFive = (TextView) mFragmentView.findViewById(R.id.TXTthreePlace);
        TXTSix = (TextView) mFragmentView.findViewById(R.id.TXTthreeKudos);
        TXTSeven = (TextView) mFragmentView.findViewById(R.id.TXTthreeFellow);
        lblOne = (TextViewBoldFont) mFragmentView.findViewById(R.id.lblthreeMiles);
        lblTwo = (TextViewBoldFont) mFragmentView.findViewById(R.id.lblthreeContients);
        lblthree = (TextViewBoldFont) mFragmentView.findViewById(R.id.lblthreeCountry);
        lblFour = (TextViewBoldFont) mFragmentView.findViewById(R.id.lblthreeCity);
        lblFive = (TextViewBoldFont) mFragmentView.findViewById(R.id.lblthreePlace);
        lblSix = (TextViewBoldFont) mFragmentView.findViewById(R.id.lblthreeKudos);
        lblSeven = (TextViewBoldFont) mFragmentView.findViewById(R.id.lblthreeFellow);

        LL_profile_one = (RelativeLayout) mFragmentView.findViewById(R.id.rlHexagonOne);

        LL_profile_two = (RelativeLayout) mFragmentView.findViewById(R.id.rlHexagonTwo);
        LL_profile_three = (RelativeLayout) mFragmentView.findViewById(R.id.rlHexagonThree);
        LL_profile_four = (RelativeLayout) mFragmentView.findViewById(R.id.rlHexagonFour);
        LL_profile_five = (RelativeLayout) mFragmentView.findViewById(R.id.rlHexagonFive);
        LL_profile_six = (RelativeLayout) mFragmentView.findViewById(R.id.rlHexagonSix);
        LL_profile_seven = (RelativeLayout) mFragmentView.findViewById(R.id.rlHexagonSeven);


        // The fragment must be created with arguments, because the bundle is used without a null
        // check. profileAPI must also be present, because setLorreniaSummeryData calls
        // equalsIgnoreCase on it.
        mBundle = getArguments();
        profileAPI = mBundle.getString(ExApiKeys.profileAPI);
        frndToken = mBundle.getString(ExApiKeys.User_TokenKey);
        try {
            // If the parcel cannot be read, the field falls back to a new empty model.
            profileDetailsResponseModel = mBundle.getParcelable(ExIntentKeys.INTENT_DATA3);
            if (profileDetailsResponseModel != null) {
                profileDetailsResponseModel = new ProfileDetailsResponseModel();
            }
        } catch (Exception e) {
            profileDetailsResponseModel = new ProfileDetailsResponseModel();
        }

        // mResponse is only used by the lorrenia branch. The other branches fetch their data from
        // the server instead.
        screenType = mBundle.getString(ExIntentKeys.INTENT_DATA4);
        mResponse = mBundle.getString(ExIntentKeys.INTENT_DATA5);

        // The lists start empty here so the parse tasks can clear them without null checks.
        list=new ArrayList<>();
        list1=new ArrayList<>();
        masterDataModelContinentList=new ArrayList<>();
        masterDataModelList=new ArrayList<>();
        masterDataModelCityList=new ArrayList<>();
        masterDataModelCountryList=new ArrayList<>();
        milesSummeryResponseList =new ArrayList<>();
        placeSummaryResponseList=new ArrayList<>();
        kudosSummaryResponseList=new ArrayList<>();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Final drawing step of the lorrenia and journeySoFar paths. After the delay it looks up the
     * panel and starts makeSpreadExplurged, which captures it, stores the draft, opens the editor
     * and dismisses the sheet.
     */
    private void goPreviewScreen() {
        // give the layout time to render before it is captured
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The panel is looked up again at run time. It is the same view held by
                // rlLorreniaSummeryBg and recyclerViewBackground.
                LinearLayout recyclerViewBackground = (LinearLayout) mFragmentView.findViewById(R.id.recyclerViewBackground);
                // The name profileSpread becomes profileSpread.jpg inside the task. The file that
                // is actually written comes from CommonMethods.saveBitmapSpreadPost.
                new makeSpreadExplurged(BSProfileSummerySpreadPrintScreen.this, "profileSpread", recyclerViewBackground).execute();
            }
        }, 200);

    }

    /**
     * Fills up to six slots from the miles entries and then schedules the capture. Entries 1 to 3
     * go to slots one to three, but entries 4, 5 and 6 go to slots five, six and seven, so slot
     * four stays hidden. Any entry after the sixth is ignored. Each slot shows the miles total as
     * its number and the month-year as its label.
     */
    private void milesSummeryDisplay(List<MilesExplurgedResponse> Data) {

        // Hides all seven slots and tints them first, so only the slots the loop reaches become
        // visible again. Here the second argument is a drawable, not a colour.
        setHexagonBgAndColor(com.lorrenia.resources.R.color.hexagon_miles, com.lorrenia.resources.R.drawable.ic_features_placeholder);


        int count = 0;
        for (MilesExplurgedResponse spreadMilesModels : Data) {
            count++;
            String milesTotal = spreadMilesModels.getExplurgeIns();
            String moth_year = spreadMilesModels.getMonthYear();
            // Example: with four entries, slots one, two, three and five show, and slots four, six
            // and seven stay hidden.
            switch (count) {

                case 1:

                    mFragmentView.findViewById(R.id.frame_profile_one).setVisibility(View.VISIBLE);

                    TXTOne.setText(milesTotal);
                    lblOne.setText(moth_year);
                    break;

                case 2:
                    mFragmentView.findViewById(R.id.frame_profile_two).setVisibility(View.VISIBLE);
                    TXTTwo.setText(milesTotal);
                    lblTwo.setText(moth_year);
                    break;
                case 3:
                    mFragmentView.findViewById(R.id.frame_profile_three).setVisibility(View.VISIBLE);
                    TXTthree.setText(milesTotal);
                    lblthree.setText(moth_year);
                    break;
                case 4:
                    mFragmentView.findViewById(R.id.frame_profile_five).setVisibility(View.VISIBLE);
                    TXTFive.setText(milesTotal);
                    lblFive.setText(moth_year);

                    break;

                case 5:
                    mFragmentView.findViewById(R.id.frame_profile_six).setVisibility(View.VISIBLE);
                    TXTSix.setText(milesTotal);
                    lblSix.setText(moth_year);
                    break;
                case 6:
                    mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                    TXTSeven.setText(milesTotal);
                    lblSeven.setText(moth_year);
                    break;
            }



            // This check runs after every entry. Once mMoreCount exceeds 5, slot seven shows the
            // overflow marker even when there are fewer than six entries, and it replaces a sixth
            // entry's text. Example: mMoreCount 12 shows '>' above '7+', while mMoreCount 5 leaves
            // slot seven to the sixth entry. With no entries, the loop never runs, so no slot
            // shows.
            if (mMoreCount > 5) {
                mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                TXTSeven.setText(">");
                lblSeven.setText((mMoreCount - 5) + "+");
            }


        }

        // This is the same delayed capture that goPreviewScreen performs. Of the six per-type
        // display methods, only this one starts a capture.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout recyclerViewBackground = (LinearLayout) mFragmentView.findViewById(R.id.recyclerViewBackground);
                new makeSpreadExplurged(BSProfileSummerySpreadPrintScreen.this, "profileSpread",
                        recyclerViewBackground).execute();
            }
        }, 200);
    }

    /**
     * Uses the same slot mapping and overflow rule as milesSummeryDisplay, with the city count as
     * the number and the city name as the label. The panel background is a plain colour. It does
     * not start a capture.
     */
    private void citySummeryDisplay(List<CityLorreniaResponse> Data) {

        setHexagonBgAndColor(com.lorrenia.resources.R.color.hexagon_city, com.lorrenia.resources.R.color.placeholder_gray);

        int count = 0;
        for (CityLorreniaResponse spreadLorreniaResponse : Data) {
            count++;
            String milesTotal = spreadLorreniaResponse.getCityCount();
            String moth_year = spreadLorreniaResponse.getCityName();
            switch (count) {

                case 1:

                    mFragmentView.findViewById(R.id.frame_profile_one).setVisibility(View.VISIBLE);

                    TXTOne.setText(milesTotal);
                    lblOne.setText(moth_year);
                    break;

                case 2:
                    mFragmentView.findViewById(R.id.frame_profile_two).setVisibility(View.VISIBLE);
                    TXTTwo.setText(milesTotal);
                    lblTwo.setText(moth_year);
                    break;
                case 3:
                    mFragmentView.findViewById(R.id.frame_profile_three).setVisibility(View.VISIBLE);
                    TXTthree.setText(milesTotal);
                    lblthree.setText(moth_year);
                    break;
                case 4:
                    mFragmentView.findViewById(R.id.frame_profile_five).setVisibility(View.VISIBLE);
                    TXTFive.setText(milesTotal);
                    lblFive.setText(moth_year);

                    break;

                case 5:
                    mFragmentView.findViewById(R.id.frame_profile_six).setVisibility(View.VISIBLE);
                    TXTSix.setText(milesTotal);
                    lblSix.setText(moth_year);
                    break;
                case 6:
                    mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                    TXTSeven.setText(milesTotal);
                    lblSeven.setText(moth_year);
                    break;
            }
            if (mMoreCount > 5) {
                mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                TXTSeven.setText(">");
                lblSeven.setText((mMoreCount - 5) + "+");
            }

        }
    }

    /**
     * Uses the same slot mapping and overflow rule as milesSummeryDisplay, with the country count
     * as the number and the country name as the label. It does not start a capture.
     */
    private void countrySummeryDisplay(List<CountryLorreniaResponse> Data) {

        setHexagonBgAndColor(com.lorrenia.resources.R.color.hexagon_country, com.lorrenia.resources.R.color.placeholder_gray);

        int count = 0;
        for (CountryLorreniaResponse spreadLorreniaResponse : Data) {
            count++;
            String milesTotal = spreadLorreniaResponse.getCount();
            String moth_year = spreadLorreniaResponse.getCountryName();
            switch (count) {

                case 1:

                    mFragmentView.findViewById(R.id.frame_profile_one).setVisibility(View.VISIBLE);

                    TXTOne.setText(milesTotal);
                    lblOne.setText(moth_year);
                    break;

                case 2:
                    mFragmentView.findViewById(R.id.frame_profile_two).setVisibility(View.VISIBLE);
                    TXTTwo.setText(milesTotal);
                    lblTwo.setText(moth_year);
                    break;
                case 3:
                    mFragmentView.findViewById(R.id.frame_profile_three).setVisibility(View.VISIBLE);
                    TXTthree.setText(milesTotal);
                    lblthree.setText(moth_year);
                    break;
                case 4:
                    mFragmentView.findViewById(R.id.frame_profile_five).setVisibility(View.VISIBLE);
                    TXTFive.setText(milesTotal);
                    lblFive.setText(moth_year);

                    break;

                case 5:
                    mFragmentView.findViewById(R.id.frame_profile_six).setVisibility(View.VISIBLE);
                    TXTSix.setText(milesTotal);
                    lblSix.setText(moth_year);
                    break;
                case 6:
                    mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                    TXTSeven.setText(milesTotal);
                    lblSeven.setText(moth_year);
                    break;
            }
            if (mMoreCount > 5) {
                mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                TXTSeven.setText(">");
                lblSeven.setText((mMoreCount - 5) + "+");
            }

        }
    }

    /**
     * Uses the same slot mapping and overflow rule as milesSummeryDisplay, with each place's count
     * as the number and its name as the label. It does not start a capture.
     */
    private void placeSummeryDisplay(List<PlaceExplurgedResponce> Data) {

        setHexagonBgAndColor(com.lorrenia.resources.R.color.hexagon_explurged_in, com.lorrenia.resources.R.drawable.ic_features_placeholder);

        int count = 0;
        for (PlaceExplurgedResponce spreadLorreniaResponse : Data) {
            count++;

            String milesTotal = spreadLorreniaResponse.getPlaceExplurgeInCount();
            String placeName = spreadLorreniaResponse.getPlaceName();

            switch (count) {

                case 1:

                    mFragmentView.findViewById(R.id.frame_profile_one).setVisibility(View.VISIBLE);

                    TXTOne.setText(milesTotal);
                    lblOne.setText(placeName);
                    break;

                case 2:
                    mFragmentView.findViewById(R.id.frame_profile_two).setVisibility(View.VISIBLE);

                    TXTTwo.setText(milesTotal);
                    lblTwo.setText(placeName);
                    break;
                case 3:
                    mFragmentView.findViewById(R.id.frame_profile_three).setVisibility(View.VISIBLE);

                    TXTthree.setText(milesTotal);
                    lblthree.setText(placeName);
                    break;
                case 4:
                    mFragmentView.findViewById(R.id.frame_profile_five).setVisibility(View.VISIBLE);
                    TXTFive.setText(milesTotal);
                    lblFive.setText(placeName);

                    break;

                case 5:
                    mFragmentView.findViewById(R.id.frame_profile_six).setVisibility(View.VISIBLE);
                    TXTSix.setText(milesTotal);
                    lblSix.setText(placeName);
                    break;
                case 6:
                    mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                    TXTSeven.setText(milesTotal);
                    lblSeven.setText(placeName);
                    break;
            }
            if (mMoreCount > 5) {
                mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                TXTSeven.setText(">");
                lblSeven.setText((mMoreCount - 5) + "+");
            }

        }
    }

    /**
     * Uses the same slot mapping and overflow rule as milesSummeryDisplay, with each user's kudos
     * total as the number and their first name as the label. It does not start a capture.
     */
    private void kudosSummeryDisplay(List<KudosExplurgedResponse> Data) {

        setHexagonBgAndColor(com.lorrenia.resources.R.color.hexagon_kudos, com.lorrenia.resources.R.drawable.ic_features_placeholder);

        int count = 0;
        for (KudosExplurgedResponse spreadLorreniaResponse : Data) {
            count++;
            String milesTotal = spreadLorreniaResponse.getTotalKudosByUser();
            String placeName = spreadLorreniaResponse.getUserFirstName();
            switch (count) {

                case 1:

                    mFragmentView.findViewById(R.id.frame_profile_one).setVisibility(View.VISIBLE);

                    TXTOne.setText(milesTotal);
                    lblOne.setText(placeName);
                    break;

                case 2:
                    mFragmentView.findViewById(R.id.frame_profile_two).setVisibility(View.VISIBLE);

                    TXTTwo.setText(milesTotal);
                    lblTwo.setText(placeName);
                    break;
                case 3:
                    mFragmentView.findViewById(R.id.frame_profile_three).setVisibility(View.VISIBLE);

                    TXTthree.setText(milesTotal);
                    lblthree.setText(placeName);
                    break;
                case 4:
                    mFragmentView.findViewById(R.id.frame_profile_five).setVisibility(View.VISIBLE);
                    TXTFive.setText(milesTotal);
                    lblFive.setText(placeName);

                    break;

                case 5:
                    mFragmentView.findViewById(R.id.frame_profile_six).setVisibility(View.VISIBLE);
                    TXTSix.setText(milesTotal);
                    lblSix.setText(placeName);
                    break;
                case 6:
                    mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                    TXTSeven.setText(milesTotal);
                    lblSeven.setText(placeName);
                    break;
            }
            if (mMoreCount > 5) {
                mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                TXTSeven.setText(">");
                lblSeven.setText((mMoreCount - 5) + "+");
            }

        }
    }

    /**
     * Uses the same slot mapping and overflow rule as milesSummeryDisplay, with each followed
     * user's getExplurgeIns value as the number and their first name as the label. An empty list
     * leaves every slot hidden.
     */
    private void fellowSummeryDisplay(List<UserModel> Data) {

        setHexagonBgAndColor(com.lorrenia.resources.R.color.hexagon_fellow, com.lorrenia.resources.R.drawable.ic_features_placeholder);

        int count = 0;
        for (UserModel spreadLorreniaResponse : Data) {
            count++;
            String milesTotal = spreadLorreniaResponse.getExplurgeIns();
            String placeName = spreadLorreniaResponse.getUserFirstName();
            switch (count) {

                case 1:

                    mFragmentView.findViewById(R.id.frame_profile_one).setVisibility(View.VISIBLE);

                    TXTOne.setText(milesTotal);
                    lblOne.setText(placeName);
                    break;

                case 2:
                    mFragmentView.findViewById(R.id.frame_profile_two).setVisibility(View.VISIBLE);

                    TXTTwo.setText(milesTotal);
                    lblTwo.setText(placeName);
                    break;
                case 3:
                    mFragmentView.findViewById(R.id.frame_profile_three).setVisibility(View.VISIBLE);

                    TXTthree.setText(milesTotal);
                    lblthree.setText(placeName);
                    break;
                case 4:
                    mFragmentView.findViewById(R.id.frame_profile_five).setVisibility(View.VISIBLE);
                    TXTFive.setText(milesTotal);
                    lblFive.setText(placeName);

                    break;

                case 5:
                    mFragmentView.findViewById(R.id.frame_profile_six).setVisibility(View.VISIBLE);
                    TXTSix.setText(milesTotal);
                    lblSix.setText(placeName);
                    break;
                case 6:
                    mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                    TXTSeven.setText(milesTotal);
                    lblSeven.setText(placeName);
                    break;
            }
            if (mMoreCount > 5) {
                mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                TXTSeven.setText(">");
                lblSeven.setText((mMoreCount - 5) + "+");
            }
        }

    }

    /**
     * Resets the panel before a per-type fill. It sets the background resource on the panel, which
     * may be a colour or a drawable id. It hides all seven slots and tints each hexagon's
     * background with MULTIPLY, which multiplies the drawable's own colours by the tint rather
     * than replacing them.
     */
    private void setHexagonBgAndColor(int color, int backgroundColor) {

        rlLorreniaSummeryBg = (LinearLayout) mFragmentView.findViewById(R.id.recyclerViewBackground);
        rlLorreniaSummeryBg.setBackgroundResource(backgroundColor);
        mFragmentView.findViewById(R.id.frame_profile_one).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.frame_profile_two).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.frame_profile_three).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.frame_profile_four).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.frame_profile_five).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.frame_profile_six).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.GONE);
        // getColor resolves the colour resource through the activity's resources. Each hexagon
        // must already have a background drawable, or getBackground() returns null here.
        LL_profile_one.getBackground().setColorFilter(mContext.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
        LL_profile_two.getBackground().setColorFilter(mContext.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);

        LL_profile_three.getBackground().setColorFilter(mContext.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);

        LL_profile_four.getBackground().setColorFilter(mContext.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);

        LL_profile_five.getBackground().setColorFilter(mContext.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);

        LL_profile_six.getBackground().setColorFilter(mContext.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);

        LL_profile_seven.getBackground().setColorFilter(mContext.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Chooses between two layouts. The lorrenia summary is drawn from the response already passed
     * in the arguments. Every other type shows the single summary frame and fetches journeySoFar
     * from the server.
     */
    private void setLorreniaSummeryData() {
        // Binds the panel, hexagon and tab views that spreadLorreniaSummaryNew fills later.
        // rlLorreniaSummeryBg and recyclerViewBackground are both bound to the same view.
        rlLorreniaSummeryBg = (LinearLayout) mFragmentView.findViewById(R.id.recyclerViewBackground);
        llBottomTab = (RelativeLayout) mFragmentView.findViewById(R.id.llBottomTab);
        LL_HexogonBg = (RelativeLayout) mFragmentView.findViewById(R.id.LL_profile_one2);
        recyclerViewBackground = (LinearLayout) mFragmentView.findViewById(R.id.recyclerViewBackground);
        lblLorreniaCount = (TextView) mFragmentView.findViewById(R.id.lblLorreniaCount);
        lblLorrenia = (TextView) mFragmentView.findViewById(R.id.lblLorrenia);
        LLTab1 = (LinearLayout) mFragmentView.findViewById(R.id.LLTab1);
        LLTab2 = (LinearLayout) mFragmentView.findViewById(R.id.LLTab2);
        LLTab3 = (LinearLayout) mFragmentView.findViewById(R.id.LLTab3);
        lblTab1 = (TextView) mFragmentView.findViewById(R.id.lblTab1);
        lblTab2 = (TextView) mFragmentView.findViewById(R.id.lblTab2);
        lblTab3 = (TextView) mFragmentView.findViewById(R.id.lblTab3);
        lblTab1Count = (TextView) mFragmentView.findViewById(R.id.lblTab1Count);
        lblTab2Count = (TextView) mFragmentView.findViewById(R.id.lblTab2Count);
        lblTab3Count = (TextView) mFragmentView.findViewById(R.id.lblTab3Count);
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_LORRENIA_SUMMERY)) {
            recyclerViewBackground = (LinearLayout) mFragmentView.findViewById(R.id.recyclerViewBackground);
            // square preview, as wide as the display
            try {
                int displayWidth = ExDeviceUtil.getDisplayWidth(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
                recyclerViewBackground.setLayoutParams(params);
            } catch (Exception e) {
            }
            // Spread_Type is saved in the session here. makeSpreadExplurged reads it back when it
            // sets the draft's spread type.
            mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA);
            mFragmentView.findViewById(R.id.frame_profile_lorrenia_summary).setVisibility(View.VISIBLE);
            mFragmentView.findViewById(R.id.frame_profile_summary).setVisibility(View.GONE);
            // Parses mResponse locally. The task's onPostExecute starts the capture whether or not
            // parsing succeeds.
            new lorreniaSummary(this, mResponse).execute();
        } else {
            // Same square sizing as the lorrenia branch. If the display width cannot be read, the
            // panel keeps the size from its layout.
            try {
                int displayWidth = ExDeviceUtil.getDisplayWidth(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
                recyclerViewBackground.setLayoutParams(params);
            } catch (Exception e) {
            }
            // Miles is saved with the lorrenia spread type, not a miles-specific one.
            if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
                mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
                mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_CONTINENT);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
                mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_COUNTRY);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
                mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_CITY);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
                mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_PLACE);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
                mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_KUDOS);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
                mySession.SaveStringPref(SessionKeys.Spread_Type, "" + ExCommonVar.POST_SPREAD_TYPE_FELLOW);
            }
            // A profileAPI that matches none of the branches above leaves Spread_Type as it was in
            // the session. spreadLorreniaSummaryNew then draws an empty entry for it.
            mFragmentView.findViewById(R.id.frame_profile_lorrenia_summary).setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.frame_profile_summary).setVisibility(View.VISIBLE);
            // frndToken is sent with the request. The reply comes back through responceLisnter
            // under the journeySoFar tag.
            UserRequestApi.requestExplurgedSpreadSummery(mContext, frndToken,
                    ExApiUrls.UserModuleEAN.journeySoFar.name(), responceLisnter);
        }
    }


    /**
     * Parses a following reply into user models, records the followings count in mMoreCount and
     * passes the list to fellowSummeryDisplay. A reply with status false, or one that fails to
     * parse, yields an empty list, which hides every slot without filling any.
     */
    public static class parseFellowExplurged extends AsyncTask<Void, Void, List<UserModel>> {
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;

        String response;

        private parseFellowExplurged(BSProfileSummerySpreadPrintScreen context, String response) {
            this.response = response;

            mActRef = new WeakReference<>(context);
            // Runs on the thread that creates the task and resets the fragment's userModel before
            // parsing begins.
            mActRef.get().userModel = new UserModel();
        }

        @Override
        public void onPostExecute(List<UserModel> results) {
            super.onPostExecute(results);
            if (results != null) {
                mActRef.get().fellowSummeryDisplay(results);

            }

        }

        @Override
        public List<UserModel> doInBackground(Void... params) {
            List<UserModel> data = new ArrayList<>();
            String following_count;

            try {
                UserApiModel userApiModel =
                        JsonUtil.convertJsonToModel(response, UserApiModel.class);
                if (!userApiModel.getStatus()) {
                    return data;
                }
                data = userApiModel.getUserModelsList();
                // If parsing fails, the method has already returned from the catch, so
                // following_count is assigned whenever the count is parsed below.
                following_count = userApiModel.getFollowings_count();
                if (!userApiModel.getStatus()) {
                    return data;
                }
                data = userApiModel.getUserModelsList();
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
            try {
                // A missing or non-numeric count is ignored and leaves the previous mMoreCount in
                // place.
                mActRef.get().mMoreCount = Integer.parseInt(following_count);
            } catch (Exception e) {
            }
            return data;

        }
    }


    /**
     * Picks the journeySoFar entry for the current summary type and applies its count, text,
     * colours, tabs and background image to the panel. Once the image has loaded or failed, it
     * starts the capture.
     */
    public static class spreadLorreniaSummaryNew extends AsyncTask<Void, Void, SpreadLorreniaResponse> {
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;
        String response;

        private spreadLorreniaSummaryNew(BSProfileSummerySpreadPrintScreen context, String response) {
            this.response = response;

            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(SpreadLorreniaResponse spreadLorreniaResponse) {
            super.onPostExecute(spreadLorreniaResponse);
            // A null entry means the list was too short for the summary type. Nothing is drawn and
            // no capture starts.
            if (spreadLorreniaResponse != null) {

                try {
                    // The three visibility calls here and the INVISIBLE call further down all
                    // target the same view. The later INVISIBLE setting is the one that remains
                    // when this method finishes.
                    mActRef.get().recyclerViewBackground.setVisibility(View.VISIBLE);
                    if (mActRef.get().frndToken.equalsIgnoreCase(BaseActivity.TOKENKEY)) {
                        mActRef.get().rlLorreniaSummeryBg.setVisibility(LinearLayout.VISIBLE);
                    } else {
                        mActRef.get().rlLorreniaSummeryBg.setVisibility(LinearLayout.GONE);
                    }

                    List<SpreadTab> tabData = spreadLorreniaResponse.getSpreadTabs();

                    // Fallback colours come from the lorrenia_summery array, and only its first
                    // entry is used in this method.
                    TypedArray textLorreniaSummery = mActRef.get().getResources().obtainTypedArray(R.array.lorrenia_summery);
                    int[] textPreviewOption = new int[textLorreniaSummery.length()];
                    for (int i = 0; i < textPreviewOption.length; i++) {
                        textPreviewOption[i] = textLorreniaSummery.getColor(i, 0);
                    }
                    mActRef.get().PostSpreadPostText = spreadLorreniaResponse.getPostString1();
                    mActRef.get().PostSpreadPostText2 = spreadLorreniaResponse.getPostString2();
                    int color;
                    // A colour string is used only if it is non-null and contains '#'.
                    // Color.parseColor can still reject it, and that exception goes to the catch
                    // below, which dismisses the sheet.
                    if (spreadLorreniaResponse.getHexaColor() != null && spreadLorreniaResponse.getHexaColor().contains("#")) {
                        color = Color.parseColor(spreadLorreniaResponse.getHexaColor());
                    } else {
                        color = textPreviewOption[0];
                    }
                    int countColor;
                    if (spreadLorreniaResponse.getHexaCountColor() != null && spreadLorreniaResponse.getHexaCountColor().contains("#")) {
                        countColor = Color.parseColor(spreadLorreniaResponse.getHexaCountColor());
                    } else {
                        countColor = textPreviewOption[0];
                    }
                    int summeryTextColor;

                    if (spreadLorreniaResponse.getHexaTextColor() != null && spreadLorreniaResponse.getHexaTextColor().contains("#")) {
                        summeryTextColor = Color.parseColor(spreadLorreniaResponse.getHexaTextColor());
                    } else {
                        summeryTextColor = textPreviewOption[0];
                    }

                    // The hexagon and the second tab both multiply the entry colour into their
                    // drawables. The count and the text get their own colours.
                    mActRef.get().LL_HexogonBg.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    mActRef.get().lblLorreniaCount.setTextColor(countColor);
                    mActRef.get().lblLorrenia.setTextColor(summeryTextColor);

                    mActRef.get().LLTab2.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    mActRef.get().lblLorreniaCount.setText(spreadLorreniaResponse.getCount());
                    mActRef.get().lblLorrenia.setText(spreadLorreniaResponse.getText());

                    mActRef.get().rlLorreniaSummeryBg.setVisibility(View.INVISIBLE);
                    // All three tab labels start hidden. Each one reappears only when the tab list
                    // has an entry for it, so with fewer tabs the later ones stay hidden.
                    mActRef.get().lblTab1Count.setVisibility(View.GONE);
                    mActRef.get().lblTab2Count.setVisibility(View.GONE);
                    mActRef.get().lblTab3Count.setVisibility(View.GONE);
                    mActRef.get().lblTab1.setVisibility(View.GONE);
                    mActRef.get().lblTab2.setVisibility(View.GONE);
                    mActRef.get().lblTab3.setVisibility(View.GONE);
                    int count = 0;
                    // Tabs after the third are ignored. A null tab list throws into the catch and
                    // dismisses the sheet.
                    for (SpreadTab spreadTab : tabData) {
                        count++;
                        if (count == 1) {
                            mActRef.get().lblTab1.setVisibility(View.VISIBLE);
                            mActRef.get().lblTab1Count.setVisibility(View.VISIBLE);
                            MyLog.ShowDebuggerLog("Tab", "Tab 1 " + spreadTab.getHexaColor());
                            if (spreadTab.getHexaColor() != null && spreadTab.getHexaColor().contains("#")) {
                                MyLog.ShowDebuggerLog("Tab", "Tab 1 " + spreadTab.getHexaColor().replaceAll("#", "#CC"));
                                color = Color.parseColor(spreadTab.getHexaColor());
                            }
                            if (spreadTab.getBKGDColor() != null && spreadTab.getBKGDColor().contains("#")) {
                                countColor = Color.parseColor(spreadTab.getBKGDColor());
                            } else {
                                countColor = textPreviewOption[0];
                            }
                            int txtColor;
                            if (spreadTab.getTextColor() != null && spreadTab.getTextColor().contains("#")) {
                                txtColor = Color.parseColor(spreadTab.getTextColor());
                            } else {
                                txtColor = textPreviewOption[0];
                            }

                            // The first tab's BKGDColor, or the array's first colour if it is
                            // unusable, becomes the background of the whole tab strip.
                            mActRef.get().llBottomTab.setBackgroundColor(countColor);
                            mActRef.get().lblTab1Count.setText(spreadTab.getCount());
                            mActRef.get().lblTab1.setText(spreadTab.getText());
                        } else if (count == 2) {
                            mActRef.get().lblTab2.setVisibility(View.VISIBLE);
                            mActRef.get().lblTab2Count.setVisibility(View.VISIBLE);
                            mActRef.get().lblTab2Count.setText(spreadTab.getCount());
                            mActRef.get().lblTab2.setText(spreadTab.getText());

                        } else if (count == 3) {
                            mActRef.get().lblTab3.setVisibility(View.VISIBLE);
                            mActRef.get().lblTab3Count.setVisibility(View.VISIBLE);
                            mActRef.get().lblTab3Count.setText(spreadTab.getCount());
                            mActRef.get().lblTab3.setText(spreadTab.getText());

                        }
                    }

                    String imagePath = spreadLorreniaResponse.getBgImagePath();
                    MyLog.ShowELog("Spread bg Image ", " " + imagePath);
                    // The background is loaded as a bitmap, and the capture starts from one of two
                    // places. Either onLoadFailed here starts it, or the target's onResourceReady
                    // starts it after the bitmap has been set as the panel background.
                    Glide.with(mActRef.get().mContext)
                            .asBitmap()
                            .load(imagePath)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    MyLog.ShowELog("Spread bg Image ", " onLoadFailed");
                                    mActRef.get().goPreviewScreen();

                                    // Returning false lets Glide carry on with its normal failure
                                    // handling after the capture has started.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    MyLog.ShowELog("Spread bg Image ", " onResourceReady " + resource);

                                    // Returning false passes the bitmap on to the target below,
                                    // which applies it and starts the capture.
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>(){

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    try {
                                        BitmapDrawable drawable = new BitmapDrawable(mActRef.get().mContext.getResources(), resource);
                                        // The BitmapDrawable takes its density from the activity's
                                        // resources. The capture is started only after the
                                        // background is set, so the image is part of the captured
                                        // panel.
                                        mActRef.get().rlLorreniaSummeryBg.setBackground(drawable);
                                        mActRef.get().goPreviewScreen();
                                    } catch (Exception e) {
                                        // If applying the background fails, no capture starts and
                                        // the sheet stays open.
                                        MyLog.ShowELog("Spread bg Image ", " onResourceReady Exception ");
                                    }
                                }
                            });

                } catch (Exception e) {
                    MyLog.ShowELog("Spread", " " + e.getMessage());
                    // Any failure while applying the entry closes the sheet without a capture.
                    mActRef.get().dismiss();
                }

            }

        }

        /**
         * Picks one entry from the journeySoFar data list by position, keyed on profileAPI: miles
         * takes index 0, continents 1, country 2, city 3, place 4, kudos 5 and fellow 6. If the
         * list is too short for that position, it returns null, and onPostExecute then draws
         * nothing. If no summary type matches, it returns an empty SpreadLorreniaResponse, which
         * is not null, so onPostExecute still runs on it.
         */
        @Override
        public SpreadLorreniaResponse doInBackground(Void... params) {
            // This empty model is returned when parsing throws or when no profileAPI branch
            // matches.
            SpreadLorreniaResponse data = new SpreadLorreniaResponse();

            try {
                SpreadLorreniaBaseApiResponse userApiModel =
                        JsonUtil.convertJsonToModel(response, SpreadLorreniaBaseApiResponse.class);
                List<SpreadLorreniaResponse> results = userApiModel.getData();
                // Example: for PROFILE_CITY_SUMMERY with a five-entry list, size 5 is greater than
                // 3, so it returns results.get(3). With only three entries it returns null.
                if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
                    if (results.size() > 0)
                        return results.get(0);
                    else
                        return null;
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
                    if (results.size() > 1)
                        return results.get(1);
                    else
                        return null;
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
                    if (results.size() > 2)
                        return results.get(2);
                    else
                        return null;
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
                    if (results.size() > 3)
                        return results.get(3);
                    else
                        return null;
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
                    if (results.size() > 4)
                        return results.get(4);
                    else
                        return null;
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
                    if (results.size() > 5)
                        return results.get(5);
                    else
                        return null;
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
                    if (results.size() > 6)
                        return results.get(6);
                    else
                        return null;
                }
            } catch (Exception e) {
                // A parse error, a null list or any other exception falls through to the empty
                // model below.
                e.printStackTrace();
            }

            return data;

        }
    }


    /**
     * An inner, non-static class, so onPostExecute can use the fragment's session, database,
     * texts, postType and dismiss directly. doInBackground renders llSpread to a file, and
     * onPostExecute makes that file the image of the current draft spread post before opening the
     * editor.
     */
    public class makeSpreadExplurged extends AsyncTask<Void, Void, File> {
        BSProfileSummerySpreadPrintScreen profileActivity = new BSProfileSummerySpreadPrintScreen();
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;
        String fileName;
        LinearLayout llSpread;

        public makeSpreadExplurged(BSProfileSummerySpreadPrintScreen context, String fileName, LinearLayout llSpread) {
            mActRef = new WeakReference<>(context);
            // The .jpg suffix is added here, so callers pass the name without an extension.
            this.fileName = fileName + ".jpg";
            this.llSpread = llSpread;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(File fileFilePath) {
            super.onPostExecute(fileFilePath);
            // Any exception during the draft bookkeeping is dropped silently. Rows that were
            // already written stay in the database.
            try {
                // The sheet is dismissed first, whether or not a file was produced. A null or
                // missing file ends here with nothing stored.
                dismiss();

                if (fileFilePath != null && fileFilePath.exists()) {

                    MyLog.ShowDebuggerLog("File", "SpreadFilePath " + fileFilePath);
                    postType = ExCommonVar.POST_TYPE_SPREAD;
                    // An empty saved post id means no draft exists yet. A new id is made from the
                    // current time in milliseconds and stored with the post type, and a draft row
                    // is added. Example: a time of 123456789 ms gives the id '123456789'.
                    if (mySession.getPostID().equalsIgnoreCase("")) {

                        String POST_ID = System.currentTimeMillis() + "";
                        mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, POST_ID);
                        mySession.SaveStringPref(SessionKeys.PostTypeSaveInDraft, postType + "");
                        db.addPostData(POST_ID);
                    }
                    // Both updates use the id returned by mySession.getPostID(). The spread type
                    // is the Spread_Type value saved in setLorreniaSummeryData.
                    db.updatePostTypeInDraft(mySession.getPostID(), ExCommonVar.POST_TYPE_SPREAD);
                    db.updatePostSpreadType(mySession.getPostID(), mySession.readPrefParameter(SessionKeys.Spread_Type));

                    try {
                        // Images stored for this post id are deleted before the new one is added.
                        // Any exception from the delete is ignored.
                        db.deleteImagePostId(mySession.getPostID());
                    } catch (Exception ex) {

                    }
                    String filePath = fileFilePath.getAbsolutePath();
                    UploadImageModel imageModel = new UploadImageModel();
                    imageModel.setPostId(mySession.getPostID());
                    imageModel.setImage(filePath);
                    imageModel.setIsClicked(0);
                    imageModel.setIsPosted(0);//0 mean not upload
                    // A path that contains the API base URL gets the image type 'update'. A local
                    // path gets its MIME type from StaticMethods.
                    if (filePath.contains(ExApiUrls.BaseUrl)) {
                        imageModel.setImageType("update");
                    } else {
                        imageModel.setImgCat(0);
                        String mimeType = StaticMethods.getMimeType(filePath);
                        imageModel.setImageType(mimeType);
                    }
                    imageModel.setSelectCount(1);
                    imageModel.setCount("1");

                    // This runs after the branch, so the category is 6 in both cases and replaces
                    // the 0 set above.
                    imageModel.setImgCat(6);
                    try {
                        // A colour derived from the image file is stored as the media background.
                        // If that derivation fails, the field is left unset.
                        String imageColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(filePath);
                        imageModel.setMediaBGColor(imageColor);
                    } catch (Exception ex) {
                    }

                    // The image row is written before the progress dialog closes and the editor
                    // starts.
                    db.addUploadImages(imageModel);
                    myDialog.CancelProgressDialog();

                    // The lorrenia summary has no server post text, so a string resource is used
                    // in its place. The other types keep the text set in
                    // spreadLorreniaSummaryNew.
                    if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_LORRENIA_SUMMERY)) {
                        PostSpreadPostText = mContext.getResources().getString(com.lorrenia.resources.R.string.post_string_for_spread);
                    }

                    // The editor opens only while the fragment still has an activity. Both post
                    // texts are saved in the session just before the activity starts.
                    if (getActivity() != null) {
                        Intent intent = new Intent(mContext, EditLorreniaActivity.class);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.profile.toString());
                        mySession.SaveStringPref(ExApiKeys.Post_Spread_Post_Text, PostSpreadPostText);
                        mySession.SaveStringPref(ExApiKeys.Post_Spread_Post_Text2, PostSpreadPostText2);
                        getActivity().startActivity(intent);
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public File doInBackground(Void... params) {
            File filePath = null;
            // saveBitmapSpreadPost draws llSpread into a file. A null return is passed on, and
            // onPostExecute then stores nothing.
            filePath = CommonMethods.saveBitmapSpreadPost(mContext, llSpread);
            if (filePath != null) {
                MyLog.ShowDebuggerLog("TAG", "Drawing saved to the gallery!" + filePath.getPath());
            } else {
                MyLog.ShowDebuggerLog("TAG", "Oops! Image could not be saved.");
            }
            return filePath;
        }
    }


    /**
     * Parses a country reply and passes the results to countrySummeryDisplay. There is no status
     * check: anything that maps is shown, and a parse failure yields an empty list that hides
     * every slot.
     */
    public static class countryExplurged extends AsyncTask<Void, Void, List<CountryLorreniaResponse>> {
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;

        String response;

        private countryExplurged(BSProfileSummerySpreadPrintScreen context, String response) {
            this.response = response;

            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // When isSearching is true, the country list field is cleared before parsing.
            if (mActRef.get().isSearching) {
                mActRef.get().masterDataModelCountryList.clear();
            }

        }

        @Override
        public void onPostExecute(List<CountryLorreniaResponse> countryLorreniaResponseList) {
            super.onPostExecute(countryLorreniaResponseList);
            if (countryLorreniaResponseList != null) {
                mActRef.get().countrySummeryDisplay(countryLorreniaResponseList);

            }

        }

        @Override
        public List<CountryLorreniaResponse> doInBackground(Void... params) {
            List<CountryLorreniaResponse> data = new ArrayList<>();
            CountryLorreniaBaseApiResponse countryLorreniaBaseApiResponse;
            try {
                countryLorreniaBaseApiResponse =
                        JsonUtil.convertJsonToModel(response, CountryLorreniaBaseApiResponse.class);
                data = countryLorreniaBaseApiResponse.getResults();
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
            try {
                // The overflow total comes from getTotalExplurgedCities on the country reply. A
                // missing or non-numeric value keeps the previous mMoreCount.
                mActRef.get().mMoreCount = Integer.parseInt(countryLorreniaBaseApiResponse.getTotalExplurgedCities());
            } catch (Exception e) {
            }
            return data;
        }
    }

    /**
     * Parses a city reply and passes the results to citySummeryDisplay, taking the overflow total
     * from getTotalExplurgedCities.
     */
    public static class cityExplurged extends AsyncTask<Void, Void, List<CityLorreniaResponse>> {
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;

        String response;

        private cityExplurged(BSProfileSummerySpreadPrintScreen context, String response) {
            this.response = response;

            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // When isSearching is true, the city list is cleared and profileCityAdapter is
            // notified. Both must exist by then.
            if (mActRef.get().isSearching) {
                mActRef.get().masterDataModelCityList.clear();
                mActRef.get().profileCityAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onPostExecute(List<CityLorreniaResponse> cityLorreniaResponseList) {
            super.onPostExecute(cityLorreniaResponseList);
            if (cityLorreniaResponseList != null) {
                mActRef.get().citySummeryDisplay(cityLorreniaResponseList);

            }

        }

        @Override
        public List<CityLorreniaResponse> doInBackground(Void... params) {
            List<CityLorreniaResponse> data = new ArrayList<>();
            CityLorreniaBaseApiResponse pageApiModel1;
            try {
                pageApiModel1 =
                        JsonUtil.convertJsonToModel(response, CityLorreniaBaseApiResponse.class);
                // A reply with status false still reaches citySummeryDisplay, as an empty list
                // that hides every slot.
                if (!pageApiModel1.getStatus()) {
                    return data;
                }
                data = pageApiModel1
                        .getResults();
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
            try {
                mActRef.get().mMoreCount = Integer.parseInt(pageApiModel1.getTotalExplurgedCities());
            } catch (Exception e) {
            }
            return data;
        }
    }

    /**
     * Parses a place reply and passes the results to placeSummeryDisplay. Status false or a parse
     * failure gives an empty list, which hides every slot.
     */
    public static class placeExplurged extends AsyncTask<Void, Void, List<PlaceExplurgedResponce>> {
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;
        String response;

        private placeExplurged(BSProfileSummerySpreadPrintScreen context, String response) {
            this.response = response;

            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (mActRef.get().isSearching) {
                mActRef.get().placeSummaryResponseList.clear();
            }

        }

        @Override
        public void onPostExecute(List<PlaceExplurgedResponce> placeExplurgedResponces) {
            super.onPostExecute(placeExplurgedResponces);
            if (placeExplurgedResponces != null) {
                mActRef.get().placeSummeryDisplay(placeExplurgedResponces);

            }

        }

        @Override
        public List<PlaceExplurgedResponce> doInBackground(Void... params) {
            List<PlaceExplurgedResponce> data = new ArrayList<>();
            PlaceExplurgedBaseAPIResponse pageApiModel1;
            try {
                pageApiModel1 =
                        JsonUtil.convertJsonToModel(response, PlaceExplurgedBaseAPIResponse.class);
                if (!pageApiModel1.getStatus()) {
                    return data;
                }
                data = pageApiModel1.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
            try {
                // The overflow total comes from getTotalExplurgeinCount. A value that cannot be
                // parsed leaves mMoreCount unchanged.
                mActRef.get().mMoreCount = Integer.parseInt(pageApiModel1.getTotalExplurgeinCount());
            } catch (Exception e) {
            }
            return data;
        }
    }

    /**
     * Parses a kudos reply and passes the results to kudosSummeryDisplay. Status false or a parse
     * failure gives an empty list, which hides every slot.
     */
    public static class kudosExplurged extends AsyncTask<Void, Void, List<KudosExplurgedResponse>> {
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;

        String response;

        private kudosExplurged(BSProfileSummerySpreadPrintScreen context, String response) {
            this.response = response;

            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // When isSearching is true, the kudos list is cleared and profileKudosAdapter is
            // notified. Both must exist by then.
            if (mActRef.get().isSearching) {
                mActRef.get().kudosSummaryResponseList.clear();
                mActRef.get().profileKudosAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onPostExecute(List<KudosExplurgedResponse> kudosExplurgedResponses) {
            super.onPostExecute(kudosExplurgedResponses);
            if (kudosExplurgedResponses != null) {
                mActRef.get().kudosSummeryDisplay(kudosExplurgedResponses);

            }

        }

        @Override
        public List<KudosExplurgedResponse> doInBackground(Void... params) {
            List<KudosExplurgedResponse> data = new ArrayList<>();
            KudosExplurgedBaseAPIResponse pageApiModel1;
            try {
                pageApiModel1 =
                        JsonUtil.convertJsonToModel(response, KudosExplurgedBaseAPIResponse.class);
                if (!pageApiModel1.getStatus()) {
                    return data;
                }
                data = pageApiModel1.getData();


            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
            try {
                // The overflow total comes from getTotalKudosCount. A value that cannot be parsed
                // leaves mMoreCount unchanged.
                mActRef.get().mMoreCount = Integer.parseInt(pageApiModel1.getTotalKudosCount());
            } catch (Exception e) {
            }
            return data;
        }
    }

    /**
     * Parses a miles reply. Its onPostExecute display also schedules the capture, unlike the other
     * list tasks.
     */
    public static class milesExplurged extends AsyncTask<Void, Void, List<MilesExplurgedResponse>> {
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;
        String response;

        private milesExplurged(BSProfileSummerySpreadPrintScreen context, String response) {
            this.response = response;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPostExecute(List<MilesExplurgedResponse> milesExplurgedResponces) {
            super.onPostExecute(milesExplurgedResponces);
            // The display runs only for a non-empty list. An empty or failed parse leaves the
            // panel as it was and starts no capture.
            if (milesExplurgedResponces != null && milesExplurgedResponces.size() > 0) {
                mActRef.get().milesSummeryDisplay(milesExplurgedResponces);

            }

        }

        @Override
        public List<MilesExplurgedResponse> doInBackground(Void... params) {
            List<MilesExplurgedResponse> data = new ArrayList<>();
            MilesBaseApiResponse milesBaseApiResponse;
            try {
                milesBaseApiResponse =
                        JsonUtil.convertJsonToModel(this.response, MilesBaseApiResponse.class);
                if (!milesBaseApiResponse.getStatus()) {
                    return data;
                }
                data = milesBaseApiResponse.getMilesSummeryResponses();
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
            try {
                // The overflow total comes from getMilesExplurged. A value that cannot be parsed
                // leaves mMoreCount unchanged.
                mActRef.get().mMoreCount = Integer.parseInt(milesBaseApiResponse.getMilesExplurged());
            } catch (Exception e) {
            }

            return data;
        }


    }

    /**
     * Parses the lorrenia summary passed in the arguments. It fills all seven hexagons in order,
     * each with its own drawable and colour, and always ends by starting the capture.
     */
    public static class lorreniaSummary extends AsyncTask<Void, Void, LorreniaSummaryBaseModel> {
        String response;
        private final WeakReference<BSProfileSummerySpreadPrintScreen> mActRef;

        private lorreniaSummary(BSProfileSummerySpreadPrintScreen context, String response) {

            this.response = response;
            mActRef = new WeakReference<BSProfileSummerySpreadPrintScreen>(context);
        }

        @SuppressLint("ResourceType")
        @Override
        public void onPostExecute(LorreniaSummaryBaseModel lorreniaSummaryBaseModel) {
            super.onPostExecute(lorreniaSummaryBaseModel);
            // A null model skips all drawing, but the capture at the end of the method still runs.
            if (lorreniaSummaryBaseModel != null) {
                try {
                    mActRef.get().rlLorreniaSummeryBg = (LinearLayout) mActRef.get().mFragmentView.findViewById(R.id.recyclerViewBackground);
                    mActRef.get().rlLorreniaSummeryBg.setBackgroundResource(com.lorrenia.resources.R.drawable.place);


                    mActRef.get().mFragmentView.findViewById(R.id.frame_profile_one).setVisibility(View.VISIBLE);
                    mActRef.get().mFragmentView.findViewById(R.id.frame_profile_two).setVisibility(View.VISIBLE);
                    mActRef.get().mFragmentView.findViewById(R.id.frame_profile_three).setVisibility(View.VISIBLE);
                    mActRef.get().mFragmentView.findViewById(R.id.frame_profile_four).setVisibility(View.VISIBLE);
                    mActRef.get().mFragmentView.findViewById(R.id.frame_profile_five).setVisibility(View.VISIBLE);
                    mActRef.get().mFragmentView.findViewById(R.id.frame_profile_six).setVisibility(View.VISIBLE);
                    mActRef.get().mFragmentView.findViewById(R.id.frame_profile_seven).setVisibility(View.VISIBLE);
                    // Each slot gets a fixed hexagon drawable, which replaces whatever tint an
                    // earlier display call applied.
                    mActRef.get().LL_profile_one.setBackgroundResource(com.lorrenia.resources.R.drawable.ic_hexagon_perple);
                    mActRef.get().LL_profile_two.setBackgroundResource(com.lorrenia.resources.R.drawable.ic_hexagon_blue);
                    mActRef.get().LL_profile_three.setBackgroundResource(com.lorrenia.resources.R.drawable.ic_hexagon_sky);
                    mActRef.get().LL_profile_four.setBackgroundResource(com.lorrenia.resources.R.drawable.ic_hexagon_green);
                    mActRef.get().LL_profile_five.setBackgroundResource(com.lorrenia.resources.R.drawable.ic_hexagon_yellow);
                    mActRef.get().LL_profile_six.setBackgroundResource(com.lorrenia.resources.R.drawable.ic_hexagon_oragne);
                    mActRef.get().LL_profile_seven.setBackgroundResource(com.lorrenia.resources.R.drawable.ic_hexagon_fellow);

                    // The fallback colours come from the lorrenia_summery array, read into plain
                    // ints before the loop.
                    List<ProfileLorreniaSummaryResModel> tabData = lorreniaSummaryBaseModel.getData();
                    TypedArray textLorreniaSummery = mActRef.get().getResources().obtainTypedArray(com.lorrenia.resources.R.array.lorrenia_summery);
                    int[] textPreviewOption = new int[textLorreniaSummery.length()];
                    for (int i = 0; i < textPreviewOption.length; i++) {
                        textPreviewOption[i] = textLorreniaSummery.getColor(i, 0);
                    }
                    int count = 0;
                    for (ProfileLorreniaSummaryResModel spreadMilesModels : tabData) {
                        int color;
                        if (spreadMilesModels.getTextColor() != null && spreadMilesModels.getTextColor().contains("#")) {
                            color = Color.parseColor(spreadMilesModels.getTextColor());
                        } else {
                            // The fallback index is the entry's position before count is
                            // incremented, so a third entry without a usable colour takes
                            // textPreviewOption[2]. A list longer than the array throws, and the
                            // catch below abandons the remaining entries.
                            color = textPreviewOption[count];
                        }
                        count++;

                        // Entries 1 to 7 fill slots one to seven in order, unlike the per-type
                        // displays, which skip slot four. An eighth entry and any after it are
                        // ignored.
                        switch (count) {

                            case 1:
                                mActRef.get().TXTOne.setText(spreadMilesModels.getCount());
                                mActRef.get().lblOne.setText(spreadMilesModels.getTextPreview());
                                // SRC_ATOP paints the colour over the drawable's opaque pixels.
                                // The hexagon keeps its shape but takes the new colour.
                                mActRef.get().LL_profile_one.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                                break;

                            case 2:
                                mActRef.get().TXTTwo.setText(spreadMilesModels.getCount());
                                mActRef.get().lblTwo.setText(spreadMilesModels.getTextPreview());

                                mActRef.get().LL_profile_two.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                                break;
                            case 3:
                                mActRef.get().TXTthree.setText(spreadMilesModels.getCount());
                                mActRef.get().lblthree.setText(spreadMilesModels.getTextPreview());
                                mActRef.get().LL_profile_three.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                                break;
                            case 4:
                                mActRef.get().TXTFour.setText(spreadMilesModels.getCount());
                                mActRef.get().lblFour.setText(spreadMilesModels.getTextPreview());
                                mActRef.get().LL_profile_four.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 5:
                                mActRef.get().TXTFive.setText(spreadMilesModels.getCount());
                                mActRef.get().lblFive.setText(spreadMilesModels.getTextPreview());
                                mActRef.get().LL_profile_five.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 6:
                                mActRef.get().TXTSix.setText(spreadMilesModels.getCount());
                                mActRef.get().lblSix.setText(spreadMilesModels.getTextPreview());
                                mActRef.get().LL_profile_six.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 7:
                                mActRef.get().TXTSeven.setText(spreadMilesModels.getCount());
                                mActRef.get().lblSeven.setText(spreadMilesModels.getTextPreview());
                                mActRef.get().LL_profile_seven.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                                break;
                        }


                    }
                    // Resets slot seven's label to the normal style, keeping its current typeface
                    // family.
                    mActRef.get().lblSeven.setTypeface(mActRef.get().lblSeven.getTypeface(), Typeface.NORMAL);

                } catch (Exception e) {
                }
            }

            // This runs whatever happened above, so the capture starts even for a null model or a
            // drawing error.
            mActRef.get().goPreviewScreen();
        }

        @Override
        public LorreniaSummaryBaseModel doInBackground(Void... params) {
            // The empty model is returned when parsing throws. onPostExecute then draws the fixed
            // hexagons with no entries and still captures.
            LorreniaSummaryBaseModel lorreniaSummaryBaseModel = new LorreniaSummaryBaseModel();

            try {
                lorreniaSummaryBaseModel =
                        JsonUtil.convertJsonToModel(response, LorreniaSummaryBaseModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return lorreniaSummaryBaseModel;

        }
    }


}
