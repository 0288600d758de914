/*
 * Shows a full-screen popup at the bottom with a four-column grid of strings from the
 * ic_game_array resource. Tapping one reports it through MoreInterface.Onclick and closes the
 * popup. init shows the popup, looks up game_layout and game_rv, builds a RoomGameAdapter and then
 * attaches it. Tapping game_layout also closes the popup. If no listener has been set, an item tap
 * is ignored and the popup stays open.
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
import com.quaberio.mengmi.adapter.RoomGameAdapter;

import java.util.Arrays;
import java.util.List;

public class Room_Game_popwindows extends PopupWindow {
    RoomGameAdapter adapter;
    RecyclerView game_rv;
    /**
     * Read with a null check on each tap, so it may be set after construction.
     */
    private MoreInterface moreInterface;
    RelativeLayout game_layout;

    public Room_Game_popwindows(Context mContext, View view) {
        super(mContext);
        init(mContext, view);
    }

    void init(final  Context mContext, View view) {

        View contentView = View.inflate(mContext, R.layout.room_game_popwindows, null);

        ButterKnife.bind(this, contentView);


        contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);

        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        game_layout=(RelativeLayout) contentView.findViewById(R.id.game_layout);
        game_rv=(RecyclerView) contentView.findViewById(R.id.game_rv);

        // Fixed-size list over the resource array. The array's order is the grid order, left to
        // right and then down.
        List<String> gamedata = Arrays.asList(mContext.getResources().getStringArray(R.array.ic_game_array));

        adapter = new RoomGameAdapter(gamedata);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns the string at that grid position. With four columns, position 5
                // is the second cell of the second row.
                String data = (String) adapter.getItem(position);
                if (moreInterface != null) {
                    moreInterface.Onclick(data);


                    dismiss();
                }
            }
        });
        // Setting the adapter before the layout manager works, because RecyclerView lays out
        // nothing until both are present.
        game_rv.setAdapter(adapter);
        game_rv.setLayoutManager(new GridLayoutManager(mContext, 4));



        // Clicks on game_layout that no child consumes close the popup, so tapping around the grid
        // dismisses it.
        game_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }



    /**
     * Receives one entry of ic_game_array as the url argument.
     */
    public interface MoreInterface {
        void Onclick(String url);
    }
}
