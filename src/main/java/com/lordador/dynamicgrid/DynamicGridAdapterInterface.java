/*
 * Lets a grid ask whether an item may move, move it, and read its column count.
 */
package com.lordador.dynamicgrid;

public interface DynamicGridAdapterInterface {
    boolean canReorder(int position);
    void reorderItems(int originalPosition, int newPosition);
    int getColumnCount();
}
