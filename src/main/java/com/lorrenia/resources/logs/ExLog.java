/*
 * Encrypts log messages and writes them to Android Logcat at debug or error level, and does
 * nothing unless ExApiUrls.isLogShow is true. Each public method passes its tag and text, with a
 * LogSink bound to Log.d or Log.e, to emitChunked. emitChunked splits the text and sends each
 * piece through payload and encrypt before logging it. The parsed public key is cached and shared
 * by all calls, and exceptions are caught so callers are not interrupted.
 */
package com.lorrenia.resources.logs;

import android.util.Log;

import com.lorrenia.resources.api.ExApiUrls;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * لاگ لائنیں Logcat میں لکھنے سے پہلے RSA‑OAEP + AES‑GCM سے انکرپٹ کی جاتی ہیں؛
 * یہ صرف تب فعال ہے جب isLogShow سیٹ ہو۔
 */
public abstract class ExLog {

    public ExLog() {}

    /**
     * Base64 of an X.509-encoded RSA public key, used only to wrap each message's AES key.
     */
    private static final String PUBLIC_KEY_PEM = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnIZ3IFI5L6SnpKPtz7pCdlkQM+o8/i+AXxaZcphAshwh7oIbTZENuqLKWQjwbvMvs8cxZp5HlRi2aeMIwC/mqLhi5rGc2eHXyUK30zE0jtFU/pdsL+ut+SAxiaXtNR1greRX4zi3rQXma+l03ZGmuVeAK1fVVsi5K2b3c/WYehjH+yaaNDKoNNq8WC6mNtN/aRZQ/td562JpCyQZvTLOcbBWjDe9usqYyE+9qpQviE+XNdCfv+I1q3N4Bh+KsV8iNxNOtXiCy2kFl6sW2MyTGFx0B7VUnIujWX80oIyiwELDLXGeNP8NELDo2Uot7fP6bl8nwCU7UP5L3L0OlL3L+QIDAQAB";

    private static final SecureRandom sRng = new SecureRandom();
    private static PublicKey sPublicKey;

    /**
     * Parses the key once under the class lock; if parsing fails the field stays null, encrypt
     * returns null, and the next call tries again.
     */
    private static synchronized PublicKey getPublicKey() {
        if (sPublicKey == null) {
            try {
                byte[] keyBytes = android.util.Base64.decode(PUBLIC_KEY_PEM, android.util.Base64.DEFAULT);
                sPublicKey = KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(keyBytes));
            } catch (Exception ignored) { }
        }
        return sPublicKey;
    }

    /** RSA‑OAEP(SHA‑256) سے AES‑256‑GCM کی wrap کرتا ہے؛ اگر کی غائب ہو یا کوئی خرابی ہو تو null دیتا ہے۔ */
    private static String encrypt(String message) {
        try {
            PublicKey publicKey = getPublicKey();
            if (publicKey == null || message == null) return null;

            // A fresh AES key per message means a key and nonce pair is not shared across log
            // lines.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            Key aesKey = keyGenerator.generateKey();

            byte[] nonce = new byte[12];
            sRng.nextBytes(nonce);

            Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, nonce));
            // The output ends with the 128-bit GCM tag, so the third envelope field holds
            // ciphertext plus tag.
            byte[] ciphertext = aesCipher.doFinal(message.getBytes("UTF-8"));

            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // Both the OAEP digest and MGF1 use SHA-256; a decryptor must use the same parameters
            // to unwrap the key.
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec(
                    "SHA-256", "MGF1", java.security.spec.MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT));
            byte[] wrappedKey = rsaCipher.doFinal(aesKey.getEncoded());

            // URL-safe Base64 with no padding or line breaks never contains '.', so the dots split
            // the envelope without ambiguity.
            int flags = android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING | android.util.Base64.URL_SAFE;
            return "ENC1a:"
                    + android.util.Base64.encodeToString(wrappedKey, flags) + "."
                    + android.util.Base64.encodeToString(nonce, flags) + "."
                    + android.util.Base64.encodeToString(ciphertext, flags);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static String payload(String tag, String part) {
        // A null tag or text becomes empty, and the tag is encrypted too: tag "Net" with text "ok"
        // encrypts "Net|ok".
        String enc = encrypt((tag == null ? "" : tag) + "|" + (part == null ? "" : part));
        return enc != null ? enc : "ENC1a:ENCFAIL";
    }

    /** لاگ لائن کو 1500 بائٹس (UTF-8) کے ٹکڑوں میں بانٹتی ہے۔ */
    private static void emitChunked(LogSink sink, String tag, String line) {
        // The limit applies to plaintext UTF-8 bytes. The logged Base64 output is longer.
        final int CHUNK = 1500;
        String src = line == null ? "" : line;
        List<String> pieces = new ArrayList<>();
        int start = 0;
        while (start < src.length()) {
            int end = start, bytes = 0;
            while (end < src.length()) {
                int cp = src.codePointAt(end);
                // UTF-8 length of the code point: 'A' takes 1 byte, 'é' 2, '中' 3, and an emoji 4
                // bytes while using two Java chars.
                int n = cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
                // The end > start test keeps at least one code point in every piece, so the outer
                // loop always advances.
                if (bytes + n > CHUNK && end > start) break;
                bytes += n;
                end += Character.charCount(cp);
            }
            pieces.add(src.substring(start, end));
            start = end;
        }
        // A null or empty line yields no pieces but is still logged once with empty text; a single
        // piece gets no part label.
        if (pieces.size() <= 1) {
            sink.log(tag, payload(tag, src));
            return;
        }
        // Pieces end on code point boundaries, and each holds at most CHUNK UTF-8 bytes.
        int parts = pieces.size();
        for (int i = 0; i < parts; i++) {
            // Example: 3200 ASCII characters give pieces of 1500, 1500 and 200 bytes, labelled
            // "[1/3] " to "[3/3] "; the label and tag are added after measuring.
            sink.log(tag, payload(tag, "[" + (i + 1) + "/" + parts + "] " + pieces.get(i)));
        }
    }

    public interface LogSink {
        void log(String tag, String message);
    }

    public static void ShowLog(String TAG, String msg) {
        try {
            if (ExApiUrls.isLogShow) {
                emitChunked(Log::d, TAG, msg);
            }
        } catch (Exception ignored) { }
    }

    public static void ShowELog(String TAG,String msg)
    {
        try {
            if (ExApiUrls.isLogShow) {
                emitChunked(Log::e, TAG, msg);
            }
        } catch (Exception ignored) { }

    }

    public static void dLog(String TAG, String msg) {
        ShowLog(TAG, msg);
    }

    public static void eLog(String TAG, String msg) {
        ShowELog(TAG, msg);
    }

    public static void ShowDebuggerLog(String TAG, String msg) {
        try {
            if (ExApiUrls.isLogShow) {
                emitChunked(Log::d, TAG, msg);
            }
        } catch (Exception ignored) { }
    }

    public static void printLogInFile(final String tag, final String str) {
        try {
            if (ExApiUrls.isLogShow) {
                // A new formatter is built on each call, so no SimpleDateFormat is shared between
                // threads; the timestamp is encrypted with the text.
                String line = (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                        .format(new Date())) + " " + tag + " " + str;
                emitChunked(Log::e, tag, line);
            }
        } catch (Exception e) {
            // Unlike the other methods, this one prints a stack trace on failure.
            e.printStackTrace();
        }
    }
}
