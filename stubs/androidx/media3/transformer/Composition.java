// Stand-in for media3-transformer (not served): what an export is made of.
package androidx.media3.transformer;

public final class Composition {
  final EditedMediaItemSequence sequence;

  private Composition(EditedMediaItemSequence sequence) {
    this.sequence = sequence;
  }

  public static final class Builder {
    private final EditedMediaItemSequence sequence;

    public Builder(EditedMediaItemSequence sequence) {
      this.sequence = sequence;
    }

    /**
     * Ignored here, unlike media3, which copies the audio without re-encoding it.
     */
    public Builder setTransmuxAudio(boolean transmuxAudio) {
      return this;
    }

    public Composition build() {
      return new Composition(sequence);
    }
  }
}
