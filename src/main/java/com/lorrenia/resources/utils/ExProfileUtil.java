/*
 * Converts profile values into display strings: gender codes, dates and country dial codes. The
 * dial-code methods look up the `DialingCountryCode` string array, where each entry is split on
 * commas; the first field is the dial number and the second is the country code. They find the
 * country code from an explicit value, the SIM, or a reverse-geocoded location, and some fall back
 * to another lookup. Most methods catch exceptions and return a default instead of throwing.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class ExProfileUtil {

    /**
     * Maps "0", "1" and "2" to Male, Female and Other; null, empty or any other value gives an
     * empty string.
     */
    public static String getGenderInStr(String gender) {
        String strGender = "";
        try {
            if (gender != null && !gender.equalsIgnoreCase("")) {
                if (gender.equalsIgnoreCase("0")) {
                    strGender = "Male";
                } else if (gender.equalsIgnoreCase("1")) {
                    strGender = "Female";
                } else if (gender.equalsIgnoreCase("2")) {
                    strGender = "Other";
                }
            } else {
                strGender = "";
            }
        } catch (Exception e) {
            strGender = "";
        }
        return strGender;
    }

    /*
     * convert date format 2022-01-01
     * to
     * 01-Jan-2022
     * */
    static public String convertDateFromYYYYMMddToddMMMYYYYV1(String dateStr) {
        // Both formats use `Locale.US`, so month names come out in English whatever the device
        // locale; an unparseable input returns null.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date date = dateFormat.parse(dateStr);
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For an entry such as "91,IN", the input "+91" becomes "91", matches the first field, and the
     * result is "IN +91"; no match leaves an empty string.
     */
    public static String getCountryWithDialCodeByCountryCode(Context context, String selectedCountryCode) {
        String dialCode = "";
        try {
            if (selectedCountryCode != null && selectedCountryCode.length() > 0) {
                selectedCountryCode = selectedCountryCode.replaceAll("\\+", "");
                String[] rl = context.getResources().getStringArray(R.array.DialingCountryCode);
                for (int j = 0; j < rl.length; j++) {
                    String[] g = rl[j].split(",");
                    if (g[0].trim().equals(selectedCountryCode.trim())) {
                        dialCode = g[1] + " +" + g[0];
                        break;
                    }
                }
            }else {
                // With no code given, the method falls back to the SIM-based lookup.
                dialCode =  getCountryCodeDialCode(context);
            }
        } catch (Exception e) {

        }
        return dialCode;
    }

    /**
     * Matches the upper-cased SIM country ISO against the second field and returns "<ISO>
     * +<dial>"; a missing telephony service or no match yields an empty string.
     */
    public static String getCountryCodeDialCode(Context context) {
        String dialCode = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = tm.getSimCountryIso().toUpperCase(Locale.ROOT);
            String[] rl = context.getResources().getStringArray(R.array.DialingCountryCode);
            for (int j = 0; j < rl.length; j++) {
                String[] g = rl[j].split(",");
                if (g[1].trim().equals(countryCode.trim())) {
                    dialCode = countryCode + " +" + g[0];
                    break;
                }
            }
        } catch (Exception e) {

        }
        return dialCode;
    }

    public static String getCountryCodeDialCode(Context context, double lat, double lang) {
        // Starts from the default resource string, which is kept if the geocoder finds a country
        // that has no matching entry or if it throws.
        String contryDialCode = context.getResources().getString(R.string.default_contrydialcode);
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lang, 1);

            if (addresses.size() > 0) {
                String countryCode = addresses.get(0).getCountryCode();
                String[] rl = context.getResources().getStringArray(R.array.DialingCountryCode);
                for (int j = 0; j < rl.length; j++) {
                    String[] g = rl[j].split(",");
                    if (g[1].trim().equals(countryCode.trim())) {
                        contryDialCode = countryCode + " +" + g[0];
                        break;
                    }
                }
            } else {
                // When no address comes back, the method falls back to the SIM lookup, which has
                // its own default.
                contryDialCode = getCountryDialCodeByCountryCode(context);
            }
        } catch (Exception e) {

        }
        ExLog.ShowDebuggerLog("contryDialCode", contryDialCode);

        return contryDialCode;
    }

    /**
     * Like the SIM lookup above, but it returns the default resource string instead of an empty
     * one when nothing matches. The system service is fetched outside the try block.
     */
    public static String getCountryDialCodeByCountryCode(Context context) {
        String dialCode = context.getResources().getString(R.string.default_contrydialcode);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String countryCode = tm.getSimCountryIso().toUpperCase(Locale.ROOT);
            String[] rl = context.getResources().getStringArray(R.array.DialingCountryCode);
            if (countryCode != null && countryCode.length() > 0) {
                for (int j = 0; j < rl.length; j++) {
                    String[] g = rl[j].split(",");
                    if (g[1].trim().equals(countryCode.trim())) {
                        dialCode = g[1] + " +" + g[0];
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
        return dialCode;
    }

    /**
     * Compares the input, ignoring case, with the four enum names and returns 0 to 3 in their
     * order; anything else gives -1.
     */
    public static int getVerifyOTPType(String otpType) {
        int type = -1;
        if (otpType != null && otpType.length() != 0) {
            if (otpType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString())) {
                type = 0;
            } else if (otpType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString())) {
                type = 1;
            } else if (otpType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())) {
                type = 2;
            } else if (otpType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString())) {
                type = 3;
            }
        }
        return type;
    }

    public static String concatUserCountryPhoneNo(String contryCode, String phoneNo, String CountryISOCode) {
        // prefix a valid mobile number with the dial code taken from "XX +NN"
        if (phoneNo != null && ExAppValidationUtil.isValidMobile(phoneNo)) {
            // The dial number is the text after the first "+", so "IN +91" with "0987" gives
            // "+91-987"; without a "+" the number is only trimmed.
            if (contryCode.contains("+")) {
                String array[] = contryCode.split("\\+");
                phoneNo = "+" + array[1].trim() + "-" + removeStartingZeroFromPhoneNo(phoneNo);
            }
        }
        phoneNo = phoneNo.trim();
        return phoneNo;
    }

    /**
     * Counts leading '0' characters and deletes them, so "0098" becomes "98" and "000" becomes an
     * empty string.
     */
    private static String removeStartingZeroFromPhoneNo(String mob){
        int  i = 0;
        while (i<mob.length() && mob.charAt(i)=='0'){
            i++;
        }
        StringBuffer sb = new StringBuffer(mob);
        sb.replace(0,i,"");
        return sb.toString();
    }

    public static void scanGallery(Context context, String filePath) {
        try {
            // Asks the media scanner to index the file so it shows up in media listings; a null
            // MIME type lets the scanner infer the type, and the completion callback does nothing.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
