/*
 * Shows a full-screen popup at the bottom with a five-column grid of strings from the ic_bg_array
 * resource and reports the one tapped. init shows the popup first, then builds a RoomBqAdapter
 * over the array and routes item taps to MoreInterface.Onclick with the item string. Tapping the
 * root layout closes the popup. An item tap closes the popup only when a listener has been set;
 * without one the tap does nothing and the popup stays open.
 */
package com.quaberio.mengmi.view.popwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.adapter.RoomBqAdapter;

import java.util.Arrays;
import java.util.List;

public class Room_Bq_Windows extends PopupWindow {
    RoomBqAdapter adapter;
    /**
     * Optional receiver of the tapped string. It is checked for null on each tap, so it can be set
     * at any time after construction.
     */
    private MoreInterface moreInterface;
    RecyclerView bq_rv;
    private RelativeLayout root;

    public Room_Bq_Windows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }

    void init(final Context mContext, View view) {

        View contentView = View.inflate(mContext, R.layout.room_bq_windows, null);

        ButterKnife.bind(this, contentView);


        contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);

        showAtLocation(view, Gravity.BOTTOM, 0, 0);

       bq_rv= (RecyclerView) contentView.findViewById(R.id.bq_rv);
        // root is looked up with an id from com.system.youmenlibrary's R class. Clicks on it that
        // no child consumes close the popup.
        root= (RelativeLayout) contentView.findViewById(com.system.youmenlibrary.R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Arrays.asList returns a fixed-size list backed by the resource array, and the order of
        // the array is the order of the grid.
        List<String> mdata = Arrays.asList(mContext.getResources().getStringArray(R.array.ic_bg_array));


        adapter = new RoomBqAdapter(mdata);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The string at the tapped position is passed on; for example, position 0 sends
                // the first entry of the array.
                String data = (String) adapter.getItem(position);
                if (moreInterface != null) {
                    moreInterface.Onclick(data);


                    dismiss();
                }
            }
        });
        // Five columns, filled left to right: with 12 entries the grid has rows of 5, 5 and 2.
        bq_rv.setLayoutManager(new GridLayoutManager(mContext, 5));
        bq_rv.setAdapter(adapter);






    }

    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }


    /**
     * Receives one entry of ic_bg_array as the url argument.
     */
    public interface MoreInterface {
        void Onclick(String url);
    }
}
