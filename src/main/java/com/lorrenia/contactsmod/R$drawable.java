/*
 * Holds the integer resource id of the travelbuddy drawable as a static field.
 */
package com.lorrenia.contactsmod;

public abstract class R$drawable {
  /* resource drawable */
  public static int travelbuddy = 0x7f080794;
}
