/*
 * Holds integer resource ids for the dimensions used by fast scrolling and by item touch helper
 * dragging and swiping. Each id is assigned once in the static initializer.
 */
package androidx.recyclerview;

public abstract class R$dimen
{
    public static int fastscroll_default_thickness;
    public static int fastscroll_margin;
    public static int fastscroll_minimum_range;
    public static int item_touch_helper_max_drag_scroll_per_frame;
    public static int item_touch_helper_swipe_escape_max_velocity;
    public static int item_touch_helper_swipe_escape_velocity;
    
    static {
        // These are resource ids that are passed to resource lookups, not the dimension sizes
        // themselves.
        R$dimen.fastscroll_default_thickness = 2131165419;
        R$dimen.fastscroll_margin = 2131165420;
        R$dimen.fastscroll_minimum_range = 2131165421;
        R$dimen.item_touch_helper_max_drag_scroll_per_frame = 2131165469;
        R$dimen.item_touch_helper_swipe_escape_max_velocity = 2131165470;
        R$dimen.item_touch_helper_swipe_escape_velocity = 2131165471;
    }
}
