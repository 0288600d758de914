/*
 * Shows a full-screen bottom action sheet for a seat, with rows mapped to codes sent to a
 * MoreInterface callback: tc_tv 1, fz_tv 2, share_tv 3, jb_tv 4, while cancle_tv only closes the
 * window. When a WheatBean is passed, two row labels reflect its state before any tap. Both
 * constructors show the window immediately, and the callback is attached afterwards with
 * setMoreInterface.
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
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean;

public class Room_kong_Windows extends PopupWindow {
    TextView cancle_tv, share_tv,jb_tv,tc_tv,fz_tv;
    MoreInterface moreInterface;
    /**
     * Seat state, read once in init to pick labels. It is null when the two-argument constructor
     * is used, which leaves the layout's own labels in place.
     */
    private WheatBean wheatBean;


    public Room_kong_Windows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }





    public Room_kong_Windows(Context mContext, View view, WheatBean wheatBean) {
        super(mContext);
        // Must be assigned before init, because init reads it to choose the labels; reversing
        // these lines would make this constructor behave like the two-argument one.
        this.wheatBean=wheatBean;
        init(mContext, view);

    }



    void init(final Context mContext, View view) {
        View view1 = View.inflate(mContext, R.layout.room_kong_windows, null);
        ButterKnife.bind(this, view1);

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
        cancle_tv = (TextView) view1.findViewById(R.id.cancle_tv);
        jb_tv = (TextView) view1.findViewById(R.id.jb_tv);
        share_tv = (TextView) view1.findViewById(R.id.share_tv);
        fz_tv = (TextView) view1.findViewById(R.id.fz_tv);
        tc_tv = (TextView) view1.findViewById(R.id.tc_tv);

        if(wheatBean!=null){
            int  isopen = wheatBean.getSt();
            int  is_close = wheatBean.getIs_close();
            // Only an st value of 1 selects the first share_tv label; any other value, such as 0
            // or 2, selects the second.
            if(isopen==1){
                share_tv.setText("封闭座位");
            }else {
                share_tv.setText("打开座位");
            }

            // Here the test runs the other way: an is_close value of 0 selects the first jb_tv
            // label, and every other value selects the second. The codes sent on tap stay 3 and 4
            // whatever label is shown, so the receiver must read the seat state itself to know
            // which action was meant.
            if(is_close==0){
                jb_tv.setText("禁麦");

            }else {
                jb_tv.setText("开麦");
            }

        }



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



    }





    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }




    public interface MoreInterface {
        public void Onclick(int index);

    }






}
