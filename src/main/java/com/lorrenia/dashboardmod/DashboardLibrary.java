/*
 * Keeps one static DashboardInterface registered by outside code, which is null until the first
 * registration; each later call replaces the previous one.
 */
package com.lorrenia.dashboardmod;

public abstract class DashboardLibrary {
    public static DashboardInterface myDashboardLib;

    // A static method to register myDashboardLib
    public static void registerDashboardMod(DashboardInterface iDashboardLib) {
        myDashboardLib = iDashboardLib;
    }

    public interface DashboardInterface {

    }
}
