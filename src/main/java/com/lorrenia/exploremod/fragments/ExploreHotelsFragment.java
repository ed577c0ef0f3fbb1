/*
 * Shows a hotel deals web page in a WebView and routes the links tapped inside it. onViewCreated
 * configures the WebView and finds the progress bar; loadHotelDealsUrl then loads
 * ExploreUtils.EXPLORE_HOTEL_DEALS_URL, so it only works after the view exists. For each
 * navigation, MyBrowser decides what happens: price links stay in the WebView unless the device is
 * offline, and search links open in ExploreWebActivity. Currency links write their currency,
 * country and flag query values into static fields of ExploreUtils. The progress bar is shown when
 * a navigation is intercepted, and hidden when a page finishes, fails, or is handled outside this
 * WebView.
 */
package com.lorrenia.exploremod.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorrenia.exploremod.ExploreUtils;
import com.lorrenia.exploremod.R;
import com.lorrenia.exploremod.activity.ExploreWebActivity;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;

import org.json.JSONException;

public class ExploreHotelsFragment extends Fragment {

    private String TAG = ExploreHotelsFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private WebView mapView;


    private ProgressBar webViewProgress;


    public ExploreHotelsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExploreHotelsFragment.
     */
    public static ExploreHotelsFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor parameters, so the framework can
        // restore them when it recreates the fragment through the empty constructor.
        ExploreHotelsFragment fragment = new ExploreHotelsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_explore_hotels, container, false);
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String type) throws JSONException {

        }

        @Override
        public void getResponseError(String response, String type) {

        }
    };

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapView = (WebView) view.findViewById(R.id.mapView);
        // Setting a client keeps navigations inside this WebView and sends them through
        // MyBrowser's checks instead of to an outside browser.
        mapView.setWebViewClient(new MyBrowser());

        // JavaScript and DOM storage are switched on for the deals page. File access is turned
        // off, and mixed content follows the compatibility mode, which admits some http content
        // into https pages.
        mapView.getSettings().setJavaScriptEnabled(true);

        mapView.getSettings().setLoadsImagesAutomatically(true);
        mapView.getSettings().setUseWideViewPort(true);
        mapView.getSettings().setLoadWithOverviewMode(true);
        mapView.getSettings().setAllowFileAccess(false);
        mapView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mapView.getSettings().setDomStorageEnabled(true);
        mapView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // MyBrowser's callbacks use this field, so it has to be assigned before any page load
        // starts.
        webViewProgress = (ProgressBar) view.findViewById(R.id.webViewProgress);
    }

    public void loadHotelDealsUrl() {

        // If this is called before onViewCreated, mapView is null; the exception is caught and
        // nothing loads.
        try {
            ExLog.ShowELog(TAG, "loadHotelDealsUrl " + ExploreUtils.EXPLORE_HOTEL_DEALS_URL);
            mapView.loadUrl(ExploreUtils.EXPLORE_HOTEL_DEALS_URL);
        } catch (Exception e) {
        }
    }

    public class MyBrowser extends WebViewClient {
        /**
         * The constructor is private, so only the enclosing fragment creates this client.
         */
        private MyBrowser() {
        }

        /**
         * The platform calls this String overload only below API 24. There it just logs and lets
         * the WebView load the URL, so none of the routing in the request overload applies.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ExLog.ShowELog(ExploreHotelsFragment.class.getSimpleName(), "shouldOverrideUrlLoading " + url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the spinner that the request overload shows when a navigation starts.
            webViewProgress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // The spinner is hidden on failure too, so a failed load does not leave it running.
            webViewProgress.setVisibility(View.GONE);

            ExLog.ShowELog(ExploreHotelsFragment.class.getSimpleName(), "onReceivedError " + description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Shown for every intercepted navigation. Branches that consume the link hide it
            // again; the rest leave it visible until onPageFinished or onReceivedError.
            webViewProgress.setVisibility(View.VISIBLE);

            ExLog.ShowELog(ExploreHotelsFragment.class.getSimpleName(), "shouldOverrideUrlLoading1 " + request.getUrl());


            // Price links: with a network, control falls through to return false and the WebView
            // opens the link itself. Offline, a snackbar is shown and true is returned, which
            // cancels the navigation and keeps the current page.
            if (request.getUrl().toString().startsWith("https://tp.media/")) {
                // Check Price Clicked //

                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Explore_HD_CheckPrices);

                webViewProgress.setVisibility(View.GONE);

                if (!ExCheckInternet.isNetwork(getContext())) {
                    ExResUtils.internetConnectionErrorSnackbar(getActivity());
                    return true;
                }

                // Check Price Clicked //
            } else if (request.getUrl().toString().startsWith("https://search.hotellook.com")) {

                // Only URLs starting with the /hotels path skip the show-list event; any other
                // search.hotellook.com URL logs it.
                if (request.getUrl().toString().startsWith("https://search.hotellook.com/hotels"))
                    ; // Check Price does not do anything //
                else {

                    ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Explore_HD_Showlist);
                }

                webViewProgress.setVisibility(View.GONE);

                if (ExCheckInternet.isNetwork(getContext())) {
                    Intent in = new Intent(getContext(), ExploreWebActivity.class);
                    try {
                        ExLog.ShowELog(TAG, "shouldOverrideUrlLoading EXPLORE_HOTEL_DEALS_ORDER_BY " + ExploreUtils.EXPLORE_HOTEL_DEALS_ORDER_BY);
                    } catch (Exception e) {
                    }
                    // The order-by text is appended as-is to the end of the tapped URL, and the
                    // result is passed to ExploreWebActivity under the "url" extra.
                    in.putExtra("url", request.getUrl().toString() + ExploreUtils.EXPLORE_HOTEL_DEALS_ORDER_BY);
                    startActivity(in);
                } else {
                    // Offline, a snackbar is shown and the link is still consumed by the return
                    // below, so nothing opens.
                    ExResUtils.internetConnectionErrorSnackbar(getActivity());
                }
                // Every search link ends here with true, so none of them ever loads in this
                // WebView.
                return true;


            } else if (request.getUrl().toString().startsWith("https://www.travelapp.example/")) {

                // Currency links: the query parameters are copied into static ExploreUtils fields,
                // and getQueryParameter stores null for any parameter that is absent. The link
                // itself then loads in this WebView through the final return false.
                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Explore_HD_Currency);

                Uri uri = request.getUrl();

                ExLog.ShowELog(TAG, "shouldOverrideUrlLoading currency " + uri.getQueryParameter("currency"));
                ExLog.ShowELog(TAG, "shouldOverrideUrlLoading country " + uri.getQueryParameter("country"));
                ExLog.ShowELog(TAG, "shouldOverrideUrlLoading flag " + uri.getQueryParameter("flag"));

                ExploreUtils.EXPLORE_HOTEL_DEALS_CURRENCY = uri.getQueryParameter("currency");

                ExploreUtils.EXPLORE_HOTEL_DEALS_COUNTRY = uri.getQueryParameter("country");

                ExploreUtils.EXPLORE_HOTEL_DEALS_FLAG = uri.getQueryParameter("flag");
            }
            // Price links while online, currency links, and any URL matching none of the prefixes
            // all reach this point and load in this WebView.
            return false;
        }
    }
}
