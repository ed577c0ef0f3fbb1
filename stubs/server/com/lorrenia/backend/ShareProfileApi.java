// Backend stand-in: share profile's QR card (master data's profile link and QR picture) and its scan (shareProfileQRCodeEncrypted).
package com.lorrenia.backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import javax.imageio.ImageIO;

/**
 * A user's profile link is the app's deep link that opens a profile by its token key (SplashActivity: Push_Type 1 with
 * User_TokenKey); master data gives it (Profile_Deep_Link) with the URL of its QR picture (Profile_QR_Link_Data's
 * QR_Code_URL, for decryptDeepLinkM), which CallMasterAPIService caches for ShareProfileActivity. QrScannerActivity sends
 * a scanned code's text back (Deep_Link_URI): the answer is the profile that link opens, its fields for decryptDeepLinkM.
 */
final class ShareProfileApi {

    private static final String QR_PATH = "/profileQrCode";

    static void register(Backend backend) {
        backend.on(QR_PATH, req -> qrPicture(backend, req));
        backend.on(ExApiUrls.shareProfileQRCodeEncrypted, req -> scanned(backend, req));
    }

    static String profileLink(Store.User user) {
        return ExApiUrls.DomainUriPrefixV1 + 1 + "&" + ExApiUrls.DeepLinkUserTokenKey + "=" + UserApi.urlEncoded(user.tokenKey);
    }

    /** Master data's profile link and QR picture for the user. */
    static void masterData(Backend backend, Store.User user, JsonObject answer) {
        answer.addProperty("Profile_Deep_Link", profileLink(user));
        JsonObject link = new JsonObject();
        link.addProperty("QR_Code_URL", ExTermLayoutUtil.encryptionDeepLinkM(backend.url() + QR_PATH.substring(1) + "?User_TokenKey=" + UserApi.urlEncoded(user.tokenKey)));
        answer.add("Profile_QR_Link_Data", link);
        // Only logged by the app (a missing one skips the picture's download).
        answer.add("Profile_QR_Data", new JsonObject());
    }

    /** The QR code of the user's profile link, black on white, as a PNG. */
    private static Object qrPicture(Backend backend, Req req) throws WriterException, IOException {
        Store.User user = backend.store.userByToken(String.valueOf(req.query("User_TokenKey")));
        if (user == null) {
            throw new IllegalArgumentException("No user has this token key");
        }
        BitMatrix code = new QRCodeWriter().encode(profileLink(user), BarcodeFormat.QR_CODE, 600, 600);
        BufferedImage picture = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                picture.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return new Store.Media("image/png", png.toByteArray());
    }

    /** The profile a scanned code's link opens (data {} and a message for any other code), as the viewer sees it. */
    private static Object scanned(Backend backend, Req req) {
        Store.User viewer = req.userByToken();
        if (viewer == null) {
            return Backend.answer(false, "Unknown user");
        }
        String query = URI.create(req.get("Deep_Link_URI").replace(" ", "%20")).getQuery();
        Store.User user = null;
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith(ExApiUrls.DeepLinkUserTokenKey + "=")) {
                user = backend.store.userByToken(part.substring(ExApiUrls.DeepLinkUserTokenKey.length() + 1));
            }
        }
        JsonObject data = new JsonObject();
        if (user == null) {
            return Backend.answer(true, "This code is no Lorrenia profile", data);
        }
        boolean following = viewer != user && backend.store.follows(viewer, user);
        String[][] fields = {{"User_FirstName", user.name}, {"User_Thumb_ProfilePic", user.pic}, {"User_Handle", UserApi.sessionHandle(user)},
                {"Fellow_Status", viewer == user ? "" : following ? "1" : "0"}, {"Status_Msg1", following ? "Following" : ""},
                {"User_TokenKey", user.tokenKey}, {"User_ID", user.id}};
        for (String[] field : fields) {
            data.addProperty(field[0], ExTermLayoutUtil.encryptionDeepLinkM(field[1]));
        }
        return Backend.answer(true, "", data);
    }
}
