/*
 * Binds GiftBean items into gift cells, loading the thumbnail with Glide and showing the name, the
 * price and a type icon.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.chatroom.bean.GiftBean;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public GiftListAdapter(List<GiftBean> data) {
        super(R.layout.sendgift_aadapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.getThumbnail()).into(ivHead);
        helper.setText(R.id.tv_name, item.getGift_name());
        // Appending an empty string passes a String, so the text overload of setText is used
        // rather than one taking a resource id.
        helper.setText(R.id.tv_price, item.getPrice() + "");
        // Only gift_type 1 gets icon_19; every other value, including 0, shows buy_icon.
        if (item.getGift_type() == 1) {

            helper.setImageResource(R.id.iv_type, R.mipmap.icon_19);
        } else {
            helper.setImageResource(R.id.iv_type, R.mipmap.buy_icon);
        }

    }
}
