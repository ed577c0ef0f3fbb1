/*
 * Maps the single SwipeRefreshLayout styleable attribute to index 0 of its one-entry attribute
 * array.
 */
package androidx.swiperefreshlayout;

public abstract class R$styleable
{
    public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor;
    public static int[] SwipeRefreshLayout;
    
    static {
        R$styleable.SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
        R$styleable.SwipeRefreshLayout = new int[] { 2130970347 };
    }
}
