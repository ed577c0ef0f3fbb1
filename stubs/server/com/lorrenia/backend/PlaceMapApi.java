// Backend stand-in: a place's map picture and photo (placeMapPhotoUpdate), uploaded by the app to the storage stand-in and served back.
package com.lorrenia.backend;

import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSessionKeys.f_s_cred_param;

/**
 * UploadPlaceMapImageService uploads the map (and the place photo) under the place folders of the storage credentials
 * (FirebaseCredApi: bucketFolderPath_Place_Map / _Place_Photo, "{place_id}" filled in), then names the files here:
 * the answer holds their URLs (encrypted for decryptionPlaceModule), "" for a file not named or not uploaded.
 */
final class PlaceMapApi {

    static void register(Backend backend) {
        backend.on(ExApiUrls.PlaceModuleEAN.placeMapPhotoUpdate.getAction(), req -> update(backend, req));
    }

    private static Object update(Backend backend, Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Map_Url_Path", backend.codec.place(url(backend, req, f_s_cred_param.bucketFolderPath_Place_Map, "Map_Photo")));
        data.addProperty("Place_Photo_Url_Path", backend.codec.place(url(backend, req, f_s_cred_param.bucketFolderPath_Place_Photo, "Place_Photo")));
        return Backend.answer(true, "", data);
    }

    private static String url(Backend backend, Req req, f_s_cred_param folder, String field) {
        String path = folder.name().replace("{place_id}", req.get("Place_ID")) + req.get(field);
        return req.get(field).isEmpty() || !backend.store.media.containsKey(path) ? "" : backend.mediaUrl(path);
    }
}
