/*
 * Maps view id names to int identifiers in static fields that are not final, so reads happen at
 * run time instead of being inlined as constants. The names keep their exact mixed casing and
 * suffixes, such as Toolbar, rootView1 and nonSwipeableViewPager, and code must use those exact
 * names to reach a value.
 */
package com.lorrenia.businessmod;

public abstract class R$id {
    public static int Toolbar = 2131362216;
    public static int bottom_space = 2131362433;
    public static int editOtherReason = 2131362969;
    public static int imgItemSelected = 2131363538;
    public static int imgOtherReasonClear = 2131363576;
    public static int img_back = 2131363656;
    public static int img_congratulation = 2131363685;
    public static int include_ll_network_error = 2131363889;
    public static int include_shimmer_layout = 2131363894;
    public static int item_container = 2131363940;
    public static int item_text = 2131363974;
    public static int nonSwipeableViewPager = 2131364857;
    public static int rl_button = 2131365282;
    public static int rl_other_reason_edittext_box = 2131365322;
    public static int rl_toolbar = 2131365387;
    public static int rootView = 2131365409;
    public static int rootView1 = 2131365410;
    public static int rootView_congratulation = 2131365411;
    public static int root_shimmerFrameLayout_business_account = 2131365420;
    public static int shimmer_view_container_business = 2131365545;
    public static int toolbar_back = 2131365878;
    public static int toolbar_cross = 2131365885;
    public static int toolbar_divider = 2131365886;
    public static int toolbar_divider_dark_mode = 2131365887;
    public static int toolbar_reportSubmit = 2131365900;
    public static int toolbar_title_business = 2131365911;
    public static int toolbar_txt_cross = 2131365916;
    public static int txtSubPreview = 2131366251;
    public static int txt_congratulation_heading = 2131366361;
    public static int txt_congratulation_title = 2131366362;
    public static int txt_next_button = 2131366469;
    public static int txt_report_title = 2131366524;
}
