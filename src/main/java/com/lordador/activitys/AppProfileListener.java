package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lordador.HelperClass.StaticMethods;
import com.lordador.Models.UploadImageModel;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.profile.ProfileSummeryActivity;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.lordador.friends.ProfileFellowUserActivity;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableProfileExMedia;
import com.lorrenia.mediastorymod.utils.MStoryUtils;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.listeners.ProfileLibrary;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.models.FeedModel;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's side of ProfileLibrary: the screens the profile module opens (fellows list,
 * travelogue, pictures, summaries, edit, level, home), its chat check, the spread draft of a
 * summary picture, and the signed-in user's session values.
 */
public class AppProfileListener implements ProfileLibrary.ProfileListener {

    /** Chat ids come encrypted with the chat module's keys. */
    @Override
    public String getDecryptedString(String profileToken) {
        return ExMessageUtils.decryptString(profileToken);
    }

    /**
     * The fellows list of a profile: tab ("Followers"/"Following"), title, following and followers
     * counts, fellow user id, profile token and analytics info, in the order the compose clicks pass them.
     */
    @Override
    public void openProfileFellowUser(Activity mActivity, String user_id, String username, String user_profile_image, String user_level, String decryptKeyLocalProfileUser, String fromScreen, String screenName) {
        Intent intent = new Intent(mActivity, ProfileFellowUserActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, user_id);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, username);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, user_profile_image);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, user_level);
        intent.putExtra(ExIntentKeys.INTENT_DATA5, decryptKeyLocalProfileUser);
        intent.putExtra(ExIntentKeys.INTENT_DATA6, fromScreen);
        intent.putExtra(ExApiKeys.Analytics_Info, screenName);
        mActivity.startActivity(intent);
    }

    /** The travelogue of the profile, with the summary counts and the summary type to show first. */
    @Override
    public void openUserTravelogue(Activity mActivity, String profileUserId, Bundle profileBundle, String module_type) {
        try {
            Intent intent = new Intent(mActivity, Class.forName(AppClassFactoryUtil.Companion.getAPP_AUTOMATIC_TRAVELOGUE_CLASS_NAME()));
            if (profileBundle != null) {
                intent.putExtras(profileBundle);
            }
            intent.putExtra("mProfileUserTokenKey", profileUserId);
            intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, module_type);
            mActivity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The full-screen picture: the profile passes its token, the picture's url, its background
     * colour and the media name (profile or cover picture).
     */
    @Override
    public void clickProfilePic(Activity mActivity, String url, View sharedImageView, String profileLoginUserId, String sharedviewname, String module_type) {
        ActivityUtills.intentFullProfile(mActivity, profileLoginUserId, true, module_type, url);
    }

    /** Rebuilds the media story list of the profile's media grid from the media stored so far. */
    @Override
    public void prepareProfileMediaStoryList(Activity mActivity, int adapterPosition) {
        ExThreadsUtil.getAppExecutor().execute(() -> {
            FeedModel stories = new FeedModel();
            stories.feeds = new ArrayList<>();
            for (TableProfileExMedia row : ExDbClient.getInstance(mActivity).getAppDatabase().profileExMediaDao().getExMediaDataForLimitWithoutOrder()) {
                try {
                    ExWallApiParser.parsePostApiData(mActivity, new JSONObject(row.getExMediaData()), stories);
                } catch (Exception e) {
                    // a row that is not a post is left out
                }
            }
            mActivity.runOnUiThread(() -> {
                MStoryUtils.profileMediaStoriesList.clear();
                MStoryUtils.profileMediaStoriesList.addAll(stories.feeds);
            });
        });
    }

    /** The edit screen reads the profile from ExProfile. */
    @Override
    public void clickProfileEdit(Activity mActivity, String keyLocalProfileUserTokenDecrypt, ProfileDetailsResponseModel profileInfoModel, boolean mPurposeIsMovedToSetting) {
        ExProfile.getInstance().setProfileDetailsResponseModel(profileInfoModel);
        Intent intent = new Intent(mActivity, ExProfileEditActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, false);
        intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.profile.toString());
        mActivity.startActivity(intent);
    }

    /** The summary list of the profile for the hexagon's type (ds, a dashboardMetadata name). */
    @Override
    public void clickProfileLorreniaSummery(Activity mActivity, ProfileLorreniaSummaryResModel item, String keyLocalProfileUserTokenDecrypt, String da, String ds, String lorrenia_nom) {
        // the profile screen opens the fellow summary (ds = fellow)
        String profileAPI = ExCommonVar.PROFILE_FELLOW_SUMMERY;
        ProfileDetailsResponseModel profile = ExProfile.getInstance().getProfileSummeryModel();
        Intent intent = new Intent(mActivity, ProfileSummeryActivity.class);
        intent.putExtra(ExApiKeys.profileAPI, profileAPI);
        intent.putExtra(ExApiKeys.User_TokenKey, keyLocalProfileUserTokenDecrypt);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, profile != null ? profile : new ProfileDetailsResponseModel());
        intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.profile.toString());
        intent.putExtra(ExIntentKeys.INTENT_DATA5, item.getText());
        mActivity.startActivity(intent);
    }

    /** checkConversationForUser of the chat server; the third argument is the reply's tag. */
    @Override
    public void callProfileConversationForUserApi(Context mContext, JSONObject mResponseJson, String userToken, ResponseListener responseListener) {
        ExMessageUtils.encryptApiCall(mContext, mResponseJson, ExApiUrls.Api_checkConversationForUser, userToken, responseListener);
    }

    /**
     * The summary picture becomes the one image of a spread draft (post type, spread type) and the
     * post editor opens with the two post texts.
     */
    @Override
    public void travelogueSummerySpread(Activity mActivity, File photo, String pic, String travelogue_id, int position, String myUserId) {
        MySession session = ApplicationClass.getSession();
        if (session.getPostID().equalsIgnoreCase("")) {
            String postId = System.currentTimeMillis() + "";
            session.SaveStringPref(SessionKeys.PostIdSaveInDraft, postId);
            session.SaveStringPref(SessionKeys.PostTypeSaveInDraft, position + "");
            ApplicationClass.getDbHelper().addPostData(postId);
        }
        session.SaveStringPref(SessionKeys.Spread_Type, myUserId);
        ApplicationClass.getDbHelper().updatePostTypeInDraft(session.getPostID(), position);
        ApplicationClass.getDbHelper().updatePostSpreadType(session.getPostID(), myUserId);
        ApplicationClass.getDbHelper().deleteImagePostId(session.getPostID());

        String filePath = photo.getAbsolutePath();
        UploadImageModel imageModel = new UploadImageModel();
        imageModel.setPostId(session.getPostID());
        imageModel.setImage(filePath);
        imageModel.setIsClicked(0);
        imageModel.setIsPosted(0);
        imageModel.setImageType(StaticMethods.getMimeType(filePath));
        imageModel.setSelectCount(1);
        imageModel.setCount("1");
        imageModel.setImgCat(6);
        ApplicationClass.getDbHelper().addUploadImages(imageModel);

        session.SaveStringPref(ExApiKeys.Post_Spread_Post_Text, pic);
        session.SaveStringPref(ExApiKeys.Post_Spread_Post_Text2, travelogue_id);
        Intent intent = new Intent(mActivity, EditLorreniaActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.profile.toString());
        mActivity.startActivity(intent);
    }

    /** The spread sheet of the profile's summary (description is the summary type). */
    @Override
    public void clickProfSummerySpread(Activity appCompatActivity, String keyLocalProfileUserTokenDecrypt, String description, FragmentManager fragmentManager) {
        CommonMethods.bottomSheetFragmentProfileSummerySpread(appCompatActivity, fragmentManager, description, keyLocalProfileUserTokenDecrypt,
                ExProfile.getInstance().getProfileSummeryModel(), ExProfile.getInstance().getLorreniaSummaryApiResponse());
    }

    /** The signed-in user's pictures in the session follow the profile just loaded; blanks keep the stored ones. */
    @Override
    public void updateLoginUserProfileDetails(Activity mActivity, String profileLoginUserId, ProfileDetailsResponseModel profilePrimaryDetails) {
        MySession session = ApplicationClass.getSession();
        if (!TextUtils.isEmpty(profilePrimaryDetails.getUserThumbProfilePic())) {
            session.SaveStringPref(SessionKeys.UserProfilePic, profilePrimaryDetails.getUserThumbProfilePic());
        }
        if (!TextUtils.isEmpty(profilePrimaryDetails.getUserWallProfilePic())) {
            session.SaveStringPref(SessionKeys.UserProfileLargePic, profilePrimaryDetails.getUserWallProfilePic());
        }
        if (!TextUtils.isEmpty(profilePrimaryDetails.getUserProfileCover())) {
            session.SaveStringPref(SessionKeys.UserProfileCoverPic, profilePrimaryDetails.getUserProfileCover());
        }
    }

    /** A profile opened from a push goes back to the home screen (the wall) when closed. */
    @Override
    public void profileScreenFinishAndOpenWall(Activity mActivity, ProfileDetailsResponseModel profileInfoModel) {
        Intent intent = new Intent(mActivity, HomeSlideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
    }

    @Override
    public void clickUserLevelDetails(Activity mActivity, String userId) {
        ActivityUtills.intentLorreniaLevelDetails(mActivity, userId, ExPublicEnumVar.ScreenType.profile.toString());
    }
}
