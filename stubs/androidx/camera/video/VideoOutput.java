// Stand-in for CameraX video (not served): where a VideoCapture's frames go.
package androidx.camera.video;

public interface VideoOutput {}
