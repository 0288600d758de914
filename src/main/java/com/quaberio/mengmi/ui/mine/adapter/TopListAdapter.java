/*
 * Lists ranked rooms, each row showing the room name taken from its nested room info and the
 * room's total. A tap on the name is reported to the host as a child click.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.TopListBean;

import java.util.List;

public class TopListAdapter extends BaseQuickAdapter<TopListBean, BaseViewHolder> {
    public TopListAdapter(List<TopListBean> data) {
        super(R.layout.toplist_adapte, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopListBean item) {
        helper.setText(R.id.tv_name, item.getRoomInfo().getRoom_name());
        helper.addOnClickListener(R.id.tv_name);
        helper.setText(R.id.tv_dindong, item.getRoomTotal() + "");
    }
}
