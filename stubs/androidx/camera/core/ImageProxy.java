// Stand-in for CameraX (not served): a camera frame handed to an analyzer (the stand-in camera produces none).
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
  Image getImage();

  ImageInfo getImageInfo();

  @Override
  void close();
}
