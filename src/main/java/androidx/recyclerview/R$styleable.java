/*
 * Maps each RecyclerView styleable attribute to its index in the RecyclerView attribute-id array,
 * which the static block fills. Each index constant selects one entry of that array, so the
 * constants and the array order must stay in step.
 */
package androidx.recyclerview;

public abstract class R$styleable
{
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    /**
     * These three indices get their values in the static block rather than at declaration. Both
     * kinds are set during class initialisation, before any read. For example,
     * RecyclerView_spanCount 10 selects the eleventh array entry.
     */
    public static int RecyclerView_layoutManager;
    public static int RecyclerView_reverseLayout;
    public static int RecyclerView_spanCount;
    public static int RecyclerView_stackFromEnd = 11;
    public static int[] RecyclerView;
    
    static {
        R$styleable.RecyclerView_layoutManager = 8;
        R$styleable.RecyclerView_reverseLayout = 9;
        R$styleable.RecyclerView_spanCount = 10;
        R$styleable.RecyclerView = new int[] { 16842948, 16842987, 16842993, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969596, 2130970094, 2130970279, 2130970295 };
    }
}
