// Stand-in for TakePhoto (org.devio.takephoto): file helper.
package org.devio.takephoto.uitl;

import java.io.File;

public class TFileUtils {
    public static void delete(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
