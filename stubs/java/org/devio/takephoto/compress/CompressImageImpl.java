// Stand-in for TakePhoto (org.devio.takephoto): "compression" writes each image unchanged to a new
// file in the cache folder and reports that file as its compressed path.
package org.devio.takephoto.compress;

import android.content.Context;

import org.devio.takephoto.model.TImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CompressImageImpl implements CompressImage {
    private final Context context;
    private final ArrayList<TImage> images;
    private final CompressListener listener;

    private CompressImageImpl(Context context, ArrayList<TImage> images, CompressListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    /**
     * The config is ignored here, so maxSize, quality compression and enableReserveRaw change
     * nothing, unlike TakePhoto, which compresses to those limits.
     */
    public static CompressImage of(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        return new CompressImageImpl(context, images, listener);
    }

    @Override
    public void compress() {
        try {
            for (TImage image : images) {
                File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + "_" + new File(image.getOriginalPath()).getName());
                try (InputStream in = new FileInputStream(image.getOriginalPath()); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                image.setCompressPath(out.getAbsolutePath());
            }
        } catch (Exception e) {
            listener.onCompressFailed(images, e.toString());
            return;
        }
        listener.onCompressSuccess(images);
    }
}
