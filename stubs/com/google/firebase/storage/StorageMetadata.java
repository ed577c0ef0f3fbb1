// Stand-in for Firebase Storage (not served): an upload's content type and cache control, and the stored object's name.
package com.google.firebase.storage;

public class StorageMetadata {
  private final String contentType;
  private final String cacheControl;
  private final String name;

  private StorageMetadata(String contentType, String cacheControl, String name) {
    this.contentType = contentType;
    this.cacheControl = cacheControl;
    this.name = name;
  }

  /** The same metadata for the object stored at path. */
  static StorageMetadata of(StorageMetadata given, String path) {
    return new StorageMetadata(given == null ? null : given.contentType, given == null ? null : given.cacheControl,
        path.substring(path.lastIndexOf('/') + 1));
  }

  public String getContentType() {
    return contentType;
  }

  public String getCacheControl() {
    return cacheControl;
  }

  public String getName() {
    return name;
  }

  public static class Builder {
    private String contentType;
    private String cacheControl;

    public Builder setContentType(String contentType) {
      this.contentType = contentType;
      return this;
    }

    public Builder setCacheControl(String cacheControl) {
      this.cacheControl = cacheControl;
      return this;
    }

    public StorageMetadata build() {
      return new StorageMetadata(contentType, cacheControl, null);
    }
  }
}
