/*
 * Resolves the app's distribution channel and caches it in the static field `channel`. A cached
 * value that is neither the default marker nor empty is returned at once. Otherwise the installed
 * APK is scanned for an entry whose name starts with "META-INF/channel", and the text after the
 * first underscore in that name becomes the channel. Only when that scan yields the default marker
 * does it fall back to the BUGLY_APP_CHANNEL manifest meta-data.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    /**
     * Shared cache. readChannelFromApk overwrites it on every call, so after a scan it holds the
     * parsed name, an empty string or the default marker.
     */
    public static String channel = "unknown_channel";

    public static String getChannel(Context context) {
        String channelTmp = "";
        // An empty cache, for example after an entry with no underscore, also forces a fresh scan.
        if ("unknown_channel".equals(channel) || TextUtils.isEmpty(channel)) {
        } else {
            Log.d("ChannelUtils", "channel 1---------------=" + channel);
            return channel;
        }
        try {
            channelTmp = readChannelFromApk(context);
            Log.d("ChannelUtils", "channel 2---------------=" + channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The marker means no entry matched, the APK could not be read or the context was null. An
        // empty result is returned as it is.
        if ("unknown_channel".equals(channelTmp)) {
            if (TextUtils.equals("unknown_channel", channel) && context != null) {
                ApplicationInfo appInfo = null;
                try {
                    appInfo = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                } catch (Exception e) {
                }
                if (appInfo != null) {
                    try {
                        if (appInfo.metaData != null && appInfo.metaData.containsKey("BUGLY_APP_CHANNEL")) {
                            // String.valueOf turns a non-string meta-data value into text. The
                            // value stays cached, so later calls return it from the early branch.
                            channel = String.valueOf(appInfo.metaData.get("BUGLY_APP_CHANNEL"));
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
            Log.d("ChannelUtils", "channel 3-------------=" + channel);
            return channel;
        } else {
            return channelTmp;
        }
    }


    public static String readChannelFromApk(Context context) {
        String channelTmp = "unknown_channel";
        String channelFile = "";
        if (null != context) {
            long begin = System.currentTimeMillis();
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourcedir = appinfo.sourceDir; //获取到Apk在安装后的路径
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(sourcedir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    // Only the first matching entry, in archive order, is used.
                    if (entryName.startsWith("META-INF/channel")) {
                        channelFile = entryName;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!TextUtils.isEmpty(channelFile)) {
                channelTmp = "";
                String[] split = channelFile.split("_");
                if (split != null && split.length >= 2) {
                    // Example: "META-INF/channel_huawei_2" splits on "_" into a first part of 16
                    // characters. The substring after it and its underscore is "huawei_2". An
                    // entry with no underscore gives a single part and leaves the empty string.
                    channelTmp = channelFile.substring(split[0].length() + 1);
                }

                Log.d("ChannelUtils", "-----------------------------");
                Log.d("ChannelUtils", "渠道号：" + channelTmp + "，解压获取渠道号耗时:" + (System.currentTimeMillis() - begin) + "ms");
                Log.d("ChannelUtils", "-----------------------------");
            } else {
                Log.d("ChannelUtils", "未解析到相应的渠道号，使用默认内部渠道号");
            }
        }
        channel = channelTmp;
        return channelTmp;
    }
}
