/*
 * Lists font resource identifiers as mutable static ints, one field per typeface name.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$font {
    public static int abeezee = 2131296256;
    public static int abel = 2131296257;
    public static int abril_fatface = 2131296258;
    public static int aclonica = 2131296259;
    /**
     * The values skip numbers between aclonica and aguafina_script (2131296259 to 2131296261),
     * annie_use_your_telescope and asset (2131296264 to 2131296266), and meddon and schoolbell
     * (2131296272 to 2131296278). A font therefore cannot be reached by adding a position to
     * abeezee.
     */
    public static int aguafina_script = 2131296261;
    public static int akronim = 2131296262;
    public static int alfa_slab_one = 2131296263;
    public static int annie_use_your_telescope = 2131296264;
    public static int asset = 2131296266;
    public static int bangers = 2131296267;
    public static int bilbo = 2131296268;
    public static int bungee_shade = 2131296269;
    public static int eater = 2131296270;
    public static int geostar = 2131296271;
    public static int meddon = 2131296272;
    public static int schoolbell = 2131296278;
    public static int syncopate = 2131296279;
    public static int zeyada = 2131296280;
}
