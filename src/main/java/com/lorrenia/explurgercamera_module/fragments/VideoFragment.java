/*
 * Records back-camera video on command from the EventBus and reports progress to the hosting
 * activity. onCreateView asynchronously binds a preview and a VideoCapture use case to the view's
 * lifecycle, and onStart/onStop register and unregister for bus messages. Each "Capture Video"
 * message toggles: one starts a recording into a new file plus a one-second timer, the next stops
 * it. When CameraX reports the recording finalized, the timer stops and, if there was no error,
 * the file path goes to the listener.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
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
 * Video tab of the camera screen: the back camera's preview; each "Capture Video" message on the
 * EventBus starts or stops a recording into the app's videos folder. While recording, the elapsed
 * time is reported every second; the finished file goes to the screen.
 */
public class VideoFragment extends Fragment {

    /**
     * Implemented by the host activity; onAttach picks it up only if the context implements it,
     * otherwise callbacks are skipped.
     */
    public interface OnVideoFragmentInteractionListener {
        void onVideoTaken(String filename);

        /**
         * Receives milliseconds elapsed since the recording started, about once a second, on the
         * main thread.
         */
        void onVideoTimerUpdate(long millis);
    }

    private OnVideoFragmentInteractionListener mListener;
    private VideoCapture<Recorder> videoCapture;
    /**
     * Set while a recording started here is running; whether it is null decides if the next toggle
     * starts or stops.
     */
    private Recording recording;
    /**
     * Taken from uptimeMillis, as is each tick, so the difference does not follow changes to the
     * wall clock.
     */
    private long startTime;
    /**
     * Bound to the main looper so timer ticks run on the UI thread, like the bus handler and
     * camera callbacks.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Reports elapsed time, then reschedules itself 1000 ms later until Finalize removes it; e.g.
     * started at 10000, a tick at 13000 reports 3000.
     */
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) mListener.onVideoTimerUpdate(SystemClock.uptimeMillis() - startTime);
            timerHandler.postDelayed(this, 1000);
        }
    };

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnVideoFragmentInteractionListener) {
            mListener = (OnVideoFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The PreviewView is built in code and returned as the whole fragment view; no layout is
        // inflated.
        final PreviewView previewView = new PreviewView(requireContext());
        final ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(requireContext());
        // The provider arrives asynchronously; running the listener on the main executor means
        // videoCapture is written on the same thread that reads it in onActivityMessage.
        providerFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider provider = providerFuture.get();
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    videoCapture = VideoCapture.withOutput(new Recorder.Builder().build());
                    // unbindAll clears use cases bound earlier; binding to the view lifecycle
                    // owner releases the camera when the view is destroyed.
                    provider.unbindAll();
                    provider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA, preview, videoCapture);
                } catch (Exception e) {
                    ExLog.ShowELog(VideoFragment.class.getSimpleName(), "bind camera " + e);
                }
            }
        }, ContextCompat.getMainExecutor(requireContext()));
        return previewView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so messages arrive only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // A running recording is stopped with the fragment; the timer is cleared later, when the
        // Finalize event arrives.
        if (recording != null) {
            recording.stop();
            recording = null;
        }
        super.onStop();
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, the same thread as the camera listener and timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityMessage(BusModel.activityToFragment message) {
        // Other tags, and messages before the camera is bound, are ignored.
        if (!"Capture Video".equals(message.getTag()) || videoCapture == null) return;
        // Second toggle: stop and forget the recording; the listener learns of the file only
        // through the Finalize event.
        if (recording != null) {
            recording.stop();
            recording = null;
            return;
        }
        // Final so the recording callback can report this path later.
        final File video = new File(MakeFileUtils.getDestinationVideoFile(requireContext(), MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS));
        startTime = SystemClock.uptimeMillis();
        // The timer starts before start() is called, so the first tick reports close to 0.
        timerHandler.post(timerTick);
        recording = videoCapture.getOutput()
                .prepareRecording(requireContext(), new FileOutputOptions.Builder(video).build())
                .start(ContextCompat.getMainExecutor(requireContext()), new Consumer<VideoRecordEvent>() {
                    @Override
                    public void accept(VideoRecordEvent event) {
                        // Only Finalize is acted on; Finalize also follows a failed recording, so
                        // the timer is removed either way, but the path is reported only without
                        // error.
                        if (event instanceof VideoRecordEvent.Finalize) {
                            timerHandler.removeCallbacks(timerTick);
                            if (mListener != null && !((VideoRecordEvent.Finalize) event).hasError()) {
                                mListener.onVideoTaken(video.getPath());
                            }
                        }
                    }
                });
    }
}
