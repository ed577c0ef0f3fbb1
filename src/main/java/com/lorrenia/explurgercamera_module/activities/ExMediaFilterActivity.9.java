package com.lorrenia.explurgercamera_module.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.FilterUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.LorreniaImageViewV1;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ExMediaFilterActivity extends AppCompatActivity implements MediaFilterListAdapter.OnMediaFilterListInteractionListener, MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener, MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener, View.OnClickListener, FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener, EmojiViewFragmentV2.OnEmojiFragmentInteractionListener, VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {
    /**
     * Static, so one map is shared by every instance of this activity. Entries are keyed by
     * position in mList.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();
    ArrayList<UploadImageModel> mList = new ArrayList<>();

    /**
     * Runs off the main thread and prepares every item in mList before it is sent on. Videos are
     * copied into the app's video folder first, then each photo whose on-screen edits must be kept
     * is rendered from its preview into a new PNG, and the item's path is switched to that file.
     * txtMsg must be assigned before execute(), because it is read for the progress text.
     */
    public class prepareMedia extends AsyncTask<Void, Void, Void> {
        private TextView txtMsg;
        private ArrayList<String> tempList = new ArrayList<>();

        @Override
        public Void doInBackground(Void... voids) {

            try {
                for (int i = 0; i < mList.size(); i++) {
                    try {
                        // First pass, videos only. Each one is copied to a new file in the videos
                        // folder. An edited video points at that copy. An unedited one goes back
                        // to its original path, or uses the copy only when there is no original
                        // and the copy exists. A failure skips just that item.
                        if (mList.get(i).get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), mList.get(i).get_mOriginalpath() + " - " + mList.get(i).get_mOrgDuration() + " / " + mList.get(i).get_mPath() + " - " + mList.get(i).get_mDuration());
                            String tempFile = MakeFileUtils.getDestinationVideoFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                            ExResUtils.copyFileForLorrenia(mList.get(i).get_mPath(), tempFile);
                            if (mList.get(i).is_mIsEdited()) {
                                mList.get(i).set_mPath(tempFile);
                            } else {
                                if (mList.get(i).get_mOriginalpath() != null) {
                                    mList.get(i).set_mPath(mList.get(i).get_mOriginalpath());
                                } else if (new File(tempFile).exists()) {
                                    mList.get(i).set_mPath(tempFile);
                                }
                            }
                            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), " UploadImageService doInBackground " + new File(tempFile).exists());
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
            // A fixed 500 ms pause between the video copy pass and the photo render pass.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            for (int i = 0; i < mList.size(); i++) {
                UploadImageModel model = mList.get(i);
                String type = model.get_mType();
                String localMediaPath = model.get_mPath();
                ExLog.eLog("media camera " + i, localMediaPath);
                ExLog.eLog("sendResult zoom", model.getTargetMediaZoom() + " " + model.get_mScreenShotPath());
                // Records the path as it stands before this pass changes a photo. Video paths were
                // already set by the first pass.
                tempList.add(localMediaPath);
                if (type.equals(Constants.CAPTURE_TYPE_PHOTO)) {
                    // Render the preview frame into a new PNG when its edits have to be baked into the file
                    try {
                        // Pages are found by their position in mList, so pagerMap must hold a
                        // ConstraintLayout for index i whose first child is the
                        // SquaredFrameLayout. If it is missing or of another type, the outer catch
                        // logs it and the photo keeps its current path.
                        SquaredFrameLayout squared = (SquaredFrameLayout) ((ConstraintLayout) pagerMap.get(i)).getChildAt(0);
                        FrameLayout frameLayout = squared.findViewById(R.id.framePreview);
                        boolean isFilter = model.getSelectedFilter().equals(FilterUtils.FILTER_Normal);
                        boolean isContrastSet = isFilter && model.get_mBrightness() == 0;
                        // isBrightnessSet ends up true when the filter is not FILTER_Normal, or
                        // brightness is not 0, or contrast is not 0. For example, filter Normal
                        // with brightness 0 and contrast 5 gives true, so the photo is rendered.
                        // The names isFilter and isContrastSet only hold the steps of that chain.
                        boolean isBrightnessSet = isBrightnessSet = isContrastSet && model.get_mContrast() == 0;
                        isBrightnessSet = !isBrightnessSet;
                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " getSelectedFilter", "" + model.getSelectedFilter());
                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " get_mBrightness", "" + model.get_mBrightness());
                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " get_mContrast", "" + model.get_mContrast());
                        boolean isEmojis = (((FrameLayout) squared.findViewById(R.id.frameForStickers)).getChildCount() > 0);
                        // The new-camera-mode check runs before the gallery check, so in that mode
                        // a gallery photo follows these zoom and edit rules, not the gallery
                        // branch below.
                        if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_NEW)) {
                            if (isEmojis || isBrightnessSet) {
                                try {
                                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                    // The bitmap has the preview's current pixel size. A frame
                                    // that has not been laid out has width or height 0, so
                                    // createBitmap throws and the catch leaves the path unchanged.
                                    Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas(image);
                                    // Fills the canvas before the views draw, so transparent areas
                                    // come out in the chosen background color. Color.parseColor
                                    // throws on a null or badly formed value, and the item then
                                    // keeps its path.
                                    c.drawColor(Color.parseColor(model.get_media_bg_color()));
                                    frameLayout.draw(c);
                                    // Trimming runs before sharpening, so only the trimmed area is
                                    // sharpened and saved.
                                    Bitmap trimmedBitmap = TrimBitmap(image);
                                    Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                    // The file name is the current time in milliseconds plus
                                    // ".PNG", placed in the images folder.
                                    String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                    try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                        sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        // PNG is a lossless format, the compression factor (100) is ignored
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    model.set_mPath(pathForVideo);
                                } catch (Exception e) {

                                }
                            } else {
                                try {
                                    LorreniaImageViewV1 imageView = (LorreniaImageViewV1) frameLayout.findViewById(R.id.expImage);
                                    // The original file is kept only when the image is not zoomed
                                    // (zoom exactly 1) and the path ends in .png or .jpg, ignoring
                                    // case. Any other zoom or extension is rendered, so the crop
                                    // the user sees is what gets stored.
                                    if (imageView.getCurrentZoom() == 1 && (localMediaPath.toLowerCase().endsWith(".png") || localMediaPath.toLowerCase().endsWith(".jpg"))) {
                                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", " no takingScrenshot " + imageView.getCurrentZoom());
                                    } else {
                                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot " + imageView.getCurrentZoom() + " , " + localMediaPath);
                                        try {
                                            // Unlike the edited branches, no background color is
                                            // drawn here, so any transparent area stays
                                            // transparent in the PNG.
                                            Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                            Canvas c = new Canvas(image);
                                            frameLayout.draw(c);
                                            Bitmap trimmedBitmap = TrimBitmap(image);
                                            Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                            String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                            try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                                sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                // PNG is a lossless format, the compression factor (100) is ignored
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            model.set_mPath(pathForVideo);
                                        } catch (Exception e) {

                                        }
                                    }
                                } catch (Exception e) {
                                    try {
                                        LorreniaImageViewV1 imageView = (LorreniaImageViewV1) frameLayout.findViewById(R.id.expImage);
                                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot " + imageView.getCurrentZoom() + " , " + localMediaPath);
                                        Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                        Canvas c = new Canvas(image);
                                        frameLayout.draw(c);
                                        Bitmap trimmedBitmap = TrimBitmap(image);
                                        Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                        String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                        try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                            sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            // PNG is a lossless format, the compression factor (100) is ignored
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                        model.set_mPath(pathForVideo);
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        } else if (model.get_media_category().equals(Constants.MEDIA_FROM_GALLERY)) {
                            try {
                                if (isEmojis || isBrightnessSet) {
                                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                    Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas(image);
                                    c.drawColor(Color.parseColor(model.get_media_bg_color()));
                                    frameLayout.draw(c);
                                    Bitmap trimmedBitmap = TrimBitmap(image);
                                    Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                    String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                    try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                        sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        // PNG is a lossless format, the compression factor (100) is ignored
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    model.set_mPath(pathForVideo);
                                } else {
                                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                    Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas(image);
                                    frameLayout.draw(c);
                                    Bitmap trimmedBitmap = TrimBitmap(image);
                                    Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                    String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                    try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                        sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        // PNG is a lossless format, the compression factor (100) is ignored
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    model.set_mPath(pathForVideo);
                                }
                            } catch (Exception e) {

                            }
                        } else if (isEmojis || isBrightnessSet) {
                            try {
                                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas c = new Canvas(image);
                                c.drawColor(Color.parseColor(model.get_media_bg_color()));
                                frameLayout.draw(c);
                                Bitmap trimmedBitmap = TrimBitmap(image);
                                Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                    sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    // PNG is a lossless format, the compression factor (100) is ignored
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                model.set_mPath(pathForVideo);
                            } catch (Exception e) {

                            }
                        } else if (ExUtils.isValid(localMediaPath)) {
                            if (model.is_mIsEdited()) {
                                try {
                                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                    Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas(image);
                                    frameLayout.draw(c);
                                    Bitmap trimmedBitmap = TrimBitmap(image);
                                    Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                    String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                    try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                        sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        // PNG is a lossless format, the compression factor (100) is ignored
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    model.set_mPath(pathForVideo);
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            try {
                                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas c = new Canvas(image);
                                frameLayout.draw(c);
                                Bitmap trimmedBitmap = TrimBitmap(image);
                                Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                    sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    // PNG is a lossless format, the compression factor (100) is ignored
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                model.set_mPath(pathForVideo);
                            } catch (Exception e) {

                            }
                        }
                    } catch (Exception e) {
                        ExLog.eLog(ExMediaFilterActivity.class.getName(), "" + e.toString());
                    }
                } else {
                    try {
                        // In the second pass a video whose duration still equals its original
                        // duration goes back to its non-empty original path. This also applies to
                        // an edited video whose copied path was set in the first pass.
                        if (model.get_mOrgDuration().equals(model.get_mDuration()) && (!TextUtils.isEmpty(mList.get(i).get_mOriginalpath()))) {
                            mList.get(i).set_mPath(mList.get(i).get_mOriginalpath());
                        }
                    } catch (Exception e) {

                    }
                }
                int finalI = i;
                // TextView can only be updated on the UI thread. finalI holds a fixed copy of i
                // for the Runnable, so the text shows a 1-based count, e.g. "(1/3)" for the first
                // of three items.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtMsg.setText("Preparing Media... (" + (finalI + 1) + "/" + mList.size() + ")");
                    }
                });
                // A 5 ms pause after each item, so a full list adds 5 ms per entry.
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

}
