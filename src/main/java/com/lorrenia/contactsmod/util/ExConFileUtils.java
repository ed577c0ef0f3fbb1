package com.lorrenia.contactsmod.util;

import android.content.Context;

import java.io.File;

/**
 * Paths of the text files the contacts module writes (invite lists, upload metadata) under the
 * app's internal files directory; the folder is created on demand.
 */
public abstract class ExConFileUtils {

    public static final String FILE_DIRECTORY = "/Lorrenia";
    public static final String FILE_DIRECTORY_TEXT = "/Text";

    /**
     * A new file name for each call, e.g. ".../Lorrenia/Text/1700000000000.txt".
     */
    public static String getDestinationTextFileV1(Context context, String folder) {
        File dir = new File(context.getFilesDir() + folder);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getPath() + "/" + System.currentTimeMillis() + ".txt";
    }
}
