/*
 * Renders room ranking entries: a circular avatar loaded with Glide, the nickname, the total and a
 * rank number derived from the row position.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.rank.bean.RankBean;

import java.util.List;

public class RoomRankAdapter extends BaseQuickAdapter<RankBean.DataBean, BaseViewHolder> {


    public RoomRankAdapter(List<RankBean.DataBean> data) {
        super(R.layout.msg_roomrank_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.DataBean item) {
        ImageView ivHead = helper.getView(R.id.item_head);
        RequestOptions mRequestOptions = new RequestOptions();
        // CircleCrop crops the loaded avatar into a circle before it is shown.
        mRequestOptions = mRequestOptions.transform(new CircleCrop());
        // getUserInfo is dereferenced without a check, so every entry needs user info.
        Glide.with(mContext).load(item.getUserInfo().getHeader_img()).apply(mRequestOptions).into(ivHead);
        helper.setText(R.id.item_name, item.getUserInfo().getNick_name());
        helper.setText(R.id.item_status, item.getTotal());
        // Layout position is zero-based, so the first row shows 1 and the fifth row shows 5.
        helper.setText(R.id.tv_number, (helper.getLayoutPosition() + 1) + "");
    }
}
