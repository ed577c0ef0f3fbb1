package com.lorrenia.contactsmod;

/**
 * String id holder for the contacts module; ids must agree with the packaged resources.
 */
public abstract class R$string {
  /* resource string */
  public static int connect_with_contacts = 0x7f1400fc;

  /* resource string */
  public static int contacts_desc_3_1 = 0x7f140101;

  /* resource string */
  public static int contacts_desc_3_2 = 0x7f140102;

  /* resource string */
  public static int not_now = 0x7f140305;

  /* resource string */
  public static int ok = 0x7f140312;

  /* resource string */
  public static int sending_invitations = 0x7f14038e;

  /* resource string */
  public static int sync_contacts_Message_1 = 0x7f1403e8;

  /* resource string */
  public static int sync_contacts_take_a_while = 0x7f1403ea;

  /* resource string */
  public static int sync_contacts_take_a_while1 = 0x7f1403eb;

  /* resource string */
  public static int sync_contacts_title = 0x7f1403ec;
}
