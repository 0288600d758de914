/*
 * Shows a full-screen bottom popup with one text field and a tip label that shows the current
 * length against 6. Tapping the bottom row passes non-empty text to a MoreInterface callback and
 * then closes the window. The flow matches Room_Ss_Windows apart from the layout and the count
 * shown in the tip.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.mengmi.R;

public class Room_password_Windows extends PopupWindow {
    TextView cancle_tv;
    /**
     * May stay null, in which case the click handler just closes the window without reporting the
     * text.
     */
    private MoreInterface moreInterface;
    EditText ed_name ;
    TextView tv_tip ;

    public Room_password_Windows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }



    void init(final Context mContext, View view) {
        View view1 = View.inflate(mContext, R.layout.room_password_windows, null);
        ButterKnife.bind(this, view1);


        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setBackgroundDrawable(new BitmapDrawable());
        // Focus lets the edit text take keyboard input inside the popup; together with the
        // background set above, it also lets an outside touch close the window.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view1);
        this.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
        cancle_tv = (TextView) view1.findViewById(R.id.cancle_tv);
        tv_tip = (TextView) view1.findViewById(R.id.tv_tip);
        ed_name = (EditText) view1.findViewById(R.id.ed_name);
        ed_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int bofore, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable sequence) {
                // Typing "1234" shows "4/6"; the count keeps rising past 6 because nothing here
                // stops further input.
                tv_tip.setText(sequence.length()+"/6");

            }
        });


        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read only when a receiver exists, and an empty field is not
                // reported. The caller therefore gets either a non-empty string or no call at all
                // before the dismiss.
                if(moreInterface!=null){
                    String name=ed_name.getText().toString();
                    if(!TextUtils.isEmpty(name)){
                        moreInterface.Onclick(name);
                    }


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
