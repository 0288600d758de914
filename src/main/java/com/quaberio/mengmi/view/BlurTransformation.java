/*
 * Glide transformation that blurs an image. transform draws the source, scaled down by sampling,
 * into a pooled ARGB_8888 bitmap. It then runs three rounds of box blur over the pixels, rows
 * first and then columns. equals, hashCode and updateDiskCacheKey all depend on radius and
 * sampling, so Glide's caches keep results with different settings apart.
 */
package com.quaberio.mengmi.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 高斯模糊: shrinks the image by sampling, then blurs it with a box blur of radius pixels (three
 * passes, close to a gaussian).
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.quaberio.mengmi.view.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is divided by sampling and kept at least 1, so a 100x50 image with sampling 4
        // gives 25x12. sampling has to be at least 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the draw at (0,0) fill the small bitmap.
        // FILTER_BITMAP_FLAG filters the pixels as the image shrinks instead of dropping them.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // After each round the result is back in pixels, because the second call writes from temp
        // into pixels.
        for (int pass = 0; pass < 3; pass++) {
            // Rows: len is width, lines is height, neighbours are 1 apart and rows are width
            // apart. The next call swaps these values to walk columns instead.
            boxBlur(pixels, temp, width, height, 1, width);
            boxBlur(temp, pixels, height, width, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One direction of the box blur: lines of length len, step apart inside a line, lineStep apart
     * from each other.
     */
    private void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        // Each output pixel averages every channel over the window from i - radius to i + radius,
        // cut off at the line's ends, so edge pixels average fewer values. Example: radius 2 at i
        // = 0 covers k = 0..2, so n = 3.
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    // >>> 24 gives alpha in 0..255 even when the top bit is set. The other
                    // channels use >> plus a mask to get the same range.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division rounds each average down.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Combines ID with radius and sampling, so equal transformations give equal hashes, as
        // equals requires.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide keys its disk cache on these bytes, built from ID, radius and sampling in that
        // order.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
