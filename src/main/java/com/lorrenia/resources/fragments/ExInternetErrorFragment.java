/*
 * Shows a network-error screen whose message colors and animated GIF follow the session's
 * dark-mode flag, and passes taps on the refresh view to an InternetError listener. The host must
 * call setNetworkErrorRetry to receive retries. The listener lives only in a field, so after the
 * system re-creates the fragment it is null and taps are ignored until it is set again.
 */
package com.lorrenia.resources.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;

public class ExInternetErrorFragment extends Fragment {
    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the arguments bundle so they survive re-creation; onCreate reads them
     * back under the same keys.
     */
    public static ExInternetErrorFragment newInstance(String param1, String param2) {
        ExInternetErrorFragment fragment = new ExInternetErrorFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ex_internet_error, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here because it finds views through getView(), which is null before the view
        // exists.
        setupNetworkErrorGif();
    }

    // on internet error got display gif --->>
    private void setupNetworkErrorGif() {
        ImageView img_network_error = (ImageView) getView().findViewById(R.id.img_network_error);
        // Both branches set the same two text views and differ only in the color resource and GIF.
        // Glide.with(this) ties the GIF load to this fragment's lifecycle.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {

            ((TextView) getView().findViewById(R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_white_gif).into(img_network_error);
        } else {
            ((TextView) getView().findViewById(R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_black_gif).into(img_network_error);

        }

        getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so setting it after the view is built
                // still works.
                if (mInternetError != null)
                    mInternetError.internetRetryClick();
            }
        });
    }

    private InternetError mInternetError;

    public void setNetworkErrorRetry(InternetError mIE) {
        mInternetError = mIE;
    }

    public interface InternetError {
        void internetRetryClick();
    }
    // <<--- on internet error got display gif
}
