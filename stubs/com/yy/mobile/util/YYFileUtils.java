// Stand-in for the host's file helper: existence, removal and copy of a file.
package com.yy.mobile.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class YYFileUtils {
    private YYFileUtils() {
    }

    public static boolean isFileExisted(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean removeFile(String path) {
        return new File(path).delete();
    }

    public static boolean copyFile(String from, String to) {
        new File(to).getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            FileUtil.copy(in, out);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
