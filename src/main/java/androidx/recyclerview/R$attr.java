/*
 * Holds the resource id of the RecyclerView style attribute.
 */
package androidx.recyclerview;

public abstract class R$attr
{
    public static int recyclerViewStyle;
    
    static {
        R$attr.recyclerViewStyle = 2130970080;
    }
}
