// Stand-in for media3-transformer (not served): an export failure.
package androidx.media3.transformer;

public final class ExportException extends Exception {
  ExportException(String message) {
    super(message);
  }
}
