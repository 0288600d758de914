/*
 * Presents a purchase-or-gift confirmation popup for a CarItem: it shows the price, switches the
 * button label to gift wording when a user id is supplied, and plays the item's SVGA animation
 * fetched from a URL. Each constructor stores the item and optional user id before calling init,
 * which reads both and then shows the window at once. A caller registers MoreInterface afterwards;
 * the buy button reads that field at tap time, reports an empty string to it and then closes the
 * popup.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.CarItem;

import org.jetbrains.annotations.NotNull;

import java.net.URL;

public class BuyCar_Windows extends PopupWindow {
    ImageView close_iv;
    TextView tv_price;
    TextView tv_buy;
    SVGAImageView svgaImageView;
    private CarItem item;
    private MoreInterface moreInterface;
    /**
     * Null when the three-argument constructor is used, which keeps the layout's own button label.
     */
    private String userid;
    public BuyCar_Windows(Context context, View parent, CarItem item) {
        super(context);
        this.item = item;
        init(context,parent);
    }

    public BuyCar_Windows(Context context, View parent, CarItem item,String userid) {
        super(context);
        this.item = item;
        this.userid = userid;
        init(context,parent);
    }

    void init(Context context, View parent){
        View popView = View.inflate(context, R.layout.buycar_windows, null);

        ButterKnife.bind(this, popView);
        // 设置动画
        popView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_anim_fade_ins));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(popView);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        close_iv = popView.findViewById(R.id.close_iv);
        tv_price = popView.findViewById(R.id.tv_price);
        tv_buy = popView.findViewById(R.id.tv_buy);
        svgaImageView = popView.findViewById(R.id.ivsvga_temp);
        // Appending an empty string makes the argument a String, so setText never treats a numeric
        // price as a resource id.
        tv_price.setText(item.getPrice()+"");
        if(!TextUtils.isEmpty(userid)){
            tv_buy.setText("立即赠送");
        }

        // The animation loads only when its URL, which comes from getImg(), is non-empty.
        if(!TextUtils.isEmpty(item.getImg())){

                loadAnimation(context,item.getImg());
        }
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreInterface!=null){
                    moreInterface.Onclick("");
                }
                dismiss();
            }
        });
    }

    /**
     * Downloads and decodes the animation asynchronously, then plays it in svgaImageView. It
     * returns early if the layout has no such view or the URL is empty.
     */
    private void loadAnimation(Context context,String url) {
        if(svgaImageView==null){
            return;
        }
        SVGAParser parser = new SVGAParser(context);
        parser.setFileDownloader(new SVGAParser.FileDownloader());
        if(!TextUtils.isEmpty(url)){
            try {
                // A one-element array lets the anonymous callback write step progress into a
                // local, which Java requires to be effectively final.
                final double[] change = {0.0};
                // new URL throws MalformedURLException for a malformed string; the catch below
                // prints it and the popup stays without an animation.
                parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        // Decoding finishes later on a callback, so the view reference is checked
                        // again before use.
                        if(svgaImageView==null){
                            return;
                        }
                        svgaImageView.setVideoItem(videoItem);
                        svgaImageView.startAnimation();
                        svgaImageView.setCallback(new SVGACallback() {
                            @Override
                            public void onFinished() {
                                if(svgaImageView!=null){
                                    svgaImageView.clearAnimation();
                                }
                            }

                            @Override
                            public void onPause() {

                            }

                            @Override
                            public void onRepeat() {

                            }

                            @Override
                            public void onStep(int i, double v) {
                                change[0] = v;
                            }
                        });
                    }

                    // Decode or download failures are ignored, which leaves the animation view
                    // empty.
                    @Override
                    public void onError() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Callback for the buy button; this class always passes an empty string.
     */
    public interface MoreInterface{
        void Onclick(String type);
    }
    public void setMoreInterface(MoreInterface moreInterface){
        this.moreInterface = moreInterface;
    }
}
