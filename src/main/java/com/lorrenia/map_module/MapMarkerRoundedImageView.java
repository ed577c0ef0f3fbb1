/*
 * Image view that draws its picture through a rounded shader and exposes that shader's corner
 * radius. The base class obtains the shader by calling createImageViewHelper, which also stores it
 * in the field.
 */
package com.lorrenia.map_module;

import android.content.Context;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.ShaderImageView;
import com.github.siyamed.shapeimageview.shader.RoundedShader;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;

/**
 * Rounded image view for map markers, backed by a {@link RoundedShader}.
 */
public class MapMarkerRoundedImageView extends ShaderImageView {
    private RoundedShader shader;

    public MapMarkerRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ShaderHelper createImageViewHelper() {
        return shader = new RoundedShader();
    }

    /**
     * Reads 0 and ignores writes until the shader exists; setRadius redraws the view after
     * changing it.
     */
    public final int getRadius() {
        return shader != null ? shader.getRadius() : 0;
    }

    public final void setRadius(int radius) {
        if (shader != null) {
            shader.setRadius(radius);
            invalidate();
        }
    }
}
