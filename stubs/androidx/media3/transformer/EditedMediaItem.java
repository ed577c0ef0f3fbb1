// Stand-in for media3-transformer (not served): a media item to export.
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

public final class EditedMediaItem {
  final MediaItem mediaItem;

  private EditedMediaItem(MediaItem mediaItem) {
    this.mediaItem = mediaItem;
  }

  public static final class Builder {
    private final MediaItem mediaItem;

    public Builder(MediaItem mediaItem) {
      this.mediaItem = mediaItem;
    }

    public EditedMediaItem build() {
      return new EditedMediaItem(mediaItem);
    }
  }
}
