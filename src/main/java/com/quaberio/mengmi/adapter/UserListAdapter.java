/*
 * Shows five identical rows from the userlistadapter layout; binding sets nothing, so every row
 * keeps the layout as inflated.
 */
package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new UserListAdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.userlistadapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is set per position, so all five rows look the same.
        UserListAdapterHolder userListAdapterHolder=(UserListAdapterHolder)holder;
    }

    @Override
    public int getItemCount() {
        // Fixed at five rows; no data source is consulted.
        return 5;
    }
    /**
     * Holds only the inflated row view, with no looked-up children.
     */
    public class UserListAdapterHolder extends RecyclerView.ViewHolder{

        public UserListAdapterHolder(@NonNull View view) {
            super(view);
        }
    }
}
