// Stand-in for NoHttp's BasicRequest: URL, verb, params, file parts, headers and cancel sign of a
// request, and the HttpURLConnection that sends it (form body for POST, multipart with files).
package com.yolanda.nohttp;

import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BasicRequest {

    private final String url;
    private final RequestMethod method;
    private final List<String[]> params = new ArrayList<>();
    private final Map<String, Binary> binaries = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int connectTimeout = 10000;
    private int readTimeout = 20000;
    private Object cancelSign;
    private Object tag;
    private volatile boolean canceled;
    private volatile boolean started;
    private volatile boolean finished;
    private volatile HttpURLConnection connection;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method == null ? RequestMethod.GET : method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void add(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void add(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }

    public void add(String key, Binary binary) {
        binaries.put(key, binary);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Stops the request: a waiting one never runs, a running one is disconnected. */
    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /** True when sign is this request's cancel sign. */
    public boolean matchesSign(Object sign) {
        return cancelSign == sign || (sign != null && sign.equals(cancelSign));
    }

    /** Marks the request as queued again (a finished or canceled request may be added anew). */
    public void start() {
        started = true;
        finished = false;
        canceled = false;
    }

    public void finish() {
        started = false;
        finished = true;
        connection = null;
    }

    /**
     * Opens the connection, sends headers and body and waits for the status line. Failures come
     * back as NoHttp's error types (URLError, UnKnownHostError, TimeoutError, NetworkError).
     */
    public HttpURLConnection connect(Map<String, String> extraHeaders) throws Exception {
        String target = url;
        boolean hasBody = method == RequestMethod.POST;
        if (!hasBody && !params.isEmpty()) {
            target = target + (target.contains("?") ? "&" : "?") + encodeParams();
        }
        HttpURLConnection c;
        try {
            c = (HttpURLConnection) new URL(target).openConnection();
        } catch (MalformedURLException e) {
            throw new URLError("Malformed URL: " + target);
        } catch (ClassCastException e) {
            throw new URLError("Not an HTTP URL: " + target);
        }
        connection = c;
        try {
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);
            c.setRequestMethod(method.name());
            c.setInstanceFollowRedirects(true);
            // Caching is always off here, while NoHttp can store and reuse responses according to
            // the request's cache mode.
            c.setUseCaches(false);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (extraHeaders != null) {
                for (Map.Entry<String, String> h : extraHeaders.entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (hasBody) {
                c.setDoOutput(true);
                if (binaries.isEmpty()) {
                    byte[] body = encodeParams().getBytes("UTF-8");
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    c.setFixedLengthStreamingMode(body.length);
                    OutputStream out = c.getOutputStream();
                    out.write(body);
                    out.close();
                } else {
                    String boundary = "----NoHttpBoundary" + System.nanoTime();
                    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    c.setChunkedStreamingMode(8192);
                    OutputStream out = new BufferedOutputStream(c.getOutputStream());
                    writeMultipart(out, boundary);
                    out.close();
                }
            }
            c.getResponseCode();
            return c;
        } catch (UnknownHostException e) {
            c.disconnect();
            throw new UnKnownHostError("Unknown host: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            c.disconnect();
            throw new TimeoutError("Timeout: " + e.getMessage());
        } catch (IOException e) {
            c.disconnect();
            throw new NetworkError("Network error: " + e);
        }
    }

    private String encodeParams() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }

    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (String[] p : params) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                    + "\"\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n").getBytes("UTF-8"));
            out.write(p[1].getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (Map.Entry<String, Binary> b : binaries.entrySet()) {
            Binary binary = b.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + b.getKey()
                    + "\"; filename=\"" + binary.getFileName() + "\"\r\nContent-Type: "
                    + binary.getMimeType() + "\r\n\r\n").getBytes("UTF-8"));
            binary.writeTo(out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }
}
