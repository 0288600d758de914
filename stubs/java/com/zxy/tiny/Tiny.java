// Stand-in for the Tiny image compressor (com.zxy.tiny.Tiny): compresses for real with the platform's
// BitmapFactory/Bitmap (see core.FileCompressEngine). init(Application) gives it the app's cache dir.
package com.zxy.tiny;

import android.app.Application;

import com.zxy.tiny.core.CompressEngine;

public class Tiny {
    private static Tiny instance;
    private Application application;

    public static Tiny getInstance() {
        if (instance == null) {
            instance = new Tiny();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public CompressEngine source(String path) {
        return new CompressEngine(path);
    }

    public static class FileCompressOptions {
        /** JPEG quality, 0..100 */
        public int quality = 80;
        /** bounds to fit the image in; 0 = keep its size */
        public int width;
        public int height;
    }
}
