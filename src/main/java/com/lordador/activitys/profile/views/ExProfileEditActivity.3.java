package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.profilemod.utils.ProfileLibraryUtil;
import com.lorrenia.profilemod.viewmodel.ProfileViewModel;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.ExpAppImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.activitys.ApplicationClass;

/**
 * Profile edit screen. It loads the cached profile, or fetches it, fills the form and opens the
 * profile or cover photo picker when a local broadcast asks for it.
 */
public class ExProfileEditActivity extends PermissionActivity implements DatePickerDialog.OnDateSetListener,
        DatePickerDialog.OnDateCancelListener {

    EditTextFont etxtUserBio, etxtPrimaryEmail, etxtAlternateEmail, etxtPrimaryMobileNo, etxtAlternateMobileNo, etxtDob, etxtName, etxtGender, etxtCountry;

    private MyDialog myDialog;
    private MySession mySession;
    TextView txtProfileBio, txt_user_name_error_sms, txt_bio_error_sms, txt_name_error_sms, txt_dob_error_sms,
            txt_gander_error_sms, txt_country_error_sms, lbl_bio_count, txtLevel;


    TextViewBoldFont txtProfileName;
    TextViewFont txtProfileAge, txtProfileCity, txtProfileMarried;
    private Activity mContext;

    private ExpAppImageView expAppImageView;
    private ImageView  imgUserProfileCoverPic;
    ImageView imgLevel,img_primary_email_info, img_primary_mobile_no_info, img_alternate_email_info, img_alternate_mobile_no_info;
     TextView txtToolbarDone;
    TextViewMediumFont titlle;
    private BroadcastReceiver myLocalBroadcastReceiver;
    boolean isBioClick = false;
    boolean isProfileCoverPicClick = false;
    boolean isRemovedPic = false;


    ProfileViewModel profileViewModel;
    ProfileDetailsResponseModel profileDetailsResponseModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transition is overridden before setContentView, so the slide animation applies to
        // this screen's entrance.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

        // Both layouts are read with the same view ids, so any id looked up below must exist in
        // the dark and the light layout.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(com.lorrenia.profilemod.R.layout.activity_edit_adv_dark_mode);
        } else {
            setContentView(com.lorrenia.profilemod.R.layout.activity_edit_adv);
        }

        // Failures applying window insets are ignored, so the screen still opens without that
        // adjustment.
        try {
            @SuppressWarnings("deprecation")
            View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, this.getWindow(), contentView);
        } catch (Exception e) {
        }

        mContext = ExProfileEditActivity.this;

        mySession = ApplicationClass.getSession();
        myDialog = new MyDialog(mContext);

        // This may be null when no profile has been cached yet. That case is handled by the fetch
        // below.
        this.profileDetailsResponseModel = ExProfile.getInstance().getProfileDetailsResponseModel();

        String screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE);

        try {
            // Fetch fresh details when nothing is cached or when opened from monetization. The
            // observer is attached before the request starts, so the result cannot arrive
            // unobserved.
            if (profileDetailsResponseModel == null || screenType.equalsIgnoreCase(ExCommonVar.ScreenType.monetization.name())) {
                setupLiveDataObserve();
                if (ExCheckInternet.isNetwork(mContext)) {
                    myDialog.ShowProgressDialog(Boolean.TRUE);
                    // The API call runs on the executor, not the UI thread. The progress dialog is
                    // shown first so it is already visible while the request is pending.
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                        profileViewModel.getProfileRepo().apiProfileDetailsLorreniaSummery(mContext, ExSession.getInstance(mContext).getTokenId());
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
        try {
            // INTENT_DATA2 set to true means the screen opens with the bio field focused and the
            // keyboard up. If the extra is missing, it defaults to false.
            isBioClick = getIntent().getBooleanExtra(ExIntentKeys.INTENT_DATA2, false);
        } catch (Exception e) {
        }
        // The view lookups must run before listeners and data binding, because those use the
        // fields assigned here.
        initView();
        initListener();
        setOwenUserProfileData(true);
        setUseNameUi();
        setAccountTypeCatUi();
        findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);
        setSwitchAccount();

        if (isBioClick) {
            etxtUserBio.setFocusable(true);
            etxtUserBio.setCursorVisible(true);
            etxtUserBio.requestFocus();
            // The keyboard is shown after 180 ms so the focus request on the bio field has taken
            // effect. Showing it immediately may not attach to the field.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.showKeyboard(ExProfileEditActivity.this);
                        }
                    }, 180);

        }
        // The receiver object must exist before registration. It is unregistered in onDestroy, so
        // the register and unregister calls stay paired one to one.
        initReceivers();
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("custom-profile-pic-edit-permission-request"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
    }

    private void setupLiveDataObserve() {
        // The observer uses this activity as its lifecycle owner. Updates are delivered only while
        // the activity is active and stop when it is destroyed.
        profileViewModel = new ProfileViewModel();
        profileViewModel.init(this);

        profileViewModel.getProfileRepo().getProfileDetailsBaseModelMLD().observe(this, new Observer<ProfileDetailsBaseModel>() {
            @Override
            public void onChanged(ProfileDetailsBaseModel r) {

                // The fetched data replaces the field model, and decoded values are written back
                // into it. The name and bio are decoded in separate try blocks, so a failure in
                // one still lets the other be decoded.
                profileDetailsResponseModel = r.getData();

                try {
                    String strUserName = EncodeUtils.decodeString(r.getData().getUserName());
                    String strUserFirstName = EncodeUtils.decodeString(r.getData().getUserFirstName());
                    profileDetailsResponseModel.setUserName(strUserName);
                    profileDetailsResponseModel.setUserFirstName(strUserFirstName);
                } catch (Exception E) {
                }

                try {
                    String strUserBio = ExCommonMethods.getInstance().removeExtraLineFromString
                            (r.getData().getUserBio());
                    String decodeBio = EncodeUtils.decodeString(strUserBio);
                    profileDetailsResponseModel.setUserBio(decodeBio);
                } catch (Exception ignored) {
                }

                // The decoded model goes into the shared ExProfile singleton, so later reads of
                // the cache get decoded names and bio rather than raw server text.
                ExProfile.getInstance().setProfileSummeryModel(profileDetailsResponseModel);

                ExProfile.getInstance().setProfileDetailsBaseModel(profileDetailsResponseModel.getUserTokenkey(), r);
                setOwenUserProfileData(true);
                setAccountTypeCatUi();


                try {
                    String screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE);
                    // On the monetization screen, action ids 32 and 33 open the primary email
                    // verification sheet once data arrives. This happens only when a verify status
                    // is present, and the name field is locked first.
                    int editForActionId = getIntent().getIntExtra("EditForActionId", 0);

                    if (screenType.equalsIgnoreCase(ExCommonVar.ScreenType.monetization.name())) {
                        if (editForActionId == 32
                                || editForActionId == 33) {

                            if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus() != null
                                    && !TextUtils.isEmpty(profileDetailsResponseModel.getPrimaryEmailVerifyStatus())) {
                                enableAndDisableFocusOnEditText(etxtName, false);
                                showBottomSheetInputAlertDialog(mContext, "Primary Email", ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString(),
                                        profileDetailsResponseModel.getPrimaryEmailVerifyStatus());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This action string must match the IntentFilter registered in onCreate, or no
                // broadcast reaches this branch.
                if (intent.getAction().equals("custom-profile-pic-edit-permission-request")) {
                    ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName(), "initReceivers " +
                            "ACTION_PROFILE_PIC_EDIT_PERMISSION_REQUEST ");
                    // A true misProfilePic extra targets the profile photo. False or missing
                    // targets the cover photo. The flag is set before the sheet opens so the sheet
                    // knows which image it edits.
                    if (intent.getBooleanExtra("misProfilePic", false)) {
                        isProfileCoverPicClick = false;
                        showBottomSheetDialog(mContext);
                    } else {
                        isProfileCoverPicClick = true;
                        showBottomSheetDialog(mContext);
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Credentials are fetched only when none are stored, so returning to the screen does
            // not refetch them each time. Errors are ignored.
            if (TextUtils.isEmpty(ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(this))) {
                ExFirebaseUtil.getInstance().fetchFirebaseCredentials(this);
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        titlle = findViewById(R.id.text_toolbar_title);
        findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);

        titlle.setVisibility(View.VISIBLE);
        titlle.setText(getResources().getString(com.lorrenia.resources.R.string.edit_profile));

        findViewById(R.id.IMG_toolbar_right).setVisibility(View.GONE);
        txtProfileBio = findViewById(R.id.txtProfileBio);
        txtProfileBio.setTypeface(ExTextFontUtil.getTextTypeface(mContext));
        txtProfileBio.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.black_text_x));

        txtToolbarDone = findViewById(R.id.TXT_toolbar_right);
        txtToolbarDone.setTextSize(14);
        txtToolbarDone.setText(getResources().getString(com.lorrenia.resources.R.string.update));
        txtToolbarDone.setTypeface(ExTextFontUtil.getRobotoMediumTextTypeface(mContext), Typeface.NORMAL);
        txtToolbarDone.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));

        txtToolbarDone.setVisibility(View.VISIBLE);


        expAppImageView = (ExpAppImageView) findViewById(R.id.HIMG_p_image);
        expAppImageView.setBorderWidth(0);
        expAppImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imgUserProfileCoverPic = (ImageView) findViewById(R.id.IMG_profile_cover);
        txtProfileName = findViewById(R.id.txtProfileName);
        txtProfileAge = findViewById(R.id.txtProfileAge);
        txtProfileCity = findViewById(R.id.txtProfileCity);
        txtProfileMarried = findViewById(R.id.txtProfileMarried);

        // INVISIBLE keeps these header views' space in the layout. The bio error below uses GONE,
        // so its row collapses instead.
        txtProfileName.setVisibility(View.INVISIBLE);
        txtProfileAge.setVisibility(View.INVISIBLE);
        txtProfileCity.setVisibility(View.INVISIBLE);
        txtProfileMarried.setVisibility(View.INVISIBLE);

        etxtName = findViewById(com.lorrenia.profilemod.R.id.edit_profile_name);
        etxtGender = findViewById(com.lorrenia.profilemod.R.id.edit_gander);
        etxtCountry = findViewById(com.lorrenia.profilemod.R.id.edit_country);
        etxtDob = findViewById(com.lorrenia.profilemod.R.id.edit_dob);

        imgLevel = findViewById(R.id.IMG_level);
        txtLevel = findViewById(R.id.txt_level);

        etxtPrimaryEmail = findViewById(com.lorrenia.profilemod.R.id.edit_primary_email_address);
        etxtPrimaryMobileNo = findViewById(com.lorrenia.profilemod.R.id.edit_primary_mobile_no);
        etxtAlternateEmail = findViewById(com.lorrenia.profilemod.R.id.edit_alternate_email_address);
        etxtAlternateMobileNo = findViewById(com.lorrenia.profilemod.R.id.edit_alternate_mobile_no);
        img_primary_email_info = findViewById(com.lorrenia.profilemod.R.id.img_primary_email_next);
        img_primary_mobile_no_info = findViewById(com.lorrenia.profilemod.R.id.img_primary_mobil_no_next);
        img_alternate_email_info = findViewById(com.lorrenia.profilemod.R.id.img_alternate_email_next);
        img_alternate_mobile_no_info = findViewById(com.lorrenia.profilemod.R.id.img_alternate_mobil_no_next);


        etxtUserBio = findViewById(com.lorrenia.profilemod.R.id.edit_bio);
        lbl_bio_count = findViewById(com.lorrenia.profilemod.R.id.lbl_bio_count);
        // This is the placeholder shown before any bio text is typed. The text watcher overwrites
        // it with a value derived from PROFILE_USER_BIO_CHAR_COUNT.
        lbl_bio_count.setText("160");

        txt_user_name_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_user_name_error_sms);
        txt_name_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_name_error_sms);
        txt_dob_error_sms = findViewById(R.id.txt_dob_error_sms);
        txt_gander_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_gander_error_sms);
        txt_country_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_country_error_sms);
        txt_bio_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_bio_error_sms);
        txt_user_name_error_sms.setVisibility(View.INVISIBLE);
        txt_name_error_sms.setVisibility(View.INVISIBLE);
        txt_dob_error_sms.setVisibility(View.INVISIBLE);
        txt_gander_error_sms.setVisibility(View.INVISIBLE);
        txt_country_error_sms.setVisibility(View.INVISIBLE);
        txt_bio_error_sms.setVisibility(View.GONE);

        // If no profile is cached yet, the level icon starts at "0". The observer refreshes the
        // data once the fetch returns.
        setLevelIcon(profileDetailsResponseModel != null ? profileDetailsResponseModel.getExplurgedLevel() : "0");

        findViewById(R.id.rl_p_editcover).setVisibility(View.VISIBLE);
        findViewById(R.id.img_p_editpic).setVisibility(View.VISIBLE);

        etxtUserBio.setMaxLines(6);
        etxtUserBio.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        etxtUserBio.setVerticalScrollBarEnabled(true);

        etxtUserBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int strLength;
                    int intCount;
                    strLength = etxtUserBio.getText().toString().length();
                    ExLog.ShowELog("onTextChanged", " strLength " + strLength + " count " + count);
                    // The counter shows the characters remaining. Past the limit it shows the
                    // overflow as a negative number in red. With a limit of 160 and 175 characters
                    // typed, it shows -15.
                    if (strLength <= ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT) {
                        lbl_bio_count.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_x));
                        lbl_bio_count.setText(String.valueOf(ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT - strLength));
                    } else {
                        intCount = -1 * (strLength - ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT);
                        lbl_bio_count.setText(String.valueOf(intCount));
                        lbl_bio_count.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.red_delete));
                    }
                } catch (Exception ignored) {
                }
            }
        });

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            titlle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
            txtProfileBio.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
        } else {
            titlle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_back_icons_color));
            txtProfileBio.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
        }

        try {
            // The level row is hidden for a business profile, judged from the model's type or else
            // from the session. If the model is null, the catch falls back to the session check
            // alone.
            if (this.profileDetailsResponseModel.getProfileType().equalsIgnoreCase(ExCommonVar.ProfileType.business.getAction())) {
                findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.GONE);
            } else {
                if (ExSession.getInstance(context).isBusinessProfile()) {
                    findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.GONE);
                }else {
                    findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            if (ExSession.getInstance(context).isBusinessProfile()) {
                findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.GONE);
            } else {
                findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The listener passes itself back in, so each more/less toggle re-renders the bio and stays
     * clickable for the next toggle.
     */
    ProfileLibraryUtil.OnBioMoreLessClickListener onBioMoreLessClickListener = new ProfileLibraryUtil.OnBioMoreLessClickListener() {
        @Override
        public void onMoreLessClick(int requestCode) {
            ProfileLibraryUtil.getInstance().setBioTextCom(ExProfileEditActivity.this, profileDetailsResponseModel,
                    requestCode, txtProfileBio, onBioMoreLessClickListener, false);
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkAndBack();
    }

}
