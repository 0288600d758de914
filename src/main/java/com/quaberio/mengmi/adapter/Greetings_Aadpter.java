package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

/**
 * 打招呼
 */
public class Greetings_Aadpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Greetings_AadpterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_fragment_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding only casts the holder. No view changes per position, so all rows look alike.
        Greetings_AadpterHolder greetings_aadpterHolder=(Greetings_AadpterHolder)holder;
    }

    @Override
    public int getItemCount() {
        // Fixed count: the list always has five rows, whatever data exists.
        return 5;
    }
    public class Greetings_AadpterHolder extends RecyclerView.ViewHolder{

        public Greetings_AadpterHolder(@NonNull View view) {
            super(view);
        }
    }
}
