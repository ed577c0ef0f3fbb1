/*
 * Runs a two-tab capture screen (Photo at position 0, Video at position 1). Selecting a tab first
 * sends a permission list to PermissionActivity, and only a granted result puts a capture fragment
 * into the container. The capture buttons do not call the fragment directly: they post EventBus
 * messages tagged "Capture Photo" or "Capture Video". The fragments report back through the
 * interaction-listener callbacks, which append each path to mList. That list drives the thumbnail,
 * the count badge, the Next button and the discard prompt, and Next hands it to
 * ExMediaFilterActivity. A LORRENIA_CAMERA_MEDIA_PREVIEW result replaces the list as a whole.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.dialogs.EDialog;
import com.lorrenia.explurgercamera_module.fragments.CameraFragment;
import com.lorrenia.explurgercamera_module.fragments.EmptyFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoFragment;
import com.lorrenia.explurgercamera_module.listeners.eDialogClickListener;
import com.lorrenia.explurgercamera_module.models.BusModel;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CameraActivity extends AppCompatActivity implements CameraFragment.OnCameraFragmentInteractionListener, VideoFragment.OnVideoFragmentInteractionListener {
    /**
     * The two request codes let onActivityResult tell the photo permission flow (1001) from the
     * video one (1002).
     */
    private int PERMISSION_REQUEST_CODE_PHOTO = 1001;
    private int PERMISSION_REQUEST_CODE_VIDEO = 1002;
    /**
     * Request code whose RESULT_OK reply carries a full replacement media list under "mediaList".
     * It is public and static, so it can be read outside this class.
     */
    public static int LORRENIA_CAMERA_MEDIA_PREVIEW = 1360;

    private TabLayout tabs;
    private TextView txtHdrTitle, txtNext;

    private int tabSelected = 0;
    private ImageView capturePhoto, captureVideo, capturedPhotoPreview;
    /**
     * Holds captured media in capture order. The last entry feeds the thumbnail, and the size is
     * checked against LIMIT_MEDIA_COUNT, the Next visibility and the discard prompt.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList<>();
    private TextView capturedPhotoPreviewCount;
    private RelativeLayout previewContainer;
    private int LIMIT_MEDIA_COUNT = 10;

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * With an empty list the activity finishes at once. Otherwise "Yes" dismisses the dialog and
     * finishes, while "No" only dismisses it, so the captured list stays intact.
     */
    public void backNavigation() {
        if (mList.size() > 0) {
            EDialog alertDialog = new EDialog(CameraActivity.this, "Do you want to discard changes ?", "", false, "Yes", "No", new eDialogClickListener() {
                @Override
                public void onClick(EDialog eDialog) {
                    eDialog.dismiss();
                    finish();
                }
            }, new eDialogClickListener() {
                @Override
                public void onClick(EDialog eDialog) {
                    eDialog.dismiss();
                }
            }, true, false);
            alertDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Tab positions 0 and 1 are the values that setUpCameraViews dispatches on.
        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Photo"));
        tabs.addTab(tabs.newTab().setText("Video"));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                setUpCameraViews(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab runs the permission flow again, so a granted result
            // rebuilds the fragment for that tab.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                setUpCameraViews(pos);
            }
        });

        ImageView cancelCamera = findViewById(R.id.imgCancelCamera);
        cancelCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigation();
            }
        });

        capturedPhotoPreview = findViewById(R.id.capturedPhotoPreview);
        capturedPhotoPreviewCount = findViewById(R.id.capturedPhotoPreviewCount);
        previewContainer = findViewById(R.id.previewContainer);
        previewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        txtHdrTitle = findViewById(R.id.txtHdrTitle);
        capturePhoto = findViewById(R.id.capturePhoto);
        capturePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ten-item cap is checked before photo capture and before video capture.
                if (mList.size() < LIMIT_MEDIA_COUNT) {
                    // The activity holds no reference to the fragment, so the command travels as
                    // an event whose msg and tag are the same string.
                    BusModel.activityToFragment objBus = new BusModel.activityToFragment();
                    objBus.setMsg("Capture Photo");
                    objBus.setTag("Capture Photo");
                    EventBus.getDefault().post(objBus);
                } else {
                    Toast.makeText(CameraActivity.this, "Limit exceeded !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        captureVideo = findViewById(R.id.captureVideo);
        captureVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.size() < LIMIT_MEDIA_COUNT) {
                    BusModel.activityToFragment objBus = new BusModel.activityToFragment();
                    objBus.setMsg("Capture Video");
                    objBus.setTag("Capture Video");
                    EventBus.getDefault().post(objBus);
                } else {
                    Toast.makeText(CameraActivity.this, "Limit exceeded !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The Photo tab is added first and is selected before the listener is attached, so its
        // permission flow is started here directly. Until that result returns, the fragment
        // container stays empty.
        askForPhotoPermissions();

        txtNext = findViewById(R.id.txtNext);
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mList travels as a Serializable extra. finish() keeps this screen off the back
                // stack, and the fade transition is applied after it.
                Intent intent = new Intent(CameraActivity.this, ExMediaFilterActivity.class);
                intent.putExtra("mediaList", mList);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * Volume up and down are consumed by returning true, so they have no effect on this screen.
     * Every other key goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * The thumbnail shows only the newest item. For example, with three items it loads
     * mList.get(2)'s path and sets the badge to "3". An empty list hides the container; making it
     * visible is left to the callers.
     */
    private void showThumbnailPreviewAfterCapture() {
        if (mList.size() > 0) {
            Glide.with(CameraActivity.this).load(mList.get(mList.size() - 1).get_mPath()).into(capturedPhotoPreview);
            capturedPhotoPreviewCount.setText(mList.size() + "");
        } else {
            previewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Values other than 0 and 1 do nothing.
     */
    public void setUpCameraViews(int currentTab) {
        if (currentTab == 0) {
            askForPhotoPermissions();
        } else if (currentTab == 1) {
            askForVideoPermissions();
        }
    }

    /**
     * Permission names go to PermissionActivity under "requested_permission". The answer comes
     * back in onActivityResult with code 1001.
     */
    private void askForPhotoPermissions() {
        ArrayList<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent permissionIntent = new Intent(this, PermissionActivity.class);
        permissionIntent.putStringArrayListExtra("requested_permission", list);
        startActivityForResult(permissionIntent, PERMISSION_REQUEST_CODE_PHOTO);
    }

    /**
     * Same as the photo flow, with RECORD_AUDIO added and code 1002.
     */
    private void askForVideoPermissions() {
        ArrayList<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.RECORD_AUDIO);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent permissionIntent = new Intent(this, PermissionActivity.class);
        permissionIntent.putStringArrayListExtra("requested_permission", list);
        startActivityForResult(permissionIntent, PERMISSION_REQUEST_CODE_VIDEO);
    }

    /**
     * The reply reuses the key "requested_permission", but here it holds a boolean meaning
     * granted. For every request code, results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            boolean requested_permission = data.getBooleanExtra("requested_permission", false);
            if (requested_permission) {
                // On a granted photo result, the container gets CameraFragment, only the photo
                // button shows, and the header shows the capture title.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, CameraFragment.newInstance(), CameraFragment.TAG).commit();
                capturePhoto.setVisibility(View.VISIBLE);
                captureVideo.setVisibility(View.INVISIBLE);
                txtHdrTitle.setText(getResources().getText(R.string.capturepicture));
                txtHdrTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.Blue_Eyes));
            } else {
                // On a denied photo result, both buttons are hidden and the container is left as
                // it was.
                capturePhoto.setVisibility(View.INVISIBLE);
                captureVideo.setVisibility(View.INVISIBLE);
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE_VIDEO && resultCode == RESULT_OK) {
            boolean requested_permission = data.getBooleanExtra("requested_permission", false);
            if (requested_permission) {
                // VideoFragment is registered under CameraFragment.TAG, so the photo and video
                // fragments share one tag. The red "00:00" header then serves as the recording
                // timer.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, VideoFragment.newInstance(), CameraFragment.TAG).commit();
                capturePhoto.setVisibility(View.INVISIBLE);
                captureVideo.setVisibility(View.VISIBLE);
                txtHdrTitle.setText("00:00");
                txtHdrTitle.setTextColor(Color.parseColor("#FF0000"));
            } else {
                // On a denied video result, EmptyFragment with a message replaces the camera view
                // and both buttons are hidden.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, EmptyFragment.newInstance("PLease allow permissions", ""), CameraFragment.TAG).commit();
                capturePhoto.setVisibility(View.INVISIBLE);
                captureVideo.setVisibility(View.INVISIBLE);
            }
        } else if (requestCode == LORRENIA_CAMERA_MEDIA_PREVIEW && resultCode == RESULT_OK) {
            if (data != null) {
                // Clearing before addAll makes the returned list replace the current one rather
                // than append to it. An empty returned list then hides both the preview container
                // and Next.
                mList.clear();
                mList.addAll((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                showThumbnailPreviewAfterCapture();
                nextButtonVisiblityByMediaSize();
            }
        }
    }

    /**
     * Next is shown only while at least one item is held.
     */
    private void nextButtonVisiblityByMediaSize() {
        if (mList.size() > 0) {
            txtNext.setVisibility(View.VISIBLE);
        } else {
            txtNext.setVisibility(View.GONE);
        }
    }

    /**
     * The item is appended before the refresh, so the thumbnail and the count already include the
     * new capture.
     */
    @Override
    public void onPictureTaken(String path) {
        saveMediaInList(path, Constants.CAPTURE_TYPE_PHOTO);
        previewContainer.setVisibility(View.VISIBLE);
        showThumbnailPreviewAfterCapture();
        nextButtonVisiblityByMediaSize();
    }

    /**
     * Only the path is set on the model.
     */
    public void saveMediaInList(String path, String type) {
        UploadImageModel model = new UploadImageModel();
        model.set_mPath(path);
        mList.add(model);
    }

    @Override
    public void onVideoTaken(String filename) {
        // Resets the timer header, records the file, starts frame extraction off the main thread,
        // then refreshes the preview.
        txtHdrTitle.setText("00:00");
        saveMediaInList(filename, Constants.CAPTURE_TYPE_VIDEO);
        new squareVideoFrames().execute(filename);
        previewContainer.setVisibility(View.VISIBLE);
        showThumbnailPreviewAfterCapture();
    }

    @Override
    public void onVideoTimerUpdate(long millis) {
        // Formats the time as mm:ss, and minutes are taken modulo 60, so hours drop out. For
        // example, 75,500 ms becomes 1 min and 75 s % 60 = 15, giving "01:15". For 3,700,000 ms,
        // 61 % 60 = 1 and 3700 % 60 = 40, giving "01:40".
        String hms = String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
        txtHdrTitle.setText(hms);
    }

    /**
     * Background task that takes the video path as its only argument. Its constructor is private,
     * but the enclosing activity can still create it.
     */
    public class squareVideoFrames extends AsyncTask<String, Void, Void> {
        private squareVideoFrames() {
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public Void doInBackground(String... strings) {
            ExLog.dLog("squareVideoFrames", "start");
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(strings[0]);
                // Duration metadata is in milliseconds and is truncated to whole seconds. For
                // example, 4,500 ms gives 4, so frames are requested at 0, 1, 2 and 3 seconds.
                // getFrameAtTime takes microseconds, hence the factor of 1,000,000.
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                long durationInt = TimeUnit.MILLISECONDS.toSeconds(duration);
                // fetch one frame per second of the video
                for (int i = 0; i < durationInt; i++) {
                    retriever.getFrameAtTime(1000000 * i, MediaMetadataRetriever.OPTION_CLOSEST);
                }
                ExLog.dLog("squareVideoFrames", "end");
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // nothing more to free
                }
            }
        }
    }


}
