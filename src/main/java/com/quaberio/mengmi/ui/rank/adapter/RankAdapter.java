package com.quaberio.mengmi.ui.rank.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.rank.bean.RankBean;

import java.util.List;

/**
 * The week rankings below the top three: round head, nickname, total and the place number.
 */
public class RankAdapter extends BaseQuickAdapter<RankBean.DataBean, BaseViewHolder> {

    public RankAdapter(List<RankBean.DataBean> data) {
        super(R.layout.item_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.DataBean item) {
        ImageView ivHead = helper.getView(R.id.item_head);
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions = mRequestOptions.transform(new CircleCrop());
        Glide.with(mContext).load(item.getUserInfo().getHeader_img()).apply(mRequestOptions).into(ivHead);
        helper.setText(R.id.item_name, item.getUserInfo().getNick_name());
        helper.setText(R.id.item_status, item.getTotal());
        // The first three places sit in the views above the list, so the list starts at place 4.
        helper.setText(R.id.tv_number, (helper.getLayoutPosition() + 4) + "");
    }
}
