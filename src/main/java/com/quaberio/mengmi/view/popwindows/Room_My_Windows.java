/*
 * Shows a full-screen menu anchored at the bottom with two actions and reports the tapped one to
 * the caller as code 1 or 2, while cancel just closes it. The window is displayed during
 * construction, so setMoreInterface is called afterwards. It must be set before any tap on tc_tv
 * or jb_tv, because their handlers call the listener unchecked.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.mengmi.R;

public class Room_My_Windows extends PopupWindow {
    TextView cancle_tv;
    TextView jb_tv;
    TextView tc_tv;


    private Boolean isAdmin;

    MoreInterface moreInterface;

    public Room_My_Windows(Context context, View v, Boolean isAdmin) {
        super(context);
        this.isAdmin = isAdmin;
        init(context, v);
    }

    void init(Context context, View v) {
        //获取popwindow布局，通过View引入
        View view = View.inflate(context, R.layout.room_my_windows, null);
        ButterKnife.bind(this, view);
        //开启动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_anim_fade_ins);
        view.startAnimation(animation);
        //设置布局的宽高
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        //设置弹出的底层透明背景色
        setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失
        setFocusable(true);
        setOutsideTouchable(true);
        //设置显示的布局
        setContentView(view);
        //设置显示
        showAtLocation(v, Gravity.BOTTOM, 0, 0);

        //响应点击
        cancle_tv = view.findViewById(R.id.cancle_tv);
        jb_tv = view.findViewById(R.id.jb_tv);

        tc_tv = view.findViewById(R.id.tc_tv);
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tc_tv reports 1 and jb_tv reports 2, each followed by dismiss.
                moreInterface.Onclick(1);
                dismiss();
            }
        });

        jb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(2);
                dismiss();
            }
        });
    }

    /**
     * Callback receiving 1 or 2 from the two action rows.
     */
    public interface MoreInterface {
        void Onclick(int i);
    }

    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }
}
