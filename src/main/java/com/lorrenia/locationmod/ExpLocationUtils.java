/*
 * Keeps location state for the app: a flag stored in the default shared preferences under one key,
 * a readable coordinate string, and fields taken from a geocoded Address that parseAddressData
 * writes into the ExSession store. Both flag methods use the same key, so a value set by one is
 * what the other reads back. parseAddressData saves the country, a city with fallbacks, a joined
 * address line and an optional dial code, in that order.
 */
package com.lorrenia.locationmod;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

public abstract class ExpLocationUtils {
    /**
     * Returns false until the flag has been written once.
     */
    public static boolean requestingLocationUpdates(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("requesting_locaction_updates", false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call already sees the new value.
     */
    public static void setRequestingLocationUpdates(Context context, boolean requestingLocationUpdates) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("requesting_locaction_updates", requestingLocationUpdates)
                .apply();
    }

    /**
     * A null location gives the fixed text; for example, latitude 12.5 and longitude -3.25 give
     * "(12.5, -3.25)".
     */
    public static String getLocationText(Location location) {
        return location == null ? "Unknown location" :
                "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }

    /**
     * The address must be non-null, because its getters are called with no check.
     */
    public static void parseAddressData(Context context, Address address, String phN) {

        ExLog.ShowELog(context.getClass().getSimpleName(), address.getCountryCode() +
                " / " + address.getCountryName() + " / " + address.getLocality());

        ExSession.getInstance(context).SaveStringPref(ExSessionKeys.USER_CURRENT_COUNTRY, address.getCountryCode());
        ExSession.getInstance(context).SaveStringPref(ExSessionKeys.USER_CURRENT_COUNTRY_NAME, address.getCountryName());
        ExSession.getInstance(context).SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getLocality());

        // Replaces the city saved just above only when the locality is empty; it falls back to the
        // sub-locality, then the sub-admin area, and stores "0" when all three are empty.
        if (TextUtils.isEmpty(address.getLocality())) {
            if (TextUtils.isEmpty(address.getSubLocality())) {
                if (TextUtils.isEmpty(address.getSubAdminArea())) {
                    ExSession.getInstance(context).SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, "0");
                } else {
                    ExSession.getInstance(context).SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getSubAdminArea());
                }
            } else {
                ExSession.getInstance(context).SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getSubLocality());
            }
        }

        // The branch is chosen by null checks on the sub-locality and locality. For example, with
        // sub-locality "A", locality "B", postal code "1" and country "C" it saves "A, B, 1, C". A
        // postal code is left out only in the last branch, and only when it is null.
        String add = "";
        if (address.getSubLocality() != null && address.getLocality() != null)
            add = address.getSubLocality() + ", " + address.getLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
        else if (address.getLocality() != null)
            add = address.getLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
        else if (address.getSubLocality() != null)
            add = address.getSubLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
        else
            add = (address.getPostalCode() != null ? address.getPostalCode() + ", " : "") + address.getCountryName();

        ExSession.getInstance(context)
                .SaveStringPref(ExSessionKeys.USER_CURRENT_ADDRESS, add);

        // A null or empty phN saves nothing. Otherwise phN is split on whitespace and the second
        // token is stored, so "xx 12 34" saves "12"; input with a single token leaves the stored
        // dial code unchanged.
        try {
            if (TextUtils.isEmpty(phN)) return;
            String[] pNo = phN.split("\\s+");
            if (pNo.length >= 2) {
                ExSession.getInstance(context).SaveStringPref(ExSessionKeys.USER_COUNTRY_DIAL_CODE, "" + pNo[1]);
            }
        } catch (Exception e) {
        }
    }


}
