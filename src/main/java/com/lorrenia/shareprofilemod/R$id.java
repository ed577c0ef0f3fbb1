/*
 * Holds the integer view identifiers for the share-profile and QR scanner screens as public static
 * int fields. The values rise strictly in declaration order, so no two fields share a value and a
 * lookup by one field never matches another's view. None are final, so an assignment anywhere
 * changes every later lookup.
 */
package com.lorrenia.shareprofilemod;

public abstract class R$id {
    public static int cardQRCode = 2131362667;
    public static int cardQRCopyLink = 2131362668;
    public static int cardQRDownload = 2131362669;
    public static int cardQRInvite = 2131362670;
    public static int frameBgRoot = 2131363193;
    public static int frameShareProfileRoot = 2131363215;
    public static int imgAddImage = 2131363472;
    /**
     * imgQRCancel and imgQrSacnnedUserProfileCancel are neighbouring but distinct values,
     * 2131363589 and 2131363590. Each must be used exactly as spelled.
     */
    public static int imgQRCancel = 2131363589;
    public static int imgQrSacnnedUserProfileCancel = 2131363590;
    public static int imgQrScanner = 2131363591;
    public static int imgQrScannerBack = 2131363592;
    public static int imgQrScannergalleryScan = 2131363593;
    public static int imgQrUserPic = 2131363594;
    public static int imgShareProfileBg = 2131363606;
    public static int linAddImage = 2131364275;
    public static int linQrScannerResultView = 2131364326;
    public static int previewView = 2131365026;
    public static int qrCodeImageView = 2131365078;
    public static int txtAddImage = 2131366015;
    public static int txtChangeBarocdeBgColor = 2131366043;
    /**
     * txtQrCodeHandle and txtQrUserHandle are two separate identifiers, 2131366193 and 2131366195.
     */
    public static int txtQrCodeHandle = 2131366193;
    public static int txtQrUserFollow = 2131366194;
    public static int txtQrUserHandle = 2131366195;
    public static int txtQrUserName = 2131366196;
    public static int txtQrUserViewProfile = 2131366197;
}
