// Stand-in for CameraX video (not served): where a recording is written.
package androidx.camera.video;

import java.io.IOException;
import java.io.OutputStream;

public abstract class OutputOptions {
  /** Opens the destination. */
  abstract OutputStream open() throws IOException;
}
