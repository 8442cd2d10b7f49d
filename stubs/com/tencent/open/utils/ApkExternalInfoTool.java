// Stand-in for the QQ open SDK (com.tencent.open.utils, not served on Maven Central): reads the
// channel id a distribution channel wrote into the APK's zip comment ("channelNo=...").
package com.tencent.open.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class ApkExternalInfoTool {
    private ApkExternalInfoTool() {
    }

    public static String readChannelId(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // the end-of-central-directory record is 22 bytes plus a comment of up to 64 KiB
            for (long pos = length - 22; pos >= Math.max(0, length - 22 - 65535); pos--) {
                file.seek(pos);
                if (file.readInt() == 0x504b0506) {
                    file.seek(pos + 20);
                    int commentLength = (file.read() & 0xff) | ((file.read() & 0xff) << 8);
                    byte[] comment = new byte[commentLength];
                    file.readFully(comment);
                    Properties properties = new Properties();
                    properties.load(new StringReader(new String(comment, StandardCharsets.UTF_8)));
                    return properties.getProperty("channelNo");
                }
            }
        }
        return null;
    }
}
