package com.lordador.bottomsheets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.ApplicationClass;
import com.lordador.network.Volley.VollyRequests;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet that shows one post and its "says". mScreenType picks the height, the window-inset
 * handling, the data source and which header views are shown. Several callbacks read it, so it
 * should be set before the sheet is shown.
 */
public class BsheetSayFragment extends BottomSheetDialogFragment {

    public String mPostID = "";
    public String mScreenType = "";
    public String mTitle = "";
    FeedModel responseModel;
    VollyRequests vollyRequests;
    String TAG = BsheetSayFragment.class.getSimpleName();
    private PullRefreshLayout wallRefresh;
    private int mSayPageNo = 1;
    BottomSheetBehavior behavior;
    Activity mContext;

    public String mTokenKey = "";
    public String mPrivateKey = "";
    FeedsModel feedsModel;
    MyDialog myDialog;
    String posOwnerTokenKey;

    RelativeLayout relPostCommentHdr;
    String orgShareStatus = "";
    String pushType = "0";
    boolean needToScrolling = false;

    /**
     * Sizes the sheet to a fixed share of the display height. Max and peek heights are set to the
     * same value, so the sheet has no smaller resting state. For example, a 2000 px display gives
     * 1800 px for wallSayIcon and 1700 px for every other type.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // The sheet container exists only once the dialog is shown, which is why this runs from
        // the show listener.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());


        if (layoutParams != null) {
            int result = 0;
            // This compares against getAction(), while the other checks in this class compare
            // against toString(). A new screen type has to match the form used by each check.
            if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.SayScreenType.wallSayIcon.getAction())) {
                result = (int) (windowHeight * 0.90);
            } else {
                result = (int) (windowHeight * 0.85);
            }
            layoutParams.height = result;
            behavior.setMaxHeight(result);
            behavior.setPeekHeight(result);
        }
        // The layout params are applied even when they are null, and the sheet is expanded in
        // every case.
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * For TrendMediaStory this tells listeners to resume story progress before the sheet closes.
     * The broadcast goes out first and dismiss() runs in every case, unless something throws
     * first.
     */
    private void sendBroadCastBasedOnScreenType() {
        try {
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Only the story sheet drops system-window fitting and swallows all root insets. This
            // lets the sheet draw under the system bars. Other types keep the default inset
            // handling.
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.getDialog();
                if (bottomSheetDialog != null && bottomSheetDialog.getWindow() != null) {


                    FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

                    if (bottomSheet != null) {
                        ViewCompat.setFitsSystemWindows(bottomSheet, false);
                        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, (v, insets) -> {
                            // Consume the root insets.
                            return WindowInsetsCompat.CONSUMED;
                        });

                        BottomSheetBehavior behavior1 = BottomSheetBehavior.from(bottomSheet);
                        behavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
                        // With skipCollapsed, dragging down goes straight to hidden rather than
                        // stopping at a peek height.
                        behavior1.setSkipCollapsed(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This runs before onViewCreated. mScreenType has not yet been reassigned from the
        // arguments here, so these checks see whatever value was set on the fragment before it was
        // shown.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Height setup is deferred to onShow because the design_bottom_sheet view is not attached
        // until then.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;
            setupFullHeight(bottomSheetDialog);
            bottomSheetDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    ExLog.ShowELog(TAG + " onStateChanged", newState + "");
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    ExLog.ShowELog(TAG + " onStateChanged onSlide", slideOffset + "");
                }
            });
        });


        try {
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                // Resize mode lets the say input stay above the soft keyboard in the story sheet.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
        }

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                // The rl_say bottom padding is forced to 0 and the insets are consumed. This keeps
                // the input row from getting extra bottom padding for the navigation bar.
                ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.rl_say), (v, insets) -> {
                    // Consume the bottom inset.
                    v.setPadding(
                            v.getPaddingLeft(),
                            v.getPaddingTop(),
                            v.getPaddingRight(),
                            0
                    );
                    // Return an appropriate value to prevent conflicts with other listeners.
                    return WindowInsetsCompat.CONSUMED;
                });

            }
        } catch (Exception e) {
        }

        // mContext, myDialog and vollyRequests are created here, before any code that loads data.
        mContext = getActivity();
        myDialog = new MyDialog(getContext());
        vollyRequests = new VollyRequests();
        Slidr.attachForLeftEdgeSwipe(getActivity(), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), ExCommonMethods.convertDpToPx(23));

        mTokenKey = ApplicationClass.getSession().getTokenId();
        mPrivateKey = ApplicationClass.getSession().getPrivateKey();


        // When getArguments() is null, the NullPointerException routes both values to the host
        // activity's intent instead. The same fallback is used for pushType below.
        try {
            mPostID = getArguments().getString(ExIntentKeys.INTENT_POST_ID);
            mScreenType = getArguments().getString(ExIntentKeys.INTENT_DATA3);
        } catch (Exception e) {
            mPostID = getActivity().getIntent().getStringExtra(ExIntentKeys.INTENT_POST_ID);
            mScreenType = getActivity().getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        }


        try {
            pushType = getArguments().getString(ExIntentKeys.INTENT_DATA6);
        } catch (Exception e) {
            pushType = getActivity().getIntent().getStringExtra(ExIntentKeys.INTENT_DATA6);
        }

        try {
            ExLog.ShowELog(BsheetSayFragment.class.getName(), "pushType_"+" : " + pushType);
            // needToScrolling becomes true only for these pairs: notification with push types 15,
            // 19 or 5, and pushNotification with push types 7 or 8. It also needs a non-empty
            // pushType. Every other combination leaves it false.
            if (!TextUtils.isEmpty(pushType)) {
                if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                    if (pushType.equalsIgnoreCase("15") || pushType.equalsIgnoreCase("19") || pushType.equalsIgnoreCase("5")) {
                        needToScrolling = true;
                        ExLog.ShowELog(BsheetSayFragment.class.getName(), "pushType_if : " + pushType+" needToScrolling "+needToScrolling);
                    }
                } else {
                    if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                        if (pushType.equalsIgnoreCase("7") || pushType.equalsIgnoreCase("8")) {
                            needToScrolling = true;
                            ExLog.ShowELog(BsheetSayFragment.class.getName(), "pushType_if : " + pushType+" needToScrolling "+needToScrolling);
                        }
                    }
                }
            }else{
                needToScrolling = false;
                ExLog.ShowELog(BsheetSayFragment.class.getName(), "pushType_else : " + pushType+" needToScrolling "+needToScrolling);
            }
        } catch (Exception e) {
        }

        try {
            // The share status is read before any new data is loaded, so it reflects the feed
            // model cached on ExWall at entry.
            orgShareStatus = ExWall.getInstance().getFeedsModel().getShareStatus();
        } catch (Exception e) {
        }

        // ExWall receives the session keys before the views and the API calls that may use them
        // are set up.
        ExWall.getInstance().setUserTokenKey(mTokenKey);
        ExWall.getInstance().setUserPrivateKey(mPrivateKey);

        // This order matters: views must exist before listeners, placeholder animation and data
        // loading touch them.
        initView();

        initLithoViews();
        initListener();
        initContentPlaceholderAnimation();

        try {
            // Screens other than notification, pushNotification and postDetails can reuse the feed
            // cached on ExWall. Those three always fetch the post from the network.
            if (!mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())
                    && !mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())
                    && !mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
                // The cache is used only when it holds the same post id as the one requested.
                if (ExWall.getInstance().getFeedsModel() != null && ExWall.getInstance().getFeedsModel().getPostId()
                        .equalsIgnoreCase(mPostID)) {

                    // The feed list is reset so that the parse fills it with just the cached post.
                    responseModel.feeds = new ArrayList<>();
                    ExWallApiParser.parsePostApiData(mContext, ExWall.getInstance().getFeedsModel().getApiData(), responseModel);
                    ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
                    // Index 0 is read before the size check below. An empty parse result therefore
                    // throws and lands in the outer catch rather than in the else branch.
                    feedsModel = responseModel.feeds.get(0).getData();
                    responseModel.feeds.get(0).getData().setIsPostDetails(true);
                    if (responseModel.feeds.size() > 0) {
                        // The token of the post owner comes from the sharer when the share frame
                        // is visible, and from the creator otherwise.
                        if (responseModel.feeds.get(0).getData().is_mPostShareFrameVisible()) {
                            posOwnerTokenKey = responseModel.feeds.get(0).getData().getSharedToken();
                        } else {
                            posOwnerTokenKey = responseModel.feeds.get(0).getData().getPostCreatedToken();
                        }

                        if (CheckInternet.isNetwork(mContext)) {
                            showContentPlaceholderAnimation(true);
                            callSaysApi(mSayPageNo);
                        } else {
                            // When offline, the cached post is shown with an empty comment list
                            // instead of calling the says API.
                            CommentModel commentResponseModel = new CommentModel();
                            commentResponseModel.commentsModel = new ArrayList<>();
                            updatePostsListResult(responseModel, commentResponseModel);
                        }


                    } else {
                        showContentPlaceholderAnimation(true);
                        requestPostDetailsApi();
                    }

                } else {
                    // There is no matching cache, so the post must come from the API. When
                    // offline, the internet error dialog is shown, and the activity is finished if
                    // the dialog callback receives true.
                    if (ExCheckInternet.isNetwork(mContext)) {
                        showContentPlaceholderAnimation(true);
                        requestPostDetailsApi();
                    } else {
                        wallRefresh.setVisibility(View.VISIBLE);
                        ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isTrue) {
                                if (isTrue) {
                                    try {
                                        getActivity().finish();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) ||
                        mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                    getView().findViewById(com.lordador.R.id.IMG_toolbar_lorrenia).setVisibility(View.GONE);
                    getView().findViewById(com.lordador.R.id.toolbar_heading).setVisibility(View.VISIBLE);
                    getView().findViewById(com.lordador.R.id.toolbar_heading_icon).setVisibility(View.GONE);
                    // For notification screens the toolbar title comes from the activity intent,
                    // not from the fragment arguments.
                    mTitle = getActivity().getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5);
                    ((TextViewFont) getView().findViewById(com.lordador.R.id.toolbar_heading)).setText(mTitle);
                    ((TextViewFont) getView().findViewById(com.lordador.R.id.toolbar_heading)).setTypeface(ExTextFontUtil.getTextMediumTypeface(mContext));
                }
                if (ExCheckInternet.isNetwork(mContext)) {
                    showContentPlaceholderAnimation(true);
                    requestPostDetailsApi();
                } else {
                    wallRefresh.setVisibility(View.VISIBLE);
                    ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isTrue) {
                            if (isTrue) {
                                try {
                                    getActivity().finish();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure above ends up here. If a post id is known, the post details are
            // requested behind a progress dialog instead of the placeholder animation.
            ExLog.ShowELog(BsheetSayFragment.class.getSimpleName(), "INTENT_POST_ID ");
            if (!TextUtils.isEmpty(mPostID)) {
                if (ExCheckInternet.isNetwork(mContext)) {
                    myDialog.ShowProgressDialog(Boolean.TRUE);
                    requestPostDetailsApi();
                } else {
                    wallRefresh.setVisibility(View.VISIBLE);
                    ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isTrue) {
                            if (isTrue) {
                                try {
                                    getActivity().finish();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        }

        try {

            // The four header layouts differ mainly in which header parts are visible and in the
            // top margin of the mentions frame: 70 dp for wallSayDetailsSheet, 0 dp for
            // notification screens, and 90 dp for the story and wallSayIcon sheets.
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                RelativeLayout Toolbar = getView().findViewById(com.lorrenia.resources.R.id.Toolbar);
                LinearLayout linPostViewContainer = getView().findViewById(com.lorrenia.resources.R.id.linPostViewContainer);
                RelativeLayout rlPreviewBottomSheet = getView().findViewById(com.lorrenia.resources.R.id.rl_preview_bottom_sheet);

                Toolbar.setVisibility(View.GONE);
                linPostViewContainer.setVisibility(View.VISIBLE);
                rlPreviewBottomSheet.setVisibility(View.GONE);
                // The preview bar is hidden but kept 16 dp tall.
                rlPreviewBottomSheet.getLayoutParams().height = ExResUtils.dpToPx(getContext(), 16);


                // This assignment of relPostCommentHdr to a field happens only in this branch and
                // in the last branch.
                relPostCommentHdr = getView().findViewById(R.id.relPostCommentHdr);
                relPostCommentHdr.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                linPostViewContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));


                getView().findViewById(com.lorrenia.resources.R.id.viewStoryHdrLine).setVisibility(View.GONE);
                getView().findViewById(com.lorrenia.resources.R.id.imgStorySay).setVisibility(View.GONE);
                ((TextViewMediumFont) getView().findViewById(com.lorrenia.resources.R.id.txtTrendStorySays)).setText("Say");

                getView().findViewById(com.lorrenia.resources.R.id.RV_Trend_Story_title).setVisibility(View.VISIBLE);
                getView().findViewById(com.lorrenia.resources.R.id.img_trend_story_close).setVisibility(View.GONE);


                LinearLayout linFrameContainerHdr = getView().findViewById(com.lorrenia.resources.R.id.linFrameContainerHdr);
                linFrameContainerHdr.setBackgroundResource(DarkModeOnOffUtils.getTopCornerWhiteDrawable(getActivity()));


                View wallSayBarLine = getView().findViewById(com.lorrenia.resources.R.id.wallSayBarLine);
                wallSayBarLine.setVisibility(View.VISIBLE);
                try {
                    if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                        GradientDrawable shape = new GradientDrawable();
                        // This bar colour applies only in dark mode. In light mode the bar keeps
                        // the background from the layout.
                        shape.setColor(Color.parseColor("#49474B"));
                        shape.setCornerRadius(ExResUtils.dpToPx(getContext(), 20.0f));
                        wallSayBarLine.setBackground(shape);
                    }
                } catch (Exception e) {
                }

                View rl_et_say = getView().findViewById(com.lorrenia.resources.R.id.rl_et_say);
                try {
                    // A stroke width of 0 removes the border of the input background. If the
                    // background is not a GradientDrawable, the cast throws and the background is
                    // left as is.
                    GradientDrawable bg = (GradientDrawable) rl_et_say.getBackground();
                    bg.setStroke(0, Color.parseColor("#FFFFFF"));
                    rl_et_say.setBackground(bg);

                } catch (Exception e) {
                }

                try {
                    GradientDrawable bg = (GradientDrawable) linFrameContainerHdr.getBackground();
                    // The radii come as x/y pairs in the order top-left, top-right, bottom-right,
                    // bottom-left. So only the top corners get the 30 dp rounding.
                    bg.setCornerRadii(new float[]{
                            ExResUtils.dpToPx(getContext(), 30),
                            ExResUtils.dpToPx(getContext(), 30),
                            ExResUtils.dpToPx(getContext(), 30),
                            ExResUtils.dpToPx(getContext(), 30),
                            0.0f,
                            0.0f,
                            0.0f,
                            0.0f
                    });
                    linFrameContainerHdr.setBackground(bg);
                } catch (Exception e) {
                }

                View frameMentionsView = getView().findViewById(com.lorrenia.resources.R.id.frameMentionsView);
                if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                    frameMentionsView.setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
                } else {
                    frameMentionsView.setBackgroundColor(getResources().getColor(R.color.white));
                }


                // The margin is changed on the existing params object without calling
                // setLayoutParams. It takes effect on the next layout pass.
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) frameMentionsView.getLayoutParams();
                relativeLayoutParams.setMargins(0, ExResUtils.dpToPx(getContext(), 70), 0, 0);

            } else if (!mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) && !mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.notification.toString()) ||
                        mScreenType.equals(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                    FrameLayout frameMentionsView = getView().findViewById(com.lorrenia.resources.R.id.frameMentionsView);
                    if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                        frameMentionsView.setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
                    } else {
                        frameMentionsView.setBackgroundColor(getResources().getColor(R.color.white));
                    }


                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) frameMentionsView.getLayoutParams();
                    relativeLayoutParams.setMargins(0, ExResUtils.dpToPx(getContext(), 0), 0, 0);


                    RelativeLayout Toolbar = getView().findViewById(R.id.Toolbar);
                    Toolbar.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
                }
            } else {
                // TrendMediaStory and wallSayIcon use a sheet-style header: the toolbar is hidden,
                // and the preview bar and a close button are shown.
                try {
                    FrameLayout frameMentionsView = getView().findViewById(com.lorrenia.resources.R.id.frameMentionsView);
                    if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                        frameMentionsView.setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
                    } else {
                        frameMentionsView.setBackgroundColor(getResources().getColor(R.color.white));
                    }


                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) frameMentionsView.getLayoutParams();
                    relativeLayoutParams.setMargins(0, ExResUtils.dpToPx(getContext(), 90), 0, 0);
                } catch (Exception e) {
                }

                RelativeLayout relativeLayout = getView().findViewById(R.id.Toolbar);
                relativeLayout.setVisibility(View.GONE);

                relPostCommentHdr = getView().findViewById(R.id.relPostCommentHdr);
                relPostCommentHdr.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                LinearLayout linPostViewContainer = getView().findViewById(R.id.linPostViewContainer);
                linPostViewContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                RelativeLayout rlPreviewBottomSheet = getView().findViewById(com.lordador.R.id.rl_preview_bottom_sheet);
                rlPreviewBottomSheet.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlPreviewBottomSheet.getLayoutParams();

                getView().findViewById(R.id.RV_Trend_Story_title).setVisibility(View.VISIBLE);
                ImageView img_trend_story_close = getView().findViewById(R.id.img_trend_story_close);
                img_trend_story_close.setVisibility(View.VISIBLE);


                LinearLayout linFrameContainerHdr = getView().findViewById(R.id.linFrameContainerHdr);
                linFrameContainerHdr.setBackgroundResource(DarkModeOnOffUtils.getTopCornerWhiteDrawable(getActivity()));

                img_trend_story_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The close button goes through performBackPress rather than calling
                        // dismiss() directly.
                        performBackPress();
                    }
                });

            }

        } catch (Exception e) {

        }

    }

}
