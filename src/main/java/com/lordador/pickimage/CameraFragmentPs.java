/*
 * Shows a single tappable text that launches the system capture activity. When that activity
 * returns RESULT_OK with data, the result becomes a Uri that is appended to the shared static
 * selection list in HomeSlideActivity and announced with a local broadcast. Subclasses change only
 * the action, the label and how the Uri is read from the returned intent, as the video page does.
 * Nothing is added once the list already holds maxImageOnWallLimit items.
 */
package com.lordador.pickimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.activitys.HomeSlideActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The camera page of the pickers: takes a photo with the device camera and adds it to the post's
 * media selection the way the gallery pages do (HomeSlideActivity.mSelectedImageStackList and the
 * ACTION_EVENT_GALLARY_IMAGE_SELECTED broadcast).
 */
public class CameraFragmentPs extends Fragment {

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. A cancelled capture, a result with no Intent, or a null
     * Uri from mediaOf all end without selecting anything.
     */
    private final ActivityResultLauncher<Intent> capture = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Uri media = mediaOf(result.getData());
                    if (media != null) {
                        select(media);
                    }
                }
            });

    protected String captureAction() {
        return MediaStore.ACTION_IMAGE_CAPTURE;
    }

    protected String label() {
        return "Take a photo";
    }

    /** The photo comes back as a bitmap (no output Uri is given): it is saved in the cache dir. */
    protected Uri mediaOf(Intent data) {
        // The "data" extra is the thumbnail bitmap that ACTION_IMAGE_CAPTURE returns when no
        // EXTRA_OUTPUT is given. Without it, the intent's own data Uri is used.
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null) {
            return data.getData();
        }
        // The millisecond timestamp in the name keeps successive photos from overwriting each
        // other in the cache dir.
        File file = new File(requireContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90. Any exception while writing drops the capture by
            // returning null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole page is this one centered text view.
        TextView shutter = new TextView(requireContext());
        shutter.setText(label());
        shutter.setGravity(Gravity.CENTER);
        shutter.setOnClickListener(v -> {
            try {
                capture.launch(new Intent(captureAction()));
            } catch (Exception e) {
                ExToast.showToast(requireContext(), "No camera available");
            }
        });
        return shutter;
    }

    private void select(Uri media) {
        // At or above the limit the capture is dropped with no add and no broadcast.
        if (HomeSlideActivity.mSelectedImageStackList.size() >= HomeSlideActivity.maxImageOnWallLimit) {
            return;
        }
        HomeSlideActivity.mSelectedImageStackList.add(media);
        // INTENT_DATA1 carries the Uri's string form (media + "") and INTENT_DATA2 is true. Only
        // receivers registered with LocalBroadcastManager for this action, inside the app, get it.
        Intent local = new Intent("ACTION_EVENT_GALLARY_IMAGE_SELECTED");
        local.putExtra(ExIntentKeys.INTENT_DATA1, media + "");
        local.putExtra(ExIntentKeys.INTENT_DATA2, true);
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(local);
    }
}
