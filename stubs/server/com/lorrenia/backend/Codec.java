// Backend stand-in: the app's payload coding (AES through ResourceLibrary with ExTermLayoutUtil's module keys), done by the app's own code.
package com.lorrenia.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ResourceLibrary;

import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Requests: the app encrypts the whole request JSON with one module's key pair and sends it as "rd"; which pair
 * depends on the caller, so the stand-in tries the app's decryptions in turn until one gives a JSON object.
 * Answers: the fields the app's parsers decrypt are encrypted here with the same module's encryption.
 */
final class Codec {

    /** The app's module decryptions, and the raw key pairs of the modules that have none (EngM, DeviceKeyM, Analytics). */
    private final List<UnaryOperator<String>> decryptions = Arrays.asList(
            ExTermLayoutUtil::decryptionUM,
            ExTermLayoutUtil::decryptionPM,
            ExTermLayoutUtil::decryptionPlaceModule,
            ExTermLayoutUtil::decryptionExploreMod,
            ExTermLayoutUtil::decryptionNM,
            ExTermLayoutUtil::decryptionRewardM,
            ExTermLayoutUtil::decryptionPMM,
            ExTermLayoutUtil::decryptionMonetizeModule,
            ExTermLayoutUtil::decryptionNivuMod,
            ExTermLayoutUtil::decryptionAdsModule,
            ExTermLayoutUtil::decryptDeepLinkM,
            this::unchat,
            rd -> ResourceLibrary.myResource.getGCB(ExTermLayoutUtil.EE11(), ExTermLayoutUtil.EE12(), rd),
            rd -> ResourceLibrary.myResource.getGCB(ExTermLayoutUtil.EE19(), ExTermLayoutUtil.EE20(), rd),
            rd -> ResourceLibrary.myResource.getGCB(ExTermLayoutUtil.EE27(), ExTermLayoutUtil.EE28(), rd));

    JsonObject decryptRequest(String rd) {
        if (ResourceLibrary.myResource == null) {
            throw new IllegalStateException("ResourceLibrary has no listener: the app has not registered AppResourceListener");
        }
        for (UnaryOperator<String> decryption : decryptions) {
            try {
                String text = decryption.apply(rd);
                if (text != null && text.trim().startsWith("{")) {
                    return JsonParser.parseString(text).getAsJsonObject();
                }
            } catch (RuntimeException wrongKey) {
                // another module's key pair
            }
        }
        throw new IllegalArgumentException("rd does not decrypt with any module key of the app");
    }

    /** User module (ExTermLayoutUtil.decryptionUM on the app side). */
    String um(String value) {
        return ExTermLayoutUtil.encryptionUM(value == null ? "" : value);
    }

    /** Post module (decryptionPM). */
    String pm(String value) {
        return ExTermLayoutUtil.encryptionPM(value == null ? "" : value);
    }

    /** Place module (decryptionPlaceModule). */
    String place(String value) {
        return ExTermLayoutUtil.encryptionPlaceMod(value == null ? "" : value);
    }

    /** Pin message module (decryptionPMM). */
    String pmm(String value) {
        return ExTermLayoutUtil.encryptionPMM(value == null ? "" : value);
    }

    /** Chat module (ExMessageUtils.decryptString: key pair EE9/EE10). */
    String chat(String value) {
        return ResourceLibrary.myResource.getBCB(ExTermLayoutUtil.EE9(), ExTermLayoutUtil.EE10(), value == null ? "" : value);
    }

    String unchat(String value) {
        try {
            return ResourceLibrary.myResource.getGCB(ExTermLayoutUtil.EE9(), ExTermLayoutUtil.EE10(), value);
        } catch (RuntimeException plain) {
            return value;
        }
    }
}
