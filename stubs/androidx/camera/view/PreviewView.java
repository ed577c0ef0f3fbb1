// Stand-in for CameraX (not served): the preview view (shows the stand-in camera's frame, plain grey, once a preview is attached).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
  private final Preview.SurfaceProvider surfaceProvider = () -> setBackgroundColor(Color.GRAY);

  public PreviewView(Context context) {
    super(context);
  }

  public PreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Preview.SurfaceProvider getSurfaceProvider() {
    return surfaceProvider;
  }

  /** Maps view coordinates to normalised [0,1] metering points. */
  public MeteringPointFactory getMeteringPointFactory() {
    return (x, y) -> new MeteringPoint(getWidth() > 0 ? x / getWidth() : 0, getHeight() > 0 ? y / getHeight() : 0);
  }

  public interface MeteringPointFactory {
    MeteringPoint createPoint(float x, float y);
  }
}
