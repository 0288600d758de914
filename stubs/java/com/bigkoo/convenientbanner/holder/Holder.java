// Stands in for ConvenientBanner's Holder (com.bigkoo.convenientbanner.holder): one banner page; the banner
// calls initView once on the page's view, then updateUI with the page's data.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
