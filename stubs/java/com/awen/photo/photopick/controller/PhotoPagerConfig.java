// Stand-in for PhotoPick's image pager (com.awen.photo.photopick.controller.PhotoPagerConfig): build() shows the big
// images (the small ones as their thumbnails, both loaded with Glide) in a full-screen dialog with a ViewPager,
// opened at the given position; tapping an image closes it.
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerConfig {
    private final Dialog dialog;

    private PhotoPagerConfig(Builder builder) {
        Activity activity = builder.activity;
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return builder.bigImageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                if (builder.smallImageUrls != null && position < builder.smallImageUrls.size()) {
                    Glide.with(activity).load(builder.bigImageUrls.get(position))
                            .thumbnail(Glide.with(activity).load(builder.smallImageUrls.get(position)))
                            .into(image);
                } else {
                    Glide.with(activity).load(builder.bigImageUrls.get(position)).into(image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(builder.position, false);
        dialog.setContentView(pager);
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private ArrayList<String> bigImageUrls;
        private ArrayList<String> smallImageUrls;
        private int position;
        /**
         * saveImage and openDownAnimate are stored but never read in this stub, so the pager
         * offers no image saving and no opening animation, which these settings turn on in the
         * library.
         */
        private boolean saveImage;
        private boolean openDownAnimate;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(ArrayList<String> bigImageUrls) {
            this.bigImageUrls = bigImageUrls;
            return this;
        }

        public Builder setSmallImageUrls(ArrayList<String> smallImageUrls) {
            this.smallImageUrls = smallImageUrls;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setSavaImage(boolean saveImage) {
            this.saveImage = saveImage;
            return this;
        }

        public Builder setOpenDownAnimate(boolean openDownAnimate) {
            this.openDownAnimate = openDownAnimate;
            return this;
        }

        public PhotoPagerConfig build() {
            return new PhotoPagerConfig(this);
        }
    }
}
