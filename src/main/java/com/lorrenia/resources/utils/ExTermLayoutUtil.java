/*
 * Wraps a set of native-backed string transforms as static methods, one group of methods per
 * feature area. Each method picks two keys from the native EEL methods when ExApiUrls.BaseUrl
 * contains "explurgerapi", and from the native EE methods otherwise. It then hands both keys and
 * the text to ResourceLibrary.myResource. Methods named encryption call getBCB, and methods named
 * decryption call getGCB. BaseUrl is read again on every call, so changing it switches the key
 * group for later calls. Each wrapper catches Exception and returns a fallback string instead of
 * throwing.
 */
package com.lorrenia.resources.utils;

import android.text.TextUtils;

import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;

import java.util.UUID;

public class ExTermLayoutUtil {

    /**
     * Created lazily by getInstance; the static methods need it only to read the instance field
     * liveApiBasePath.
     */
    private static ExTermLayoutUtil instance;

    static {
        // Runs once when the class is initialised, so the library is loaded before any native key
        // method can run. A load failure surfaces as an Error, which the catch (Exception) blocks
        // below do not intercept; the same holds for an unbound native method.
        System.loadLibrary("native-lib");
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards; the methods
     * that compare against liveApiBasePath call this on every invocation.
     */
    public static ExTermLayoutUtil getInstance() {
        if (ExTermLayoutUtil.instance == null) {
            ExTermLayoutUtil.instance = new ExTermLayoutUtil();
        }
        return ExTermLayoutUtil.instance;
    }

    /**
     * Uses EEL29/EEL30 when the URL is live and EE31/EE32 otherwise, so the two groups do not
     * share an index for the same feature. Any Exception returns "", including a
     * NullPointerException from a null BaseUrl or a null ResourceLibrary.myResource.
     */
    public static String encryptionNivuMod(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                key1 = EEL29();
                key2 = EEL30();
            } else {
                key1 = EE31();
                key2 = EE32();
            }
            // getBCB takes the two keys first and the text last; decryptionNivuMod gives the same
            // key pair to getGCB, so a key change here must be made in both methods.
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same key pair as encryptionNivuMod. A null or empty argument returns "" before any
     * key is fetched. On an Exception the argument is returned unchanged, so a failed call looks
     * the same as input that was passed through.
     */
    public static String decryptionNivuMod(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                    key1 = EEL29();
                    key2 = EEL30();
                } else {
                    key1 = EE31();
                    key2 = EE32();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * Follows the encryptionNivuMod pattern with EEL27/EEL28 for the live URL and EE29/EE30
     * otherwise; decryptionMonetizeModule reads the identical pair.
     */
    public static String encryptionMonetizeMod(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                key1 = EEL27();
                key2 = EEL28();
            } else {
                key1 = EE29();
                key2 = EE30();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "" for null or empty input, and returns the input itself if an Exception is thrown.
     */
    public static String decryptionMonetizeModule(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                    key1 = EEL27();
                    key2 = EEL28();
                } else {
                    key1 = EE29();
                    key2 = EE30();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * Uses EEL15/EEL16 for the live URL and EE17/EE18 otherwise, the same pair that
     * decryptionAdsModule uses.
     */
    public static String encryptionAdsMod(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                key1 = EEL15();
                key2 = EEL16();
            } else {
                key1 = EE17();
                key2 = EE18();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Handles empty input and exceptions the same way as decryptionNivuMod.
     */
    public static String decryptionAdsModule(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                    key1 = EEL15();
                    key2 = EEL16();
                } else {
                    key1 = EE17();
                    key2 = EE18();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * Uses EEL13/EEL14 for the live URL and EE15/EE16 otherwise, shared with
     * decryptionPlaceModule.
     */
    public static String encryptionPlaceMod(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                key1 = EEL13();
                key2 = EEL14();
            } else {
                key1 = EE15();
                key2 = EE16();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptionPlaceModule(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                    key1 = EEL13();
                    key2 = EEL14();
                } else {
                    key1 = EE15();
                    key2 = EE16();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * This is the only method in the class that reads EEL7/EEL8 and EE7/EE8.
     */
    public static String decryptionUtilMod(String encryptedStringData) {
        // Logs a newly generated random UUID on every call, before the empty check. The value
        // plays no part in the result and differs on each call.
        ExLog.ShowELog(ExTermLayoutUtil.class.getSimpleName(), "decryptionUtilMod UUID.randomUUID().toString() "+ UUID.randomUUID().toString());
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                    key1 = EEL7();
                    key2 = EEL8();
                } else {
                    key1 = EE7();
                    key2 = EE8();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * Here the live and other indices line up: EEL5/EEL6 against EE5/EE6, the same pair
     * decryptionExploreMod uses.
     */
    public static String encryptionExploreMod(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                key1 = EEL5();
                key2 = EEL6();
            } else {
                key1 = EE5();
                key2 = EE6();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptionExploreMod(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                    key1 = EEL5();
                    key2 = EEL6();
                } else {
                    key1 = EE5();
                    key2 = EE6();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * Uses EEL1/EEL2 for the live URL and EE1/EE2 otherwise, shared with decryptionUM.
     */
    public static String encryptionUM(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                key1 = EEL1();
                key2 = EEL2();
            } else {
                key1 = EE1();
                key2 = EE2();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptionUM(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                    key1 = EEL1();
                    key2 = EEL2();
                } else {
                    key1 = EE1();
                    key2 = EE2();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * Uses EEL3/EEL4 for the live URL and EE3/EE4 otherwise, shared with decryptionPM.
     */
    public static String encryptionPM(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                key1 = EEL3();
                key2 = EEL4();
            } else {
                key1 = EE3();
                key2 = EE4();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptionPM(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains("explurgerapi")) {
                    key1 = EEL3();
                    key2 = EEL4();
                } else {
                    key1 = EE3();
                    key2 = EE4();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * From here on the live check reads getInstance().liveApiBasePath instead of the literal. Both
     * hold "explurgerapi", so both styles choose the same keys as long as the field and the
     * literal stay equal. Keys are EEL11/EEL12 for the live URL and EE13/EE14 otherwise.
     */
    public static String encryptionNM(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL11();
                key2 = EEL12();
            } else {
                key1 = EE13();
                key2 = EE14();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the same pair as encryptionNM, with the usual results: "" for empty input and the
     * input back on an Exception.
     */
    public static String decryptionNM(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                    key1 = EEL11();
                    key2 = EEL12();
                } else {
                    key1 = EE13();
                    key2 = EE14();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * Uses EEL19/EEL20 for the live URL and EE11/EE12 otherwise.
     */
    public static String encryptionEngM(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL19();
                key2 = EEL20();
            } else {
                key1 = EE11();
                key2 = EE12();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses EEL17/EEL18 for the live URL and EE19/EE20 otherwise.
     */
    public static String encryptionDeviceKeyM(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL17();
                key2 = EEL18();
            } else {
                key1 = EE19();
                key2 = EE20();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses EEL9/EEL10 for the live URL and EE21/EE22 otherwise, the same pair decryptionRewardM
     * reads.
     */
    public static String encryptionRewardM(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL9();
                key2 = EEL10();
            } else {
                key1 = EE21();
                key2 = EE22();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptionRewardM(String encryptedStringData) {
        try {
            if (!TextUtils.isEmpty(encryptedStringData)) {
                String key1, key2;
                if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                    key1 = EEL9();
                    key2 = EEL10();
                } else {
                    key1 = EE21();
                    key2 = EE22();
                }
                return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
            } else {
                return "";
            }
        } catch (Exception e) {
            return encryptedStringData;
        }
    }

    /**
     * Uses EEL21/EEL22 for the live URL and EE23/EE24 otherwise, shared with decryptDeepLinkM.
     */
    public static String encryptionDeepLinkM(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL21();
                key2 = EEL22();
            } else {
                key1 = EE23();
                key2 = EE24();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unlike most decryption methods here, it has no empty check, so null or "" goes straight to
     * getGCB. An Exception returns "" rather than the input.
     */
    public static String decryptDeepLinkM(String encryptedStringData) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL21();
                key2 = EEL22();
            } else {
                key1 = EE23();
                key2 = EE24();
            }
            return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses EEL23/EEL24 for the live URL and EE25/EE26 otherwise, shared with decryptionPMM.
     */
    public static String encryptionPMM(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL23();
                key2 = EEL24();
            } else {
                key1 = EE25();
                key2 = EE26();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Behaves like decryptDeepLinkM: there is no empty-input check, and an Exception yields "".
     */
    public static String decryptionPMM(String encryptedStringData) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL23();
                key2 = EEL24();
            } else {
                key1 = EE25();
                key2 = EE26();
            }
            return ResourceLibrary.myResource.getGCB(key1, key2, encryptedStringData);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses EEL25/EEL26 for the live URL and EE27/EE28 otherwise.
     */
    public static String encryptionAnalyticsMod(String text) {
        try {
            String key1, key2;
            if (ExApiUrls.BaseUrl.contains(getInstance().liveApiBasePath)) {
                key1 = EEL25();
                key2 = EEL26();
            } else {
                key1 = EE27();
                key2 = EE28();
            }
            return ResourceLibrary.myResource.getBCB(key1, key2, text);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This field is read only through getInstance(). It holds the same substring the earlier
     * methods test as a literal. If one is edited without the other, the two sets of methods will
     * disagree on which base URL counts as live and will pick different key groups.
     */
    String liveApiBasePath = "explurgerapi";

    // Keys used when the base URL points at the live API
    public static native String EEL1();

    public static native String EEL2();

    public static native String EEL3();

    public static native String EEL4();

    public static native String EEL5();

    public static native String EEL6();

    public static native String EEL7();

    public static native String EEL8();

    public static native String EEL9();

    public static native String EEL10();

    public static native String EEL11();

    public static native String EEL12();

    public static native String EEL13();

    public static native String EEL14();

    public static native String EEL15();

    public static native String EEL16();

    public static native String EEL17();

    public static native String EEL18();

    public static native String EEL19();

    public static native String EEL20();

    public static native String EEL21();

    public static native String EEL22();

    public static native String EEL23();

    public static native String EEL24();

    public static native String EEL25();

    public static native String EEL26();

    public static native String EEL27();

    public static native String EEL28();

    public static native String EEL29();

    public static native String EEL30();

    // Keys used for any other base URL
    public static native String EE1();

    public static native String EE2();

    public static native String EE3();

    public static native String EE4();

    public static native String EE5();

    public static native String EE6();

    public static native String EE7();

    public static native String EE8();

    public static native String EE9();

    public static native String EE10();

    public static native String EE11();

    public static native String EE12();

    public static native String EE13();

    public static native String EE14();

    public static native String EE15();

    public static native String EE16();

    public static native String EE17();

    public static native String EE18();

    public static native String EE19();

    public static native String EE20();

    public static native String EE21();

    public static native String EE22();

    public static native String EE23();

    public static native String EE24();

    public static native String EE25();

    public static native String EE26();

    public static native String EE27();

    public static native String EE28();

    public static native String EE29();

    public static native String EE30();

    public static native String EE31();

    public static native String EE32();

    public static native String apiTokenNative();
}
