package com.lorrenia.contactsmod;

/**
 * Style id holder; AlertDialog styles the progress dialogs and MyDialogStyle styles the confirm
 * dialog.
 */
public abstract class R$style {
  /* resource style */
  public static int AlertDialog = 0x7f150001;

  /* resource style */
  public static int MyDialogStyle = 0x7f1501a5;
}
