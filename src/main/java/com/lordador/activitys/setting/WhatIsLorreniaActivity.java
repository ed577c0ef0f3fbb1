/*
 * Fetches a list of guide videos from an API and shows them in a Litho recycler inside a frame
 * container. A shimmer placeholder is shown while the request runs, and a network error panel with
 * a refresh link appears when offline or when the request fails. onCreate runs initView,
 * initContentPlaceholderAnimation and setupInternetError before any request, because the callbacks
 * use the container, the shimmer and the error stub that those set up. The response listener
 * parses the JSON data array into models, hides the placeholder and rebuilds the LithoView. A
 * false status, a parse failure or the error callback shows the error panel instead.
 */
package com.lordador.activitys.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.models.LorreniaVideosModel;
import com.lorrenia.wallmod.specs.exvideos.LorreniaVideos;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatIsLorreniaActivity extends BaseActivity {
    FrameLayout frameLithoContainer;
    LithoView mLithoView;
    /**
     * The response listener appends each parsed model here, then passes the whole list to
     * setupLithoView.
     */
    List<LorreniaVideosModel> lorreniaVideosList = new ArrayList<>();
    private ComponentContext componentContext;
    private SectionContext sectionContext;
    private ShimmerFrameLayout mShimmerViewContainer;
    ViewStub viewStub;
    ViewStub viewStubNetworkError;
    /**
     * This colour is the light-mode background for both the container and the root layout; dark
     * mode uses a colour resource instead.
     */
    private String cardClipColor = "#DFDDE1";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide transition runs on entry as well as in onBackPressed.
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        getLayoutInflater().inflate(R.layout.activity_what_is_lorrenia, getFrameContainer());
        setupToolbarV1(getResources().getString(R.string.menu_learn_about_lorrenia), ExPublicEnumVar.appToolbarType.backTitle.toString());
        try {
            View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());
        } catch (Exception e) {
        }
        Slidr.attach(this);

        // The order matters. The placeholder and error panel reference each other's views, so both
        // stubs must be inflated before any show or hide call.
        initView();
        initContentPlaceholderAnimation();
        setupInternetError();
        // When offline, no request is sent and only the error panel shows until refresh is tapped.
        if (CheckInternet.isNetwork(context)) {
            showHideInternetError(false);
            showContentPlaceholderAnimation(true);
            apiLorreniaVideo();
        } else {
            showHideInternetError(true);
        }
    }

    private void initView() {
        // One ComponentContext is kept for the activity and reused by every recycler built in
        // getRecyclerComponent.
        componentContext = new ComponentContext(this);
        frameLithoContainer = findViewById(R.id.fragment_container);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            frameLithoContainer.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
            findViewById(R.id.root_layout).setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
        } else {
            frameLithoContainer.setBackgroundColor(Color.parseColor(cardClipColor));
            findViewById(R.id.root_layout).setBackgroundColor(Color.parseColor(cardClipColor));
        }
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            frameLithoContainer.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
        } else {
            frameLithoContainer.setBackgroundColor(Color.parseColor(cardClipColor));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    private void setupLithoView(List<LorreniaVideosModel> userPostDataModelList) {
        // Old views are cleared so that a later response replaces the list instead of stacking a
        // second LithoView.
        if (frameLithoContainer.getChildCount() > 0) {
            frameLithoContainer.removeAllViews();
        }
        // sectionContext must be assigned before getRecyclerComponent runs, because the section is
        // built from it.
        sectionContext = new SectionContext(this);
        mLithoView = LithoView.create(this, getRecyclerComponent(userPostDataModelList).build());
        frameLithoContainer.setVisibility(View.VISIBLE);
        frameLithoContainer.addView(mLithoView);
    }

    private RecyclerCollectionComponent.Builder getRecyclerComponent(List<LorreniaVideosModel> DataModelList) {
        // Pull-to-refresh is disabled, and canMeasureRecycler lets the recycler be measured from
        // its content. The list comes from the argument, and the activity is handed to the
        // section.
        return RecyclerCollectionComponent.create(componentContext).disablePTR(true)
                .canMeasureRecycler(true)
                .section(LorreniaVideos.create(sectionContext)
                        .activity(this)
                        .list(DataModelList)
                        .build())
                .overScrollMode(View.OVER_SCROLL_NEVER) // the overScrollMode of the RecyclerView
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
    }

    private void initContentPlaceholderAnimation() {
        viewStub = (ViewStub) findViewById(R.id.layout_stub);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            viewStub.setLayoutResource(com.lorrenia.wallmod.R.layout.ex_wall_item_content_placeholder_animation_dark_mode);
        } else {
            viewStub.setLayoutResource(com.lorrenia.wallmod.R.layout.ex_wall_item_content_placeholder_animation);
        }
        // The shimmer container is found in the inflated layout. It must be set before
        // showContentPlaceholderAnimation or showHideInternetError(true) runs, since both reach
        // it.
        View layoutInflated = viewStub.inflate();
        mShimmerViewContainer = layoutInflated.findViewById(com.lorrenia.wallmod.R.id.shimmer_view_container);
    }

    private void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            // Showing the placeholder always hides the error panel. Showing the error panel hides
            // the placeholder, so the two never appear together, and neither call loops back.
            viewStub.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
            showHideInternetError(false);
        } else {
            viewStub.setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    private void setupInternetError() {
        viewStubNetworkError = (ViewStub) findViewById(R.id.layout_stub_network_error);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            viewStubNetworkError.setLayoutResource(com.lorrenia.resources.R.layout.ex_frame_network_error_dark_mode);
        } else {
            viewStubNetworkError.setLayoutResource(com.lorrenia.resources.R.layout.ex_frame_network_error);
        }
        View layoutInflated = viewStubNetworkError.inflate();
        // The GIF and text colours are set only after inflation, because those views exist only
        // inside the inflated error layout.
        setupNetworkErrorGif();
        showHideInternetError(false);
        layoutInflated.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh hides the panel. With a connection it restarts the shimmer and the
                // request; without one, the panel returns after 200 ms.
                showHideInternetError(false);
                if (CheckInternet.isNetwork(context)) {
                    showContentPlaceholderAnimation(true);
                    apiLorreniaVideo();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHideInternetError(true);
                        }
                    }, 200);
                }
            }
        });
    }

    private void showHideInternetError(boolean isShowInternetError) {
        // This guards calls made before setupInternetError has found the stub.
        if (viewStubNetworkError == null) return;
        if (isShowInternetError) {
            // Hiding the placeholder also stops the shimmer animation before the error panel is
            // shown.
            showContentPlaceholderAnimation(false);
            viewStubNetworkError.setVisibility(View.VISIBLE);

        } else {
            viewStubNetworkError.setVisibility(View.GONE);
        }
    }

    private void setupNetworkErrorGif() {
        ImageView gifImageView = findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.wifi_white_gif)
                    .into(gifImageView);
        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.wifi_black_gif)
                    .into(gifImageView);
        }
    }

    private void apiLorreniaVideo() {
        // The same tag is passed with the request and checked in the listener, so that only this
        // call's response is handled.
        UserRequestApi.getInstance().apiLorreniaUserGuideGet(this, ExApiTags.LORRENIA_USER_GUIDE, responceLisnter);
    }

    ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiTag) throws JSONException {
            // Responses carrying any other tag are ignored and leave the placeholder running.
            if (apiTag.equalsIgnoreCase(ExApiTags.LORRENIA_USER_GUIDE)) {
                try {
                    JSONObject object = new JSONObject(response);
                    // If the status is false, the error layout is shown with its refresh
                    // option.
                    if (object.optBoolean(ExApiKeys.Key_status)) {
                        // A missing data array throws, and that exception, like a non-object
                        // element where optJSONObject returns null, lands in the catch and shows
                        // the error panel. Missing fields become empty strings; for example, an
                        // element holding only a heading gives a model with that heading and all
                        // other fields empty.
                        JSONArray dataArray = object.getJSONArray(ExApiKeys.Data);
                        for (int i = 0; i < dataArray.length(); i++) {
                            LorreniaVideosModel tempModel = new LorreniaVideosModel();
                            tempModel.setHeading(dataArray.optJSONObject(i).optString("Heading"));
                            tempModel.setMediaIcon(dataArray.optJSONObject(i).optString("Media_Icon"));
                            tempModel.setPlaceholder(dataArray.optJSONObject(i).optString("Placeholder"));
                            tempModel.setMediaFilePath(dataArray.optJSONObject(i).optString("Media_FilePath"));
                            tempModel.setDescription(dataArray.optJSONObject(i).optString("Description"));
                            tempModel.setMediaDuration(dataArray.optJSONObject(i).optString("Media_Duration"));
                            lorreniaVideosList.add(tempModel);
                        }
                        // The placeholder is hidden before the list is built, so the shimmer never
                        // sits over the loaded content.
                        showContentPlaceholderAnimation(false);
                        setupLithoView(lorreniaVideosList);
                    } else {
                        showHideInternetError(true);
                    }
                } catch (Exception e) {
                    showHideInternetError(true);
                }
            }
        }

        @Override

        public void getResponseError(String response, String apiTag) {
            // The progress dialog from the base activity is cancelled, then the error panel
            // replaces the placeholder.
            myDialog.CancelProgressDialog();
            showHideInternetError(true);

        }
    };

}
