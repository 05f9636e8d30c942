// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): photo picker and camera. No picker is shown;
// openGallerySingle and openCamera report the paths a test handed in with setResultPaths, or nothing
// (the user backed out) when none were.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static CoreConfig coreConfig;
    private static List<String> resultPaths;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int reqeustCode, String errorMsg);
    }

    /** For tests: the paths the next picks and captures report (null: they report nothing). */
    public static void setResultPaths(List<String> paths) {
        resultPaths = paths;
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        deliver(requestCode, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        deliver(requestCode, callback);
    }

    private static void deliver(int requestCode, OnHanlderResultCallback callback) {
        if (resultPaths == null || callback == null) {
            return;
        }
        List<PhotoInfo> list = new ArrayList<>();
        for (String path : resultPaths) {
            list.add(new PhotoInfo(path));
        }
        callback.onHanlderSuccess(requestCode, list);
    }
}
