/*
 * Loads a whole file into memory by its path, sized from the file's length at the time of the
 * call.
 */
package com.lordador.network.Volley;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads files for multipart uploads.
 */
public abstract class AppHelper {

    /**
     * The whole content of the file at path.
     */
    public static byte[] getbyteFromFile(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // The loop goes on because read may return fewer bytes than asked; if the file
                // ends early, the rest of the array stays zero.
                if (n < 0) break;
                read += n;
            }
        }
        return data;
    }
}
