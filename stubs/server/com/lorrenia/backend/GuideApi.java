// Backend stand-in: the user guide ("Get to know Lorrenia", GET LorreniaUserGuide), from the Store's guide entries.
package com.lorrenia.backend;

import androidx.camera.video.PlainVideo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;

import java.util.Map;

/** The guide's videos as WhatIsLorreniaActivity reads them (plain JSON: status, data[Heading, Description, ...]). */
final class GuideApi {

    private static final String[] KEYS = {"Heading", "Description", "Media_FilePath", "Placeholder", "Media_Icon", "Media_Duration"};

    static void register(Backend backend) {
        backend.on(ExApiUrls.LorreniaUserGuide, req -> guide(backend));
    }

    private static Object guide(Backend backend) {
        Store store = backend.store;
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (String[] entry : store.guide) {
                JsonObject item = new JsonObject();
                for (int i = 0; i < KEYS.length; i++) {
                    // The clip and its picture are served media (a path of the Store's), or a URL as given.
                    boolean media = (i == 2 || i == 3) && !entry[i].isEmpty() && !entry[i].contains("://");
                    item.addProperty(KEYS[i], media ? backend.mediaUrl(entry[i]) : entry[i]);
                }
                data.add(item);
            }
        }
        return Backend.answer(true, "User guide", data);
    }

    /** The guide's placeholder: one solid colour (blue grey #37474F), as its clip's picture and as a 320x240 PNG. */
    private static final int[] YUV = {74, 134, 120};
    static final Store.Media PICTURE = picture();
    private static final Map<String, Store.Media> CLIPS = new java.util.concurrent.ConcurrentHashMap<>();

    /** A plain placeholder clip of the duration ("m:ss") at 25 frames a second: one frame of the colour, then that frame repeated. */
    static Store.Media clip(String duration) {
        return CLIPS.computeIfAbsent(duration, d -> new Store.Media("video/mp4", PlainVideo.mp4(PlainVideo.FRAME_RATE * (Integer.parseInt(d.split(":")[0]) * 60 + Integer.parseInt(d.split(":")[1])), YUV)));
    }

    private static Store.Media picture() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, 0x37474F);
            }
        }
        return Store.Media.png(image);
    }
}
