// Stand-in for CameraX video (not served): where a recording is written.
package androidx.camera.video;

import android.net.Uri;
import java.io.IOException;
import java.io.OutputStream;

public abstract class OutputOptions {
  /** Opens the destination; the Uri of what was written is returned by {@link #uri()} afterwards. */
  abstract OutputStream open() throws IOException;

  abstract Uri uri();
}
