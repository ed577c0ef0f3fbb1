package com.lordador.showcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * An interface representing the view that should be highlighted in the MaterialShowcaseView.
 */
public interface Target {
    /**
     * @return location of the center of target view in its window
     */
    Point getPoint();

    /**
     * @return the bounds of the view the MaterialShowcaseView is highlighting
     */
    Rect getBounds();
}
