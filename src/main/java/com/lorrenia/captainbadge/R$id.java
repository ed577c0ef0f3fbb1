/*
 * Integer view identifiers; imgCBadge, imgCBadgeTitle and the three txtCBadge names match the
 * views CaptainBadgeUtils looks up in the preview layout.
 */
package com.lorrenia.captainbadge;

public abstract class R$id {
    public static int IMG_city_spread = 2131361862;
    public static int imgCBadge = 2131363492;
    public static int imgCBadgeTitle = 2131363493;
    public static int img_spread = 2131363816;
    public static int txtCBadgeDescription = 2131366037;
    public static int txtCBadgeHeading = 2131366038;
    public static int txtCBadgeTitle = 2131366039;
}
