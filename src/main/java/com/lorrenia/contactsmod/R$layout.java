package com.lorrenia.contactsmod;

/**
 * Layout id holder for the contacts module. Most screens have a light and a "_dark_mode" pair;
 * callers pick one from the session dark-mode flag, so both entries of a pair must stay present.
 */
public abstract class R$layout {
  /* resource id */
  public static int activity_ex_con_test = 0x7f0d0050;
  /* resource id */
  public static int activity_ex_connect = 0x7f0d0051;
  /* resource id */
  public static int activity_ex_connect_dark_mode = 0x7f0d0052;
  /* resource id */
  public static int activity_ex_contacts = 0x7f0d0053;
  /* resource id */
  public static int activity_ex_contacts_dark_mode = 0x7f0d0054;
  /* resource id */
  public static int activity_ex_contacts_invite = 0x7f0d0055;
  /* resource id */
  public static int activity_ex_contacts_invite_dark_mode = 0x7f0d0056;
  /* resource id */
  public static int ex_adapter_contacts_connect_dark_mode_v1 = 0x7f0d0221;
  /* resource id */
  public static int ex_adapter_contacts_connect_v1 = 0x7f0d0222;
  /* resource id */
  public static int ex_adapter_contacts_invite = 0x7f0d0223;
  /* resource id */
  public static int ex_adapter_contacts_invite_dark_mode = 0x7f0d0224;
  /* resource id */
  public static int ex_con_custom_progress_view = 0x7f0d022f;
  /* resource id */
  public static int ex_contacts_dialog_custome = 0x7f0d0233;
  /* resource id */
  public static int ex_contacts_dialog_custome_dark_mode = 0x7f0d0234;
  /* resource id */
  public static int ex_view_contacts_invite_no_data = 0x7f0d029b;
  /* resource id */
  public static int ex_view_contacts_invite_no_data_dark_mode = 0x7f0d029c;
  /* resource id */
  public static int ex_view_contacts_page_loader = 0x7f0d029d;
  /* resource id */
  public static int ex_view_contacts_page_loader_dark_mode = 0x7f0d029e;
}
