/*
 * Shows the home room list. The row count comes from item, which is 8 until setItem changes it.
 * Each row shows an image, and a tap reports its position to the RoomInterface given through
 * setRoomInterface. Position 7 gets icon_12, while every other position restores the image its
 * holder's layout had when created; this matters because holders are recycled between positions.
 */
package com.quaberio.mengmi.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

/**
 * 首页房间列表适配器
 */
public class Room_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row count; setItem replaces it and calls notifyDataSetChanged so every row is rebound.
     */
    private int item=8;
    RoomInterface roomInterface;
    public void setItem(int item) {
        this.item = item;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Room_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.room_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Room_AdapterHolder) holder).showRoom_AdapterHolder(position);
    }

    @Override
    public int getItemCount() {
        return item;
    }

    public class Room_AdapterHolder extends RecyclerView.ViewHolder {
        ImageView room_ada_rv;
        /**
         * Captured from the freshly inflated layout before any bind, so it stays the layout's own
         * image even after this holder has shown icon_12.
         */
        private final Drawable defaultImage;

        public Room_AdapterHolder(@NonNull View view) {
            super(view);
            room_ada_rv = view.findViewById(R.id.room_ada_rv);
            defaultImage = room_ada_rv.getDrawable();
        }

        void showRoom_AdapterHolder(int position) {
            // Example: with item at 8, only the last row gets icon_12; after setItem(5), position
            // 7 no longer exists and all five rows show the default image.
            if (position == 7) {
                room_ada_rv.setImageResource(R.mipmap.icon_12);
            } else {
                room_ada_rv.setImageDrawable(defaultImage);
            }
            // The listener is replaced on each bind so it carries the current position;
            // roomInterface is read at click time and must be set before a tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roomInterface.itemOnclick(position);

                }
            });
        }
    }
    /**
     * One callback that receives the tapped row's position.
     */
    public interface RoomInterface{
        void itemOnclick(int position);
    }

    public void setRoomInterface(RoomInterface roomInterface) {
        this.roomInterface = roomInterface;
    }
}
