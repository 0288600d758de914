// Stand-in for the SVGA player's parser (com.opensource.svgaplayer.SVGAParser): reads the file (URL: HTTP GET
// through the FileDownloader, or an asset) on a background thread and, as it renders nothing, accepts any
// non-empty file: onComplete on the main thread, onError when the read fails or the file is empty.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public class SVGAParser {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public FileDownloader getFileDownloader() {
        return fileDownloader;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decode(() -> fileDownloader.download(url), callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decode(() -> readAll(context.getAssets().open(name)), callback);
    }

    private void decode(Callable<byte[]> source, ParseCompletion callback) {
        new Thread(() -> {
            byte[] data;
            try {
                data = source.call();
            } catch (Exception e) {
                data = null;
            }
            byte[] file = data;
            main.post(() -> {
                if (file != null && file.length > 0) {
                    callback.onComplete(new SVGAVideoEntity(file));
                } else {
                    callback.onError();
                }
            });
        }, "svga-parser").start();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    public static class FileDownloader {
        /**
         * Blocking and package-private, so a subclass in another package cannot override it; the
         * library's FileDownloader instead offers a callback-based resume method that apps
         * override to supply their own networking.
         */
        byte[] download(URL url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                return readAll(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
