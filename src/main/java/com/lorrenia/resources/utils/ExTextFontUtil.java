/*
 * Loads bundled font files from the app's assets as Typeface objects and wraps some of them in
 * CustomTypefaceSpan for styled text. Each getter catches any Exception and returns null,
 * including the one a null Context causes, so callers must check for null. The Roboto-named
 * getters return the OpenSans faces. Each span getter calls its font getter twice: once to test
 * for null and once to build the span.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.graphics.Typeface;

public abstract class ExTextFontUtil {

    /**
     * The only getter that loads the Inter font; no alias or span method builds on it.
     */
    public static Typeface getInterTextTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Inter18pt-Regular.ttf");
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getTextTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getTextBoldTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getTextMediumTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Medium.ttf");
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getTextLightTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the OpenSans regular face from getTextTypeface, not a Roboto file. getTextTypeface
     * already turns an Exception into null, so this catch adds nothing.
     */
    public static Typeface getRobotoRegularTextTypeface(Context context) {
        try {
            return getTextTypeface(context);
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getRobotoBoldTextTypeface(Context context) {
        try {
            return getTextBoldTypeface(context);
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getRobotoMediumTextTypeface(Context context) {
        try {
            return getTextMediumTypeface(context);
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getRobotoLightTextTypeface(Context context) {
        try {
            return getTextLightTypeface(context);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The context null check short-circuits before any asset is read. The span is built with an
     * empty first argument and a second createFromAsset result, not the one that was just tested.
     */
    public static CustomTypefaceSpan getCustomTextTypeface(Context context) {
        try {
            if (context != null && getTextTypeface(context) != null) {
                return new CustomTypefaceSpan("", getTextTypeface(context));
            } else return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static CustomTypefaceSpan getCustomTextMediumTypeface(Context context) {
        try {
            if (context != null && getTextMediumTypeface(context) != null) {
                return new CustomTypefaceSpan("", getTextMediumTypeface(context));
            } else return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static CustomTypefaceSpan getCustomTextBoldTypeface(Context context) {
        try {
            if (context != null && getTextBoldTypeface(context) != null) {
                return new CustomTypefaceSpan("", getTextBoldTypeface(context));
            } else return null;
        } catch (Exception e) {
            return null;
        }
    }

}
