/*
 * Shows six identical rows from the nearpersionadapter layout; binding sets nothing, so every row
 * displays the layout as inflated.
 */
package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

public class NearPersionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new NearPersionAdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nearpersionadapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is set per position, so all six rows look the same.
        NearPersionAdapterHolder nearPersionAdapterHolder=(NearPersionAdapterHolder)holder;
    }

    @Override
    public int getItemCount() {
        // Fixed at six rows; no data source is consulted.
        return 6;
    }
    /**
     * Holds only the inflated row view, with no looked-up children.
     */
    public class NearPersionAdapterHolder extends RecyclerView.ViewHolder{

        public NearPersionAdapterHolder(@NonNull View view) {
            super(view);
        }
    }
}
