/*
 * Holds the integer resource id of the compose_view view as a static field.
 */
package com.lorrenia.composemod;

public abstract class R$id {
  /* resource id */
  public static int compose_view = 0x7f0a03eb;
}
