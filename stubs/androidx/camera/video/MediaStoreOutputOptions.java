// Stand-in for CameraX video (not served): record into a MediaStore collection.
package androidx.camera.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import java.io.IOException;
import java.io.OutputStream;

public final class MediaStoreOutputOptions extends OutputOptions {
  private final ContentResolver resolver;
  private final Uri collection;
  private final ContentValues values;

  private MediaStoreOutputOptions(ContentResolver resolver, Uri collection, ContentValues values) {
    this.resolver = resolver;
    this.collection = collection;
    this.values = values;
  }

  @Override
  OutputStream open() throws IOException {
    Uri inserted = resolver.insert(collection, values);
    OutputStream out = inserted == null ? null : resolver.openOutputStream(inserted);
    if (out == null) throw new IOException("Cannot write into " + collection);
    return out;
  }

  public static final class Builder {
    private final ContentResolver resolver;
    private final Uri collection;
    private ContentValues values = new ContentValues();

    public Builder(ContentResolver resolver, Uri collection) {
      this.resolver = resolver;
      this.collection = collection;
    }

    public Builder setContentValues(ContentValues values) {
      this.values = values;
      return this;
    }

    public MediaStoreOutputOptions build() {
      return new MediaStoreOutputOptions(resolver, collection, values);
    }
  }
}
