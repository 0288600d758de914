/*
 * Shows a full-screen popup anchored to the bottom of a parent view, with two text buttons that
 * both only dismiss it. Building and showing happen in one step from the constructor, so the
 * window is already on screen when construction returns.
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

public class Ass_Family_Windows extends PopupWindow{
    TextView cancle_tv;
    TextView jb_tv;
    public Ass_Family_Windows(Context context, View parent) {
        super(context);
        init(context,parent);
    }
    void init(Context context, View parent){
        View popView = View.inflate(context, R.layout.ass_family_windows, null);

        ButterKnife.bind(this, popView);
        // 设置动画
        popView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_anim_fade_ins));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A background drawable, together with the focusable and outside-touchable settings, lets
        // a tap outside the content or the back key close the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(popView);
        // The window is shown before the buttons are looked up, which is fine because the lookups
        // go through popView directly and do not depend on the window being visible.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        cancle_tv = popView.findViewById(R.id.cancle_tv);
        jb_tv = popView.findViewById(R.id.jb_tv);

        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        jb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
