/*
 * Provides small system helpers that callers use independently: a flag read from the start of
 * /proc/cpuinfo, an identifier built from telephony or secure-settings values plus the Wi-Fi MAC
 * address, a guarded VIEW intent launcher and a decimal-number check. getDeviceUniqueId is the
 * only method that calls another one here, using getMacAddress for the second half of its result.
 */
package com.zalsaro.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 系统工具类
 */

public class SystemUtils {
    private static float density = 0f;
    private static int cachedState = -1;

    /**
     * 检查cpu信息类
     *
     * @return cpu信息中包含全零序列时返回1，否则返回0
     */
    public static String readCpuInfoFlag() {
        // Only the first 1024 bytes are read, so a match further into the file is missed. If the
        // read fails, the buffer stays full of zero bytes, which are not the character '0', so "0"
        // is returned.
        File file = new File("/proc/cpuinfo");
        if (file.exists() && file.canRead()) {
            byte[] buffer = new byte[1024];
            try {
                InputStream inputStream = new FileInputStream(file);
                inputStream.read(buffer);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (new String(buffer).contains("0000000000000000"))
                return "1";
        }
        return "0";
    }

    private static final String[] emulatorHardware = {"goldfish"};

    /**
     * 获取设备唯一识别号
     *
     * @param context 应用程序上下文
     * @return 唯一识别号
     */
    public static String getDeviceUniqueId(Context context) {
        // READ_PHONE_STATE counts as granted if any one of the three support-library checks
        // reports it; the telephony lookup is skipped only when all three deny it.
        boolean hasReadPhoneStatePermission = true;
        if (!(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED ||
                (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                        PermissionChecker.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED))) {
            hasReadPhoneStatePermission = false;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String androidId = null;
        if (tm != null) {
            if (hasReadPhoneStatePermission) {
                androidId = tm.getDeviceId();
                if (TextUtils.isEmpty(androidId)) {
                    androidId = tm.getImei();
                }
            }
        }

        // With no TelephonyManager, no permission or empty telephony ids, ANDROID_ID from secure
        // settings is used instead.
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        // When every source is empty, the id part becomes "1", and the MAC part does the same
        // below, so the result is never empty; with nothing available it is "11".
        if (TextUtils.isEmpty(androidId)) {
            androidId = "1";
        }
        String macId = getMacAddress(context);
        if (TextUtils.isEmpty(macId)) {
            macId = "1";
        }
        // The parts are joined without a separator, e.g. ANDROID_ID "abc" with no MAC gives
        // "abc1".
        androidId = androidId + macId;

        return androidId;
    }

    /**
     * 打开URI或给出提示信息
     *
     * @param context 消息上下文
     * @param uri     URI地址
     */
    public static void openUriOrToast(Context context, String uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // resolveActivity is checked first because startActivity throws ActivityNotFoundException
        // when no app handles the intent; a short toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "打开失败了，没有可打开的应用", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 判断字符串是否为数字
     *
     * @param str 字符串
     * @return 是否为数字
     */
    public static boolean isNumeric(String str) {
        // The whole string must match: "-12.5", "+7" and ".5" pass, while "12.", "1e3", "1,000"
        // and "" fail. A null str throws NullPointerException.
        String pattern = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$";
        return str.matches(pattern);
    }

    /**
     * 获取WiFi的MAC地址，失败时返回空字符串
     *
     * @param context 应用上下文
     * @return MAC地址
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        // A null WifiManager or WifiInfo throws inside the try, which is swallowed and leaves the
        // empty string; a null from getMacAddress itself is returned as is.
        WifiManager wifiMan = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {

        }
        return macAddress;
    }
}
