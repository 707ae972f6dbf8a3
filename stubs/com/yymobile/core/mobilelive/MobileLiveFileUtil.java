// Stand-in for the host's mobile-live file helper: one md5 over the contents of files (in name order,
// folders walked).
package com.yymobile.core.mobilelive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

public final class MobileLiveFileUtil {
    private MobileLiveFileUtil() {
    }

    public static String filesMd5(File[] files) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        digest(md5, files);
        return String.format("%032x", new BigInteger(1, md5.digest()));
    }

    private static void digest(MessageDigest md5, File[] files) throws Exception {
        File[] sorted = files.clone();
        Arrays.sort(sorted);
        for (File file : sorted) {
            if (file.isDirectory()) {
                digest(md5, file.listFiles());
                continue;
            }
            md5.update(file.getName().getBytes("UTF-8"));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    md5.update(buffer, 0, n);
                }
            }
        }
    }
}
