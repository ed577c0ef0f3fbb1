/*
 * Reads the media url and background colour from its arguments in onCreate. In onViewCreated it
 * paints the background, forwards the image view's fling callbacks to the host activity and loads
 * the photo with Glide. The host listener is taken in onAttach and dropped in onDetach, so flings
 * reach a host only while the fragment is attached.
 */
package com.lorrenia.wallmod.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.TorveNex.TouchImageView;
import com.bumptech.glide.Glide;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.views.WallLorreniaImageViewV1;

/**
 * One photo of the full-screen wall media pager: the photo on its background colour, zoomable; a
 * vertical fling on the unzoomed photo is passed to the host, which closes the preview.
 * Activities that host it must implement {@link OnWallPhotoPreviewInteractionListener}.
 */
public class ExWallPhotoPreviewFragment extends Fragment {

    private String mediaUrl;
    private String mediaBGColor;
    private OnWallPhotoPreviewInteractionListener mListener;

    /**
     * Puts the three values under "param1" to "param3"; onCreate reads back only the url and the
     * colour, by those same keys.
     */
    public static ExWallPhotoPreviewFragment newInstance(String mediaUrl, String position, String mediaBGColor) {
        ExWallPhotoPreviewFragment fragment = new ExWallPhotoPreviewFragment();
        Bundle args = new Bundle();
        args.putString("param1", mediaUrl);
        args.putString("param2", position);
        args.putString("param3", mediaBGColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null: Glide gets a null url, and the colour parse
        // below ends in its catch.
        if (getArguments() != null) {
            mediaUrl = getArguments().getString("param1");
            mediaBGColor = getArguments().getString("param3");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ex_wall_photo_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WallLorreniaImageViewV1 photo = view.findViewById(R.id.img_photo__preview);
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; anything else
            // throws and is swallowed, leaving the layout's own background.
            view.setBackgroundColor(Color.parseColor(mediaBGColor));
        } catch (Exception e) {
            // no or malformed colour: the layout's background stays
        }
        // Each fling is forwarded only while a host is attached; after onDetach mListener is null
        // and the callback is dropped.
        photo.setImageEventsListener(new TouchImageView.OnImageEventsListener() {
            @Override
            public void swipeFlingUp() {
                if (mListener != null) mListener.swipeFlingUp();
            }

            @Override
            public void swipeFlingDown() {
                if (mListener != null) mListener.swipeFlingDown();
            }
        });
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request is cleared
        // when the fragment goes away.
        Glide.with(this).load(mediaUrl).into(photo);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive flings, rather than at the first
        // gesture.
        if (context instanceof OnWallPhotoPreviewInteractionListener) {
            mListener = (OnWallPhotoPreviewInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnWallPhotoPreviewInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity so the detached fragment does not hold it; the null
        // checks in the fling callbacks rely on this.
        mListener = null;
    }

    public interface OnWallPhotoPreviewInteractionListener {
        void swipeFlingUp();

        void swipeFlingDown();
    }
}
