/*
 * Shows one recharge option per row, with its money amount, its price after a yuan sign, and its
 * coin amount.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.RecharageBean;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RecharageBean.RowsBean, BaseViewHolder> {
    public RechargeAdapter(List<RecharageBean.RowsBean> data) {
        super(R.layout.recharge_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecharageBean.RowsBean item) {
        // Prefixing an empty string turns the value into text whatever its type.
        helper.setText(R.id.tv_num, "" + item.getMoney());
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
        helper.setText(R.id.tv_dindong, "" + item.getCoin());
    }
}
