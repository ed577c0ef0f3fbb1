/*
 * Shows one month's miles summary for a profile. It reads intent extras for the profile details, a
 * user token and a MilesExplurgedResponse that picks the month, then fills a profile header and
 * requests a summary list from UserRequestApi. The response listener turns the JSON into
 * MilesBaseApiResponse, shows the total miles and appends rows to the list the adapter also holds.
 * Tapping a row opens a post list for that row's month, passing along the token and the same month
 * extra.
 */
package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.profile.adapter.ProfileMilesSummeryListAdapter;
import com.lordador.network.Volley.UserRequestApi;

import java.util.ArrayList;
import java.util.List;

public class LorreniaSummeryActivity extends BaseActivity {

    TextViewBoldFont txtMilesCount, txtMilesTitle;
    ProfileMilesSummeryListAdapter mRecycaleAdapter;
    /**
     * Backing list shared by reference with the adapter; responses only append to it and nothing
     * here clears it.
     */
    List<MilesExplurgedResponse> milesSummeryResponseList;
    RecyclerView mRecyclerView;
    /**
     * Stays 1 and is sent as the page number, so only the first page is requested.
     */
    int pageHome = 1;

    Activity mContext;
    String mMonthYear;

    private TextViewFont TXT_p_married, TXT_p_age, TXT_p_city;
    private TextViewBoldFont TXT_p_name;
    private HexagonImageView HIMG_p_image;
    private ImageView IMG_profile_cover;
    /**
     * Stays null when the extras bundle is missing; the row click handler checks for that.
     */
    String  UserTokenKey;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrenia_summery);
        mContext = this;
        txtMilesCount = (TextViewBoldFont) findViewById(R.id.txtMilesCount);
        txtMilesTitle = (TextViewBoldFont) findViewById(R.id.txtMilesTitle);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs before the request so the list and adapter already exist when the response callback
        // fills them.
        setupRecyclerView();


        // The profile extra is optional; without it the header views keep their layout defaults.
        try {
            ProfileDetailsResponseModel profileDetailsResponseModel = getIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA1);
            if (profileDetailsResponseModel != null) {
                setProfileData(profileDetailsResponseModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // If getExtras() returns null the exception is swallowed and the token stays null.
            UserTokenKey = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        } catch (Exception e) {
        }


        // This extra is expected to be present: its month label builds the title and its serial
        // number chooses the request type.
        MilesExplurgedResponse milesExplurgedResponse = getIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA3);
        txtMilesTitle.setText("Miles Explurged (" + milesExplurgedResponse.getMonthYear() + ")");

        mMonthYear = milesExplurgedResponse.getMonthYear();

        // Serial "0" sends type "2" with the month label unchanged and shows a progress dialog.
        // Serial "1" sends type "3" with every "In" removed, so "In March 2020" becomes " March
        // 2020". Any other serial sends no request.
        if (milesExplurgedResponse.getSerialNo().equalsIgnoreCase("" + "0")) {
            myDialog.ShowProgressDialog(true);
            UserRequestApi.requestProfileMilesSummeryList(
                    mContext,
                    pageHome,
                    UserTokenKey,
                    "2",
                    mMonthYear,
                    UserRequestApi.API_TAG_PROFILE_MILS_SUMMERY, responceLisnter);
        } else if (milesExplurgedResponse.getSerialNo().equalsIgnoreCase("" + "1")) {
            String[] monthYears = milesExplurgedResponse.getMonthYear().split(" ");
            UserRequestApi.requestProfileMilesSummeryList(
                    mContext,
                    pageHome,
                    UserTokenKey,
                    "3",
                    mMonthYear.replaceAll("In", ""),
                    UserRequestApi.API_TAG_PROFILE_MILS_SUMMERY, responceLisnter);
        }


    }

    private void setProfileData(ProfileDetailsResponseModel profileDetail) {

        TXT_p_married = (TextViewFont) findViewById(R.id.TXT_p_married);
        TXT_p_age = (TextViewFont) findViewById(R.id.TXT_p_age);
        TXT_p_city = (TextViewFont) findViewById(R.id.TXT_p_city);
        TXT_p_name = (TextViewBoldFont) findViewById(R.id.TXT_p_name);
        HIMG_p_image = (HexagonImageView) findViewById(R.id.HIMG_p_image);
        IMG_profile_cover = (ImageView) findViewById(R.id.IMG_profile_cover);


        if (profileDetail.getUserFirstName() != null)
        {
            TXT_p_name.setText(profileDetail.getUserFirstName());
        }

        // This date-formatted text is replaced below unless the date of birth is "" or "0".
        if (profileDetail.getUserDob() != null)
        {
            TXT_p_age.setText(MyDateTimeUtils.convertDateFromYYYYMMddToddMMMYYYY(profileDetail.getUserDob()));
        }

        // The city gets a trailing comma: "Pune" and "India" give "Pune,India", and a city alone
        // gives "Pune,".
        StringBuilder cityCountry = new StringBuilder();

        if (profileDetail.getUserCity() != null && profileDetail.getUserCity().length() > 0) {

            cityCountry.append(profileDetail.getUserCity() + ",");
        }

        if (profileDetail.getUserCountry() != null && profileDetail.getUserCountry().length() > 0) {

            cityCountry.append(profileDetail.getUserCountry());
        }

        // Only a non-empty result is shown; otherwise the city view keeps its layout text.
        if (cityCountry != null && cityCountry.length() > 0) {
            TXT_p_city.setText(cityCountry);
        }


        // Empty or "0" hides the age view. Any other value, null included, shows the
        // gender-with-age string from StaticMethods.
        if (profileDetail.getUserDob() != null && (profileDetail.getUserDob().equalsIgnoreCase("") || profileDetail.getUserDob().equalsIgnoreCase("0"))) {
            TXT_p_age.setVisibility(View.GONE);
        } else {
            TXT_p_age.setVisibility(View.VISIBLE);

            String genderAge = StaticMethods.stringBuildGenderWithAge(profileDetail.getUserDob(), profileDetail.getUserGender());
            TXT_p_age.setText(genderAge);

        }

        // Both images load through Glide at 500x500, with placeholders from the shared resources
        // module while loading.
        if (profileDetail.getUserThumbProfilePic() != null) {
            Glide.with(mContext)
                    .load(profileDetail.getUserThumbProfilePic())
                    .centerCrop()
                    .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.default_img))
                    .override(500, 500)
                    .fitCenter()
                    .into(HIMG_p_image);
        }


        if (profileDetail.getUserProfileCover() != null) {
            Glide.with(mContext)
                    .load(profileDetail.getUserProfileCover())
                    .centerCrop()
                    .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.cover_placeholder))
                    .override(500, 500)
                    .fitCenter()
                    .into(IMG_profile_cover);
        }


    }


    private void setupRecyclerView() {
        milesSummeryResponseList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 200 off-screen item views in the cache instead of rebinding them.
        mRecyclerView.setItemViewCacheSize(200);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);


        // The adapter gets the same list instance, so addAll plus notifyDataSetChanged in the
        // listener is enough to show new rows.
        mRecycaleAdapter = new ProfileMilesSummeryListAdapter(milesSummeryResponseList, mContext);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        // Called only after the adapter exists, since it registers the click callback on it.
        setAdapterListener();

    }


    private void setAdapterListener() {
        mRecycaleAdapter.onAdapterItemClickListener(new ProfileMilesSummeryListAdapter.ProfileSummeryAdapterListener() {

            @Override
            public void onItemClick(int position, View view, String imagePath) {
                // Shadows the field and uses the tapped row's month, not the month the screen
                // opened with.
                String mMonthYear = milesSummeryResponseList.get(position).getMonthYear();
                // Built from whatever txtMilesCount shows at click time, for example "120" gives
                // "120 Miles Explurged ".
                String mLable = txtMilesCount.getText() + " Miles Explurged ";
                MilesExplurgedResponse milesExplurgedResponse = getIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA3);

                // Navigation stops only when the token is missing and the row has a month; a null
                // month with a null token still navigates.
                if (UserTokenKey == null && mMonthYear != null) {
                    MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found..");
                    ExToast.showToastDebug(context, "User Token not found..");
                    return;
                }

                ActivityUtills.intentPostListForMilesSummery(LorreniaSummeryActivity.this, UserTokenKey, mMonthYear, ExCommonVar.POST_SCREEN_MILES_SUMMERY, mLable, milesExplurgedResponse, mySession.readPrefParameter(SessionKeys.UserProfilePic));


            }
        });

    }



    //----------------------------------------------------------------------------
    //                  Api responce code start
    // ---------------------------------------------------------------------------

    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String json, String apiTag) {
            // Cancelled for every response, including the serial "1" request, which never showed
            // the dialog.
            myDialog.CancelProgressDialog();
            if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_SUMMERY)) {


                MilesBaseApiResponse milesBaseApiResponse = (MilesBaseApiResponse) JsonUtil.convertJsonToModel(json, MilesBaseApiResponse.class);
                // Rows are added only when the status is true; on false the count and the list
                // stay unchanged.
                if (milesBaseApiResponse.getStatus()) {
                    txtMilesCount.setText(milesBaseApiResponse.getMilesExplurged());
                    // Appends rather than replaces, so a second response for the same month would
                    // list its rows twice.
                    milesSummeryResponseList.addAll(milesBaseApiResponse.getMilesSummeryResponseList());
                    mRecycaleAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void getResponseError(String error, String apiTag) {
            // Errors are only logged; the user sees no message and the list stays empty.
            myDialog.CancelProgressDialog();
            MyLog.ShowDebuggerLog("getResponseError ", "" + error);
        }

    };


}
