/*
 * Shows eight rows of the room_game_adapter layout; binding sets nothing, so every row keeps the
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
 * 房间游戏
 */
public class Room_Game_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same layout as RoomGameAdapter, but no image or name is filled in here.
        return new Room_Game_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.room_game_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is set per position, so all eight rows look the same.
        Room_Game_AdapterHolder room_game_adapterHolder=(Room_Game_AdapterHolder)holder;
    }

    @Override
    public int getItemCount() {
        // Fixed at eight rows; no data source is consulted.
        return 8;
    }
    /**
     * Holds only the inflated row view.
     */
    public class Room_Game_AdapterHolder extends RecyclerView.ViewHolder{
        public Room_Game_AdapterHolder(@NonNull View view) {
            super(view);
        }
    }
}
