// Stands in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner.listener).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
