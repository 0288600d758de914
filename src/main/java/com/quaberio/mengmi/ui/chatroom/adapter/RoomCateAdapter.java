/*
 * Shows each CateBean as a single row whose text is the category name from getCate_name, using the
 * msg_roomcate_adapter layout.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.main.bean.CateBean;

import java.util.List;

public class RoomCateAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {


    public RoomCateAdapter(List<CateBean> data) {
        super(R.layout.msg_roomcate_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateBean item) {
        helper.setText(R.id.item_name, item.getCate_name());
    }
}
