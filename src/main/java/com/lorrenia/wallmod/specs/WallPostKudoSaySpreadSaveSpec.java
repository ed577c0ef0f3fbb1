/*
 * Builds and binds the action row under a wall post card, with kudos, say, spread and save
 * controls, as pooled Litho mount content. onCreateMountContent inflates the row and turns off
 * direct clicks on the six kudo buttons, and onMount binds one FeedsModel to it on each mount:
 * count labels, a one-second kudo label, dark-mode tints, the kudo level through
 * handleKudosSelection, the save icon, and click listeners that pass taps to WallClicksListener,
 * KudoClickListener and PostSaveClickListener. Clicks change the shared FeedsModel
 * (WallPostkudoLabelText, Saved_Post_Status) and the saved-post-id set in ExSession. A kudos tap
 * stores a label on the model, and a mount that finds a non-empty label shows it, then clears it
 * on the shared ExWall handler one second later.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.lorrenia.wallmod.listeners.PostSaveClickListener;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.InjectProp;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnPrepare;
import com.facebook.litho.annotations.Prop;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mount content can be made ahead of time and up to five rows are pooled for reuse across posts,
 * so everything that depends on a post must be set again in onMount, in every branch, or an
 * earlier post's state shows through.
 */
@MountSpec(canPreallocate = true, poolSize = 5)
public abstract class WallPostKudoSaySpreadSaveSpec {
    /**
     * Shows a kudo level from 0 to 3 across three sets of views: the plain buttons, the F buttons
     * and the FN images. Level n hides the first n plain buttons, shows the first n FN images and
     * checks the first n F buttons, and the F buttons themselves stay INVISIBLE at every level.
     * For example, level 2 hides kudo1 and kudo2, keeps kudo3 visible, shows kudo1FN and kudo2FN
     * with kudo3FN GONE, and checks kudo1F and kudo2F.
     */
    public static void handleKudosSelection(FeedsModel model, ShineButton kudo1, ShineButton kudo2, ShineButton kudo3, ShineButton kudo1F, ShineButton kudo2F, ShineButton kudo3F, ImageView kudo1FN, ImageView kudo2FN, ImageView kudo3FN) {
        // Any exception, such as a null model or view, stops the update at that point and is
        // dropped, so views set before it keep their new state and the rest keep the old one.
        try {
            // A null, empty or non-numeric kudo value is read as level 0 and falls to the default
            // branch, so recycled mount content is always reset.
            switch (parseKudoLevel(model.getKudoGiven())) {
                // Unreached FN images are GONE at levels 1 to 3, while the default branch makes
                // them INVISIBLE, so they keep their space only at level 0.
                case 1:
                    kudo1.setVisibility(View.INVISIBLE);
                    kudo2.setVisibility(View.VISIBLE);
                    kudo3.setVisibility(View.VISIBLE);
                    kudo1F.setVisibility(View.INVISIBLE);
                    kudo2F.setVisibility(View.INVISIBLE);
                    kudo3F.setVisibility(View.INVISIBLE);
                    kudo1FN.setVisibility(View.VISIBLE);
                    kudo2FN.setVisibility(View.GONE);
                    kudo3FN.setVisibility(View.GONE);
                    kudo1F.setChecked(true, false);
                    kudo2F.setChecked(false);
                    kudo3F.setChecked(false);
                    break;
                case 2:
                    kudo1.setVisibility(View.INVISIBLE);
                    kudo2.setVisibility(View.INVISIBLE);
                    kudo3.setVisibility(View.VISIBLE);
                    kudo1F.setVisibility(View.INVISIBLE);
                    kudo2F.setVisibility(View.INVISIBLE);
                    kudo3F.setVisibility(View.INVISIBLE);
                    kudo1FN.setVisibility(View.VISIBLE);
                    kudo2FN.setVisibility(View.VISIBLE);
                    kudo3FN.setVisibility(View.GONE);
                    kudo1F.setChecked(true, false);
                    kudo2F.setChecked(true, false);
                    kudo3F.setChecked(false);
                    break;
                case 3:
                    kudo1.setVisibility(View.INVISIBLE);
                    kudo2.setVisibility(View.INVISIBLE);
                    kudo3.setVisibility(View.INVISIBLE);
                    kudo1F.setVisibility(View.INVISIBLE);
                    kudo2F.setVisibility(View.INVISIBLE);
                    kudo3F.setVisibility(View.INVISIBLE);
                    kudo1FN.setVisibility(View.VISIBLE);
                    kudo2FN.setVisibility(View.VISIBLE);
                    kudo3FN.setVisibility(View.VISIBLE);
                    kudo1F.setChecked(true, false);
                    kudo2F.setChecked(true, false);
                    kudo3F.setChecked(true, false);
                    break;
                // Covers 0 and any value outside 1 to 3, such as 4 or -1: all plain buttons are
                // shown, every FN image is hidden and no F button is checked.
                default:
                    kudo1.setVisibility(View.VISIBLE);
                    kudo2.setVisibility(View.VISIBLE);
                    kudo3.setVisibility(View.VISIBLE);
                    kudo1F.setVisibility(View.INVISIBLE);
                    kudo2F.setVisibility(View.INVISIBLE);
                    kudo3F.setVisibility(View.INVISIBLE);
                    kudo1FN.setVisibility(View.INVISIBLE);
                    kudo2FN.setVisibility(View.INVISIBLE);
                    kudo3FN.setVisibility(View.INVISIBLE);
                    kudo1F.setChecked(false);
                    kudo2F.setChecked(false);
                    kudo3F.setChecked(false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns a kudo string into an int, with 0 for anything Integer.parseInt rejects. For example,
     * "2" gives 2 and "+2" gives 2, but " 2", "2 ", "" and null all throw NumberFormatException
     * and give 0.
     */
    private static int parseKudoLevel(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Called once for each pooled row rather than once per post, so only the activity's inflater
     * is used here and nothing from the model is bound.
     */
    @OnCreateMountContent
    public static RelativeLayout onCreateMountContent(Context c, @InjectProp FeedsModel model, @InjectProp Activity activity, @InjectProp WallClicksListener itemClickListener, @InjectProp PostSaveClickListener saveListener) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied, and the RelativeLayout is returned unattached for Litho to mount.
        RelativeLayout cardView = (RelativeLayout) ((Activity) activity).getLayoutInflater().inflate(R.layout.ex_wall_item_kudos_say_spread_save, null);

        ShineButton kudoOne = cardView.findViewById(R.id.kudoOne);
        ShineButton kudoOneF = cardView.findViewById(R.id.kudoOneF);
        ShineButton kudoTwo = cardView.findViewById(R.id.kudoTwo);
        ShineButton kudoTwoF = cardView.findViewById(R.id.kudoTwoF);
        ShineButton kudoThree = cardView.findViewById(R.id.kudoThree);
        ShineButton kudoThreeF = cardView.findViewById(R.id.kudoThreeF);

        //stop direct clicks on the kudo buttons
        kudoOne.setClickable(false);
        kudoTwo.setClickable(false);
        kudoThree.setClickable(false);

        // The filled F buttons are made non-clickable as well, so every kudo tap goes through the
        // RL_kudos listener set in onMount.
        kudoOneF.setClickable(false);
        kudoTwoF.setClickable(false);
        kudoThreeF.setClickable(false);
        return cardView;
    }

    /**
     * Runs each time a pooled row is bound to a post. It finds the views again, resets or sets
     * each text, visibility, tint and icon, and replaces each click listener, so the closures
     * always hold this mount's model and listeners.
     */
    @OnMount
    public static void onMount(final ComponentContext context, final RelativeLayout cardView,
                        @Prop final Activity activity,
                        final @Prop FeedsModel model,
                        @Prop final WallClicksListener itemClickListener,
                        @Prop final CardElementWallSpec.KudoClickListener kudoClickListener, @Prop final PostSaveClickListener saveListener) {
        final TextView textWallKudosLabel = cardView.findViewById(R.id.textWallKudosLabel);
        final TextView textWallSayLabel = cardView.findViewById(R.id.textWallSayLabel);
        final TextView textWallSpreadLabel = cardView.findViewById(R.id.textWallSpreadLabel);
        final ImageView img_wall_kudos_label = cardView.findViewById(R.id.img_wall_kudos_label);

        //set text color on Say Spread text
        textWallSayLabel.setTextColor(DarkModeOnOffUtils.getTextColorColor(activity));
        // Reset to the text label with no icon before the checks below, so a row that last showed
        // a kudo icon for another post starts from the count view.
        textWallKudosLabel.setVisibility(View.VISIBLE);
        img_wall_kudos_label.setVisibility(View.GONE);
        textWallSpreadLabel.setTextColor(DarkModeOnOffUtils.getTextColorColor(activity));

        // An empty or exactly "0" count shows as blank, and any other string shows as it stands;
        // for example "12" shows "12", "0" shows nothing, and "00" would show "00".
        if (TextUtils.isEmpty(model.getTotal_Post_Says_V1())) {
            textWallSayLabel.setText("");
        } else if (model.getTotal_Post_Says_V1().equals("0")) {
            textWallSayLabel.setText("");
        } else {
            textWallSayLabel.setText(model.getTotal_Post_Says_V1());
        }

        // Uses the same blank-for-empty-or-"0" rule for the share count.
        if (TextUtils.isEmpty(model.getTotal_Post_Shares_V1())) {
            textWallSpreadLabel.setText("");
        } else if (model.getTotal_Post_Shares_V1().equals("0")) {
            textWallSpreadLabel.setText("");
        } else {
            textWallSpreadLabel.setText(model.getTotal_Post_Shares_V1());
        }

        // A non-empty value is the label written by the RL_kudos click below and means a kudo was
        // just given; an empty value means only counts are shown.
        final String wallPostkudoLabelText = model.getWallPostkudoLabelText();
        textWallKudosLabel.setTypeface(ExTextFontUtil.getTextBoldTypeface(activity));
        if (TextUtils.isEmpty(wallPostkudoLabelText)) {
            textWallKudosLabel.setTextColor(DarkModeOnOffUtils.getTextColorColor(activity));
            //no kudo label pending: show number of total kudos
            if (TextUtils.isEmpty(model.getTotal_Post_Kudos_V1())) {
                textWallKudosLabel.setText("");
            } else if (model.getTotal_Post_Kudos_V1().equals("0")) {
                textWallKudosLabel.setText("");
            } else {
                textWallKudosLabel.setText(model.getTotal_Post_Kudos_V1());
            }
        } else {
            //kudo label pending: show the given kudo level on kudos Icon
            textWallKudosLabel.setText(wallPostkudoLabelText);
            // The icon is chosen from KudoGiven at mount time and replaces the text label for the
            // one-second window, so in these three cases the label text is set but not seen.
            if (model.getKudoGiven().equals("1")) {
                // Changes the width on the view's existing layout params; that width stays on the
                // pooled row until another level sets it.
                img_wall_kudos_label.getLayoutParams().width = ExCommonMethods.convertDpToPx(30);
                textWallKudosLabel.setVisibility(View.GONE);
                img_wall_kudos_label.setVisibility(View.VISIBLE);
                img_wall_kudos_label.setImageResource(R.drawable.ic_kudos_nice);
            } else if (model.getKudoGiven().equals("2")) {
                img_wall_kudos_label.getLayoutParams().width = ExCommonMethods.convertDpToPx(30);
                textWallKudosLabel.setVisibility(View.GONE);
                img_wall_kudos_label.setVisibility(View.VISIBLE);
                img_wall_kudos_label.setImageResource(R.drawable.ic_kudos_cool);
            } else if (model.getKudoGiven().equals("3")) {
                // Level 3 uses a wider 35 dp icon, while levels 1 and 2 use 30 dp.
                img_wall_kudos_label.getLayoutParams().width = ExCommonMethods.convertDpToPx(35);
                textWallKudosLabel.setVisibility(View.GONE);
                img_wall_kudos_label.setVisibility(View.VISIBLE);
                img_wall_kudos_label.setImageResource(R.drawable.ic_kudos_wow);
            } else {
                textWallKudosLabel.setVisibility(View.VISIBLE);
                img_wall_kudos_label.setVisibility(View.GONE);
                model.setWallPostkudoLabelText("");
            }
            // Clears only this card's pending callback on the shared handler, so each card with a
            // pending label gets its own one-second reset.
            ExWall.getHandler().removeCallbacksAndMessages(cardView);
            // Timed on the uptime clock and tagged with cardView as the token. A new mount of the
            // same pooled row cancels this reset before it runs, even if that mount is for another
            // post.
            ExWall.getHandler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    //after 1 second clear the label and show total kudos again
                    model.setWallPostkudoLabelText("");
                    textWallKudosLabel.setVisibility(View.VISIBLE);
                    img_wall_kudos_label.setVisibility(View.GONE);
                    // Sets the raw total string, without the empty-or-"0" check used at mount.
                    textWallKudosLabel.setText(model.getTotal_Post_Kudos_V1());
                    textWallKudosLabel.setTextColor(DarkModeOnOffUtils.getTextColorColor(activity));
                }
            }, cardView, SystemClock.uptimeMillis() + 1000);
        }
        // A tap on the kudos count opens the kudos details through kudosIconClick, subject to
        // three gates: the label has text, the moderation status is not "2", and ClickManager
        // allows a click for this row's id.
        textWallKudosLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank count or a GONE label lets no tap through. While the one-second label is
                // shown as text, such as "Nice", the check passes.
                if (!TextUtils.isEmpty(textWallKudosLabel.getText().toString())) {
                    if (!model.getContent_Moderation_Flag_Status().equals("2")) {
                        ExWallLog.ShowELog("CardElementSpec onKudosIconClick", model.getPostId() + " , " + model.getKudoGiven());
                        if (ClickManager.getInstance().isClickable1s(cardView.getId())) {
                            if (itemClickListener != null) {
                                itemClickListener.kudosIconClick(context, context.getAndroidContext(), cardView, model);
                            }
                        }
                    }
                }
            }
        });


        // These are the same kudo buttons found in onCreateMountContent, looked up again because
        // mount content carries no fields between calls.
        final ShineButton kudo1 = cardView.findViewById(R.id.kudoOne);
        final ShineButton kudo1F = cardView.findViewById(R.id.kudoOneF);
        final ImageView kudo1FN = cardView.findViewById(R.id.kudoOneFN);
        final ShineButton kudo2 = cardView.findViewById(R.id.kudoTwo);
        final ShineButton kudo2F = cardView.findViewById(R.id.kudoTwoF);
        final ImageView kudo2FN = cardView.findViewById(R.id.kudoTwoFN);
        final ShineButton kudo3 = cardView.findViewById(R.id.kudoThree);
        final ShineButton kudo3F = cardView.findViewById(R.id.kudoThreeF);
        final ImageView kudo3FN = cardView.findViewById(R.id.kudoThreeFN);
        final ImageView IMG_homeWall_sayClick = cardView.findViewById(R.id.IMG_homeWall_sayClick);
        final ImageView IMG_homeWall_spreadClick = cardView.findViewById(R.id.IMG_homeWall_spreadClick);
        final RelativeLayout RL_kudos = cardView.findViewById(R.id.RL_kudos);
        final LinearLayout RL_spread = cardView.findViewById(R.id.RL_spread);
        final LinearLayout RL_say = cardView.findViewById(R.id.RL_say);
        final LinearLayout RL_Save = cardView.findViewById(R.id.RL_Save);
        final ImageView IMG_homeWall_saveClick = cardView.findViewById(R.id.IMG_homeWall_saveClick);

        //set icon dynamically on dark mode change
        if (ExSession.getInstance(context.getAndroidContext()).isScreenDarkMode()) {
            // The white tint is applied only in dark mode; in light mode no filter is set here.
            kudo1.setColorFilter(ContextCompat.getColor(context.getAndroidContext(), com.lorrenia.resources.R.color.white));
            kudo2.setColorFilter(ContextCompat.getColor(context.getAndroidContext(), com.lorrenia.resources.R.color.white));
            kudo3.setColorFilter(ContextCompat.getColor(context.getAndroidContext(), com.lorrenia.resources.R.color.white));

            IMG_homeWall_sayClick.setColorFilter(ContextCompat.getColor(context.getAndroidContext(), com.lorrenia.resources.R.color.white));
            IMG_homeWall_spreadClick.setColorFilter(ContextCompat.getColor(context.getAndroidContext(), com.lorrenia.resources.R.color.white));

            IMG_homeWall_saveClick.setColorFilter(ContextCompat.getColor(context.getAndroidContext(), com.lorrenia.resources.R.color.white));
        }

        // Runs after the dark-mode tints, so it changes only visibility and checked state, not
        // colours.
        handleKudosSelection(model, kudo1, kudo2, kudo3, kudo1F, kudo2F, kudo3F, kudo1FN, kudo2FN, kudo3FN);

        //save icon is only shown for posts that are not shares
        RL_Save.setVisibility(View.INVISIBLE);
        if (!model.getShareStatus().equals("1")) {
            RL_Save.setVisibility(View.VISIBLE);
            final Activity mActivity = (Activity) activity;
            try {
                Set<String> SavedPostId = ExSession.getInstance(mActivity).getSavedPostId(); //saved post_id on pref
                // Because && binds tighter than ||, this reads as status "1" OR (set not null AND
                // set has the id). For example, status "0" with the post id in the local set still
                // shows the filled icon.
                if (model.getSaved_Post_Status().equals("1") || SavedPostId != null && SavedPostId.contains(model.getPostId())) {
                    IMG_homeWall_saveClick.setImageResource(com.lorrenia.resources.R.drawable.ic_bs_save_fill);//Filled
                } else {
                    IMG_homeWall_saveClick.setImageResource(com.lorrenia.resources.R.drawable.ic_bs_save_new);//UNFilled
                }
                // In dark mode this replaces the white filter set on the save icon above with the
                // theme text colour in MULTIPLY mode.
                IMG_homeWall_saveClick.setColorFilter(DarkModeOnOffUtils.getTextColorColor(activity), PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
            }

            // Save taps open the save sheet for an unsaved post, or unsave a saved one at once.
            // Suspended users are only shown a message.
            RL_Save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read again at tap time, since the saved set may have changed after this row
                    // was mounted.
                    final Set<String> SavedPostId = ExSession.getInstance(mActivity).getSavedPostId(); //saved post_id on pref
                    ExResUtils.logFirebaseCustomEvent(context.getAndroidContext(), ExResUtils.FIREBASE_EVENT_SP_Save_Button);

                    // User status "1" blocks both save and unsave. A message is shown only when
                    // the suspension text is non-empty, and the dialog callback does nothing.
                    if (WallBSMenuUtil.mdCountResponseBaseModel.getUserStatus().equalsIgnoreCase("1")) {
                        if (!TextUtils.isEmpty(WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg())) {
                            ExToast.alertDialogConfirmOK(mActivity, "Save", WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg(), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isOK) {

                                }
                            });
                        }
                    } else {
                        try {
                            //unsave post
                            if (model.getSaved_Post_Status().equals("1") || SavedPostId != null && SavedPostId.contains(model.getPostId())) {
                                if (ExCheckInternet.isNetwork(activity)) {
                                    // The local set, model flag, icon and toast change before the
                                    // request is sent, so the row shows unsaved without waiting
                                    // for the server.
                                    ExSession.getInstance(mActivity).removeSavedPostId(model.getPostId()); //saved post_id on pref
                                    model.setSaved_Post_Status("0");
                                    IMG_homeWall_saveClick.setImageResource(com.lorrenia.resources.R.drawable.ic_bs_save_new);//UnFilled
                                    ExToast.Smsg(activity, "Removed from collection");
                                    // The request carries the session token and private key, the
                                    // post id, the fixed collection and request-type values, and
                                    // analytics info for the unsave.
                                    JSONObject mJbody1 = new JSONObject();
                                    mJbody1.put(ExApiKeys.User_TokenKey, ExSession.getInstance(mActivity).getTokenId());
                                    mJbody1.put(ExApiKeys.User_Private_Key, ExSession.getInstance(mActivity).getPrivateKey());
                                    mJbody1.put("Collection_ID", "0");
                                    mJbody1.put("Collection_Name", "0");
                                    mJbody1.put(ExApiKeys.Post_ID, model.getPostId());
                                    mJbody1.put(ExApiKeys.Request_Type, "1");
                                    // A null media list counts as 0 media for the analytics
                                    // content type.
                                    int totalMedia = 0;
                                    if (model.getMediaFile() != null)
                                        totalMedia = model.getMediaFile().size();

                                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(), totalMedia), model.get_mFellowUserId(), model.getPostFellowStatus(), model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Unsave, "");
                                    mJbody1.put(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, data));
                                    PostModuleApisRepo.Companion.getInstance().apiPostModule(mActivity, mJbody1, ExApiUrls.PostModuleEAN.expAddRemoveSavedPost.getAction(), ExApiUrls.PostModuleEAN.expAddRemoveSavedPost.name(), new ResponseListener() {
                                        @Override
                                        public void getResponse(String tagName, String response) throws JSONException {
                                            // On success the post is passed to saveListener so the
                                            // owner can update its own view of the post.
                                            saveListener.updatePostUIOnUnSaveClick(model);
                                        }

                                        @Override
                                        public void getResponseError(String tagName, String response) {
                                            // On error the model flag and the icon are set back to
                                            // saved.
                                            model.setSaved_Post_Status("1");
                                            IMG_homeWall_saveClick.setImageResource(com.lorrenia.resources.R.drawable.ic_bs_save_fill);//Filled
                                        }
                                    });
                                } else {
                                    ExWallUtils.internetConnectionErrorSnackbar(mActivity);
                                }
                            } else {
                                // The save path checks the network with the component's Android
                                // context, while the unsave path passes the activity.
                                if (ExCheckInternet.isNetwork(context.getAndroidContext())) {
                                    if (WallBSMenuUtil.mdCountResponseBaseModel != null && model != null) {
                                        // Moves the master-data database read and the sheet setup
                                        // onto the app executor.
                                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Loads the master count data stored locally as JSON
                                                    // and converts it to a model. The sheet's toast text
                                                    // comes from this data, so if it is missing the
                                                    // later call throws and the outer catch drops the
                                                    // whole sheet.
                                                    MDCountResponseBaseModel masterData = (MDCountResponseBaseModel) ExJsonUtil.convertJsonToModel(ExDbClient.getInstance(context.getAndroidContext()).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString()).getData(), MDCountResponseBaseModel.class);

                                                    // The sheet class is found by name at run time, so
                                                    // this module needs no compile-time link to it. If
                                                    // the class can't be created, the exception ends up
                                                    // in the surrounding catch and nothing is shown.
                                                    BottomSheetDialogFragment postSaveBottomSheet = (BottomSheetDialogFragment) Fragment.instantiate(mActivity, "com.lorrenia.postsavemod.PostSaveBottomSheet");
                                                    if (postSaveBottomSheet != null) {
                                                        // The sheet receives the post id, the postSave
                                                        // screen type, the toast text and a false flag under
                                                        // the shared intent keys.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(ExApiKeys.Post_ID, model.getPostId());
                                                        bundle.putString(ExApiKeys.Screen_Type, ExPublicEnumVar.ScreenType.postSave.name());
                                                        bundle.putString(ExIntentKeys.INTENT_DATA1, masterData.getPost_Msg_Data().getSave_Post_Toast_Msg());
                                                        bundle.putBoolean(ExIntentKeys.INTENT_DATA2, false);

                                                        // Analytics failures are caught here on their own,
                                                        // so the sheet still opens without analytics info.
                                                        try {
                                                            int totalMedia = 0;
                                                            if (model.getMediaFile() != null)
                                                                totalMedia = model.getMediaFile().size();

                                                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(), totalMedia), model.get_mFellowUserId(), model.getPostFellowStatus(), model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_PostSave, "");
                                                            String PostData = ExAnalyticsUtil.getInstance().PostAnalyticsInfo(context.getAndroidContext(), data).toString();
                                                            bundle.putString(ExApiKeys.Analytics_Info, PostData);
                                                        } catch (Exception ignored) {
                                                        }

                                                        postSaveBottomSheet.setArguments(bundle);
                                                        // Shown through the card's screen's fragment manager
                                                        // from the background executor thread.
                                                        postSaveBottomSheet.show(WallLibrary.myWall.getHomeActivityFragmentManager(mActivity), postSaveBottomSheet.getTag());
                                                        // Registers this row's saveListener on the shared
                                                        // ExWall instance after the sheet is shown.
                                                        ExWall.getInstance().setPostSaveClickListener(saveListener);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Without a network neither path changes state; only the
                                    // connection snackbar is shown.
                                    ExWallUtils.internetConnectionErrorSnackbar(mActivity);
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }
            });
        }

        // A tap on say records an analytics event, vibrates briefly and forwards the tap, unless
        // the moderation status is "2" or ClickManager rejects it for this row's id. The event is
        // recorded even when itemClickListener is null.
        RL_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!model.getContent_Moderation_Flag_Status().equals("2")) {
                    ExWallLog.ShowELog("CardElementSpec onSaysIconClick", model.getPostId() + " , " + model.getKudoGiven());
                    if (ClickManager.getInstance().isClickable1s(cardView.getId())) {
                        int totalMedia = 0;
                        if (model.getMediaFile() != null)
                            totalMedia = model.getMediaFile().size();
                        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(), totalMedia), model.get_mFellowUserId(), model.getPostFellowStatus(), model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Say_Icon, "");
                        ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
                        if (itemClickListener != null) {
                            ExWallUtils.setVibrateSort(context.getAndroidContext());
                            itemClickListener.sayIconClick(context, context.getAndroidContext(), cardView, model);
                        }
                    }
                }
            }
        });


        // The spread icon has no empty-text check and no ClickManager gate; only moderation status
        // "2" blocks it.
        IMG_homeWall_spreadClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!model.getContent_Moderation_Flag_Status().equals("2")) {
                    ExWallLog.ShowELog("BottomViewSpec spread onClick", model.getPostId() + " , " + model.getKudoGiven());
                    if (itemClickListener != null) {
                        itemClickListener.spreadClick(context.getAndroidContext(), cardView, model);
                    }
                }
            }
        });


        // The spread count opens the spread list through spreadIconClick, only when it shows a
        // number, and under the same moderation and ClickManager gates as the kudos count.
        textWallSpreadLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(textWallSpreadLabel.getText().toString())) {
                    if (!model.getContent_Moderation_Flag_Status().equals("2")) {
                        ExWallLog.ShowELog("CardElementSpec onSpreadIconClick", model.getPostId() + " , " + model.getKudoGiven());
                        if (ClickManager.getInstance().isClickable1s(cardView.getId())) {
                            if (itemClickListener != null) {
                                itemClickListener.spreadIconClick(context, context.getAndroidContext(), cardView, model);
                            }
                        }
                    }
                }
            }
        });

        // A tap anywhere on the kudos area reaches here, since the buttons inside are
        // non-clickable; moderation status "2" blocks it.
        RL_kudos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!model.getContent_Moderation_Flag_Status().equals("2")) {
                    ExWallLog.ShowELog(WallPostKudoSaySpreadSaveSpec.class.getSimpleName(), "BottomViewSpec kudos onClick " + model.getPostId() + " , " + model.getKudoGiven());

                    //set label text for the next kudo level
                    if (model.getKudoGiven().equals("0")) {
                        model.setWallPostkudoLabelText("Nice");
                    } else if (model.getKudoGiven().equals("1")) {
                        model.setWallPostkudoLabelText("Cool");
                    } else if (model.getKudoGiven().equals("2")) {
                        model.setWallPostkudoLabelText("Wow!");
                    } else {
                        model.setWallPostkudoLabelText("");
                    }
                    // Both listeners run after the label is stored, so whatever they trigger reads
                    // the new label from the model. kudosClick also receives the six kudo buttons
                    // to update them.
                    if (itemClickListener != null) {
                        itemClickListener.kudosClick(context.getAndroidContext(), model, kudo1, kudo2, kudo3, kudo1F, kudo2F, kudo3F);
                    }
                    if (kudoClickListener != null) {
                        kudoClickListener.updatePostUIOnKudoClick(model);
                    }
                }
            }
        });
    }

    /**
     * Has an empty body, so preparing this component does no work; all binding happens in onMount.
     */
    @OnPrepare
    public static void onPrepare(final ComponentContext context, @Prop final FeedsModel model,
                          @Prop final Activity activity, @Prop final WallClicksListener itemClickListener,
                          @Prop final CardElementWallSpec.KudoClickListener kudoClickListener, @Prop final PostSaveClickListener saveListener) {
    }
}
