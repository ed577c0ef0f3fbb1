package com.lorrenia.contactsmod;

/**
 * Raw resource id holder for the contacts module; values must agree with the packaged resources.
 */
public abstract class R$raw {
  /* resource raw */
  public static int sending = 0x7f130046;

  /* resource raw */
  public static int sync_final = 0x7f13004b;
}
