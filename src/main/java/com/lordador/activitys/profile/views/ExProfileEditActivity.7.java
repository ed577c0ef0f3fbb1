package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.example.spinnerdatepickerlib.DatePicker;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.daos.MasterDataDao;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.CameraActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Models.ImageTypeModel;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.AppHelper;
import com.lordador.network.Volley.VolleyMultipartRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONObject;

public class ExProfileEditActivity extends PermissionActivity implements DatePickerDialog.OnDateSetListener, DatePickerDialog.OnDateCancelListener {
    private Activity mContext;
    private MyDialog myDialog;
    private MySession mySession;
    EditTextFont etxtDob;
    Calendar mCalendarDobSelected;
    BottomSheetDialog bottomSheetDialog;
    public static int CROP_IMAGE_FOR = 0;
    private String udri = "";
    ProfileDetailsResponseModel profileDetailsResponseModel;
    boolean isDOBSelected = false;
    public boolean isProfileUpdated = false;
    boolean isProfileCoverPicClick = false;
    boolean isRemovedPic = false;

    /**
     * Called by the spinner date picker. The picked date goes into mCalendarDobSelected, and the
     * field only changes when the date differs from the one saved in the session.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Starts from the current moment and overwrites only year, month and day, so the time of
        // day stays at "now". The formats below read only date fields, so the time does not
        // matter.
        mCalendarDobSelected = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so month is used as the picker passes it. For example, 2
        // means March.
        mCalendarDobSelected.set(Calendar.MONTH, month);
        mCalendarDobSelected.set(Calendar.YEAR, year);
        mCalendarDobSelected.set(Calendar.DAY_OF_MONTH, day);

        // The month name uses Locale.US so the display text is English on every device. The day
        // format uses the default locale.
        final DateFormat format = new SimpleDateFormat("MMM", Locale.US);
        final DateFormat format1 = new SimpleDateFormat("dd");
        final DateFormat format2 = new SimpleDateFormat("MM", Locale.US);
        // The displayed form is day-monthname-year. For example, year 1990, month 2 and day 5 give
        // "05-Mar-1990".
        String displayDob = format1.format(mCalendarDobSelected.getTime()) + "-" + format.format(mCalendarDobSelected.getTime()) + "-" + year;
        // The stored form is year-month-day, zero-padded. The same date gives "1990-03-05". This
        // is the form compared with the saved value and kept in the field's tag.
        String currentDateOfBirth = year + "-" + format2.format(mCalendarDobSelected.getTime()) + "-" + format1.format(mCalendarDobSelected.getTime());
        String savedDob = mySession.getUserDob();
        // Choosing the saved date again hides the cross and clears isDOBSelected. The text and tag
        // are left as they were.
        if (currentDateOfBirth.equalsIgnoreCase(savedDob)) {
            findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setVisibility(View.GONE);
            isDOBSelected = false;
        } else {
            findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setVisibility(View.VISIBLE);
            isDOBSelected = true;
            etxtDob.setText(displayDob);
            etxtDob.setTag(currentDateOfBirth);
        }
        // Runs on both branches so the Done button always reflects the new isDOBSelected.
        showHideDoneButton();

    }

    /**
     * @desc used to show bottom sheet
     */
    public void showBottomSheetDialog(final Context mContext) {
        // Dismisses any sheet that is already open, so repeated taps never stack several sheets.
        if (null != bottomSheetDialog) {
            bottomSheetDialog.dismiss();
        }
        View view;
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            view = getLayoutInflater().inflate(R.layout.frame_profile_pic_edit_bottomsheet_dark_mode, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.frame_profile_pic_edit_bottomsheet, null);
        }

        // Uses the passed-in context, not the activity field. The listeners below also check the
        // network with this context.
        bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetTransperentDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        view.findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (!CheckInternet.isNetwork(mContext)) {
                    ExToast.internetConnectionErrorSnackbar(ExProfileEditActivity.this);
                } else {
                    // Static, so the value is shared across instances and outlives this activity.
                    // It marks that the crop result belongs to the gallery flow.
                    CROP_IMAGE_FOR = 1;
                    Intent intent = new Intent(ExProfileEditActivity.this, ExUCropActivity.class);
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel);
                    // The crop screen is told whether it is picking a cover or a profile photo.
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, isProfileCoverPicClick);
                    intent.putExtra(ExIntentKeys.INTENT_DATA3, "action-gallery");
                    // The result comes back under INTENT_REQ_PROFILE_PIC_UPDATE.
                    startActivityForResult(intent, ExIntentKeys.INTENT_REQ_PROFILE_PIC_UPDATE);
                }
            }
        });


        if (isProfileCoverPicClick) {
            ((TextView) view.findViewById(R.id.lblGallery)).setText("Choose Cover Photo");
            ((TextView) view.findViewById(R.id.sublblGallery)).setText("Please provide the cover photo you'd like to use");
            ((TextView) view.findViewById(R.id.lblRemove)).setText("Delete Cover Photo");
            ((TextView) view.findViewById(R.id.sublblRemove)).setText("Delete your current cover photo");
            // Takes the current cover from the loaded model if there is one, otherwise from the
            // session. Both session branches read the same key.
            String prevCoverPic = "";
            if (null != profileDetailsResponseModel) {
                prevCoverPic = profileDetailsResponseModel.getUserProfileCover();
            } else if ((new File(mySession.readPrefParameter(SessionKeys.UserProfileCoverPic))).exists()) {
                prevCoverPic = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
            } else {
                prevCoverPic = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
            }
            // Shows Delete only when a real cover exists. An empty value, or a name containing
            // either placeholder name, hides it.
            if (!TextUtils.isEmpty(prevCoverPic) && !prevCoverPic.contains(ExPublicEnumVar.defaultPlaceholderName.cover_pic_placeholder.toString()) && !prevCoverPic.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                view.findViewById(R.id.btnRemoveline).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnRemove).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btnRemoveline).setVisibility(View.GONE);
                view.findViewById(R.id.btnRemove).setVisibility(View.GONE);
            }
        } else {
            ((TextView) view.findViewById(R.id.lblGallery)).setText("Choose Profile Photo");
            ((TextView) view.findViewById(R.id.sublblGallery)).setText("Please provide the profile photo you'd like to use");
            ((TextView) view.findViewById(R.id.lblRemove)).setText("Delete Profile Photo");
            ((TextView) view.findViewById(R.id.sublblRemove)).setText("Delete your current profile photo");
            String prevProfilePic = "";
            if (null != profileDetailsResponseModel) {
                prevProfilePic = profileDetailsResponseModel.getUserThumbProfilePic();
            } else if ((new File(mySession.readPrefParameter(SessionKeys.UserProfilePic))).exists()) {
                prevProfilePic = mySession.readPrefParameter(SessionKeys.UserProfilePic);
            } else {
                prevProfilePic = mySession.readPrefParameter(SessionKeys.UserProfilePic);
            }
            // A profile photo is hidden only on empty or on the generic placeholder name. The
            // cover placeholder is not checked here.
            if (!TextUtils.isEmpty(prevProfilePic) && !prevProfilePic.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                view.findViewById(R.id.btnRemoveline).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnRemove).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btnRemoveline).setVisibility(View.GONE);
                view.findViewById(R.id.btnRemove).setVisibility(View.GONE);
            }

        }
        view.findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (!CheckInternet.isNetwork(mContext)) {
                    ExToast.internetConnectionErrorSnackbar(ExProfileEditActivity.this);
                } else {
                    // The same sheet serves both photo kinds. isProfileCoverPicClick, read at tap
                    // time, picks the endpoint.
                    if (!isProfileCoverPicClick) {
                        sendPicToServer(true);
                    } else {
                        sendProfileCoverPicToServer(true);
                    }
                }
            }
        });
    }

    /**
     * @param isRemove if delete then pass true or not pass false
     * @desc used to send data to server
     * --true for remove, false for change
     */
    private void sendPicToServer(boolean isRemove) {
        ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + "", "----------------");
        ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + "", "sendPicToServer");
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            ArrayList<RequestModel> requestModels = new ArrayList<RequestModel>();
            requestModels.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            requestModels.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            if (isRemove) {
                // The model may be null when the screen opened without details. Any exception here
                // is swallowed so the request is still sent.
                try {
                    profileDetailsResponseModel.setUserThumbProfilePic("");
                } catch (Exception e) {
                }
                // Media_Type "1" together with a Media_FilePath of "1" marks a removal. Media_Type
                // "0" below marks an upload.
                requestModels.add(new RequestModel(ExApiKeys.Media_Type, "1"));
                requestModels.add(new RequestModel(ExApiKeys.Media_FilePath, "1"));
                BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_updateUserProfilePic, ExApiUrls.updateUserProfilePic, requestModels, responseListener, CameraActivity.HeaderKey);
            } else {
                try {
                    String filePath = udri;
                    String destinationImage = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    ExImageUtil.ImageCompressResult compressResult = ExImageUtil.getCompressImageResult(this, filePath, destinationImage);
                    boolean isCompress = compressResult != null && compressResult.isSuccessful();
                    String compressFilePath;
                    // Uploads the compressed copy only when compression reports success. Otherwise
                    // it falls back to the original file at udri.
                    if (isCompress) {
                        compressFilePath = destinationImage;
                    } else {
                        compressFilePath = filePath;
                    }
                    // The background colour is taken from the original file, not from the
                    // compressed copy.
                    String prevDominantColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(udri);
                    requestModels.add(new RequestModel(ExApiKeys.Media_Type, "0"));
                    requestModels.add(new RequestModel(ExApiKeys.Media_BG_Color, prevDominantColor));
                    // The upload name is the session post ID followed by "_.jpg". For example, ID
                    // 42 gives "42_.jpg".
                    ImageTypeModel image = new ImageTypeModel(ExApiKeys.Media_FilePath, new VolleyMultipartRequest.DataPart(mySession.getPostID() + "_.jpg", AppHelper.getbyteFromFile(compressFilePath), "image/jpg"));
                    BaseActivity.vollyRequests.MultipartRequest(ExApiUrls.Api_updateUserProfilePic, ExApiUrls.updateUserProfilePic, image, requestModels, responseListener, CameraActivity.HeaderKey);
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                }
            }
        } else {
            // No network means nothing is sent and the user sees the connection snackbar.
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorSnackbar(mContext);
        }
    }

    /**
     * @param isRemove boolean
     * @desc used to send profile cover pic to server
     */
    private void sendProfileCoverPicToServer(boolean isRemove) {
        ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + "", "----------------");
        ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + "", "sendProfileCoverPicToServer");

        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            ArrayList<RequestModel> requestModels = new ArrayList<RequestModel>();
            requestModels.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            requestModels.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            // isRemovedPic records which cover action was last sent, for later use when the
            // response arrives.
            if (isRemove) {
                isRemovedPic = true;
                try {
                    profileDetailsResponseModel.setUserCoverPic("");
                } catch (Exception e) {
                }
                requestModels.add(new RequestModel(ExApiKeys.Media_Type, "1"));
                requestModels.add(new RequestModel(ExApiKeys.Media_FilePath, "1"));
                BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_updateUserCoverPicTAG, ExApiUrls.Api_updateUserCoverPic, requestModels, responseListener, CameraActivity.HeaderKey);
            } else {
                isRemovedPic = false;
                // Unlike the profile path, this block has no try/catch, so a failure while
                // compressing or reading the file propagates out of the method.
                String filePath = udri;
                String destinationImage = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                ExImageUtil.ImageCompressResult compressResult = ExImageUtil.getCompressImageResult(this, filePath, destinationImage);
                boolean isCompress = compressResult != null && compressResult.isSuccessful();
                String compressFilePath;
                if (isCompress) {
                    compressFilePath = destinationImage;
                } else {
                    compressFilePath = filePath;
                }
                String prevDominantColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(udri);
                requestModels.add(new RequestModel(ExApiKeys.Media_Type, "0"));
                requestModels.add(new RequestModel(ExApiKeys.Media_BG_Color, prevDominantColor));
                ImageTypeModel image = new ImageTypeModel(ExApiKeys.Media_FilePath, new VolleyMultipartRequest.DataPart(mySession.getPostID() + "_.jpg", AppHelper.getbyteFromFile(compressFilePath), "image/jpg"));
                BaseActivity.vollyRequests.MultipartRequest(ExApiUrls.Api_updateUserCoverPicTAG, ExApiUrls.Api_updateUserCoverPic, image, requestModels, responseListener, CameraActivity.HeaderKey);
            }
        } else {
            // Offline, this path closes the dialog with a different method and shows no snackbar.
            myDialog.CancelProgressDialogProfilePic();
        }

    }

    /**
     * @desc used to finish activity and update data to previous activity
     */
    private void finishWithUpdateModel() {
        // The summary model and result intent are set inside try. The finally block still closes
        // the screen if the model is null or a call throws.
        try {
            ExProfile.getInstance().setProfileSummeryModel(profileDetailsResponseModel);
            ExLog.ShowELog("onActivityResult_Edit", " profile Pic " + profileDetailsResponseModel.getUserWallProfilePic() + "");
            ExLog.ShowELog("onActivityResult_Edit", " profile ThumbProPic " + profileDetailsResponseModel.getUserThumbProfilePic() + "");
            Intent returnIntent = new Intent();
            returnIntent.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel);
            ExProfileEditActivity.this.setResult(RESULT_OK, returnIntent);
            // The profile listener is told only when isProfileUpdated is set. The result intent is
            // set either way.
            if (null != ExProfile.getInstance().getProfileClickListener() && isProfileUpdated) {
                ExProfile.getInstance().getProfileClickListener().updateProfileDetails(profileDetailsResponseModel);
            }
        } catch (Exception e) {
        } finally {
            // The slide transition is applied just before finish() so the closing animation slides
            // right.
            overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
            finish();
        }
    }

    /**
     * @param profileDetails ProfileDetailsResponseModel
     * @desc used to update profile details in local storage
     */

    private void updateProfileDetailsInLocal(final ProfileDetailsResponseModel profileDetails) {
        // Runs on a background thread because it reads and writes the database.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MasterDataDao masterDataDao = ExDbClient.getInstance(mContext).getAppDatabase().masterDataDao();
                    MasterData masterData = masterDataDao.getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());
                    // The dashboard master-data row holds JSON. Only non-empty picture fields are
                    // copied into it and into the session, so blanks never erase stored values.
                    JSONObject data = new JSONObject(masterData.getData());
                    if (!TextUtils.isEmpty(profileDetails.getUserThumbProfilePic())) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfilePic, profileDetails.getUserThumbProfilePic());
                        data.put(ExApiKeys.User_Thumb_ProfilePic, profileDetails.getUserThumbProfilePic());
                    }
                    if (!TextUtils.isEmpty(profileDetails.getUserWallProfilePic())) {
                        // This writes the same session key as the thumbnail above. When both are
                        // present, the wall picture is the value that remains.
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfilePic, profileDetails.getUserWallProfilePic());
                        data.put(ExApiKeys.User_Wall_ProfilePic, profileDetails.getUserWallProfilePic());
                    }
                    if (!TextUtils.isEmpty(profileDetails.getUserProfileCover())) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileCoverPic, profileDetails.getUserProfileCover());
                        data.put(ExApiKeys.User_Profile_Cover, profileDetails.getUserProfileCover());
                    }
                    // The whole JSON is written back under the dashboard type. A missing row or
                    // bad JSON makes the update silently do nothing.
                    masterData.setData(data + "");
                    masterData.setMasterDataType(ExPublicEnumVar.masterDataType.dashboard.toString());
                    CommonDao.insertOrUpdateMasterData(mContext, masterData);
                } catch (Exception e) {

                }
            }
        });
        // This is sent right after the task is queued, not after the database write. Receivers may
        // see it before the row is updated.
        ExBroadcastUtil.getInstance().sendChangeProfileMessage(mContext, mySession.readPrefParameter(SessionKeys.UserProfileLargePic));
    }
}
