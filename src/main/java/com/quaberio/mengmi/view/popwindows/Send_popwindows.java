/*
 * Shows a full-screen bottom confirmation popup that fills in a user's avatar, nickname and ID,
 * plus a line built from a UuidBean's uuid, then reports confirmation through a MoreInterface
 * callback. The four-argument constructor stores both beans before init because init reads them at
 * once to fill the views. Cancel only closes the window; confirm calls the callback, if one is
 * set, and then closes.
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

import com.bumptech.glide.Glide;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.message.bean.AttentionListBean;
import com.quaberio.mengmi.ui.mine.bean.UuidBean;
import com.quaberio.mengmi.view.widget.RoundImageView;

public class Send_popwindows extends PopupWindow {
    TextView cancel_tv, tv_uuid, tv_id, name_tv;
    private TextView confirm_TV;
    RoundImageView left_rv;
    private MoreInterface moreInterface;

    /**
     * Supplies the avatar URL, nickname and user id shown in the popup.
     */
    private AttentionListBean.DataBean userBean;
    /**
     * Only its uuid is used, as the start of the tv_uuid line.
     */
    private UuidBean uuIdBean;


    public Send_popwindows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }

    public Send_popwindows(Context mContext, View view, UuidBean uuIdBean, AttentionListBean.DataBean userBean) {
        super(mContext);
        this.uuIdBean = uuIdBean;
        this.userBean = userBean;
        init(mContext, view);

    }


    void init(final Context mContext, View view) {
        View view1 = View.inflate(mContext, R.layout.send_popwindows, null);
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
        cancel_tv = (TextView) view1.findViewById(R.id.cancel_tv);
        tv_uuid = (TextView) view1.findViewById(R.id.tv_uuid);
        left_rv = (RoundImageView) view1.findViewById(R.id.left_rv);
        confirm_TV = (TextView) view1.findViewById(R.id.confirm_TV);
        name_tv = (TextView) view1.findViewById(R.id.name_tv);
        tv_id = (TextView) view1.findViewById(R.id.tv_id);


        // Glide loads the header image asynchronously into the round image view, so the avatar may
        // appear after the window is already visible.
        Glide.with(mContext).load(userBean.getHeader_img()).into(left_rv);
        tv_uuid.setText(uuIdBean.getUuid() + "赠送给对方");
        name_tv.setText(userBean.getNick_name());
        // For a user id of 1024 this label reads "ID:1024". The uuid line likewise appends fixed
        // text directly after the uuid, with no separator.
        tv_id.setText("ID:" + userBean.getUser_id());
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        confirm_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (moreInterface != null) {

                    // The confirm event carries no data, because the empty string is passed every
                    // time. The receiver must already know which user and item it is confirming.
                    moreInterface.Onclick("");


                }

                dismiss();

            }
        });


    }

    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }

    public interface MoreInterface {
        public void Onclick(String index);

    }
}
