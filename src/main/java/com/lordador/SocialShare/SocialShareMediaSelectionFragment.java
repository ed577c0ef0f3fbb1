/*
 * Shows the media items passed in at creation as a three-column grid and lets the user tick a
 * selection under a cap: up to four items with token id "0", or one item with token id "2", never
 * both kinds at once. newInstance packs the list and a spread-type string into the arguments,
 * onCreate reads them back, and onActivityCreated builds the grid and routes the adapter's tap
 * callback into onMediaClick. The ticked state is stored on the AppDataModel items themselves,
 * while two counters track how many of each kind are ticked and decide whether the done image
 * responds. The host activity must implement the listener interface, checked in onAttach, and
 * receives either the ticked items from the done image or a close notice from the cancel image.
 */
package com.lordador.SocialShare;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.session.ExSession;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lordador.Logs.MyLog;
import com.lordador.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SocialShareMediaSelectionFragment.OnSocialMediaSelectionFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SocialShareMediaSelectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SocialShareMediaSelectionFragment extends Fragment implements SocialMediaSelectionAdapter.OnSocialImagesListInteractionListener, View.OnClickListener {

    /**
     * Spread-type string from the arguments; onActivityCreated compares it with the Twitter
     * constant to decide whether the info header is shown.
     */
    private String mParam2;
    private OnSocialMediaSelectionFragmentInteractionListener mListener;
    /**
     * The same list instance is handed to the adapter, so selection flags set here are what the
     * grid draws and what onClick later collects.
     */
    private ArrayList<AppDataModel> mList;
    /**
     * Counts kept in step with the items' selected flags, changed only in onMediaClick; at most
     * one of the two is ever above zero.
     */
    private int imageSelectedCount = 0;
    private int videoSelectedCount = 0;

    private SocialMediaSelectionAdapter mAdapter;
    private RecyclerView mSelectionrecyclerview;
    private TextView txtSocialHdr, txtSocialHdrInfo;
    private ImageView imgCancelMedia, imgDone;

    /**
     * Shown for every tap that would break the cap or mix images with a video.
     */
    private String twitter_msg="Twitter allows either upto 4 images or 1 video to share";


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SocialShareMediaSelectionFragment.
     */

    public static SocialShareMediaSelectionFragment newInstance(ArrayList<AppDataModel> list,String param2) {
        SocialShareMediaSelectionFragment fragment = new SocialShareMediaSelectionFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable under "param1", so the list must be serializable, and
        // onCreate must read it back under the same key.
        args.putSerializable("param1",list);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SocialShareMediaSelectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise mList
        // and mParam2 stay null.
        if (getArguments() != null) {
            mList= (ArrayList<AppDataModel>) getArguments().getSerializable("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout depends on the session's dark-mode flag, so both layouts need the same view
        // ids that onActivityCreated looks up.
        if(ExSession.getInstance(getContext()).isScreenDarkMode()){
            return inflater.inflate(R.layout.fragment_social_share_media_selection_dark_mode, container, false);
        }else {
            return inflater.inflate(R.layout.fragment_social_share_media_selection, container, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here, after onCreateView has returned the inflated layout that
        // getView() now gives back.
        txtSocialHdr = (TextView) getView().findViewById(R.id.txtSocialHdr);
        txtSocialHdrInfo = (TextView) getView().findViewById(R.id.txtSocialHdrInfo);
        imgCancelMedia = (ImageView) getView().findViewById(R.id.imgCancelMedia);
        imgDone = (ImageView) getView().findViewById(R.id.imgDone);
        mSelectionrecyclerview = (RecyclerView) getView().findViewById(R.id.mSelectionrecyclerview);


        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        mSelectionrecyclerview.setLayoutManager(mLayoutManager);
        mAdapter=new SocialMediaSelectionAdapter(getContext(),mList);
        mSelectionrecyclerview.setAdapter(mAdapter);
        // Registering this fragment makes every grid tap come back through onMediaClick with the
        // tapped position.
        mAdapter.setImagesListener(this);

        // The info header is made visible only for the Twitter spread type; for any other type it
        // keeps the visibility set in the layout.
        if(mParam2.equals(ExPostsFragment.SPREAD_TYPE_TWITTER)){
            txtSocialHdrInfo.setVisibility(View.VISIBLE);
        }


        // Cancel goes straight to the host; nothing in the fragment's own state is reset.
        imgCancelMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.onCloseButtonClicked();
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException rather than later on a tap.
        if (context instanceof OnSocialMediaSelectionFragmentInteractionListener) {
            mListener = (OnSocialMediaSelectionFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the null checks in the click handlers skip callbacks after the fragment
        // leaves its host.
        mListener = null;
    }

    @Override
    public void onMediaClick(int position) {

        // The tapped item's current flag and token id pick the branch; the model is changed in
        // place.
        AppDataModel model=mList.get(position);
        boolean isSelected=model.isSelected();
        String tokenId=model.getTokenId();

        if(tokenId.equals("0")&&videoSelectedCount==0) {
            // Example: with four images ticked, tapping a fifth unticked image shows the toast and
            // leaves the count at 4, while tapping one of the four unticks it and drops the count
            // to 3.
            if(imageSelectedCount<4) {
                if (isSelected) {
                    model.setSelected(false);
                    imageSelectedCount--;
                } else {
                    model.setSelected(true);
                    imageSelectedCount++;
                }
            }
            else {
                if (isSelected) {
                    model.setSelected(false);
                    imageSelectedCount--;
                } else {
                    Toast.makeText(getContext(), twitter_msg,Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if(tokenId.equals("2")&&imageSelectedCount==0){
            // Same toggle logic as for images but capped at one video, reached only when no image
            // is ticked.
            if (videoSelectedCount < 1) {
                if (isSelected) {
                    model.setSelected(false);
                    videoSelectedCount--;
                } else {
                    model.setSelected(true);
                    videoSelectedCount++;
                }
            }
            else {
                if (isSelected) {
                    model.setSelected(false);
                    videoSelectedCount--;
                } else {
                    Toast.makeText(getContext(), twitter_msg,Toast.LENGTH_SHORT).show();
                }
            }

        }
        else {
            // Reached for any other token id, or for an image while a video is ticked or a video
            // while images are ticked; for example, with one video ticked, tapping a token "0"
            // item lands here.
            Toast.makeText(getContext(), twitter_msg,Toast.LENGTH_SHORT).show();
        }

        MyLog.ShowELog("onMediaClick", imageSelectedCount + " , tokenId = " + tokenId);
        // The cell is redrawn even when the tap was refused, which is harmless since its flag is
        // unchanged.
        mAdapter.notifyItemChanged(position);


        // With nothing ticked the done image is dimmed and its listener removed, so onClick cannot
        // send an empty selection from it.
        if(imageSelectedCount<=0 && videoSelectedCount<=0){
            imgDone.setAlpha(0.5f);
            imgDone.setOnClickListener(null);
        }
        else {
            imgDone.setAlpha(1f);
            imgDone.setOnClickListener(this);

        }




    }

    @Override
    public void onClick(View view) {
        // In this class the fragment is set as a click listener only on the done image, in
        // onMediaClick.
        int childID=view.getId();
        if(childID==R.id.imgDone){
            if (mListener != null) {
                // A fresh list of the ticked items, in the grid's order, is built on each tap and
                // handed to the host.
                ArrayList<AppDataModel> arrayList=new ArrayList<>();

                for(int i=0;i<mList.size();i++){
                    if(mList.get(i).isSelected()){
                        arrayList.add(mList.get(i));
                    }
                }

                mListener.onMediaSelected(arrayList);
            }
        }
        else if(childID==R.id.imgCancelMedia){

        }

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnSocialMediaSelectionFragmentInteractionListener {
        /**
         * Receives only the items whose selected flag is set, at most four images or one video.
         */
        void onMediaSelected(ArrayList<AppDataModel> mImagesList);
        /**
         * Called from the cancel image's own listener set in onActivityCreated.
         */
        void onCloseButtonClicked();
    }
}
