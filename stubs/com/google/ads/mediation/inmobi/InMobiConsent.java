// Stand-in for the InMobi mediation adapter (not served): there is no InMobi SDK to hand the GDPR consent to.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public final class InMobiConsent {
  private InMobiConsent() {}

  public static void updateGDPRConsent(JSONObject consentObj) {}
}
