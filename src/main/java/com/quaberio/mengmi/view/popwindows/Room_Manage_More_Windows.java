/*
 * Shows a full-screen menu of room actions at the bottom, with a lock label that depends on the
 * JoinRoomBean passed in. The constructor stores the bean before calling init, because init reads
 * it to choose the lock text and then shows the popup. Each action button sends a fixed integer to
 * MoreInterface and dismisses: tc_tv 1, fz_tv 2, share_tv 3, jb_tv 4, ss_tv 5, fzinfo_tv 7,
 * cate_tv 8, jbinfo_tv 9. cancle_tv only dismisses. The receiver must use these same numbers, and
 * a listener must be set before any action tap, since the handlers call it without a null check.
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
import com.quaberio.mengmi.ui.chatroom.bean.JoinRoomBean;

public class Room_Manage_More_Windows extends PopupWindow {

    MoreInterface moreInterface;
    /**
     * Nine text buttons, all looked up in init. ss_tv also shows the lock-state text.
     */
    TextView cancle_tv, jb_tv, fz_tv, tc_tv, ss_tv, share_tv,cate_tv,jbinfo_tv,fzinfo_tv;
    /**
     * Room state, read once in init; changes to it after construction do not update the label.
     */
    private JoinRoomBean joinRoomBean;

    public Room_Manage_More_Windows(Context mContext, View view, JoinRoomBean joinRoomBean) {
        super(mContext);
        // Must be assigned before init, which reads getIs_lock. If the two lines were swapped,
        // init would see null.
        this.joinRoomBean = joinRoomBean;
        init(mContext, view);
    }

    void init(Context mContext, View view) {

        View contentView = View.inflate(mContext, R.layout.room_manage_more_windows, null);

        ButterKnife.bind(this, contentView);


        contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);

        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        cancle_tv = contentView.findViewById(R.id.cancle_tv);
        jb_tv = contentView.findViewById(R.id.jb_tv);
        share_tv = contentView.findViewById(R.id.share_tv);
        fz_tv = contentView.findViewById(R.id.fz_tv);
        tc_tv = contentView.findViewById(R.id.tc_tv);
        ss_tv = (TextView) contentView.findViewById(R.id.ss_tv);
        cate_tv = (TextView) contentView.findViewById(R.id.cate_tv);
        jbinfo_tv= (TextView) contentView.findViewById(R.id.jbinfo_tv);
        fzinfo_tv= (TextView) contentView.findViewById(R.id.fzinfo_tv);

       // A lock value of 0 shows "房间加锁" (lock the room); any other value shows "房间解锁" (unlock).
       // The ss_tv tap sends 5 in both cases, so code 5 alone does not tell which of the two
       // labels was shown.
       if (joinRoomBean.getIs_lock()==0){
           ss_tv.setText("房间加锁");
       }else {
           ss_tv.setText("房间解锁");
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
                // Codes are fixed per button and are not contiguous: 6 is never sent.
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
        share_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(3);

                dismiss();
            }
        });
        ss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                moreInterface.Onclick(5);
                dismiss();
            }
        });
        jb_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(4);
                dismiss();
            }
        });
        fzinfo_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(7);
                dismiss();
            }
        });
        cate_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(8);
                dismiss();
            }
        });
        jbinfo_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(9);
                dismiss();
            }
        });

    }

    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }


    /**
     * Callback for a menu choice: type is one of 1–5 or 7–9, as mapped in init.
     */
    public interface MoreInterface {
        void Onclick(int type);
    }
}
