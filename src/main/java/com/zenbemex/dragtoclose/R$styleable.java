/*
 * Lists four DragToClose attribute identifiers; each named constant, 0 to 3, is that attribute's
 * position in the array.
 */
package com.zenbemex.dragtoclose;

public abstract class R$styleable {
    public static int DragToClose_dragtoclose_closeOnClick = 0;
    public static int DragToClose_dragtoclose_draggableContainer = 1;
    public static int DragToClose_dragtoclose_draggableView = 2;
    public static int DragToClose_dragtoclose_finishActivity = 3;
    public static int[] DragToClose = {2130969184, 2130969185, 2130969186, 2130969187};
}
