// Stand-in for the app's native library "native-lib" (not in the sources, and no Android .so loads on the JVM): under Robolectric it gives ExTermLayoutUtil's key getters per-run random keys, so the app and the backend stand-in share one cipher.
package com.lorrenia.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Registered as a Robolectric shadow (robolectric.properties: shadows=com.lorrenia.backend.ShadowExTermLayoutUtil),
 * which also instruments ExTermLayoutUtil so that its System.loadLibrary("native-lib") is skipped. Each getter
 * answers 16 characters (an AES-128 key or IV) derived from its name and a random seed made once per JVM and kept in
 * the system property lorrenia.nativelib.seed, so every Robolectric sandbox of the run agrees. No real key is known
 * or used.
 */
@Implements(className = "com.lorrenia.resources.utils.ExTermLayoutUtil", isInAndroidSdk = false)
public class ShadowExTermLayoutUtil {

    static synchronized String key(String name) {
        String seed = System.getProperty("lorrenia.nativelib.seed");
        if (seed == null) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            seed = hex(random);
            System.setProperty("lorrenia.nativelib.seed", seed);
        }
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((seed + name).getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    @Implementation protected static String apiTokenNative() { return key("apiTokenNative"); }
    @Implementation protected static String EEL1() { return key("EEL1"); }
    @Implementation protected static String EEL2() { return key("EEL2"); }
    @Implementation protected static String EEL3() { return key("EEL3"); }
    @Implementation protected static String EEL4() { return key("EEL4"); }
    @Implementation protected static String EEL5() { return key("EEL5"); }
    @Implementation protected static String EEL6() { return key("EEL6"); }
    @Implementation protected static String EEL7() { return key("EEL7"); }
    @Implementation protected static String EEL8() { return key("EEL8"); }
    @Implementation protected static String EEL9() { return key("EEL9"); }
    @Implementation protected static String EEL10() { return key("EEL10"); }
    @Implementation protected static String EEL11() { return key("EEL11"); }
    @Implementation protected static String EEL12() { return key("EEL12"); }
    @Implementation protected static String EEL13() { return key("EEL13"); }
    @Implementation protected static String EEL14() { return key("EEL14"); }
    @Implementation protected static String EEL15() { return key("EEL15"); }
    @Implementation protected static String EEL16() { return key("EEL16"); }
    @Implementation protected static String EEL17() { return key("EEL17"); }
    @Implementation protected static String EEL18() { return key("EEL18"); }
    @Implementation protected static String EEL19() { return key("EEL19"); }
    @Implementation protected static String EEL20() { return key("EEL20"); }
    @Implementation protected static String EEL21() { return key("EEL21"); }
    @Implementation protected static String EEL22() { return key("EEL22"); }
    @Implementation protected static String EEL23() { return key("EEL23"); }
    @Implementation protected static String EEL24() { return key("EEL24"); }
    @Implementation protected static String EEL25() { return key("EEL25"); }
    @Implementation protected static String EEL26() { return key("EEL26"); }
    @Implementation protected static String EEL27() { return key("EEL27"); }
    @Implementation protected static String EEL28() { return key("EEL28"); }
    @Implementation protected static String EEL29() { return key("EEL29"); }
    @Implementation protected static String EEL30() { return key("EEL30"); }
    @Implementation protected static String EE1() { return key("EE1"); }
    @Implementation protected static String EE2() { return key("EE2"); }
    @Implementation protected static String EE3() { return key("EE3"); }
    @Implementation protected static String EE4() { return key("EE4"); }
    @Implementation protected static String EE5() { return key("EE5"); }
    @Implementation protected static String EE6() { return key("EE6"); }
    @Implementation protected static String EE7() { return key("EE7"); }
    @Implementation protected static String EE8() { return key("EE8"); }
    @Implementation protected static String EE9() { return key("EE9"); }
    @Implementation protected static String EE10() { return key("EE10"); }
    @Implementation protected static String EE11() { return key("EE11"); }
    @Implementation protected static String EE12() { return key("EE12"); }
    @Implementation protected static String EE13() { return key("EE13"); }
    @Implementation protected static String EE14() { return key("EE14"); }
    @Implementation protected static String EE15() { return key("EE15"); }
    @Implementation protected static String EE16() { return key("EE16"); }
    @Implementation protected static String EE17() { return key("EE17"); }
    @Implementation protected static String EE18() { return key("EE18"); }
    @Implementation protected static String EE19() { return key("EE19"); }
    @Implementation protected static String EE20() { return key("EE20"); }
    @Implementation protected static String EE21() { return key("EE21"); }
    @Implementation protected static String EE22() { return key("EE22"); }
    @Implementation protected static String EE23() { return key("EE23"); }
    @Implementation protected static String EE24() { return key("EE24"); }
    @Implementation protected static String EE25() { return key("EE25"); }
    @Implementation protected static String EE26() { return key("EE26"); }
    @Implementation protected static String EE27() { return key("EE27"); }
    @Implementation protected static String EE28() { return key("EE28"); }
    @Implementation protected static String EE29() { return key("EE29"); }
    @Implementation protected static String EE30() { return key("EE30"); }
    @Implementation protected static String EE31() { return key("EE31"); }
    @Implementation protected static String EE32() { return key("EE32"); }
}
