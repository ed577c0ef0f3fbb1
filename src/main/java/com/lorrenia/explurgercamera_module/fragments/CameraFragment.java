/*
 * Shows the back camera and takes photos on request. onCreateView returns a PreviewView at once
 * and binds the preview and an ImageCapture use case once the camera provider is ready. onStart
 * and onStop register the fragment with the EventBus, so capture messages are handled only while
 * it is started. onActivityMessage saves a photo to a new file and hands its path to the host
 * activity, if the host implements OnCameraFragmentInteractionListener.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.models.BusModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Photo tab of the camera screen: the back camera's preview; a "Capture Photo" message on the
 * EventBus takes a picture into the app's images folder and hands its path to the screen.
 */
public class CameraFragment extends Fragment {

    public static final String TAG = "CameraFragment";

    public interface OnCameraFragmentInteractionListener {
        void onPictureTaken(String path);
    }

    private OnCameraFragmentInteractionListener mListener;
    private ImageCapture imageCapture;

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host without the interface is accepted; photos are then still saved, but no one is
        // told of them.
        if (context instanceof OnCameraFragmentInteractionListener) {
            mListener = (OnCameraFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PreviewView previewView = new PreviewView(requireContext());
        final ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(requireContext());
        // This runs on the main thread through the main executor. Until it has run, imageCapture
        // is null and capture messages are dropped.
        providerFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider provider = providerFuture.get();
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    imageCapture = new ImageCapture.Builder().build();
                    // Unbinding first clears use cases bound earlier, such as by a previous view.
                    // Binding to the view's lifecycle then ties the camera to this view, so it
                    // closes when the view is destroyed.
                    provider.unbindAll();
                    provider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
                } catch (Exception e) {
                    ExLog.ShowELog(TAG, "bind camera " + e);
                }
            }
        }, ContextCompat.getMainExecutor(requireContext()));
        return previewView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering pairs with the registration in onStart, so a stopped tab ignores capture
        // messages.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityMessage(BusModel.activityToFragment message) {
        // Messages with any other tag, and any message before the camera is bound, are ignored.
        if (!"Capture Photo".equals(message.getTag()) || imageCapture == null) return;
        // The destination path comes from MakeFileUtils for the images subfolder. The File is
        // final so the callback reports the same path that was written.
        final File photo = new File(MakeFileUtils.getDestinationImageFile(requireContext(), MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES));
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(photo).build(), ContextCompat.getMainExecutor(requireContext()),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                        // The callback comes on the main thread, only after the file has been
                        // written.
                        if (mListener != null) mListener.onPictureTaken(photo.getPath());
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException e) {
                        // A failed capture is only logged; the host gets no callback.
                        ExLog.ShowELog(TAG, "capture " + e);
                    }
                });
    }
}
