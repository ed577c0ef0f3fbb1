package com.lordador.Utils;

import com.lorrenia.resources.utils.ExJsonUtil;

/**
 * The app's name for the Gson conversions; convertJsonToModel and convertModelToJson come from
 * ExJsonUtil.
 */
public abstract class JsonUtil extends ExJsonUtil {
}
