/*
 * Fills one search-result row per user entry with a round avatar loaded by Glide, the nickname and
 * the status text; this adapter registers no child click targets.
 */
package com.quaberio.mengmi.ui.main.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.message.bean.AttentionListBean;
import com.quaberio.mengmi.view.widget.RoundImageView;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<AttentionListBean.DataBean, BaseViewHolder>{

    public SearchUserAdapter(List<AttentionListBean.DataBean> data) {
        super(R.layout.msg_searchuser_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionListBean.DataBean item) {
        RoundImageView imageView = helper.getView(R.id.item_head);
        // The circle crop is applied as a bitmap transformation before display, so the avatar
        // comes out round from Glide itself; mContext is the context the base adapter holds.
        Glide.with(mContext).load( item.getHeader_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        helper.setText(R.id.item_name, item.getNick_name());
        helper.setText(R.id.item_status, item.getStatus());

    }
}
