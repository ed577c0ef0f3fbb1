package com.lordador.Utils;

/**
 * The app's name for the text encoding of user input; encodeString and decodeString come from the
 * resources module.
 */
public abstract class EncodeUtils extends com.lorrenia.resources.utils.EncodeUtils {
}
