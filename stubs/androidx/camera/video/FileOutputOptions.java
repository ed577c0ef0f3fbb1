// Stand-in for CameraX video (not served): record to a file.
package androidx.camera.video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputOptions extends OutputOptions {
  private final File file;

  private FileOutputOptions(File file) {
    this.file = file;
  }

  @Override
  OutputStream open() throws IOException {
    File dir = file.getParentFile();
    if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
    return new FileOutputStream(file);
  }

  public static final class Builder {
    private final File file;

    public Builder(File file) {
      this.file = file;
    }

    public FileOutputOptions build() {
      return new FileOutputOptions(file);
    }
  }
}
