package com.lordador.Utils;

import android.app.Activity;

import com.lordador.activitys.TravellingBy.TravellingCatBaseApiResponse;
import com.lordador.activitys.TravellingBy.TravellingCatResponse;
import com.lorrenia.resources.utils.ExJsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Gson conversions (convertJsonToModel and convertModelToJson come from ExJsonUtil),
 * plus the travelling-by choices the app ships.
 */
public class JsonUtil extends ExJsonUtil {

    public static final String TRAVELLING_BY_ASSET = "travelling_by.json";

    /**
     * The travelling-by categories and their choices, read from the app's travelling_by.json asset
     * ({"result": [...]}); an empty list when the asset is missing or unreadable.
     */
    public List<TravellingCatResponse> getTravellingByData(Activity activity) {
        try (InputStream in = activity.getAssets().open(TRAVELLING_BY_ASSET)) {
            byte[] buffer = new byte[in.available()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
            TravellingCatBaseApiResponse response = convertJsonToModel(new String(buffer, 0, read, StandardCharsets.UTF_8), TravellingCatBaseApiResponse.class);
            if (response != null && response.getResult() != null) {
                return response.getResult();
            }
        } catch (IOException | RuntimeException e) {
            com.lordador.Logs.MyLog.ShowELog("JsonUtil", "getTravellingByData " + e.getMessage());
        }
        return new ArrayList<>();
    }
}
