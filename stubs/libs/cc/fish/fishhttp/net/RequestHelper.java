// Stand-in for the maker's HTTP library: a reusable request (url, params, headers, callbacks) sent with
// HttpURLConnection off the main thread; the JSON answer is parsed with Gson and the callbacks run on a Handler.
package cc.fish.fishhttp.net;

import android.content.Context;
import android.os.Handler;

import cc.fish.fishhttp.thread.Done;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestHelper<T> {
    public enum Method {GET, POST}

    private static final Gson GSON = new Gson();
    private static final int TIMEOUT_MS = 15000;

    private Class<?> mResultClass;
    private String mUrl;
    private final Map<String, String> mUrlParams = new LinkedHashMap<>();
    private final Map<String, String> mPostParams = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private Done<T> mSuccess;
    private Done<String> mFailed;

    /** Called by NetInject with the field's @Result class. */
    public void setResultClass(Class<?> resultClass) {
        mResultClass = resultClass;
    }

    public RequestHelper<T> Url(String url) {
        mUrl = url;
        return this;
    }

    public RequestHelper<T> UrlParam(String key, String value) {
        return UrlParam(key, value, false);
    }

    public RequestHelper<T> UrlParam(String key, String value, boolean isFirst) {
        return put(mUrlParams, key, value, isFirst);
    }

    public RequestHelper<T> PostParam(String key, String value, boolean isFirst) {
        return put(mPostParams, key, value, isFirst);
    }

    public RequestHelper<T> HeaderParam(String key, String value) {
        return put(mHeaders, key, value, false);
    }

    public RequestHelper<T> Success(Done<T> done) {
        mSuccess = done;
        return this;
    }

    public RequestHelper<T> Failed(Done<String> done) {
        mFailed = done;
        return this;
    }

    public void get(Context context, Handler handler) {
        send(Method.GET, handler);
    }

    public void post(Context context, Handler handler) {
        send(Method.POST, handler);
    }

    private RequestHelper<T> put(Map<String, String> params, String key, String value, boolean isFirst) {
        synchronized (this) {
            if (isFirst) {
                params.clear();
            }
            params.put(key, value == null ? "" : value);
        }
        return this;
    }

    /** Takes a snapshot of the helper, so later changes to it do not touch a request on its way. */
    private synchronized void send(Method method, Handler handler) {
        String query = encode(mUrlParams);
        String url = query.isEmpty() ? mUrl : mUrl + (mUrl.contains("?") ? "&" : "?") + query;
        String body = method == Method.POST ? encode(mPostParams) : null;
        Map<String, String> headers = new LinkedHashMap<>(mHeaders);
        Class<?> resultClass = mResultClass;
        Done<T> success = mSuccess;
        Done<String> failed = mFailed;
        Thread worker = new Thread(() -> {
            try {
                String json = request(method, url, body, headers);
                @SuppressWarnings("unchecked")
                T result = (T) GSON.fromJson(json, resultClass);
                if (result == null) {
                    throw new JsonParseException("empty body");
                }
                if (success != null) {
                    handler.post(() -> success.run(result));
                }
            } catch (IOException | RuntimeException e) {
                String msg = e instanceof HttpStatusException ? e.getMessage()
                        : e instanceof JsonParseException ? "数据解析错误: " + e.getMessage()
                        : "网络错误: " + e.getMessage();
                if (failed != null) {
                    handler.post(() -> failed.run(msg));
                }
            }
        }, "RequestHelper");
        worker.setDaemon(true);
        worker.start();
    }

    private static String request(Method method, String url, String body, Map<String, String> headers)
            throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod(method.name());
            con.setConnectTimeout(TIMEOUT_MS);
            con.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                con.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = con.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpStatusException("服务器错误: HTTP " + status);
            }
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buf.write(chunk, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            con.disconnect();
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static class HttpStatusException extends IOException {
        HttpStatusException(String msg) {
            super(msg);
        }
    }
}
