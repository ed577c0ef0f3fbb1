// Stand-in for media3-transformer (not served): items played one after another.
package androidx.media3.transformer;

import java.util.Arrays;
import java.util.List;

public final class EditedMediaItemSequence {
  final List<EditedMediaItem> items;

  private EditedMediaItemSequence(List<EditedMediaItem> items) {
    this.items = items;
  }

  public static final class Builder {
    private final List<EditedMediaItem> items;

    public Builder(EditedMediaItem... items) {
      this.items = Arrays.asList(items);
    }

    public EditedMediaItemSequence build() {
      return new EditedMediaItemSequence(items);
    }
  }
}
