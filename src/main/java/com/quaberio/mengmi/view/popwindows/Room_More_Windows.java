/*
 * Shows a full-screen menu of room actions anchored at the bottom and reports the tapped one to
 * the caller as an int code from 1 to 5, dismissing the window afterwards. The constructor
 * inflates, displays and wires the popup in one pass, so the listener is attached afterwards
 * through setMoreInterface. It must be set before any action row is tapped, because the handlers
 * call it without a check.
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

public class Room_More_Windows extends PopupWindow {
    TextView cancle_tv;

    TextView jb_tv;
    TextView jb_game;
    TextView share_tv;
    TextView tc_tv;
    TextView fz_tv;


    /**
     * Caller's callback; null until setMoreInterface runs.
     */
    MoreInterface moreInterface;

    public Room_More_Windows(Context context, View v) {
        super(context);
        init(context, v);
    }

    void init(Context context, View v) {
        //获取popwindow布局，通过View引入
        View view = View.inflate(context, R.layout.room_more_windows, null);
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
        jb_game = view.findViewById(R.id.jb_game);
        // jb_game is hidden right after lookup, so its code 5 reaches the caller only if the row
        // is made visible again.
        jb_game.setVisibility(View.GONE);
        share_tv = view.findViewById(R.id.share_tv);
        fz_tv = view.findViewById(R.id.fz_tv);
        tc_tv = view.findViewById(R.id.tc_tv);
        // Cancel only dismisses and reports nothing to the listener.
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tc_tv reports 1, fz_tv 2, share_tv 3 and jb_tv 4; each handler reports first and
                // then dismisses.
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

        jb_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(5);
                dismiss();
            }
        });

    }

    public interface MoreInterface {
        void Onclick(int i);
    }

    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }
}
