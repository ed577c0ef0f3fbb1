// Backend stand-in: the user guide ("Get to know Lorrenia", GET LorreniaUserGuide), from the Store's guide entries.
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;

/** The guide's videos as WhatIsLorreniaActivity reads them (plain JSON: status, data[Heading, Description, ...]). */
final class GuideApi {

    private static final String[] KEYS = {"Heading", "Description", "Media_FilePath", "Placeholder", "Media_Icon", "Media_Duration"};

    static void register(Backend backend) {
        backend.on(ExApiUrls.LorreniaUserGuide, req -> guide(backend.store));
    }

    private static Object guide(Store store) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (String[] entry : store.guide) {
                JsonObject item = new JsonObject();
                for (int i = 0; i < KEYS.length; i++) {
                    item.addProperty(KEYS[i], entry[i]);
                }
                data.add(item);
            }
        }
        return Backend.answer(true, "User guide", data);
    }
}
