/*
 * Shows a full-screen popup at the bottom, built from the room_user_windows layout, with five text
 * buttons. init inflates and shows the popup, then looks up cancle_tv, jb_tv, fz_tv, tc_tv and
 * send_tv and gives each a listener that only dismisses the popup. No callback or result leaves
 * the class, so a tap on any of the five has the same effect as cancel.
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

public class Room_Cz_Windows extends PopupWindow {


    /**
     * All five are looked up in init after showAtLocation and are used only to attach listeners.
     */
    TextView cancle_tv,jb_tv,fz_tv,tc_tv,send_tv;

    public Room_Cz_Windows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }

    void init(Context mContext, View view) {

        // Every id looked up below must exist in room_user_windows. Otherwise findViewById returns
        // null and setOnClickListener throws.
        View contentView = View.inflate(mContext, R.layout.room_user_windows, null);

        ButterKnife.bind(this, contentView);


        contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with focusable and outside-touchable, lets the back key
        // and outside taps close the popup as well as the buttons.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);

        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        cancle_tv = contentView.findViewById(R.id.cancle_tv);
        jb_tv = contentView.findViewById(R.id.jb_tv);
        fz_tv = contentView.findViewById(R.id.fz_tv);
        tc_tv = contentView.findViewById(R.id.tc_tv);
       send_tv= (TextView) contentView.findViewById(R.id.send_tv);



        // Each listener below closes the popup and does nothing else.
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               dismiss();
            }
        });
        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }

        });

        fz_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();

            }
        });

        jb_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             dismiss();

            }
        });
        send_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }

}
