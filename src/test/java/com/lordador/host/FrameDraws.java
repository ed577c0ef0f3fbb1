package com.lordador.host;

import android.graphics.Picture;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.ViewRootImpl;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device's display draws each frame a window asks for: ViewRootImpl.draw takes the frame's time as the drawing time
 * and the views draw, which is where a view's animations run (a list's layout animation, View.startAnimation) and where
 * what they change asks for the next frame. Under Robolectric's native graphics (the start command's screenshots and the
 * tests that draw) a window has no surface, so ViewRootImpl drew nothing and those animations stayed at their first
 * frame (a list whose rows fade in showed none). Here such a window draws its frame all the same, into a recording that
 * nothing shows.
 */
@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class FrameDraws extends ShadowViewRootImpl {

    @Implementation(minSdk = 35)
    @Override
    protected boolean draw(boolean fullRedrawNeeded, @ClassName("android.window.SurfaceSyncGroup") Object activeSyncGroup, boolean syncBuffer) {
        boolean drawn = super.draw(fullRedrawNeeded, activeSyncGroup, syncBuffer);
        View view = realObject.getView();
        Surface surface = ReflectionHelpers.getField(realObject, "mSurface");
        if (!surface.isValid() && view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(realObject, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            ((Rect) ReflectionHelpers.getField(realObject, "mDirty")).setEmpty();
            Picture frame = new Picture();
            view.draw(frame.beginRecording(view.getWidth(), view.getHeight()));
            frame.endRecording();
        }
        return drawn;
    }
}
