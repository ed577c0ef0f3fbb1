/*
 * Maps the dashboard activity layout name to a fixed integer id.
 */
package com.lorrenia.dashboardmod;

public abstract class R$layout {
    public static int activity_dashboard = 2131558462;
}
