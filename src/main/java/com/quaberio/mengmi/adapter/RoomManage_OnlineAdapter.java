/*
 * Shows six identical rows from roommanage_onlineadapter. A tap on any row starts an activity for
 * House_Owner_Fragment through an explicit Intent built from the row's context. The listener is
 * attached once in each holder's constructor, so binding adds nothing.
 */
package com.quaberio.mengmi.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

/**
 * 房间管理--在线
 */
public class RoomManage_OnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomManage_OnlineAdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.roommanage_onlineadapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is set per position, so every row looks the same.
        RoomManage_OnlineAdapterHolder roomManage_onlineAdapterHolder=(RoomManage_OnlineAdapterHolder)holder;
    }

    @Override
    public int getItemCount() {
        // Fixed at six rows; no data source is consulted.
        return 6;
    }
    public class RoomManage_OnlineAdapterHolder extends RecyclerView.ViewHolder{
        public RoomManage_OnlineAdapterHolder(@NonNull View itemView) {
            super(itemView);
            // Attached at creation rather than on bind because the target does not depend on
            // position, so each holder keeps one listener however often it is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row view's context starts the activity, so no context is held by the
                    // adapter.
                    itemView.getContext().startActivity( new Intent(itemView.getContext(), House_Owner_Fragment.class));
                }
            });
        }
    }
}
