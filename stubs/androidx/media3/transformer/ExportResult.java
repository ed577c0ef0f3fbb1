// Stand-in for media3-transformer (not served): what an export produced (nothing, here).
package androidx.media3.transformer;

public final class ExportResult {
  ExportResult() {}
}
