// Stands in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner): a horizontal pager with one
// page per data item, each page inflated and filled by the holders of a CBViewHolderCreator.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner extends RelativeLayout {

    private final RecyclerView pager;
    private OnItemClickListener onItemClickListener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<?> datas) {
        pager.setAdapter(new PageAdapter(holderCreator, datas));
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {
        private final CBViewHolderCreator creator;
        private final List<?> datas;

        PageAdapter(CBViewHolderCreator creator, List<?> datas) {
            this.creator = creator;
            this.datas = datas;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            page.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            final Holder holder = creator.createHolder(page);
            holder.initView(page);
            page.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            });
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(Holder holder, int position) {
            holder.updateUI(datas.get(position));
        }

        @Override
        public int getItemCount() {
            // Pages stop at the last item and are never repeated. ConvenientBanner loops by
            // default, so swiping past its last page brings back the first.
            return datas == null ? 0 : datas.size();
        }
    }
}
