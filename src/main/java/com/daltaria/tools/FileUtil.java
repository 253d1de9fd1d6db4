/*
 * Copies a file's bytes to a target path in 8 KB chunks, creating missing parent folders first,
 * and leaves an existing target untouched unless overwrite is set.
 */
package com.daltaria.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copying.
 */
public class FileUtil {
    /** Copies from to to; an existing target is kept unless overwrite. Returns whether it copied. */
    public static boolean copyFile(String from, String to, boolean overwrite) throws IOException {
        File target = new File(to);
        if (target.exists() && !overwrite) {
            return false;
        }
        target.getParentFile().mkdirs();
        // Both streams close even if a read or write throws; the IOException then reaches the
        // caller, and a partly written target stays where it is.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return true;
    }
}
