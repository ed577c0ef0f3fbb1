/*
 * Maps seven layout names to int identifiers; the fields are static but not final, so code reads
 * them at run time instead of having them inlined as constants.
 */
package com.lorrenia.businessmod;

public abstract class R$layout {
    public static int activity_business_account = 2131558448;
    public static int fragment_business_congratulation = 2131559202;
    public static int fragment_business_subscription = 2131559203;
    public static int frame_business_account_category_dm = 2131559337;
    public static int frame_business_account_categoryv1 = 2131559338;
    public static int item_business_cat = 2131559432;
    public static int item_business_cat_dm = 2131559433;
}
