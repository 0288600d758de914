/*
 * Shows a full-screen popup at the bottom of the anchor view with a choice between two payment
 * buttons. The constructor inflates the layout, shows the popup at once, and then wires three text
 * buttons. A tap on wx_tv reports 1 and a tap on alpay_tv reports 2 through MoreInterface, and
 * each then dismisses; cancle_tv only dismisses. Call setMoreInterface after construction and
 * before any tap, because both handlers call it without a null check.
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

public class Pay_change_Windows  extends PopupWindow {

    /**
     * Receives the chosen code. It is read only when a button is clicked, so it can be set after
     * the constructor returns.
     */
    MoreInterface moreInterface;

    TextView cancle_tv,alpay_tv,wx_tv;

    public Pay_change_Windows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }

    void init(Context mContext, View view) {

        View contentView = View.inflate(mContext, R.layout.pay_change_windows, null);

        ButterKnife.bind(this, contentView);


        contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins));
        // With both dimensions at MATCH_PARENT, the content view covers the whole window, so there
        // is no visible area outside it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);

        // The popup is visible as soon as the constructor returns. The views below are looked up
        // from the same contentView, which is already attached.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);

       cancle_tv= (TextView) contentView.findViewById(R.id.cancle_tv);
        alpay_tv= (TextView) contentView.findViewById(R.id.alpay_tv);
        wx_tv= (TextView) contentView.findViewById(R.id.wx_tv);


        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        wx_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Code 1 for wx_tv; the alpay_tv handler below sends 2. Both dismiss after the
            // callback has run.
            moreInterface.Onclick(1);

                dismiss();
            }
        });
        alpay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInterface.Onclick(2);
                dismiss();
            }
        });




    }

    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }




    /**
     * Callback for the chosen button: type is 1 for wx_tv or 2 for alpay_tv.
     */
    public interface MoreInterface {
        void Onclick(int type);
    }
}
