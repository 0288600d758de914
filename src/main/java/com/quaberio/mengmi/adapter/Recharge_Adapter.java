/*
 * Lists four rows from recharge_adapter and reports a tap on any row to the one RechargeInterface
 * given through setAnInterface. Each holder attaches its click listener once, in its constructor,
 * and the listener reads the field at click time. setAnInterface must therefore be called before
 * the first tap.
 */
package com.quaberio.mengmi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;

/**
 * 充值界面
 */
public class Recharge_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read at click time, so replacing it later also redirects taps from rows already created.
     */
    RechargeInterface  anInterface;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Recharge_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Recharge_AdapterHolder recharge_adapterHolder=(Recharge_AdapterHolder)holder;
    }
    public class Recharge_AdapterHolder extends RecyclerView.ViewHolder{
        public Recharge_AdapterHolder(@NonNull View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No position is passed, so the receiver cannot tell which of the four rows
                    // was tapped.
                    anInterface.Onclick();
                }
            });
        }
    }
    public void setAnInterface(RechargeInterface anInterface){
        this.anInterface=anInterface;
    }
    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * A single callback with no arguments, fired for a tap on any row.
     */
    public interface RechargeInterface{
        void Onclick();
    }
}
