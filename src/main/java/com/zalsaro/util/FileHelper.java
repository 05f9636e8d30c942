/*
 * Provides closeQuietly, a close that ignores a null resource.
 */
package com.zalsaro.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileHelper {

    /**
     * Returns on null, and swallows any IOException thrown by close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
