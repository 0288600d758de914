/*
 * Shows three identical rows from the my_issue_adapter layout; binding sets nothing, so every row
 * displays the layout as inflated.
 */
package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

/**
 * 我的发行
 */
public class My_Issue_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new My_Issue_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_issue_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // No view is filled in per position, so all three rows look the same.
        My_Issue_AdapterHolder my_issue_adapterHolder=(My_Issue_AdapterHolder)holder;
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows; no data source is consulted.
        return 3;
    }
    /**
     * Holds only the inflated row view, with no looked-up children.
     */
    public class My_Issue_AdapterHolder extends RecyclerView.ViewHolder{

        public My_Issue_AdapterHolder(@NonNull View view) {
            super(view);
        }
    }
}
