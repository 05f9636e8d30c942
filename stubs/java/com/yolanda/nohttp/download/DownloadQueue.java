// Stand-in for NoHttp's DownloadQueue: downloads files on worker threads with HttpURLConnection and
// reports start, progress, finish, error and cancel to the DownloadListener on the main thread.
package com.yolanda.nohttp.download;

import android.net.Uri;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.PosterHandler;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {

    private final ExecutorService executor;
    private final List<DownloadRequest> requests = new CopyOnWriteArrayList<>();

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        request.start();
        requests.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(what, request, listener);
                } catch (final Exception e) {
                    if (request.isCanceled()) {
                        postCancel(what, listener);
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError(what, e);
                        }
                    });
                } finally {
                    request.finish();
                    requests.remove(request);
                }
            }
        });
    }

    public void cancelBySign(Object sign) {
        for (DownloadRequest request : requests) {
            if (request.matchesSign(sign)) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (DownloadRequest request : requests) {
            request.cancel();
        }
    }

    public void stop() {
        executor.shutdown();
    }

    private static void post(Runnable runnable) {
        PosterHandler.getInstance().post(runnable);
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) throws Exception {
        if (request.isCanceled()) {
            postCancel(what, listener);
            return;
        }
        File dir = new File(request.getFileDir());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new StorageReadWriteError("Cannot create folder " + dir);
        }
        String name = request.getFileName();
        if (name == null || name.length() == 0) {
            // The name comes only from the URL here; NoHttp also takes the file name from the
            // response's Content-Disposition header.
            name = Uri.parse(request.url()).getLastPathSegment();
            if (name == null || name.length() == 0) {
                name = Integer.toHexString(request.url().hashCode());
            }
        }
        final File target = new File(dir, name);
        if (target.exists()) {
            if (request.isDeleteOld()) {
                target.delete();
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(what, target.getAbsolutePath());
                    }
                });
                return;
            }
        }
        File temp = new File(dir, name + ".nohttp");
        long range = 0;
        Map<String, String> extra = null;
        if (request.isRange() && temp.exists() && temp.length() > 0) {
            range = temp.length();
            extra = Collections.singletonMap("Range", "bytes=" + range + "-");
        } else {
            temp.delete();
        }

        HttpURLConnection connection = request.connect(extra);
        try {
            int code = connection.getResponseCode();
            if (code == 416 && range > 0) {
                // the partial file already holds the whole body
                finish(what, temp, target, listener);
                return;
            }
            if (code >= 400) {
                throw new ServerError("Server response code " + code);
            }
            final Headers headers = new Headers(code, connection.getHeaderFields());
            final boolean resume = code == 206 && range > 0;
            if (!resume) {
                range = 0;
                temp.delete();
            }
            long length = connection.getContentLength();
            final long allCount = length < 0 ? 0 : length + range;
            if (length > 0 && dir.getUsableSpace() < length) {
                throw new StorageSpaceNotEnoughError("Not enough space in " + dir);
            }
            final long rangeSize = range;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what, resume, rangeSize, headers, allCount);
                }
            });

            InputStream in;
            OutputStream out;
            try {
                in = connection.getInputStream();
            } catch (SocketTimeoutException e) {
                throw new TimeoutError("Timeout: " + e.getMessage());
            } catch (IOException e) {
                throw new NetworkError("Network error: " + e);
            }
            try {
                out = new FileOutputStream(temp, resume);
            } catch (IOException e) {
                closeQuietly(in);
                throw new StorageReadWriteError("Cannot write " + temp);
            }
            long count = range;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try {
                while (true) {
                    if (request.isCanceled()) {
                        postCancel(what, listener);
                        return;
                    }
                    int n;
                    try {
                        n = in.read(buffer);
                    } catch (SocketTimeoutException e) {
                        throw new TimeoutError("Timeout: " + e.getMessage());
                    } catch (IOException e) {
                        if (request.isCanceled()) {
                            postCancel(what, listener);
                            return;
                        }
                        throw new NetworkError("Network error: " + e);
                    }
                    if (n == -1) {
                        break;
                    }
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw new StorageReadWriteError("Cannot write " + temp);
                    }
                    count += n;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long fileCount = count;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, fileCount);
                            }
                        });
                    }
                }
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
            finish(what, temp, target, listener);
        } finally {
            connection.disconnect();
        }
    }

    private static void finish(final int what, File temp, final File target, final DownloadListener listener)
            throws StorageReadWriteError {
        if (!temp.renameTo(target)) {
            throw new StorageReadWriteError("Cannot rename " + temp + " to " + target);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, target.getAbsolutePath());
            }
        });
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static void postCancel(final int what, final DownloadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(what);
            }
        });
    }
}
