// Stand-in for the Qiniu storage client (com.qiniu.android.storage.UploadManager): put() POSTs the file's bytes to
// the URL in system property qiniu.upload.url with ?key=<key>&token=<token> on a background thread (the backend
// stand-in stores the file), then calls the handler on the main thread with isOK = HTTP 200 and the JSON reply.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UploadManager {
    private static final String UPLOAD_URL_PROPERTY = "qiniu.upload.url";
    /** no reply: the upload URL is unset, the file unreadable or the connection failed */
    private static final int NETWORK_ERROR = -1;

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * options is never read, so a progress handler, cancellation signal or extra params it carries
     * have no effect here, unlike in the library.
     */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try {
                String base = System.getProperty(UPLOAD_URL_PROPERTY);
                if (base == null) {
                    throw new IllegalStateException("system property " + UPLOAD_URL_PROPERTY + " is not set");
                }
                // The whole file is read into memory and sent in one POST; the library sends large
                // files in resumable blocks instead.
                byte[] body = read(new FileInputStream(filePath)).toByteArray();
                URL url = new URL(base + "?key=" + URLEncoder.encode(key, "UTF-8")
                        + "&token=" + URLEncoder.encode(token, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                String reply = in == null ? "" : new String(read(in).toByteArray(), StandardCharsets.UTF_8);
                connection.disconnect();
                info = new ResponseInfo(status, status == 200 ? null : reply);
                if (reply.trim().startsWith("{")) {
                    response = new JSONObject(reply);
                }
            } catch (Exception e) {
                info = new ResponseInfo(NETWORK_ERROR, e.toString());
            }
            ResponseInfo result = info;
            JSONObject json = response;
            main.post(() -> handler.complete(key, result, json));
        }, "qiniu-upload").start();
    }

    private static ByteArrayOutputStream read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = in) {
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out;
    }
}
