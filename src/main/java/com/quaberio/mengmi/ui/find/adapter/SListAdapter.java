/*
 * Binds each room entry from a NextBean list to a row showing the room image, loaded by URI into a
 * Fresco view, and the room name. No click targets or number formatting are set up here.
 */
package com.quaberio.mengmi.ui.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.find.bean.NextBean;

import java.util.List;

public class SListAdapter extends BaseQuickAdapter<NextBean.ListBean, BaseViewHolder> {
    public SListAdapter(List<NextBean.ListBean> data) {
        super(R.layout.slist_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NextBean.ListBean item) {
        SimpleDraweeView ivHead = helper.getView(R.id.iv_room);
        // Setting the URI on every bind replaces whatever image a reused row held before.
        ivHead.setImageURI(item.getImg());
        helper.setText(R.id.tv_content, item.getRoom_name());
    }
}
