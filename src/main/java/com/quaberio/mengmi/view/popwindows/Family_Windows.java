/*
 * Shows a full-screen, bottom-anchored menu with three buttons, displayed as soon as it is
 * constructed. Two of the buttons only close the menu, while jb_tv first reports code 1 to the
 * registered MoreInterface.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.mengmi.R;

public class Family_Windows extends PopupWindow {
    TextView cancle_tv;
    TextView jb_tv;
    TextView tc_tv;
    MoreInterface moreInterface;
    public Family_Windows(Context context, View parent) {
        super(context);
        init(context,parent);
    }
    void init(Context context, View parent){
        View popView = View.inflate(context, R.layout.family_windows, null);

        ButterKnife.bind(this, popView);
        // 设置动画
        popView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_anim_fade_ins));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A background is set so outside taps and the back key can close the focusable popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(popView);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        cancle_tv = popView.findViewById(R.id.cancle_tv);
        jb_tv = popView.findViewById(R.id.jb_tv);
        tc_tv = popView.findViewById(R.id.tc_tv);
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // tc_tv behaves like cancle_tv: it closes the menu without notifying any listener.
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        jb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the menu work without a listener, and because the callback
                // runs before dismiss, it sees the window still open.
                if(moreInterface!=null){
                    moreInterface.Onclick(1);
                }

                dismiss();
            }
        });
    }

    /**
     * Receives an integer action code; this class only ever sends 1.
     */
    public interface MoreInterface{
        void Onclick(int type);
    }
    public void setMoreInterface(MoreInterface moreInterface){
        this.moreInterface = moreInterface;
    }
}
