/*
 * Holds the integer resource id of the layout_compose_view layout as a static field.
 */
package com.lorrenia.composemod;

public abstract class R$layout {
  /* resource id */
  public static int layout_compose_view = 0x7f0d04b2;
}
