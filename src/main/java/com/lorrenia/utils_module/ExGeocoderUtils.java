/*
 * Turns coordinates into a dial-code string such as "IN +91". getCountryDialCode has the country
 * looked up by reverse geocoding on the shared ExThreadsUtil pool, and the result comes back as a
 * Message to a main-looper Handler. The handler maps the address's country code through the
 * DialingCountryCode string array. When no code can be found, it falls back to
 * getCountryDialCodeByCountryCode, which uses the SIM country and then a default string resource.
 * The worker and the handler pass the Address under the PARAM_ADDRESS bundle key.
 * getAddressFromLatLong and getOtherLocation are separate synchronous helpers.
 */
package com.lorrenia.utils_module;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ExGeocoderUtils {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    static ExGeocoderUtils exGeocoderUtils = new ExGeocoderUtils();

    public static ExGeocoderUtils getInstance() {
        return exGeocoderUtils;
    }

    /**
     * The listener is called on the main thread. Most paths end in OnSuccess, including a failed
     * geocode, which passes a null address and the fallback code. OnFailure, with two empty
     * strings, is called only when the fallback itself throws inside the catch below.
     */
    public void getCountryDialCode(final Context context, double latitude, double longitude,
                                   final ExGeocoderUtilsListener exGeocoderUtilsListener) {
        ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), " latitude " + latitude + " longitude " + longitude);

        try {

            getInstance().getCountryCodeFromGeocoder(context, latitude, longitude, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message message) {
                    super.handleMessage(message);
                    // The worker sends what 1 only when it found an address. It sends what 0
                    // otherwise, including after an IOException.
                    switch (message.what) {
                        case 1:
                            Bundle bundle = message.getData();
                            try {
                                Address address = bundle.getParcelable(PARAM_ADDRESS);
                                // With no usable country code from the geocoder, the SIM-based
                                // fallback supplies the code, and the address is still passed on.
                                if (address == null || TextUtils.isEmpty(address.getCountryCode())) {
                                    if (exGeocoderUtilsListener != null)
                                        exGeocoderUtilsListener.OnSuccess(address, getCountryDialCodeByCountryCode(context));
                                    break;
                                }
                                String countryCode = address.getCountryCode();
                                final String countryDialingCodeList[] = context.getResources().getStringArray(R.array.DialingCountryCode);
                                for (int i = 0; i < countryDialingCodeList.length; i++) {
                                    // Each array entry is split on a comma: index 0 is the dial
                                    // code and index 1 is the country code. An entry "91,IN" with
                                    // country "IN" gives "IN +91". An entry without a comma makes
                                    // item[1] throw, which lands in the catch below.
                                    String item[] = countryDialingCodeList[i].split(",");
                                    if (item[1].trim().equals(countryCode.trim())) {
                                        String countryDialCode = countryCode + " +" + item[0];
                                        // If no entry matches the country code, the SIM-based
                                        // fallback is used.
                                        if (exGeocoderUtilsListener != null)
                                            exGeocoderUtilsListener.OnSuccess(address, countryDialCode);
                                        // Returns instead of breaking, so the no-match fallback
                                        // below is skipped.
                                        return;

                                    }
                                }
                                // No array entry matched the geocoded country code.
                                if (exGeocoderUtilsListener != null)
                                    exGeocoderUtilsListener.OnSuccess(address, getCountryDialCodeByCountryCode(context));

                            } catch (Exception e) {

                                try {
                                    if (exGeocoderUtilsListener != null)
                                        exGeocoderUtilsListener.OnSuccess(null, getCountryDialCodeByCountryCode(context));

                                } catch (Exception ee) {
                                    if (exGeocoderUtilsListener != null)
                                        exGeocoderUtilsListener.OnFailure("", "");

                                }
                            }
                            break;
                        case 0:
                        default:
                            if (exGeocoderUtilsListener != null)
                                exGeocoderUtilsListener.OnSuccess(null, getCountryDialCodeByCountryCode(context));
                            break;
                    }
                }
            });

        } catch (Exception e) {
            ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), " " + e.getMessage());

        }


    }

    /**
     * Geocoder.getFromLocation blocks, so it runs on the shared executor instead of the caller's
     * thread. The finally block makes sure the handler gets a message after success, after an
     * empty result and after an IOException.
     */
    private void getCountryCodeFromGeocoder(final Context context, double latitude, double longitude, final Handler handler) {

        try {

            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
                    String resultMessage = null;
                    Address address = null;
                    try {
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addresses != null && addresses.size() > 0) {
                            address = addresses.get(0);
                            // This string only signals success and is never sent. String
                            // concatenation never yields null, so any returned address leads to
                            // what 1.
                            resultMessage = address.getAddressLine(0)
                                    + ", " + address.getLocality();
                        }
                    } catch (IOException ioException) {
                        ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), "Impossible to connect to Geocoder");
                    } finally {
                        // setTarget followed by sendToTarget delivers the message to the handler's
                        // looper, which getCountryDialCode sets to the main looper.
                        Message message = Message.obtain();
                        message.setTarget(handler);
                        if (resultMessage != null) {
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(PARAM_ADDRESS, address);
                            message.setData(bundle);
                        } else {
                            message.what = 0;
                        }
                        message.sendToTarget();
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Starts from the default_contrydialcode resource and keeps it if anything fails. A null from
     * getSimCountryIso throws here and is caught. The SIM ISO code is upper-cased to match the
     * array, so "in" becomes "IN", and a matching entry "91,IN" gives "IN +91".
     */
    public static String getCountryDialCodeByCountryCode(Context context) {

        String countryDialCode = context.getResources().getString(R.string.default_contrydialcode);

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = tm.getSimCountryIso().toUpperCase(Locale.ROOT);

            final String countryDialingCodeList[] = context.getResources().getStringArray(R.array.DialingCountryCode);
            if (countryCode != null && countryCode.length() > 0) {
                for (int i = 0; i < countryDialingCodeList.length; i++) {
                    String item[] = countryDialingCodeList[i].split(",");
                    if (item[1].trim().equals(countryCode.trim())) {
                        countryDialCode = item[1] + " +" + item[0];
                        break;

                    }
                }
            }
        } catch (Exception e) {
        }
        return countryDialCode;
    }

    /**
     * Builds a "Locality, Country" label. With no locality it uses only the country name, and with
     * a null address it uses the placeholder text.
     */
    public String getOtherLocation(Context context, Address address) {
        String location = "Select City & Country";
        if (address != null) {
            if (address.getLocality() != null)
                location = address.getLocality() + ", " + address.getCountryName();
            else
                location = address.getCountryName();
        }
        return location;
    }

    /**
     * Synchronous: it blocks the calling thread while Geocoder runs. It returns the first address,
     * or null after an IOException.
     */
    public Address getAddressFromLatLong(Context context, double latitude, double longitude) {

            ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), "getAddressFromLatLong latitude= " + latitude + " / " + longitude);
            List<Address> addresses;

            Locale l = new Locale.Builder().setLanguage("en").build();
            Geocoder gcd = new Geocoder(context, l);

        ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), "getAddressFromLatLong geocoder= " + gcd);
        try {
                addresses = gcd.getFromLocation(latitude, longitude, 1);
            ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), "getAddressFromLatLong addresses= " + addresses);
            } catch (IOException e) {
            ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), "getAddressFromLatLong IOException= " + e.toString());
                e.printStackTrace();
                return null;
            }
        try{
            // An empty list still gets past both size checks. get(0) then throws, and the catch
            // returns null.
            if (addresses != null && addresses.size() >= 0) {

                ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), "getAddressFromLatLong addresses if " + addresses);
                if (addresses.size() >= 0)
                    return addresses.get(0);
                else
                    return null;
            } else {

                ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), "getAddressFromLatLong addresses else " + addresses);
                return null;
            }
            }catch(Exception e) {
            ExLog.ShowELog(ExGeocoderUtils.class.getSimpleName(), "getAddressFromLatLong addresses else " + addresses);
                return null;
            }
    }

    /**
     * Key shared by the worker, which puts the Address, and the handler, which reads it back.
     */
    static public String PARAM_ADDRESS = "PARAM_ADDRESS";

    /**
     * getCountryDialCode delivers its results through this interface; CountryCodeDial has the "ISO
     * +code" form.
     */
    public interface ExGeocoderUtilsListener {
        void OnSuccess(Address address, String CountryCodeDial);

        void OnFailure(String errorCode, String errorMessage);
    }


}
