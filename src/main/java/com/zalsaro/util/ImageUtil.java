package com.zalsaro.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures saved for the user.
 */
public class ImageUtil {

    /** Saves the bitmap as a JPEG in the pictures folder and tells the gallery; false if it fails. */
    public static boolean saveImage(Activity activity, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            FileHelper.closeQuietly(out);
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
