// Stand-in for the support library's ExifInterface (not served; Picasso 2.71828 reads file images' orientation with it): the AndroidX class under its old name.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {
  public ExifInterface(String filename) throws IOException {
    super(filename);
  }
}
