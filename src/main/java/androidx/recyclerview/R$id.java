/*
 * Holds one view id resource value, assigned in the static initializer.
 */
package androidx.recyclerview;

public abstract class R$id
{
    public static int item_touch_helper_previous_elevation;
    
    static {
        R$id.item_touch_helper_previous_elevation = 2131363979;
    }
}
