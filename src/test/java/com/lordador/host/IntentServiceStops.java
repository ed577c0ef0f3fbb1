package com.lordador.host;

import android.app.IntentService;

import org.robolectric.annotation.Implements;

/**
 * ServiceStops for IntentService, which stops itself from its worker thread once an intent is handled (Robolectric's
 * own IntentService shadow adds nothing the app uses).
 */
@Implements(IntentService.class)
public class IntentServiceStops extends ServiceStops {
}
