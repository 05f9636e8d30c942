// Stand-in for NoHttp's RequestQueue: runs requests on worker threads and delivers onStart,
// onSucceed/onFailed and onFinish on the main thread; requests can be canceled by sign.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.PosterHandler;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.TimeoutError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor;
    private final List<Request<?>> requests = new CopyOnWriteArrayList<>();

    /**
     * Threads exist from construction, and each request runs as soon as add() hands it over;
     * NoHttp's RequestQueue instead has a start() that must run before its dispatchers take
     * requests.
     */
    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        request.start();
        requests.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(what, request, listener);
            }
        });
    }

    private <T> void execute(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (request.isCanceled()) {
            request.finish();
            requests.remove(request);
            return;
        }
        PosterHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        T result = null;
        Exception exception = null;
        Headers headers = null;
        HttpURLConnection connection = null;
        try {
            connection = request.connect(null);
            int code = connection.getResponseCode();
            headers = new Headers(code, connection.getHeaderFields());
            byte[] body = readBody(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (code >= 400) {
                exception = new ServerError("Server response code " + code);
            } else {
                result = request.parseResponse(headers, body);
            }
        } catch (Exception e) {
            exception = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (!request.isCanceled()) {
            final Response<T> response = new Response<>(request, result, exception, headers);
            PosterHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (response.isSucceed()) {
                        listener.onSucceed(what, response);
                    } else {
                        listener.onFailed(what, response);
                    }
                }
            });
        }
        request.finish();
        requests.remove(request);
        PosterHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what);
            }
        });
    }

    private static byte[] readBody(InputStream in) throws Exception {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (SocketTimeoutException e) {
            throw new TimeoutError("Timeout: " + e.getMessage());
        } catch (IOException e) {
            throw new NetworkError("Network error: " + e);
        } finally {
            in.close();
        }
    }

    public void cancelBySign(Object sign) {
        for (Request<?> request : requests) {
            if (request.matchesSign(sign)) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Request<?> request : requests) {
            request.cancel();
        }
    }

    /**
     * This only cancels the requests held now. The pool's threads keep running, and requests added
     * later still execute, whereas NoHttp's stop() halts the queue's dispatchers.
     */
    public void stop() {
        cancelAll();
    }
}
