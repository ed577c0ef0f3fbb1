// Stand-in for CameraX video (not served): where a finished recording was written.
package androidx.camera.video;

import android.net.Uri;

public final class OutputResults {
  private final Uri outputUri;

  OutputResults(Uri outputUri) {
    this.outputUri = outputUri;
  }

  public Uri getOutputUri() {
    return outputUri;
  }
}
