/*
 * Asks the user to confirm joining or leaving a ranking for one room. The prompt wording depends
 * on the group item's join count, the cancel button closes the popup, and confirm notifies
 * MoreInterface before closing. The window appears as soon as it is constructed.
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
import com.quaberio.mengmi.ui.find.bean.MyGroupBean;

public class Cancle_Windows extends PopupWindow {
    TextView cancel_tv;
    TextView confirm_TV;
    /**
     * Final and assigned before init, which reads it to choose the prompt.
     */
    private final MyGroupBean.ListBean item;
    Cancle_Windows.MoreInterface moreInterface;
    public Cancle_Windows(Context context, View parent, MyGroupBean.ListBean item) {
        super(context);
        this.item = item;
        init(context,parent);
    }
    void init(Context context, View parent){
        View popView = View.inflate(context, R.layout.cancle_windows, null);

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
        cancel_tv = popView.findViewById(R.id.cancel_tv);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        confirm_TV = popView.findViewById(R.id.confirm_TV);
        // A join count of 0 picks the join prompt; any other value, including negatives, picks the
        // cancellation prompt.
        if(item.getIs_join_count()==0){
            tv_title.setText("您确定要把该房间加入到流水排名吗？");
        }else{
            tv_title.setText("您确定要取消该房间的流水排名吗？");
        }
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreInterface!=null){
                    // The code sent is 1 for both prompts, so the listener must check the item's
                    // state itself to know which action was confirmed.
                    moreInterface.Onclick(1);
                }
                dismiss();
            }
        });
    }
    public interface MoreInterface{
        void Onclick(int type);
    }
    /**
     * The field is read at tap time, so registering after the constructor has shown the window
     * still works; with no listener registered, confirm only closes the popup.
     */
    public void setMoreInterface(Cancle_Windows.MoreInterface moreInterface){
        this.moreInterface = moreInterface;
    }
}
