package com.lordador.activitys;

import com.lorrenia.dashboardmod.DashboardLibrary;

/**
 * The app's side of DashboardLibrary. The dashboard module asks nothing of the app yet (the
 * interface has no methods); registering it marks the module as joined.
 */
public class AppDashboardListener implements DashboardLibrary.DashboardInterface {

    private final ApplicationClass app;

    public AppDashboardListener(ApplicationClass app) {
        this.app = app;
    }
}
