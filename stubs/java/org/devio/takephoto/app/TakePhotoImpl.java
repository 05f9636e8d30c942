// Stand-in for TakePhoto (org.devio.takephoto): no camera or gallery. A capture reports the output
// file it is given; a gallery pick reports the path a test set with setGalleryPath, or cancels.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class TakePhotoImpl implements TakePhoto {
    private static String galleryPath;
    private final TakeResultListener listener;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.listener = listener;
    }

    /** For tests: the file the next gallery picks report (null: the pick is cancelled). */
    public static void setGalleryPath(String path) {
        galleryPath = path;
    }

    @Override
    public void onPickFromGallery() {
        if (galleryPath == null) {
            listener.takeCancel();
        } else {
            listener.takeSuccess(TResult.of(new TImage(galleryPath)));
        }
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        listener.takeSuccess(TResult.of(new TImage(outPutUri.getPath())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
