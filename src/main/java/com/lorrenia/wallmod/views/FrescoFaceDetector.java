package com.lorrenia.wallmod.views;

import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

/**
 * The one face detector that FaceCenterCrop uses to centre wall pictures on faces (accurate mode,
 * all landmarks), made on first use.
 */
public abstract class FrescoFaceDetector {

    private static FaceDetector faceDetector;

    public static synchronized FaceDetector getFaceDetector() {
        if (faceDetector == null) {
            faceDetector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                    .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                    .build());
        }
        return faceDetector;
    }
}
