/*
 * Builds the option lists shown in a post's bottom-sheet menu, choosing items from the post's
 * save, share, follow, tag, pin, moderation and ownership fields. setDataFromDb loads the
 * localized labels from the stored master-count JSON into static fields, and every menu builder
 * reads those fields when it creates items. Labels are only current if setDataFromDb has run
 * before a menu is built; until then the fields keep their initial values. Each builder appends
 * items in display order, catches any exception and returns whatever it had added so far, so a
 * caller always gets a list, possibly empty.
 */
package com.lorrenia.wallmod.bottomsheetUtils;

import android.app.Activity;
import android.content.Context;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.BSheetMenuItemModel;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.models_module.master.PostMsgDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallBottomSheetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Holds static state shared by all callers; the label fields are written by setDataFromDb and read
 * by every menu builder.
 */
public abstract class WallBSMenuUtil {
    /**
     * Stays null until setDataFromDb succeeds, after which it is the same object whose labels were
     * copied below.
     */
    public static PostMsgDataModel postMsgDataModel;
    /**
     * Starts as an empty instance so it is non-null before any load; setDataFromDb replaces it
     * with the parsed model.
     */
    public static MDCountResponseBaseModel mdCountResponseBaseModel = new MDCountResponseBaseModel();
    static String unPinText = "";
    static String saveText = "";
    static String unSaveText = "";
    static String editText = "";
    static String privacyText = "";
    static String postInfoText = "";
    static String unFollowText = "t";
    static String followText = "";
    static String hideText = "";
    static String reportText = "";
    static String deleteText = "";
    static String pinText = "";
    static String untagText = "";
    static String downloadText = "";
    static String shareText = "";
    static String removeText = "";


    /**
     * Reads the master-data row keyed by the MasterCount enum name, parses it, and copies each
     * menu label into its static field. A missing row, bad JSON or null nested object throws and
     * is swallowed, so labels assigned before the failure keep their new values and the rest keep
     * their old ones.
     */
    public static void setDataFromDb(Context context) {

        try {
            String dbTableName = ExPublicEnumVar.masterDataType.MasterCount.toString();
            ExDbClient exDbClient = ExDbClient.getInstance(context);

            String masterCountJson = exDbClient.getAppDatabase()
                    .masterDataDao().getMasterData(dbTableName).getData();

            // The local variable shadows the static field, so the next line assigns the field
            // explicitly through the class name.
            MDCountResponseBaseModel mdCountResponseBaseModel = (MDCountResponseBaseModel) ExJsonUtil
                    .convertJsonToModel(masterCountJson, MDCountResponseBaseModel.class);
            WallBSMenuUtil.mdCountResponseBaseModel = mdCountResponseBaseModel;
            postMsgDataModel = mdCountResponseBaseModel.getPost_Msg_Data();

            // Each label comes from the same nested object; if getPost_Msg_Data returns null, the
            // first call here throws and no label is updated.
            saveText = mdCountResponseBaseModel.getPost_Msg_Data().getSave();
            followText = mdCountResponseBaseModel.getPost_Msg_Data().getFollow();
            postInfoText = mdCountResponseBaseModel.getPost_Msg_Data().getPost_Info();
            hideText = mdCountResponseBaseModel.getPost_Msg_Data().getHide();
            reportText = mdCountResponseBaseModel.getPost_Msg_Data().getReport();
            unPinText = mdCountResponseBaseModel.getPost_Msg_Data().getUnpin();
            unFollowText = mdCountResponseBaseModel.getPost_Msg_Data().getUnfollow();
            pinText = mdCountResponseBaseModel.getPost_Msg_Data().getPin_Post();
            editText = mdCountResponseBaseModel.getPost_Msg_Data().getEdit();
            privacyText = mdCountResponseBaseModel.getPost_Msg_Data().getUpdate_Privacy_Settings();
            deleteText = mdCountResponseBaseModel.getPost_Msg_Data().getDelete();
            untagText = mdCountResponseBaseModel.getPost_Msg_Data().getUntag();
            unSaveText = mdCountResponseBaseModel.getPost_Msg_Data().getUnsave();
            shareText = mdCountResponseBaseModel.getPost_Msg_Data().getShare();
            downloadText = mdCountResponseBaseModel.getPost_Msg_Data().getDownload();

        } catch (Exception e) {
        }
    }

    /**
     * Menu for another user's post on the details screen: an optional save/unsave item, a divider,
     * post info and report. The context is used only for the local saved-post lookup, and
     * screenType is not read.
     */
    public static List<BSheetMenuItemModel> getPostDetailsOtherUserMenu(Context context, FeedsModel postDetails, String screenType) {

        List<BSheetMenuItemModel> bSheetMenuItemModelList = new ArrayList<>();
        try {

            // The save item appears only when the share status is exactly "0"; any other value
            // skips straight to the divider.
            if (postDetails.getShareStatus().equals("0")) {
                // The local session set is checked first, so a post saved locally shows Unsave
                // even when the server flag is null or "0". If neither check matches and the flag
                // is not "0", no save item is added.
                if (validatePostSaveStatusLocally(context, postDetails.getPostId())
                        || postDetails.getSaved_Post_Status().equalsIgnoreCase("1")) {
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unsave,
                            BSMenuTag.tagUnSave.getAction(), unSaveText,
                            BSMenuTag.tagUnSave.name()));
                } else if (postDetails.getSaved_Post_Status().equalsIgnoreCase("0")) {
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_save,
                            BSMenuTag.tagSave.getAction(), saveText,
                            BSMenuTag.tagSave.name()));
                }

            }
            // Dividers use the line drawable with an empty action and label; only the tag tells
            // them apart from real options.
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.line, "", "", BSMenuTag.tagDividerLine.name()));
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_postinfo,
                    BSMenuTag.tagPostInfo.getAction(), postInfoText, BSMenuTag.tagPostInfo.name()));
            // The report label has its braced placeholder replaced with the post creator's name.
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_report,
                    BSMenuTag.tagReport.getAction(), getReportTextReplaceText(reportText, postDetails), BSMenuTag.tagReport.name()));

        } catch (Exception e) {
        }
        return bSheetMenuItemModelList;
    }

    /**
     * Wall menu for another user's post: save state, follow state, a divider, then info, hide, an
     * optional untag and report. screenType is used only in the log line.
     */
    public static List<BSheetMenuItemModel> getWallOtherUserMenu(Context context, FeedsModel postDetails, String screenType) {
        List<BSheetMenuItemModel> bSheetMenuItemModelList = new ArrayList<>();
        try {

            // If the saved-post status is null, concatenation still works, but the
            // equalsIgnoreCase call below can throw unless the local check already returned true.
            ExLog.ShowELog("getWallOtherUserMenu", "Saved_Post_Status : " + postDetails.getSaved_Post_Status()
                    + " screen : " + screenType);
            if (validatePostSaveStatusLocally(context, postDetails.getPostId())
                    || postDetails.getSaved_Post_Status().equalsIgnoreCase("1")) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unsave,
                        BSMenuTag.tagUnSave.getAction(), unSaveText, BSMenuTag.tagUnSave.name()));
            } else if (postDetails.getSaved_Post_Status().equalsIgnoreCase("0")) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_save,
                        BSMenuTag.tagSave.getAction(), saveText, BSMenuTag.tagSave.name()));
            }

            // Follow and unfollow are chosen from the same status string; the two branches compare
            // it against FELLOW_STATUS_FOLLOWING and against "1", and any other value, including
            // null, adds neither item.
            if (postDetails.getPostFellowStatus() != null &&
                    postDetails.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_follow,
                        BSMenuTag.tagFollow.getAction(), followText, BSMenuTag.tagFollow.name()));
            } else if (postDetails.getPostFellowStatus() != null && postDetails.getPostFellowStatus().equalsIgnoreCase("1")) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unfollow,
                        BSMenuTag.tagUnFollow.getAction(), unFollowText, BSMenuTag.tagUnFollow.name()));
            }

            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.line, "", "", BSMenuTag.tagDividerLine.name()));
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_postinfo,
                    BSMenuTag.tagPostInfo.getAction(), postInfoText, BSMenuTag.tagPostInfo.name()));
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_hide,
                    BSMenuTag.tagHide.getAction(), hideText, BSMenuTag.tagHide.name()));

            // The untag item is offered only when the tagged-user status is "1"; its action is the
            // literal "Remove Tag" rather than an enum action.
            if (postDetails.getTaggedUserStatus() != null && postDetails.getTaggedUserStatus().equalsIgnoreCase("1")) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_remove_tag,
                        "Remove Tag", untagText, BSMenuTag.tagUnTag.name()));
            }

            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_report,
                    BSMenuTag.tagReport.getAction(), getReportTextReplaceText(reportText, postDetails), BSMenuTag.tagReport.name()));

        } catch (Exception e) {
        }
        return bSheetMenuItemModelList;
    }

    /**
     * Wall menu for the user's own post. The server flag is checked before the local set, so a
     * null saved status throws before anything is added and the method returns an empty list.
     */
    public static List<BSheetMenuItemModel> getWallOwenPostMenu(Context context, FeedsModel postDetails, String screenType) {
        List<BSheetMenuItemModel> bSheetMenuItemModelList = new ArrayList<>();
        try {

            ExLog.ShowELog("getWallOwenPostMenu", "Saved_Post_Status : " + postDetails.getSaved_Post_Status()
                    + " screen : " + screenType);
            if (postDetails.getSaved_Post_Status().equalsIgnoreCase("1")
                    || validatePostSaveStatusLocally(context, postDetails.getPostId())) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unsave,
                        BSMenuTag.tagUnSave.getAction(), unSaveText, BSMenuTag.tagUnSave.name()));
            } else if (postDetails.getSaved_Post_Status().equalsIgnoreCase("0")) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_save,
                        BSMenuTag.tagSave.getAction(), saveText, BSMenuTag.tagSave.name()));
            }
            // Pin and unpin appear only on the profile screen, chosen by the pin flag: "0" gives
            // pin, "1" gives unpin, and any other value gives neither.
            if (screenType.equals(ExCommonVar.ScreenType.profile.toString())) {
                if (postDetails.get_mPin_Unpin().equals("0")) {
                    // The pin item's action text comes from the wall module's string resources,
                    // while its label is still the loaded pinText.
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.icons8_push_pin_50,
                            context.getString(com.lorrenia.wallmod.R.string.pin_on_top), pinText, BSMenuTag.tagPin.name()));
                } else if (postDetails.get_mPin_Unpin().equals("1")) {
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unpin_fill,
                            "Unpin", unPinText, BSMenuTag.tagUnPin.name()));

                }
            }
            // Edit is hidden for profile-picture and cover-photo posts; every other post type gets
            // it.
            if (!postDetails.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)
                    && !postDetails.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_edit_new,
                        BSMenuTag.tagEdit.getAction(), editText, BSMenuTag.tagEdit.name()));
            }
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.line, "", "", BSMenuTag.tagDividerLine.name()));
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_postinfo,
                    BSMenuTag.tagPostInfo.getAction(), postInfoText, BSMenuTag.tagPostInfo.name()));
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_lock,
                    BSMenuTag.tagPrivacySetting.getAction(), privacyText, BSMenuTag.tagPrivacySetting.name()));


            // A moderated post keeps only the delete option
            if (postDetails.getContent_Moderation_Flag_Status().equals("2")) {
                // Clearing drops every item built so far, including save, pin, edit, info and
                // privacy, so a flag of "2" leaves a list with only the delete item below.
                bSheetMenuItemModelList.clear();
            }
            {
                // The surrounding braces are a plain block, not an else, so delete is appended in
                // every case and is always the last item.
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_delete_red,
                        BSMenuTag.tagDelete.getAction(), deleteText, BSMenuTag.tagDelete.name()));

            }
        } catch (Exception e) {
        }
        return bSheetMenuItemModelList;
    }


    /**
     * Own-post menu on the details screen: save state and a divider only when the share status is
     * "0", then post info and privacy settings in every case.
     */
    public static List<BSheetMenuItemModel> getPostDetailsOwenPostMenu(Context context, FeedsModel postDetails, String screenType) {
        List<BSheetMenuItemModel> bSheetMenuItemModelList = new ArrayList<>();
        try {

            if (postDetails.getShareStatus().equals("0")) {
                if (postDetails.getSaved_Post_Status().equalsIgnoreCase("1")
                        || validatePostSaveStatusLocally(context, postDetails.getPostId())) {
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unsave,
                            BSMenuTag.tagUnSave.getAction(), unSaveText, BSMenuTag.tagUnSave.name()));
                } else if (postDetails.getSaved_Post_Status().equalsIgnoreCase("0")) {
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_save,
                            BSMenuTag.tagSave.getAction(), saveText, BSMenuTag.tagSave.name()));
                }

                // The divider sits inside the share-status check, so it appears only when the save
                // section above does.
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.line, "", "", BSMenuTag.tagDividerLine.name()));
            }
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_postinfo,
                    BSMenuTag.tagPostInfo.getAction(), postInfoText, BSMenuTag.tagPostInfo.name()));
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_lock,
                    BSMenuTag.tagPrivacySetting.getAction(), privacyText, BSMenuTag.tagPrivacySetting.name()));

        } catch (Exception e) {
        }
        return bSheetMenuItemModelList;
    }


    /**
     * Menu for a shared post, chosen by who the current user is. On the user's own page it
     * branches on whether they shared the post, created the original, or neither; off their own
     * page only the original creator gets items. All token comparisons ignore case.
     */
    public static List<BSheetMenuItemModel> moreOwenSharedMenu(Context context, String userToken, boolean isOwnPage, FeedsModel postDetails, String screenType) {
        List<BSheetMenuItemModel> bSheetMenuItemModelList = new ArrayList<>();
        try {
            if (isOwnPage) {
                // A sharer is checked before a creator, so a user who both shared and created the
                // post gets the sharer menu.
                if (userToken.equalsIgnoreCase(postDetails.getSharedToken())) {

                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_postinfo,
                            BSMenuTag.tagPostInfo.getAction(), postInfoText, BSMenuTag.tagPostInfo.name()));
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_edit_new,
                            BSMenuTag.tagEdit.getAction(), editText, BSMenuTag.tagEdit.name()));
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.line, "", "", BSMenuTag.tagDividerLine.name()));
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_lock,
                            BSMenuTag.tagPrivacySetting.getAction(), privacyText, BSMenuTag.tagPrivacySetting.name()));
                    // This item uses the delete action and label but carries the remove tag name,
                    // so it does not match tagDelete.
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_delete_red,
                            BSMenuTag.tagDelete.getAction(), deleteText, BSMenuTag.remove.name()));


                } else if (userToken.equalsIgnoreCase(postDetails.getPostCreatedToken())) {

                    // The creator-on-own-page branch gives follow state, a divider, hide and
                    // report, but no post info.
                    if (postDetails.getPostFellowStatus() != null &&
                            postDetails.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                        bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_follow,
                                BSMenuTag.tagFollow.getAction(), followText, BSMenuTag.tagFollow.name()));
                    } else if (postDetails.getPostFellowStatus() != null && postDetails.getPostFellowStatus().equalsIgnoreCase("1")) {
                        bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unfollow,
                                BSMenuTag.tagUnFollow.getAction(), unFollowText, BSMenuTag.tagUnFollow.name()));
                    }
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.line, "", "", BSMenuTag.tagDividerLine.name()));
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_hide,
                            BSMenuTag.tagHide.getAction(), hideText, BSMenuTag.tagHide.name()));
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_report,
                            BSMenuTag.tagReport.getAction(), getReportTextReplaceText(reportText, postDetails), BSMenuTag.tagReport.name()));

                } else {

                    // Any other viewer on the user's own page gets the same follow items plus post
                    // info between the divider and hide.
                    if (postDetails.getPostFellowStatus() != null &&
                            postDetails.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                        bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_follow,
                                BSMenuTag.tagFollow.getAction(), followText, BSMenuTag.tagFollow.name()));
                    } else if (postDetails.getPostFellowStatus() != null && postDetails.getPostFellowStatus().equalsIgnoreCase("1")) {
                        bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unfollow,
                                BSMenuTag.tagUnFollow.getAction(), unFollowText, BSMenuTag.tagUnFollow.name()));
                    }
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.line, "", "", BSMenuTag.tagDividerLine.name()));

                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_postinfo,
                            BSMenuTag.tagPostInfo.getAction(), postInfoText, BSMenuTag.tagPostInfo.name()));

                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_hide,
                            BSMenuTag.tagHide.getAction(), hideText, BSMenuTag.tagHide.name()));
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_report,
                            BSMenuTag.tagReport.getAction(), getReportTextReplaceText(reportText, postDetails), BSMenuTag.tagReport.name()));
                }

            } else if (userToken.equalsIgnoreCase(postDetails.getPostCreatedToken())) {
                // With a share status other than "0", the creator gets hide and report; with "0",
                // they get edit and remove instead.
                if (!postDetails.getShareStatus().equalsIgnoreCase("0")) {

                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_hide,
                            BSMenuTag.tagHide.getAction(), hideText, BSMenuTag.tagHide.name()));
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_report,
                            BSMenuTag.tagReport.getAction(), getReportTextReplaceText(reportText, postDetails), BSMenuTag.tagReport.name()));

                } else {
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_edit_new,
                            BSMenuTag.tagEdit.getAction(), editText, BSMenuTag.tagEdit.name()));
                    // The remove item's label is removeText, which setDataFromDb never assigns, so
                    // it keeps its initial value.
                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_delete_red,
                            BSMenuTag.remove.getAction(), removeText, BSMenuTag.remove.name()));
                }
            }


        } catch (Exception e) {
        }

        return bSheetMenuItemModelList;
    }

    /**
     * Replaces the braced placeholder with the creator's name. The pattern is greedy, so "{a} and
     * {b}" becomes a single name. If reportText or the creator name is null, the exception is
     * caught and the incoming text is returned.
     */
    public static String getReportTextReplaceText(String reportText, FeedsModel postDetails) {

        try {
            // quoteReplacement makes characters like $ and backslash in the name literal; for
            // example, a createdBy of "a$b" turns "Report {x}" into "Report a$b" instead of
            // failing on a bad group reference.
            reportText = reportText.replaceAll("\\{.*\\}", Matcher.quoteReplacement(postDetails.getCreatedBy()));

        } catch (Exception e) {
        }
        return reportText;
    }


    /**
     * Reports whether the post id is in the session's saved-post set. A null set, or any other
     * exception, yields false.
     */
    public static boolean validatePostSaveStatusLocally(Context context, String postId) {
        boolean isSaveOnLocal = false;
        try {
            Set<String> savedPostIds = ExSession.getInstance(context).getSavedPostId();
            if (savedPostIds.contains(postId)) {

                isSaveOnLocal = true;
            }
        } catch (Exception e) {
        }
        return isSaveOnLocal;
    }


    /**
     * Trending menu: save state, an optional share and download pair, and report only inside the
     * two story activities for posts the current user did not create. The activity is needed
     * because its runtime class name picks the case.
     */
    public static List<BSheetMenuItemModel> getTrendingDotMenu(Activity context, FeedsModel postDetails, boolean showShare, String screenType) {
        List<BSheetMenuItemModel> bSheetMenuItemModelList = new ArrayList<>();
        try {

            ExLog.ShowELog("getWallOwenPostMenu", "Saved_Post_Status : " + postDetails.getSaved_Post_Status()
                    + " screen : " + screenType);
            if (postDetails.getSaved_Post_Status().equalsIgnoreCase("1")
                    || validatePostSaveStatusLocally(context, postDetails.getPostId())) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_unsave,
                        BSMenuTag.tagUnSave.getAction(), unSaveText, BSMenuTag.tagUnSave.name()));
            } else if (postDetails.getSaved_Post_Status().equalsIgnoreCase("0")) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_save,
                        BSMenuTag.tagSave.getAction(), saveText, BSMenuTag.tagSave.name()));
            }

            if (showShare) {
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_ex_dash_share,
                        BSMenuTag.tagShare.getAction(), shareText, BSMenuTag.tagShare.name()));
                bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_download,
                        BSMenuTag.tagDownload.getAction(), downloadText, BSMenuTag.tagDownload.name()));

            }
            // The check uses the simple class name, so renaming either story activity silently
            // removes the report item.
            if (context.getClass().getSimpleName().equals("MediaStoryActivity")
                    || context.getClass().getSimpleName().equals("MStoryActivity")) {
                ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), postDetails.getPostCreatedToken());
                ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(),
                        ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey));
                // Report is added only when the creator token differs from the session's user
                // token; the comparison is case-sensitive here, unlike the shared-post menu. A
                // null creator token throws, and the list built so far is returned.
                if (!postDetails.getPostCreatedToken()
                        .equals(ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey))) {

                    bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_bs_report,
                            BSMenuTag.tagReport.getAction(), getReportTextReplaceText(reportText, postDetails),
                            BSMenuTag.tagReport.name()));
                }
            }

        } catch (Exception e) {
        }
        return bSheetMenuItemModelList;
    }

    /**
     * Ad menu with just the share item; the context and post are not read.
     */
    public static List<BSheetMenuItemModel> getWallAdsDotMenu(Context context, FeedsModel postDetails) {
        List<BSheetMenuItemModel> bSheetMenuItemModelList = new ArrayList<>();
        try {
            bSheetMenuItemModelList.add(new BSheetMenuItemModel(R.drawable.ic_ex_dash_share,
                    BSMenuTag.tagShare.getAction(), shareText, BSMenuTag.tagShare.name()));

        } catch (Exception e) {
        }

        return bSheetMenuItemModelList;

    }


    /**
     * Each constant pairs a tag, written through name() as an item's fourth argument, with an
     * action string passed as its second; the action can differ from the tag, as with tagUnSave,
     * whose action is "Saved".
     */
    public enum BSMenuTag {

        tagPin("Pin"),
        tagUnPin("UnPin"),
        tagSave("Save"),
        tagUnSave("Saved"),
        tagEdit("Edit"),
        editSpread("editSpread"),
        tagPostInfo("Post Insights"),
        tagPrivacySetting("Update Privacy Settings"),
        tagUnFollow("UnFollow"),
        tagFollow("Follow"),
        tagHide("Hide"),
        tagReport("Report"),
        tagDelete("Delete"),
        remove("Remove"),
        tagUnTag("UnTag"),
        tagDividerLine("DividerLine"),
        tagDownload("Download"),
        tagShare("Share");

        /**
         * Set once by the constructor and read through getAction.
         */
        private String action;

        public String getAction() {
            return action;
        }

        BSMenuTag(String action) {
            this.action = action;
        }
    }

}
