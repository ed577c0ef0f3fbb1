package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.profilemod.viewmodel.ProfileViewModel;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.ExpAppImageView;
import com.lorrenia.resources.customeview.HorizontalDottedProgress;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lordador.Dialogs.MyDialog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.MySession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.Calendar;

/**
 * Profile edit screen. Holds the screen's views, dialogs, date and
 * country state, launchers, and user selections.
 */
public class ExProfileEditActivity extends PermissionActivity implements DatePickerDialog.OnDateSetListener,
        DatePickerDialog.OnDateCancelListener {


    private BroadcastReceiver myLocalBroadcastReceiver;

    EditTextFont etxtPrimaryEmail, etxtCountry, etxtPrimaryMobileNo, etxtAlternateEmail, etxtUserBio;
    EditTextFont etxtName, etxtDob, etxtGender, etxtAlternateMobileNo;
    ActivityResultLauncher<Intent> launchResultActivity;
    ActivityResultLauncher<Intent> launchResultActivityAccountCat;
    TextView txtCountryCode,txt_name_error_sms,txt_user_name_error_sms,txt_gander_error_sms,txt_dob_error_sms, txt_country_error_sms, txt_bio_error_sms ;
    ImageView imgLevel;
    TextViewFont txtProfileAge, txtProfileCity, txtProfileMarried;
    TextViewBoldFont txtProfileName;
    TextViewMediumFont titlle;
    TextView txtLevel, txtToolbarDone, txtProfileBio, lbl_bio_count;
    /**
     * Static, so one value is shared by every instance of this screen and persists between them.
     * The image-crop flow must set it before relying on it.
     */
    public static int CROP_IMAGE_FOR;
    private String udri = "";
    boolean isGenderSelected = false, isDOBSelected = false, isCityCountrySelected = false;
    /**
     * These request codes must stay distinct from each other and from any other code this activity
     * starts, so that each returned result can be told apart.
     */
    int INTENT_COUNTRY_CODE_REQUEST = 200;
    int INTENT_VERIFY_OTP_REQUEST = 201;
    int INTENT_UPDATE_EMAIL_MOBILE_REQUEST = 202;

    /**
     * Initialized to empty strings rather than null, so string methods can be called on them
     * before any selection.
     */
    String mSelectedCity = "",mSelectedCountry = "";
    /**
     * Both start null and must be created before the date picker uses them.
     */
    Calendar mCalendarDobBefore13, mCalendarDobSelected;
    public boolean isProfileUpdated = false;

    boolean isBioClick = false;
    boolean isProfileCoverPicClick = false;
    boolean isOwnProfile = true;
    boolean flag = false;

    /**
     * Starts at -1, outside any value set by a gender choice. It is read together with
     * isGenderSelected, which also starts false.
     */
    int mGender = -1;
    Uri mPicProfileUri, mPicCoverUri;
    /**
     * Only the verification type starts as an empty string. The phone code and the selected email
     * or mobile start as null until assigned.
     */
    String mCountryPhoneCode, mSelectedEmailOrMobileForVerify, mVerificationEmailOrMobileType = "";
    String mCountryCode;
    ImageView img_primary_email_info, img_alternate_email_info, img_primary_mobile_no_info, img_alternate_mobile_no_info;
    boolean isEditTextFocus =false;
    HorizontalDottedProgress hdp_user_name;
    ProgressBar progressbar_user_name;

    TextView bottomSheetTextAlert;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetDialog bottomSheetDialogInput;
    EditText editProfileHandle;
    EditText et_account_type_cat;
    EditText bottomSheetEditText;
    /**
     * Starts empty, so reading it before any bottom-sheet input yields "" rather than null.
     */
    String bottomSheetInputData ="";
    AlertDialog mBottomSheetInputAlertDialog;

    private MyDialog myDialog;
    private MySession mySession;
    private ExpAppImageView expAppImageView;
    private Activity mContext;
    private ImageView imgUserProfileCoverPic;


    ProfileDetailsResponseModel profileDetailsResponseModel;
    ProfileViewModel profileViewModel;


}
