/*
 * Shows a full-screen, bottom-anchored popup with a close icon and a next button. The constructor
 * builds and displays it in one step, and the caller attaches a MoreInterface afterwards.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.mengmi.R;

public class Buy_Windows extends PopupWindow {
    ImageView close_iv;
    private MoreInterface moreInterface;
    TextView btn_next;
    public Buy_Windows(Context context, View parent) {
        super(context);
        init(context,parent);
    }

    void init(Context context,View parent){
        View popView = View.inflate(context, R.layout.buy_windows, null);

        ButterKnife.bind(this, popView);
        // 设置动画
        popView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_anim_fade_ins));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The background drawable lets an outside tap or a back press close the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(popView);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        close_iv = popView.findViewById(R.id.close_iv);
        btn_next = popView.findViewById(R.id.btn_next);


        // Unlike the close icon, the next button does not dismiss the popup. It only forwards an
        // empty string, so the listener decides whether to close it, and without a registered
        // listener a tap does nothing.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreInterface!=null){
                    moreInterface.Onclick("");
                }
            }
        });

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public interface MoreInterface{
        void Onclick(String type);
    }
    /**
     * This may be called after the popup is visible, because the click handler reads the field
     * when tapped.
     */
    public void setMoreInterface(MoreInterface moreInterface){
        this.moreInterface = moreInterface;
    }
}
