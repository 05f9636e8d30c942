// Stand-in for TakePhoto (org.devio.takephoto): a file's Uri (a plain file:// Uri).
package org.devio.takephoto.uitl;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class TUriParse {
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
