// Stand-in for the Tiny image compressor's file step (source(path).asFile().withOptions(o).compress(cb)): on a
// background thread, decodes the image (sampled down to fit width x height when set, then scaled to fit),
// re-encodes it as JPEG at o.quality into the app's cache dir and calls back on the main thread with
// (true, outPath), or (false, null) on failure.
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileCompressEngine {
    private final String path;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileCompressEngine(String path) {
        this.path = path;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void compress(FileCallback callback) {
        new Thread(() -> {
            String out;
            try {
                out = compressToCache();
            } catch (Exception e) {
                out = null;
            }
            String outfile = out;
            new Handler(Looper.getMainLooper()).post(() -> callback.callback(outfile != null, outfile));
        }, "tiny-compress").start();
    }

    private String compressToCache() throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        if (options.width > 0 && options.height > 0) {
            while (bounds.outWidth / (decode.inSampleSize * 2) >= options.width
                    && bounds.outHeight / (decode.inSampleSize * 2) >= options.height) {
                decode.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            return null;
        }
        if (options.width > 0 && options.height > 0
                && (bitmap.getWidth() > options.width || bitmap.getHeight() > options.height)) {
            float scale = Math.min(options.width / (float) bitmap.getWidth(), options.height / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File dir = new File(Tiny.getInstance().getApplication().getCacheDir(), "tiny");
        dir.mkdirs();
        File outfile = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (OutputStream stream = new FileOutputStream(outfile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream)) {
                return null;
            }
        }
        return outfile.getAbsolutePath();
    }
}
