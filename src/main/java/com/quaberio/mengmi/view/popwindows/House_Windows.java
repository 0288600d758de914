/*
 * Shows a full-screen more-actions menu for another user, displayed as soon as it is constructed.
 * The labels for the follow and follow-user buttons are chosen once from the OtherBean passed in.
 * Each action button sends a fixed integer code to the registered MoreInterface before dismissing,
 * while cancel only dismisses.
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
import com.quaberio.mengmi.ui.main.bean.OtherBean;

public class House_Windows extends PopupWindow {
    TextView cancle_tv;
    TextView jb_tv;
    TextView tc_tv;
    TextView fz_tv;
    TextView share_tv;
    TextView gs_tv;
    MoreInterface moreInterface;
    /**
     * Read only during init to pick labels; the menu does not update them afterwards.
     */
    private OtherBean otherBean;
    public House_Windows(Context context, View parent,OtherBean otherBean) {
        super(context);
        this.otherBean = otherBean;
        init(context,parent);
    }
    void init(Context context, View parent){
        View popView = View.inflate(context, R.layout.house_windows, null);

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
        cancle_tv = popView.findViewById(R.id.cancle_tv);
        jb_tv = popView.findViewById(R.id.jb_tv);
        share_tv = popView.findViewById(R.id.share_tv);
        fz_tv = popView.findViewById(R.id.fz_tv);
        tc_tv = popView.findViewById(R.id.tc_tv);
        gs_tv = popView.findViewById(R.id.gs_tv);
        // A value of exactly 0 shows 关注, and any other value shows 取消关注.
        if(otherBean.getIs_follow()==0){
            fz_tv.setText("关注");
        }else{
            fz_tv.setText("取消关注");
        }
        // This test is the reverse: only exactly 1 shows the cancel wording, and 0 or any other
        // value shows the follow-user wording.
        if(otherBean.getIs_go()==1){
            gs_tv.setText("取消跟随用户");
        }else{
            gs_tv.setText("跟随用户");
        }
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The codes sent per button are tc_tv 1, fz_tv 2, jb_tv 3, gs_tv 4 and share_tv 5. These
        // handlers call moreInterface without a null check, so setMoreInterface must be called
        // before any action button is tapped, or the tap throws NullPointerException.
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
                moreInterface.Onclick(5);
                dismiss();
            }
        });
        jb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(3);
                dismiss();
            }
        });
        gs_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(4);
                dismiss();
            }
        });
    }
    /**
     * Callback receiving the action code. fz_tv and gs_tv send the same code whichever label is
     * showing, so the listener needs the current state to know the direction.
     */
    public interface MoreInterface{
        void Onclick(int type);
    }
    public void setMoreInterface(MoreInterface moreInterface){
        this.moreInterface = moreInterface;
    }
}
