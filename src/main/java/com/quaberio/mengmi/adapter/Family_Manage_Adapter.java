package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

/**
 * 家族管理
 */
public class Family_Manage_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row count, given to the constructor.
     */
    private int item;

    public Family_Manage_Adapter(int item) {
        this.item = item;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Family_Manage_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.family_manage_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding only casts the holder. No view changes per position, so all rows look alike.
        Family_Manage_AdapterHolder family_manage_adapterHolder=(Family_Manage_AdapterHolder)holder;
    }

    @Override
    public int getItemCount() {
        return item;
    }
    public class Family_Manage_AdapterHolder extends RecyclerView.ViewHolder{

        public Family_Manage_AdapterHolder(@NonNull View view) {
            super(view);
        }
    }
}
