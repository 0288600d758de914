/*
 * Renders one followed user per row, loading the header image URL into a Fresco view and showing
 * the nickname and status text. It registers no child clicks of its own, so any taps are wired by
 * the host through the base adapter.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.message.bean.AttentionListBean;

import java.util.List;

public class SendIdUserAdapter extends BaseQuickAdapter<AttentionListBean.DataBean, BaseViewHolder> {
    public SendIdUserAdapter(List<AttentionListBean.DataBean> data) {
        super(R.layout.msg_sendiduser_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionListBean.DataBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.msg_iv);
        imageView.setImageURI(item.getHeader_img());
        helper.setText(R.id.name_tv, item.getNick_name());
        helper.setText(R.id.tv_concerned, item.getStatus());
    }
}
