/*
 * Maps the dashboard analytics icon name to a fixed integer id.
 */
package com.lorrenia.dashboardmod;

public abstract class R$drawable {
    public static int ic_dash_analytics = 2131231528;
}
