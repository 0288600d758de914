/*
 * Shows fifteen rows of the room_bq_adapter layout with nothing bound, so each row keeps the
 * layout as inflated.
 */
package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

/**
 * 房间表情
 */
public class Room_Bq_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same layout as RoomBqAdapter, but here no image or name is filled in.
        return new Room_Bq_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.room_bq_adapter,parent,false));
    }

    @Override
    public int getItemCount() {
        // Fixed at fifteen rows; no data source is consulted.
        return 15;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
    /**
     * Holds only the inflated row view.
     */
    public class Room_Bq_AdapterHolder extends RecyclerView.ViewHolder{
        public Room_Bq_AdapterHolder(@NonNull View view) {
            super(view);
        }
    }
}
