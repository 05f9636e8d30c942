/*
 * Checks at runtime that the installed package is signed with one of two expected certificates.
 * Each SignCheck reads the first signing certificate of its own package, hashes its encoding with
 * SHA-1 and formats the digest as colon-separated uppercase hex, which isSignatureValid compares
 * with the expected string. checkSignature runs only when HuiShengConstant.enabled is false and
 * tries the primary hash, then the alternate. If both fail to match, it shows a dialog that cannot
 * be cancelled and returns false.
 */
package com.zalsaro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;

import com.zalsaro.constant.HuiShengConstant;
import com.zalsaro.widget.SignErrorCustomDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignCheck {
    private static String signatureHash = "F0:83:4C:B2:5B:97:13:0E:73:B1:A7:E5:E0:00:0F:E6:00:20:31:35";
    private static String altSignatureHash = "86:9D:86:B6:26:F6:5E:C8:00:4E:2A:32:15:4C:4C:91:A6:99:BD:14";

    private Context context = null;
    private String currentSignature = null;
    /**
     * Uses the same format as toHexString output, and is compared after trimming.
     */
    private String expectedSignature = null;

    public SignCheck(Context context, String expectedSignature) {
        this.context = context;
        this.expectedSignature = expectedSignature;
        // The certificate hash is computed once here, so each instance reflects the signature at
        // construction time.
        this.currentSignature = this.getCertificateSha1();
    }

    /**
     * Turns each byte into two uppercase hex digits joined by colons, so a 20-byte SHA-1 digest
     * becomes 59 characters. Example: byte 0x0A gives "a", padded to "0A", and byte -1 gives
     * "ffffffff", cut to "FF".
     */
    private String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; ++i) {
            String x = Integer.toHexString(data[i]);
            int len = x.length();
            if (len == 1) {
                x = "0" + x;
            }
            // Negative bytes expand to "ffffffxx"; keep only the last two digits
            if (len > 2) {
                x = x.substring(len - 2, len);
            }
            sb.append(x.toUpperCase());
            if (i < data.length - 1)
                sb.append(':');
        }
        return sb.toString();
    }

    public static boolean checkSignature(Context context) {
        if (!HuiShengConstant.enabled) {
            SignCheck signCheck = new SignCheck(context, signatureHash);
            if (!signCheck.isSignatureValid()) {
                SignCheck signCheck1 = new SignCheck(context, altSignatureHash);
                if (!signCheck1.isSignatureValid()) {
                    SignErrorCustomDialog dialog = new SignErrorCustomDialog.Builder(context)
                            .setMessage(Html.fromHtml("此App非正版，请到应用商店下载正版App，如有疑问请联系客服010-12345678。"))
                            .setTextSize(13)
                            .setGravity(Gravity.START)
                            .setCancelable(false)
                            .build();
                    Window dialogWindow = dialog.getWindow();
                    if (null != dialogWindow) {
                        int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                        int screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
                        // The dialog takes two thirds of the screen width and a quarter of its
                        // height; on a 1080 by 1920 screen it is 720 wide and 480 tall.
                        dialogWindow.setLayout(2 * screenWidth / 3, screenHeight / 4);
                    }
                    dialog.show();
                    return false;
                } else {
                    Log.i("SignCheck", "signCheck: 签名文件正常");
                }
            } else {
                Log.i("SignCheck", "signCheck: 签名文件正常");
            }
        }
        // Also reached when the check is switched off, so a disabled check counts as a pass.
        return true;
    }

    public String getCertificateSha1() {
        String sha1 = null;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is hashed; any further signers are ignored.
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole DER-encoded certificate.
            byte[] publicKey = md.digest(c.getEncoded());
            sha1 = toHexString(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return sha1;
    }


    /**
     * The match is exact and case-sensitive after both strings are trimmed. A null expected value
     * logs an error and fails the check.
     */
    public boolean isSignatureValid() {
        if (this.expectedSignature != null) {
            this.currentSignature = this.currentSignature.trim();
            this.expectedSignature = this.expectedSignature.trim();
            if (this.currentSignature.equals(this.expectedSignature)) {
                return true;
            }
        } else {
            Log.e("SignCheck", "未给定真实的签名 SHA-1 值");
        }
        return false;
    }


}
