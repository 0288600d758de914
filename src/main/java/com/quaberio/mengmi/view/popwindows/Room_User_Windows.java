/*
 * Shows a full-screen bottom action sheet of six rows and maps five of them to fixed integer codes
 * passed to a MoreInterface callback: tc_tv 1, fz_tv 2, share_tv 3, jb_tv 4, send_tv 5. The sixth
 * row, cancle_tv, only closes the window. Each coded row calls the callback first and then
 * dismisses, so the callback runs while the popup is still showing. Construction shows the window
 * immediately, and setMoreInterface has to be called before a coded row is tapped.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.mengmi.R;

public class Room_User_Windows extends PopupWindow {
    TextView cancle_tv , share_tv,jb_tv,send_tv,fz_tv,tc_tv ;
    /**
     * Receives the row codes 1 to 5 and is assigned only through setMoreInterface.
     */
    MoreInterface moreInterface;






    public Room_User_Windows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }



    void init(final Context mContext, View view) {
        View view1 = View.inflate(mContext, R.layout.room_user_windows, null);
        ButterKnife.bind(this, view1);

        // The fade-in is set on the content view before it is attached, so it runs when the window
        // first draws that view.
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins);
        view1.startAnimation(anim);

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view1);
        this.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
        // Views are looked up after showAtLocation, from the content already shown. Each id must
        // exist in room_user_windows, or findViewById returns null and the listener setup below
        // fails.
        cancle_tv = (TextView) view1.findViewById(R.id.cancle_tv);
        jb_tv = (TextView) view1.findViewById(R.id.jb_tv);
        share_tv = (TextView) view1.findViewById(R.id.share_tv);
        fz_tv = (TextView) view1.findViewById(R.id.fz_tv);
        tc_tv = (TextView) view1.findViewById(R.id.tc_tv);
        send_tv = (TextView) view1.findViewById(R.id.send_tv);


        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(1);
                dismiss();
            }
        });



        fz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                moreInterface.Onclick(2);
                dismiss();
            }
        });





        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(3);
                dismiss();
            }
        });







        jb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(4);
                dismiss();
            }
        });



        // Code 5 comes only from this row. The receiver tells rows apart solely by these integers,
        // so changing a number means changing the callback too.
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(5);
                dismiss();
            }
        });



    }




    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }




    public interface MoreInterface {
        public void Onclick(int index);

    }







}
