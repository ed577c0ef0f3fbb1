/*
 * Holds the input rules and error texts used for names, search and reason fields, contacts, links,
 * coordinates and list positions. Typing is filtered through InputFilter arrays that share one
 * code-point scanner. Finished values are checked by boolean methods. The profile name check runs
 * its rules in a fixed order and turns the first failure into a message. Two rules read values the
 * server stored in ExSession: the restricted word list and its message.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

/**
 * Input checks shared by the sign-up, profile, place and search screens, and the error texts they
 * show.
 */
public abstract class ExAppValidationUtil {

    /**
     * Used both by the length check and by its error text, so changing it keeps the two in step.
     */
    public static final int ALLOW_MIN_USERNAME_LIMIT = 3;

    /**
     * Search boxes take letters, digits, spaces and the characters . _ @ ' - only.
     */
    public static InputFilter[] getInputFilterForUserSearch = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Android passes only the newly typed or pasted range source[start, end). For
                    // example, pasting "hi😀" keeps "hi".
                    return keepOnly(source, start, end, false);
                }
            }
    };

    /**
     * Free-text reasons take any text but emoji and other symbol characters.
     */
    public static InputFilter[] getInputFilterForOtherReason = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    return keepOnly(source, start, end, true);
                }
            }
    };

    /**
     * Returns null (keep the input as typed) when every character is allowed, else the input
     * without the others.
     */
    private static CharSequence keepOnly(CharSequence source, int start, int end, boolean freeText) {
        // Walks by code point rather than by char, so a two-char emoji is kept or dropped as a
        // whole.
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            boolean allowed = freeText ? !isEmoji(cp)
                    : Character.isLetterOrDigit(cp) || Character.isSpaceChar(cp) || ".-_@'".indexOf(cp) >= 0;
            if (allowed) {
                kept.appendCodePoint(cp);
            } else {
                changed = true;
            }
            i += Character.charCount(cp);
        }
        return changed ? kept.toString() : null;
    }

    private static boolean isEmoji(int codePoint) {
        int type = Character.getType(codePoint);
        // SURROGATE catches an unpaired surrogate, which codePointAt returns as a single value.
        return type == Character.OTHER_SYMBOL || type == Character.SURROGATE
                || (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || codePoint == 0x200D || codePoint == 0xFE0F;
    }

    /**
     * Counts emoji code points, not pictures. A sequence of two faces joined by 0x200D counts 2.
     */
    public static int getEmojiCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Joiners and variation selectors belong to the emoji before them.
            if (isEmoji(cp) && cp != 0x200D && cp != 0xFE0F) {
                count++;
            }
            i += Character.charCount(cp);
        }
        return count;
    }

    /**
     * True when the value holds something other than blanks: callers ask "not isEmptyValue" to
     * find a blank field.
     */
    public static boolean isEmptyValue(String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * Also refuses the literal words null and undefined in any case and with blanks around them,
     * for example " NULL ".
     */
    public static boolean validateNullBlankOrUndefined(String value) {
        return value != null && value.trim().length() > 0
                && !value.trim().equalsIgnoreCase("null") && !value.trim().equalsIgnoreCase("undefined");
    }

    public static boolean isValidObjectData(Object data) {
        return data != null;
    }

    public static boolean checkIndexOutOfBoundsException(int size, int position) {
        // With size 0 every position is false.
        return position >= 0 && position < size;
    }

    public static boolean isValidateLatLng(Double latitude, Double longitude) {
        // The point (0, 0) is refused as if it were unset, and so are values outside the latitude
        // and longitude ranges.
        return latitude != null && longitude != null
                && !(latitude == 0 && longitude == 0)
                && latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    public static boolean validateImageUrlPath(String path) {
        // The first check returns false for null, so trim() is never reached on null.
        return validateNullBlankOrUndefined(path) && URLUtil.isValidUrl(path.trim());
    }

    public static boolean validateAccountLink(String link) {
        return link != null && Patterns.WEB_URL.matcher(link.trim()).matches();
    }

    public static boolean validateBeforeSendComment(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean isValidationEmailID(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Anything Double.parseDouble accepts.
     */
    public static boolean validationIsDigit(CharSequence s) {
        try {
            Double.parseDouble(String.valueOf(s));
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * A number of 8 to 15 characters.
     */
    public static boolean isValidMobile(String phone) {
        // null becomes the text "null", which parseDouble rejects, so length() is never called on
        // null. The length counts every character, including a sign or decimal point.
        return validationIsDigit(phone) && phone.length() >= 8 && phone.length() <= 15;
    }

    /**
     * contryDialCode is "<ISO> +<dial>", like "IN +91"; the number is checked against the rules of
     * the region that calling code belongs to.
     */
    public static boolean validateUsingGoogleLibPhoneNumber(String contryDialCode, String phoneNumber) {
        // A number holding any blank is refused before parsing.
        if (contryDialCode == null || contryDialCode.length() == 0
                || phoneNumber == null || phoneNumber.length() == 0
                || !phoneNumber.matches("\\S+")) {
            return false;
        }
        try {
            // For "IN +91", parts[1] is "+91" and parseInt reads 91. The region comes from 91
            // alone, and the ISO part is not read. A leading blank makes parts[1] the ISO code,
            // parseInt fails, and the result is false.
            String[] parts = contryDialCode.split("\\s+");
            if (parts.length >= 2) {
                int countryDialCode = Integer.parseInt(parts[1]);
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                String isoCode = phoneUtil.getRegionCodeForCountryCode(countryDialCode);
                Phonenumber.PhoneNumber number = phoneUtil.parse(phoneNumber, isoCode);
                return phoneUtil.isValidNumber(number);
            }
        } catch (NumberParseException | NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * Only digits (blanks removed by the callers first).
     */
    public static boolean isNumber(String value) {
        return value != null && value.matches("[0-9]+");
    }

    /**
     * Names hold at least one letter; besides letters they may have digits, spaces and . , ' - &.
     */
    public static boolean isValidUsernameFormat(String name) {
        return name != null && name.trim().matches("(?=.*\\p{L})[\\p{L}\\p{M}\\p{N} .,'&\\-]+");
    }

    /**
     * The server's name restriction (ExSessionKeys.NAME_RESTRICTION) is a comma-separated word
     * list; a name that contains one of those words, in any case, is refused.
     */
    public static boolean isValidateRestrictedText(Context context, String text) {
        if (text == null) {
            return true;
        }
        String restriction = ExSession.getInstance(context).getString(ExSessionKeys.NAME_RESTRICTION);
        if (TextUtils.isEmpty(restriction)) {
            return true;
        }
        // Plain substring matching. The word "bot" would also refuse "Robot".
        String lower = text.toLowerCase();
        for (String word : restriction.split(",")) {
            String w = word.trim().toLowerCase();
            if (w.length() > 0 && lower.contains(w)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidUserProfileName(Context context, String name) {
        return profileNameError(context, name) == null;
    }

    /**
     * Shows the first failing rule's message in errorView, or clears it when the name is valid.
     */
    public static boolean isValidUserProfileName(Context context, String name, TextView errorView) {
        String error = profileNameError(context, name);
        if (errorView != null) {
            errorView.setText(error == null ? "" : error);
            // INVISIBLE rather than GONE, so the error line keeps its space and the layout does
            // not jump.
            errorView.setVisibility(error == null ? View.INVISIBLE : View.VISIBLE);
        }
        return error == null;
    }

    private static String profileNameError(Context context, String name) {
        String label = context.getString(R.string.lbl_profile_name);
        // Rules are checked in this order: blank, too short, all digits, bad characters,
        // restricted word. A null name stops at the first rule, so the later trim() calls are
        // safe. Example: "12 34" has 5 characters, but without blanks it is "1234", so it gets the
        // "can't be a number" text.
        if (!isEmptyValue(name)) {
            return getTextForBlankRecord(context, label);
        } else if (name.trim().length() < ALLOW_MIN_USERNAME_LIMIT) {
            return getTextForUsernameLimit(context, label);
        } else if (isNumber(name.replaceAll("\\s", ""))) {
            return getTextForNameCanNotBeNumber(context, label);
        } else if (!isValidUsernameFormat(name)) {
            return getTextForInvalid(context, label);
        } else if (!isValidateRestrictedText(context, name)) {
            // Passes the name itself, not the label, because this text quotes the refused name.
            return getTextForRestrictedUserName(context, name);
        }
        return null;
    }

    public static String getTextForBlankRecord(Context context, String param) {
        return param + " can't be blank";
    }

    public static String getTextForInvalid(Context context, String param) {
        return "Please enter a valid " + param;
    }

    public static String getTextForNameCanNotBeNumber(Context context, String param) {
        return param + " can't be a number";
    }

    public static String getTextForUsernameLimit(Context context, String param) {
        return param + " must have at least " + ALLOW_MIN_USERNAME_LIMIT + " characters";
    }

    /**
     * The server's message (ExSessionKeys.NAME_RESTRICTION_MSG) when it sent one.
     */
    public static String getTextForRestrictedUserName(Context context, String userName) {
        // Falls back to a local message when the session holds no server message.
        String msg = ExSession.getInstance(context).getString(ExSessionKeys.NAME_RESTRICTION_MSG);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return "\"" + userName + "\" can't be used as a name";
    }
}
