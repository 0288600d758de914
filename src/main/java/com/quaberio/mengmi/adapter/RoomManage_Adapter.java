/*
 * Shows five room management rows, each holding two text views of which only one is visible. Row 1
 * shows set_tv, and rows 0, 2, 3 and 4 show cancle_tv. The holder finds both views once, and every
 * bind sets the visibility of both.
 */
package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

/**
 *房间管理适配器
 */
public class RoomManage_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomManage_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.roommanage_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RoomManage_AdapterHolder)holder).showRoomManage_AdapterHolder(position);
    }

    @Override
    public int getItemCount() {
        return 5;
    }
    /**
     * Keeps both text views found at creation, so binding only toggles visibility.
     */
    public class RoomManage_AdapterHolder extends RecyclerView.ViewHolder{
        TextView set_tv;
        TextView cancle_tv;
        public RoomManage_AdapterHolder(@NonNull View view) {
            super(view);
            set_tv=view.findViewById(R.id.set_tv);
            cancle_tv=view.findViewById(R.id.cancle_tv);
        }
        /**
         * Both visibilities are set on every bind because a recycled holder may arrive in the
         * other state; position 1 shows set_tv, and every other position shows cancle_tv.
         */
        void showRoomManage_AdapterHolder(int position){
            if (position==1){
               set_tv.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                cancle_tv.setVisibility(View.GONE);
            }else {
                cancle_tv.setVisibility(View.VISIBLE);
               set_tv.setVisibility(View.GONE);
            }
        }
    }
}
