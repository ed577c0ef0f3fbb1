// Stand-in for Firebase Storage (not served): a path in the bucket; uploads go to the backend stand-in.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Unlike Firebase, a reference from getInstance() holds no app, so putFile can read only file or
 * schemeless URIs, and any other URI fails with FileNotFoundException.
 */
public class StorageReference {
  private final FirebaseStorage storage;
  private final String path;

  StorageReference(FirebaseStorage storage, String path) {
    this.storage = storage;
    this.path = path;
  }

  public StorageReference child(String pathString) {
    String joined = (path.isEmpty() ? "" : path + "/") + pathString;
    return new StorageReference(storage, joined.replaceAll("/+", "/").replaceAll("^/|/$", ""));
  }

  public String getPath() {
    return "/" + path;
  }

  public String getName() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public UploadTask putFile(Uri uri) {
    return putFile(uri, null);
  }

  public UploadTask putFile(Uri uri, StorageMetadata metadata) {
    return UploadTask.start(path, metadata, () -> open(uri));
  }

  public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
    return UploadTask.start(path, metadata, () -> new java.io.ByteArrayInputStream(bytes));
  }

  private InputStream open(Uri uri) throws java.io.IOException {
    if (uri.getScheme() == null || "file".equals(uri.getScheme())) return new FileInputStream(new File(uri.getPath()));
    if (storage.app == null) throw new java.io.FileNotFoundException("No context to read " + uri);
    Context context = storage.app.getApplicationContext();
    InputStream in = context.getContentResolver().openInputStream(uri);
    if (in == null) throw new java.io.FileNotFoundException(uri.toString());
    return in;
  }
}
