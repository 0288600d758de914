/*
 * Binds each bill entry to one row of the bill_adapter layout, with its date in one text view and
 * its total, after a plus sign, in another.
 */
package com.quaberio.mengmi.ui.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.find.bean.BillBean;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillBean.DataBean, BaseViewHolder> {


    public BillAdapter(List<BillBean.DataBean> data) {
        super(R.layout.bill_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean.DataBean item) {
        helper.setText(R.id.date_tv, item.getDate());
        // The total is joined to the plus sign as it comes, so a total of 50 shows as +50; no
        // rounding is done here.
        helper.setText(R.id.tv_dou, "+" + item.getTotal());
    }
}
