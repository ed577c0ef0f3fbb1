package com.lorrenia.explurgercamera_module.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.adapters.ExMediaAdapterV1;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The media picker: a camera tile and the photos (and videos) of one gallery folder in a grid,
 * chosen with numbered badges by ExMediaAdapterV1. "requestFrom" says who asked: profile_mod and
 * ShareProfileActivity get the tapped photo's path back as "mPath", ShareProfileActivity_qrScan the
 * text of the QR code in it as "qrcodeScannedPath"; message, feedback, verify account and video
 * thumb callers get the selection as "mediaList"; any other caller goes on to ExMediaFilterActivity.
 */
public class ExMediaV1Activity extends AppCompatActivity implements ExMediaAdapterV1.OnGalleryImagesListInteractionListener {

    private static final int REQUEST_CODE_FOLDER_SELECTION = 101;
    private static final int REQUEST_CODE_CAMERA = 102;

    public String requestFrom = "";
    public int LIMIT_MEDIA_COUNT = Constants.MEDIA_ALLOWED_COUNT_VAL;
    // Selected models by path, in the order they were picked (the badge numbers follow it).
    public LinkedHashMap<String, UploadImageModel> itemsModelMap = new LinkedHashMap<>();
    // "bucketId_path" -> position in the shown list.
    public HashMap<String, Integer> itemsIndexMap = new HashMap<>();
    // Folders shown so far: bucket id -> folder path.
    public HashMap<String, String> mItemsBucketId = new HashMap<>();
    public String mSelectionbucketId = "0";
    public TextView txtMediaAdd;
    public View linAddContainer;

    private String bucketPath = "All";
    private final List<UploadImageModel> mItems = new ArrayList<>();
    private ExMediaAdapterV1 mAdapter;
    private TextView txtGalleryHdrTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_media_v1);

        requestFrom = getIntent().getStringExtra("requestFrom");
        if (requestFrom == null)
            requestFrom = "";
        LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, Constants.MEDIA_ALLOWED_COUNT_VAL)
                - getIntent().getIntExtra("alreadyAddedinView", 0);
        try {
            // Media already chosen on the editing screen stays selected.
            for (Object o : (ArrayList<?>) getIntent().getSerializableExtra("mediaList")) {
                UploadImageModel model = (UploadImageModel) o;
                itemsModelMap.put(model.get_mPath(), model);
            }
        } catch (Exception e) {
        }

        txtGalleryHdrTitle = findViewById(R.id.txtGalleryHdrTitle);
        txtMediaAdd = findViewById(R.id.txtMediaAdd);
        linAddContainer = findViewById(R.id.linAddContainer);
        linAddContainer.setVisibility(View.GONE);
        findViewById(R.id.imgPrevious).setOnClickListener(v -> finish());
        findViewById(R.id.relHdrFrame).setOnClickListener(v -> {
            Intent intent = new Intent(this, GalleryFoldersActivity.class);
            intent.putExtra("photosDetailObj", FilePickerUtils.getAllphotosMetadata(this, new JSONObject(), null) + "");
            startActivityForResult(intent, REQUEST_CODE_FOLDER_SELECTION);
        });
        linAddContainer.setOnClickListener(v -> addSelectedMedia());

        RecyclerView recyclerView = findViewById(R.id.mediaRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ExMediaAdapterV1(this, mItems, this);
        mAdapter.setImagesListener(this);
        recyclerView.setAdapter(mAdapter);
        loadMedia();
    }

    /**
     * Fills the grid with the camera tile and the current folder's media, newest first, marking
     * what is already selected.
     */
    private void loadMedia() {
        mItems.clear();
        mItemsBucketId.put(mSelectionbucketId, bucketPath);
        UploadImageModel camera = new UploadImageModel();
        camera.set_mType(FilePickerUtils.TYPE_MEDIA_CAMERA);
        camera.set_mPath("");
        mItems.add(camera);

        ArrayList<GalleryModel> media = FilePickerUtils.getAllphotosV1(this, new ArrayList<>(), bucketPath, new JSONObject(), null);
        boolean photosOnly = requestFrom.equals("videoThumbs") || requestFrom.startsWith("ShareProfileActivity");
        if (!photosOnly) {
            for (GalleryModel video : FilePickerUtils.getAllVideos(this, new ArrayList<>(), new JSONObject())) {
                if (bucketPath.equals("All") || new File(video.get_mPath()).getParent().equals(bucketPath))
                    media.add(video);
            }
        }
        media.sort((a, b) -> Long.compare(Long.parseLong(b.get_mDateModified()), Long.parseLong(a.get_mDateModified())));

        for (GalleryModel galleryModel : media) {
            UploadImageModel model = itemsModelMap.get(galleryModel.get_mPath());
            if (model == null) {
                model = new UploadImageModel();
                model.set_mPath(galleryModel.get_mPath());
                model.set_media_category(Constants.MEDIA_FROM_GALLERY);
                if (FilePickerUtils.TYPE_MEDIA_VIDEO.equals(galleryModel.get_mMediaType())) {
                    model.set_mType(Constants.CAPTURE_TYPE_VIDEO);
                    model.set_mDuration(galleryModel.get_mDuration());
                    model.set_isAllowed(isVideoAllowed(galleryModel.get_mDuration()));
                } else {
                    model.set_mType(Constants.CAPTURE_TYPE_PHOTO);
                }
            } else {
                model.set_isSelected(true);
                itemsIndexMap.put(mSelectionbucketId + "_" + model.get_mPath(), mItems.size());
            }
            mItems.add(model);
        }
        int number = 0;
        for (UploadImageModel selected : itemsModelMap.values())
            selected.set_mMediaSelectionNo("" + (++number));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Messages take videos up to 90 seconds, feedback up to 60; an unreadable duration passes.
     */
    private boolean isVideoAllowed(String duration) {
        try {
            if (requestFrom.equals("message_mod"))
                return Integer.parseInt(duration) <= 90000;
            if (requestFrom.equals("feedback_mod"))
                return Integer.parseInt(duration) <= 60000;
        } catch (Exception e) {
        }
        return true;
    }

    private void addSelectedMedia() {
        ArrayList<UploadImageModel> mediaList = new ArrayList<>(itemsModelMap.values());
        if (mediaList.isEmpty())
            return;
        Intent intent;
        if (requestFrom.isEmpty()) {
            intent = new Intent(this, ExMediaFilterActivity.class);
            intent.putExtra("mediaList", mediaList);
            // The editor that opened the picker takes the list again (its onNewIntent), rather than a second one over it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            intent = new Intent();
            intent.putExtra("mediaList", mediaList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onImagesItemClick(int position) {
        String mPath = mItems.get(position).get_mPath();
        if (requestFrom.equals("ShareProfileActivity_qrScan")) {
            scanQrCode(mPath);
        } else if (requestFrom.equals("ShareProfileActivity") || requestFrom.equals("profile_mod")) {
            Intent intent = new Intent();
            intent.putExtra("mPath", mPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Reads the QR code in the photo; a photo without one keeps the picker open.
     */
    private void scanQrCode(String mPath) {
        try {
            InputImage image = InputImage.fromFilePath(this, Uri.fromFile(new File(mPath)));
            BarcodeScanner scanner = BarcodeScanning.getClient();
            scanner.process(image)
                    .addOnCompleteListener(task -> scanner.close())
                    .addOnSuccessListener(barcodes -> {
                        if (barcodes.isEmpty() || barcodes.get(0).getRawValue() == null) {
                            Toast.makeText(this, R.string.no_qr_code_found, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("qrcodeScannedPath", barcodes.get(0).getRawValue());
                        setResult(RESULT_OK, intent);
                        finish();
                    })
                    .addOnFailureListener(e -> Toast.makeText(this, R.string.no_qr_code_found, Toast.LENGTH_SHORT).show());
        } catch (Exception e) {
            Toast.makeText(this, R.string.no_qr_code_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVideosItemClick(int position) {
    }

    /**
     * The camera screen takes the same caller and limit, and its result is handed back as it is.
     */
    @Override
    public void onCameraItemClick(int position) {
        if (requestFrom.equals("videoThumbs") || requestFrom.startsWith("ShareProfileActivity"))
            return;
        Intent intent = new Intent(this, ExMainActivity.class);
        intent.putExtra("requestFrom", requestFrom);
        intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, LIMIT_MEDIA_COUNT);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == REQUEST_CODE_FOLDER_SELECTION) {
            mSelectionbucketId = data.getStringExtra("bucketid");
            bucketPath = data.getStringExtra("bucketPath");
            if (bucketPath == null)
                bucketPath = "All";
            txtGalleryHdrTitle.setText(data.getStringExtra("bucketname"));
            loadMedia();
        } else if (requestCode == REQUEST_CODE_CAMERA && requestFrom.isEmpty()) {
            // Opened with no caller to answer (the editor's add): the shots go on to the editor as picks do.
            for (Object shot : (ArrayList<?>) data.getSerializableExtra("mediaList"))
                itemsModelMap.put(((UploadImageModel) shot).get_mPath(), (UploadImageModel) shot);
            addSelectedMedia();
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
