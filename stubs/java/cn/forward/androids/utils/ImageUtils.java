// Stand-in for cn.forward.androids (Doodle's utilities): image helpers. addImage(ContentResolver, path)
// would add a saved image to the device gallery and does nothing here; getBitmapFromDrawable(Drawable) draws a drawable
// into a bitmap.
package cn.forward.androids.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class ImageUtils {
    public static void addImage(ContentResolver resolver, String path) {
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
