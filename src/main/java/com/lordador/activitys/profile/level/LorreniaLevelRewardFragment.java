/*
 * newInstance stores the user token, screen type and confetti flag in the arguments. onViewCreated
 * reads the token and calls refreshScreen, whose reply goes through responseListener to showLevel.
 * showLevel fills two lists and two headings and sets isDataLoaded. screenIsVisible and
 * takeLevelPreviewScreen both depend on that flag: the first stops reloading once data is shown,
 * the second refuses to share before it. The same listener handles the screenshot upload reply,
 * told apart by its tag.
 */
package com.lordador.activitys.profile.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.profile.LorreniaLevelBaseResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.SocialShare.SocialShareUtils;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;

import org.json.JSONObject;

/**
 * A user's Lorrenia level: the levels with their progress and the count summary, loaded for the
 * user token of the arguments. Shown by LorreniaLevelRewardActivity (after a level-up, with
 * confetti) and as a home tab; its level view can be shared as a picture.
 */
public class LorreniaLevelRewardFragment extends Fragment {

    private String sUserRequestTokenKey;
    /**
     * Set only by showLevel after a complete response, so a failed or partial load lets the next
     * visible call retry.
     */
    private boolean isDataLoaded = false;
    private MyDialog myDialog;

    public static LorreniaLevelRewardFragment newInstance(String userTokenKey, String screenType, boolean showConfetti) {
        LorreniaLevelRewardFragment fragment = new LorreniaLevelRewardFragment();
        Bundle args = new Bundle();
        args.putString(ExIntentKeys.INTENT_DATA1, userTokenKey);
        args.putString(ExIntentKeys.INTENT_SCREEN_TYPE, screenType);
        args.putBoolean(ExIntentKeys.INTENT_SHOW_CONFETTI, showConfetti);
        fragment.setArguments(args);
        return fragment;
    }

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            myDialog.CancelProgressDialog();
            try {
                // Tags are compared ignoring case; the level reply is matched by its API tag and
                // the share reply by the screenshot URL name.
                if (tag.equalsIgnoreCase(ExApiTags.TAG_API_USER_EXPLURGED_LEVEL)) {
                    showLevel((LorreniaLevelBaseResponse) JsonUtil.convertJsonToModel(response, LorreniaLevelBaseResponse.class));
                } else if (tag.equalsIgnoreCase(ExApiUrls.Social_Explurgin_Screenshot)) {
                    JSONObject json = new JSONObject(response);
                    // A reply with status false shares nothing and shows no message.
                    if (json.optBoolean(ExApiKeys.Key_status)) {
                        // data is read as a string and parsed again, which works whether the
                        // server nests it as an object or as encoded text.
                        JSONObject data = new JSONObject(json.optString("data"));
                        ExResUtils.openLinkViewIntent(getActivity(), data.optString("Title"), data.optString("Media_FilePath"), "Share via");
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            // A failed request only dismisses the dialog, and isDataLoaded stays false.
            myDialog.CancelProgressDialog();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lorrenia_level_reward, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myDialog = new MyDialog(getActivity());
        // Without arguments the token stays null, and refreshScreen requests nothing.
        sUserRequestTokenKey = getArguments() != null ? getArguments().getString(ExIntentKeys.INTENT_DATA1) : null;
        refreshScreen();
    }

    /**
     * Loads the level data; without a user token or network nothing is requested.
     */
    public void refreshScreen() {
        // getView() is null before onViewCreated, so a screenIsVisible call that early does
        // nothing.
        if (getView() != null && sUserRequestTokenKey != null && CheckInternet.isNetwork(getActivity())) {
            UserRequestApi.getInstance().responceUserLorreniaLevel(getActivity(), sUserRequestTokenKey, ExApiTags.TAG_API_USER_EXPLURGED_LEVEL, responseListener);
        }
    }

    /**
     * As a home tab the data is loaded the first time the tab shows.
     */
    public void screenIsVisible(boolean isVisible) {
        // The flag is set only when a reply arrives; e.g. a tab shown twice before the first reply
        // sends two requests.
        if (isVisible && !isDataLoaded) {
            refreshScreen();
        }
    }

    private void showLevel(LorreniaLevelBaseResponse level) {
        // An incomplete response leaves the screen as it was and the data still unloaded.
        if (getView() == null || level == null || level.getData() == null || level.getSummary() == null) {
            return;
        }
        isDataLoaded = true;
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        // New adapters are built on each load, so a refresh replaces the lists rather than
        // appending to them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new LorreniaLevelAdapter(level.getData(), level, getActivity()));
        RecyclerView recyclerViewSummery = getView().findViewById(R.id.recyclerViewSummery);
        recyclerViewSummery.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewSummery.setAdapter(new LorreniaLevelSummeryAdapter(level.getSummary(), level, getActivity()));
        ((TextView) getView().findViewById(R.id.txtLegend)).setText(level.getLegendHeading());
        ((TextView) getView().findViewById(R.id.txtLegendSummery)).setText(level.getSummaryHeading());
    }

    /**
     * Uploads a picture of the level view and offers the link it gets to the share sheet.
     */
    public void takeLevelPreviewScreen() {
        if (getView() == null || !isDataLoaded) {
            return;
        }
        myDialog.ShowProgressDialog(true);
        // The shared request queue from BaseActivity is reused when set; otherwise a new one is
        // made for this call.
        VollyRequests vollyRequests = BaseActivity.vollyRequests != null ? BaseActivity.vollyRequests : new VollyRequests();
        // The level list view is the picture source and the legend heading its title; the reply
        // comes back through responseListener.
        SocialShareUtils.fetchPreviewMapPlaceBitmapForUpload(getActivity(), getView().findViewById(R.id.recyclerView), myDialog, ExCommonVar.POST_TYPE_NON, ((TextView) getView().findViewById(R.id.txtLegend)).getText().toString(), vollyRequests, responseListener);
    }
}
