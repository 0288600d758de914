/*
 * Shows ten rows for choosing a gift recipient. A tap on any row starts UserListActivity from the
 * row's context. Rows carry no per-position data, and their only behavior is the listener set once
 * in each holder's constructor.
 */
package com.quaberio.mengmi.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.activity.UserListActivity;

/**
 * 送礼选择用户
 */
public class SendGift_User_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new SendGift_User_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sendgift_user_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       // Nothing is set per position, so all ten rows look the same.
       SendGift_User_AdapterHolder sendGift_user_adapterHolder=(SendGift_User_AdapterHolder)holder;
    }

    @Override
    public int getItemCount() {
        // Fixed at ten rows; no data source is consulted.
        return 10;
    }
    public class SendGift_User_AdapterHolder extends RecyclerView.ViewHolder{
        public SendGift_User_AdapterHolder(@NonNull View itemView) {
            super(itemView);
            // Attached at creation because the target is the same for every row, so each holder
            // keeps one listener across recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An explicit Intent built from the row's own context; no data is attached, so
                    // the started activity cannot tell which row was tapped.
                    itemView.getContext().startActivity( new Intent(itemView.getContext(), UserListActivity.class));
                }
            });
        }
    }
}
