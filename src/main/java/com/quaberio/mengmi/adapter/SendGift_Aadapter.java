/*
 * Shows nine gift rows from sendgift_aadapter. Each bind gives the row a click listener whose body
 * is empty, so a tap has no further effect.
 */
package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

/**
 * 送礼界面
 */
public class SendGift_Aadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new SendGift_AadapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sendgift_aadapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SendGift_AadapterHolder)holder).showSendGift_AadapterHolder();
    }

    @Override
    public int getItemCount() {
        // Fixed at nine rows; no data source is consulted.
        return 9;
    }
    public class SendGift_AadapterHolder extends RecyclerView.ViewHolder{

        public SendGift_AadapterHolder(@NonNull View view) {
            super(view);
        }
        /**
         * A new listener is created on each bind and replaces the previous one; setting any
         * listener also makes the row clickable, so the row takes the tap.
         */
        void showSendGift_AadapterHolder(){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
