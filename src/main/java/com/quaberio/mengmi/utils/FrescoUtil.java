/*
 * Loads SVGA animations into an SVGAImageView and blurred pictures into a SimpleDraweeView. Both
 * SVGA loaders give an SVGAParser the completion from play, which sets the decoded item on the
 * view and starts it; parse errors are ignored. showUrlBlur builds a Fresco controller whose
 * postprocessor blurs each decoded bitmap in place.
 */
package com.quaberio.mengmi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片与动画加载: SVGA frames and effects into an SVGAImageView (from a URL or an asset), and a blurred
 * picture into a SimpleDraweeView.
 */
public class FrescoUtil {

    public static void loadAnimation(Context context, String url, SVGAImageView view) {
        // A null context or an empty url does nothing. A url that java.net.URL rejects is only
        // printed, so the view keeps whatever it showed before.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            new SVGAParser(context).decodeFromURL(new URL(url), play(view));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static void loadLocalAnimation(Context context, String assetName, SVGAImageView view) {
        // No checks here: the asset name goes straight to the parser.
        new SVGAParser(context).decodeFromAssets(assetName, play(view));
    }

    public static void showUrlBlur(SimpleDraweeView view, String url, int iterations, int blurRadius) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Passing the old controller lets Fresco reuse it rather than build a fresh one on every
        // call, for example when a list rebinds the view.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setPostprocessor(new BasePostprocessor() {
                            @Override
                            public void process(Bitmap bitmap) {
                                // Runs on the decoded bitmap before it is shown. iterations and
                                // blurRadius are passed on as given, with no range check.
                                IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, iterations, blurRadius);
                            }
                        }).build())
                .build());
    }

    private static SVGAParser.ParseCompletion play(SVGAImageView view) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // On success the animation starts at once. onError leaves the view as it was.
                view.setVideoItem(videoItem);
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        };
    }
}
