/*
 * Builds a horizontal strip of candidate thumbnail frames for one video and lets the user pick a
 * frame or a gallery image instead. onCreate reads the video path from the arguments.
 * onViewCreated fills mList with an entry at one second plus six entries derived from the video
 * duration, selects the first, and wires the adapter. Picking a frame posts
 * EVENT_CAMERA_THUMB_SELECTED on the default EventBus and moves the single selection. The gallery
 * button opens ExMediaV1Activity; its result posts the chosen path and dims the strip, and
 * thumbnailFromGallery records which of the two sources was picked last.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExCameraBusEvent;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.adapters.VideoThumbsAdapter;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.models.VideoThumbModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoThumbsFragment extends Fragment {
    /**
     * Shared by reference with VideoThumbsAdapter, so selection flags changed here show after
     * notifyDataSetChanged. The field outlives view recreation, which is why onViewCreated clears
     * it first.
     */
    public List<VideoThumbModel> mList = new ArrayList<>();
    private String mVideoPath;
    private String mParam2;
    /**
     * Kept as the string from ExUtils and parsed on each use; a non-numeric value makes
     * Long.parseLong throw inside the first try block.
     */
    private String mVideoDuration;
    /**
     * Assigned in onAttach; click handling posts events only while it is non-null.
     */
    private OnVideoThumbFragmentInteractionListener mListener;
    private VideoThumbsAdapter mAdapter;
    private RecyclerView videoThumbsRecyclerview;

    /**
     * Declares no methods; the host activity must still implement it or onAttach throws.
     */
    public interface OnVideoThumbFragmentInteractionListener {

    }

    /**
     * param1 is stored under the key that onCreate reads back as the video path.
     */
    public static VideoThumbsFragment newInstance(String param1, String param2) {
        VideoThumbsFragment fragment = new VideoThumbsFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PARAM_Video_Path", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mVideoPath stays null, and makeVideoThumbs then returns early because
        // new File(null) throws.
        if (getArguments() != null) {
            mVideoPath = getArguments().getString("ARG_PARAM_Video_Path");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_thumbs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the clear, returning to this fragment would append a second set of seven entries
        // to the list kept from the earlier view.
        mList.clear();
        try {
            mVideoDuration = ExUtils.getVideoDuration(mVideoPath);
            // getFrameAtTime takes microseconds, so 1000000 asks for the frame at one second. The
            // entry is added only if the retriever does not throw.
            makeVideoThumbs(1000000);
            for (int i = 1; i < 7; i++) {
                // Since 7 - i runs from 6 down to 1 there is no division by zero, and the times
                // are not evenly spaced. For a duration of 6000: 1000, 1200, 1500, 2000, 3000,
                // 6000, so the last entry is the full duration. The later multiply by 1000 puts
                // them on the microsecond scale used by makeVideoThumbs.
                long time = Long.parseLong(mVideoDuration) / (7 - i);
                ExLog.ShowELog(VideoThumbsFragment.class.getSimpleName(), "onViewCreated " + time);
                VideoThumbModel model = new VideoThumbModel();
                model.set_mVideoThumbPath(mVideoPath);
                model.setmVideoFrameTime(time * 1000);
                mList.add(model);
            }
        } catch (Exception ex) {
        }
        try {
            // If the list is empty, get(0) throws and the outer catch skips the whole RecyclerView
            // setup, leaving the strip without an adapter.
            mList.get(0).set_mIsSelected(true);
            videoThumbsRecyclerview = getView().findViewById(R.id.videoThumbsRecyclerview);
            videoThumbsRecyclerview.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            videoThumbsRecyclerview.setLayoutManager(linearLayoutManager);
            // The adapter gets the same list instance, not a copy, so the in-place flag loop below
            // is enough to refresh it.
            mAdapter = new VideoThumbsAdapter(getContext(), mList, "");
            videoThumbsRecyclerview.setAdapter(mAdapter);
            mAdapter.setFilterListener(new VideoThumbsAdapter.OnVideoThumbsInteractionListener() {
                @Override
                public void onItemClick(int pos) {
                    // Undoes the 0.4 dimming set after a gallery pick and clears
                    // thumbnailFromGallery, so a frame choice replaces any earlier gallery choice.
                    videoThumbsRecyclerview.setAlpha(1f);
                    thumbnailFromGallery = "";
                    try {
                        if (mListener != null) {
                            ExCameraBusEvent event = new ExCameraBusEvent();
                            event.setVideoThumbModel(mList.get(pos));
                            event.set_event_bus_type(ExCameraBusEvent.EVENT_CAMERA_THUMB_SELECTED);
                            EventBus.getDefault().post(event);
                            // Sets exactly one entry selected and all others unselected, keeping a
                            // single-selection rule across the list.
                            for (int i = 0; i < mList.size(); i++) {
                                if (i == pos)
                                    mList.get(i).set_mIsSelected(true);
                                else
                                    mList.get(i).set_mIsSelected(false);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                    }

                }
            });
        } catch (Exception ex) {
        }

        // Wired outside both try blocks, so the gallery button still works when frame extraction
        // or list setup failed.
        Button btnAddFromGallery = (Button) getView().findViewById(R.id.btnVideoThumbAddFromGallery);
        btnAddFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Camera_Thumb_FromGallery_Button);
                Intent intent = new Intent(getContext(), ExMediaV1Activity.class);
                intent.putExtra("requestFrom", "videoThumbs");
                // Limits the picker to one item, which matches the result handler reading only
                // index 0.
                intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
                mGalleryThumbResult.launch(intent);
            }
        });
    }


    /**
     * Throws RuntimeException at attach time when the host does not implement the listener
     * interface, so a wrong host fails immediately.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnVideoThumbFragmentInteractionListener) {
            mListener = (OnVideoThumbFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    /**
     * time is in microseconds. The frame returned by getFrameAtTime is not stored; the model keeps
     * only the video path and the time, and a RuntimeException from setDataSource or
     * getFrameAtTime skips the add. OPTION_CLOSEST_SYNC returns the sync frame nearest to time,
     * not necessarily the exact instant.
     */
    private void makeVideoThumbs(long time) {
        MediaMetadataRetriever retriever = null;
        try {
            // A null path makes the File constructor throw, which ends the method before a
            // retriever is created.
            new File(mVideoPath);
        } catch (Exception ex) {
            // no usable video path, nothing to extract
            return;
        }
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mVideoPath);
            retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            String videoThumbDirectory = MakeFileUtils.getDestinationImageFile(getContext(), MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS_THUMBS);
            VideoThumbModel model = new VideoThumbModel();
            model.set_mVideoThumbPath(mVideoPath);
            model.setmVideoFrameTime(time);
            mList.add(model);
            ExLog.ShowELog(VideoThumbsFragment.class.getSimpleName(), "makeVideoThumbs " + videoThumbDirectory);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            // The finally block releases the retriever on both paths. Release is wrapped in its
            // own try so that a failure there cannot escape the method.
            try {
                if (retriever != null) {
                    retriever.release();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Holds the gallery-picked path, or is reset to empty when a strip frame is clicked.
     */
    public String thumbnailFromGallery = "";
    /**
     * Registered in a field initializer because AndroidX requires registration before the fragment
     * reaches the created state; registering later, such as from the click listener, would throw.
     */
    ActivityResultLauncher<Intent> mGalleryThumbResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // Any other result code, such as a cancel, leaves the strip and
                        // thumbnailFromGallery unchanged.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // Expects a serializable "mediaList" of UploadImageModel. If the
                            // Intent data is null, the NullPointerException lands in the outer
                            // catch and nothing changes.
                            ArrayList<UploadImageModel> mSelectedMediaList = (ArrayList<UploadImageModel>) result.getData().getSerializableExtra("mediaList");
                            ExLog.ShowELog(VideoThumbsFragment.class.getSimpleName(), "mGalleryThumbResult " + mSelectedMediaList.size());
                            try {
                                // An empty list throws here and the inner catch skips the event,
                                // but the strip below is still dimmed.
                                thumbnailFromGallery = mSelectedMediaList.get(0).get_mPath();
                                ExCameraBusEvent event = new ExCameraBusEvent();
                                event.setThumbanilFromGallery(thumbnailFromGallery);
                                event.set_event_bus_type(ExCameraBusEvent.EVENT_CAMERA_THUMB_SELECTED_FROM_GALLERY);
                                EventBus.getDefault().post(event);
                            } catch (Exception ex) {
                            }
                            // Dims the frame strip to show that a gallery image now stands in for
                            // a frame; onItemClick restores full opacity.
                            videoThumbsRecyclerview.setAlpha(0.4f);
                        }
                    } catch (Exception ex) {
                    }
                }
            });

}
