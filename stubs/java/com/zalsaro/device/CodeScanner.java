// Stand-in for the camera's QR/barcode scanner (a device): no camera is opened; scan() reports the
// text that was handed to it with hand(), as if that code had been held in front of the camera,
// or nothing (the user backed out) when none was.
package com.zalsaro.device;

public class CodeScanner {
    private static String handedText;

    public interface Callback {
        void onDecoded(String text);
    }

    /** The text of the code the next scan reads (null: it reads nothing). */
    public static void hand(String text) {
        handedText = text;
    }

    public static void scan(Callback callback) {
        String text = handedText;
        handedText = null;
        if (text != null && callback != null) {
            callback.onDecoded(text);
        }
    }
}
