/*
 * Shows a full-screen popup at the bottom where the user picks a one-hour slot on a wheel and, on
 * confirm, opens FragmentActivity with that pick. init inflates and shows the popup, fills
 * minitstrings with 24 labels from "00:00_01:00" to "23:00_24:00", binds them to the wheel and
 * presets the selection. The wheel's current position is read only when confirm is tapped. Both
 * the index and the label sent come from the same list, so the list order and the wheel order must
 * stay identical. Cancel only dismisses.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.root.FragmentActivity;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recommend_Windows extends PopupWindow {

     /**
      * Wheel of hour slots. Its current position indexes straight into minitstrings.
      */
     WheelView daty_view;
    /**
     * Index i holds the label for hour i to i+1; for example, index 9 is "09:00_10:00".
     */
    List<String> minitstrings;  //时间段列表
    TextView cancel_tv,confirm_TV;

    public Recommend_Windows(final Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }


    void init(final Context mContext, View view) {

        View contentView = View.inflate(mContext, R.layout.recommend_windows, null);

        ButterKnife.bind(this, contentView);


        contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);

        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        cancel_tv = contentView.findViewById(R.id.cancel_tv);
         daty_view= contentView.findViewById(R.id.daty_view);
        confirm_TV =  contentView.findViewById(R.id.confirm_TV);

        // The adapter draws the plain-text rows that setWheelData supplies below.
        daty_view.setWheelAdapter(new ArrayWheelAdapter(mContext)); // 文本数据源
        daty_view.setSkin(WheelView.Skin.None); // 无皮肤

        minitstrings=new ArrayList<>();
        minitstrings.add("00:00_01:00");
        minitstrings.add("01:00_02:00");
        minitstrings.add("02:00_03:00");
        minitstrings.add("03:00_04:00");
        minitstrings.add("04:00_05:00");
        minitstrings.add("05:00_06:00");
        minitstrings.add("06:00_07:00");
        minitstrings.add("07:00_08:00");
        minitstrings.add("08:00_09:00");
        minitstrings.add("09:00_10:00");
        minitstrings.add("10:00_11:00");
        minitstrings.add("11:00_12:00");
        minitstrings.add("12:00_13:00");
        minitstrings.add("13:00_14:00");
        minitstrings.add("14:00_15:00");
        minitstrings.add("15:00_16:00");
        minitstrings.add("16:00_17:00");
        minitstrings.add("17:00_18:00");
        minitstrings.add("18:00_19:00");
        minitstrings.add("19:00_20:00");
        minitstrings.add("20:00_21:00");
        minitstrings.add("21:00_22:00");
        minitstrings.add("22:00_23:00");
        minitstrings.add("23:00_24:00");


        daty_view.setWheelData(minitstrings);
        // Five rows are visible at once. Selection 3 starts the wheel on "03:00_04:00", so
        // confirming without scrolling sends time "3".
        daty_view.setWheelSize(5);
        daty_view.setSelection(3);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               dismiss();
            }
        });

        confirm_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }

        });

        // A view keeps only one click listener. This one, set last, is what confirm_TV runs, so
        // confirming opens ConfirmRecommend_Fragment (/find/topview, hosted by FragmentActivity)
        // with the chosen slot before closing. The wheel holds all 24 slots, so the index is also
        // the slot's start hour.
        confirm_TV .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: position 14 gives data {"time":"14","str":"14:00_15:00"}. That
                // map is serialised and stored as a JSON string inside params under "data", so it
                // ends up as JSON nested as a string within the outer JSON.
                int index = daty_view.getCurrentPosition();
                Map<String, String> data = new HashMap<>();
                data.put("time", String.valueOf(index));
                data.put("str", minitstrings.get(index));
                Map<String, String> params = new HashMap<>();
                params.put("fragment", "/find/topview");
                params.put("data", new Gson().toJson(data));
                // The whole params map travels as one JSON string under the extra key "params".
                mContext.startActivity(new Intent(mContext, FragmentActivity.class).putExtra("params", new Gson().toJson(params)));
                dismiss();

            }
        });

    }
}
