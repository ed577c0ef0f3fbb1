package com.lorrenia.contactsmod;

/**
 * View id holder for the contacts screens, dialogs and adapters. Each value must equal the id in
 * the packaged resources, or findViewById returns null and casts or calls on the result fail.
 */
public abstract class R$id {
  /* resource id */
  public static int btnFollowAll = 0x7f0a02fa;
  /* resource id */
  public static int btnFollowing = 0x7f0a02fb;
  /* resource id */
  public static int btnFollows = 0x7f0a02fc;
  /* resource id */
  public static int btnInvite = 0x7f0a0301;
  /* resource id */
  public static int btnInviteAll = 0x7f0a0302;
  /* resource id */
  public static int btnInvited = 0x7f0a0303;
  /* resource id */
  public static int btnNegative = 0x7f0a0307;
  /* resource id */
  public static int btnNoDataShareAll = 0x7f0a0309;
  /* resource id */
  public static int btnPositive = 0x7f0a030f;
  /* resource id */
  public static int btnShareAll = 0x7f0a031c;
  /* resource id */
  public static int editSearchContacts = 0x7f0a049e;
  /* resource id */
  public static int imgPageGif = 0x7f0a06f9;
  /* resource id */
  public static int imgProfilePic = 0x7f0a0703;
  /* resource id */
  public static int img_toolbar_back = 0x7f0a07f2;
  /* resource id */
  public static int img_toolbar_next = 0x7f0a0805;
  /* resource id */
  public static int include_ll_network_error = 0x7f0a0831;
  /* resource id */
  public static int lblSearchResult = 0x7f0a0926;
  /* resource id */
  public static int linChild = 0x7f0a09be;
  /* resource id */
  public static int linInviteAllContainer = 0x7f0a09d1;
  /* resource id */
  public static int linShareContainer = 0x7f0a09f0;
  /* resource id */
  public static int llContent = 0x7f0a0a4a;
  /* resource id */
  public static int mRecyclerview = 0x7f0a0b25;
  /* resource id */
  public static int msg = 0x7f0a0b8c;
  /* resource id */
  public static int relHdr = 0x7f0a0d14;
  /* resource id */
  public static int rowContainer = 0x7f0a0e38;
  /* resource id */
  public static int txtDesc = 0x7f0a10ac;
  /* resource id */
  public static int txtDisclaimer = 0x7f0a10b0;
  /* resource id */
  public static int txtDisplayName = 0x7f0a10b1;
  /* resource id */
  public static int txtExpHandle = 0x7f0a10b5;
  /* resource id */
  public static int txtHdr = 0x7f0a10cd;
  /* resource id */
  public static int txtLoaderMsg1 = 0x7f0a10de;
  /* resource id */
  public static int txtLoaderMsg2 = 0x7f0a10df;
  /* resource id */
  public static int txtMiles = 0x7f0a10f3;
  /* resource id */
  public static int txtProfileAddress = 0x7f0a1128;
  /* resource id */
  public static int txtProfileName = 0x7f0a112e;
  /* resource id */
  public static int txtSkip = 0x7f0a115e;
  /* resource id */
  public static int txtSyncContacts = 0x7f0a1173;
  /* resource id */
  public static int txtTitle = 0x7f0a117d;
  /* resource id */
  public static int txtUserText = 0x7f0a119b;
}
