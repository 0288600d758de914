/*
 * Builds and immediately shows a full-screen bottom popup with three rows: a cancel row that only
 * closes it, tc_tv, which forwards index 1 to the owner's MoreInterface callback, and jb_tv, which
 * starts an activity for House_Owner_Fragment. The constructor does all the work through init, so
 * the caller attaches the callback with setMoreInterface right after construction and before any
 * tap can arrive.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.content.Intent;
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
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

public class Room_Ohter_Windows extends PopupWindow {
    TextView jb_tv , tc_tv,cancle_tv;
    /**
     * Receives 1 from the tc_tv row. It is set through setMoreInterface after the constructor has
     * already shown the window.
     */
    MoreInterface moreInterface;








    public Room_Ohter_Windows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }



    void init(final Context mContext, View view) {
        View view1 = View.inflate(mContext, R.layout.room_my_windows, null);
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
        // The window is shown before the rows are looked up and wired, so the constructor returns
        // with the popup already on screen.
        this.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
        cancle_tv = (TextView) view1.findViewById(R.id.cancle_tv);
        jb_tv = (TextView) view1.findViewById(R.id.jb_tv);
        tc_tv = (TextView) view1.findViewById(R.id.tc_tv);
        // Both rows get their labels here, replacing whatever text the layout gives them.
        tc_tv.setText("送礼物");
        jb_tv.setText("看资料");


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


        jb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row bypasses the callback: it starts an activity straight from the passed
                // context and then closes the popup.
                Intent intent=new Intent(mContext, House_Owner_Fragment.class);
                mContext.startActivity(intent);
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
